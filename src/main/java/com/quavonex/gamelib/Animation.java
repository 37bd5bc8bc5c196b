package com.quavonex.gamelib;

import java.awt.Graphics;

public final class Animation
{
    //tileset of the sprite
    public SpriteSheet tileset = null;

    //set this to true if you want the animation to loop
    public boolean looping  = false;

    //animation sequence. indices into tileset.
    //use this to add several tiles to the animation, or change order.
    public int[] frames     = null;

    //from how many ticks until the next animation frame will appear
    private int ticksPerFrame;

    //how many ticks have passed since last animation frame
    private int tickCount = 0;

    //current animation frame
    public int frameIndex = 0;

    //set this to false if you want to stop the animation and use the last
    //played frame
    public boolean playing  = false;

    /**
     * By default every tile of the sheet plays once, in sheet order.
     */
    public Animation(SpriteSheet tileset, int ticksPerFrame)
    {
        //get a default frame list
        int[] frames = new int[tileset.tileCount];
        
        //the animation plays all tiles in the tileset by default
        for(int i = 0; i != frames.length; i++)
            frames[i] = i;

        //ticks between frame switches
        this.ticksPerFrame = ticksPerFrame;

        //the tileset we're using
        this.tileset = tileset;

        //default animation
        this.frames  = frames;
    }


    /* Advances the animation state */
    public final void update()
    {
        //only update if playing
        if(!playing) return;

        //increase tick count
        tickCount ++;

        //if enough ticks have passed, move to next frame
        if(tickCount >= ticksPerFrame)
        {
            //increase frame count
            ++frameIndex;

            //check if we went over bounds
            if(frameIndex >= frames.length)
            {
                //depending on looping flag, we'll either loop back over
                //or resume the last frame
                if(looping)
                    frameIndex = 0;
                else
                {
                    // A non-looping animation stops itself and holds its last frame.
                    playing = false;
                    frameIndex = frames.length - 1;
                }
            }
            //reset tick count
            tickCount = 0;
        }
    }

    /* Inverts the animation and appends the inverse copy at the end */
    public final void appendReversed()
    {
        // The result has twice the frames: {0,1,2} becomes {0,1,2,2,1,0}, so the last frame shows
        // for two frame periods at the turn.
        int[] newFrames = new int[frames.length << 1];

        int cntr = 0;
        for(int i = 0; i < frames.length; i++)
            newFrames[cntr++] = frames[i];

        for(int i = 0; i < frames.length; i++)
            newFrames[cntr++] = frames[frames.length - i - 1];

        frames = newFrames;
    }

    /* Draws the current frame at the given coordinates */
    public final void draw(Graphics g, int x, int y)
    {
    // frameIndex must stay below frames.length; after replacing frames, reset it if the new array
    // is shorter.
    tileset.drawTile(g, frames[frameIndex], x, y);
    }

    //returns whether the animation is at its end
    public final  boolean isFinished()
    {
        // This is also true while a looping animation is passing through its last frame.
        return (frameIndex == frames.length -1) || !playing;
    }
}

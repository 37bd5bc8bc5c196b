/*
 * Tremor is armed in onDropped only when the tile under its custom centre point is marked. After
 * that, onTick plays the shake animation to its end and then runs the completion steps. Unlike the
 * other items it always reports done, and reset() lets outside code disarm it and rewind its
 * animation.
 */
package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;
import com.quavonex.sos64.Sos64App;

import java.awt.Graphics;
import java.awt.Point;

/**
 * When its centre cell is marked it plays a shake animation, then clears the marks, updates
 * the desktop and sinks 7 px.
 */
public final class Tremor extends Entity {

    private Animation sprite;
    private boolean triggered = false;
    
    public Tremor(Point p) {
        super(p.x, p.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("tremor.png"), 43, 101), 3);
            // play the frames in reverse order
            for(int i = 0; i < sprite.frames.length; i++) {
                // With n frames, position i shows frame n-1-i; for n=4 the order becomes 3,2,1,0.
                // appendReversed then adds the pass back.
                sprite.frames[i] = sprite.frames.length - i - 1;
            }
            sprite.appendReversed();
        }
    }
    
    /**
     * Disarms the tremor and rewinds the animation without sinking or clearing any marks.
     */
    public void reset() {
        triggered = false;
        sprite.playing = false;
        sprite.frameIndex = 0;
    }

    public void onDropped() {
        Point p = Game.instance.toTile(getCenter());
        if(Game.instance.map.isMarked(p.x, p.y)) {
            triggered = true;
            SoundPlayer.play("start.wav");
        }
    }
    
    public Point getCenter() {
        // The centre is placed low in the 101 px body (74 px down rather than 50), so the tile
        // tested in onDropped is the one under that lower point.
        return new Point(posX + 21, posY + 74);
    }
    
    public Point getSize() {
        return new Point(43, 101);
    }
    
    public boolean isDone() {
        return true;
    }

    public void drawAt(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
    }

    public boolean isSolid() {
        return true;
    }

    public void onTick() {
        sprite.update();
        if(triggered) {
            // Playback is switched on at every tick while the tremor is armed, so an external stop
            // does not hold.
            sprite.playing = true;
            if(sprite.isFinished()) {
                SoundPlayer.play("vault.wav");
                // Marks are cleared before the desktop update so the same mark does not fire
                // again.
                Game.instance.map.clearMarks();
                sprite.playing = false;
                triggered = false;
                Sos64App.screen.desktop.update();
                // It sinks 7 px on each completed shake, so repeated triggers move it lower each
                // time.
                posY += 7;
            }
        }
        else {
            // While disarmed, playback is stopped but the frame is not rewound; only reset()
            // rewinds it.
            sprite.playing = false;
        }
    }
}

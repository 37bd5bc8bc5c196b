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
 * When its centre cell is triggered it plays a shake animation, then clears the triggers, updates
 * the board and sinks 7 px.
 */
public final class Tremor extends Entity {

    private Animation sprite;
    private boolean triggered = false;
    
    public Tremor(Point p) {
        super(p.x, p.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("tremor.png"), 43, 101), 3);
            Animation anim = sprite;
            // play the frames in reverse order
            for(int i = 0; i < anim.frames.length; i++) {
                anim.frames[i] = anim.frames.length - i - 1;
            }
            sprite.appendReversed();
        }
    }
    
    public void reset() {
        triggered = false;
        sprite.playing = false;
        sprite.frameIndex = 0;
    }

    public void checkActivation() {
        Point p = Game.instance.toCell(getCenter());
        if(Game.instance.grid.isTriggeredAt(p.x, p.y)) {
            triggered = true;
            SoundPlayer.play("start.wav");
        }
    }
    
    public Point getCenter() {
        // The reference point is fixed near the lower part of the 43x101 sprite rather than its
        // middle.
        return new Point(x + 21, y + 74);
    }
    
    public Point getSize() {
        return new Point(43, 101);
    }
    
    public boolean isDone() {
        return true;
    }

    public void draw(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
    }

    public boolean isSolid() {
        return true;
    }

    public void update() {
        sprite.update();
        if(triggered) {
            sprite.playing = true;
            if(sprite.isFinished()) {
                SoundPlayer.play("vault.wav");
                Game g = Game.instance;
                // The returned cell is discarded.
                g.toCell(new Point(x, y));
                
                // Triggers are cleared before the board update so the same trigger does not fire
                // again.
                Game.instance.grid.clearTriggers();
                sprite.playing = false;
                triggered = false;
                Sos64App.level.board.update();
                // Each completed tremor lowers the entity by 7 px.
                y += 7;
            }
        }
        else {
            // Stops without rewinding, so the sprite keeps its current frame until next triggered.
            sprite.playing = false;
        }
    }
}

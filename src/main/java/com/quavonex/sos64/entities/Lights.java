/*
 * Lights is a solid item that counts electrified Blades on each tick. It animates while that count
 * is strictly above its threshold and otherwise stops and rewinds. The instance whose threshold is
 * 2 also sets every Bank active once three or more blades are electrified.
 */
package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public final class Lights extends Entity {

    private Animation sprite;
    /**
     * The comparison is strictly greater, so a threshold of 2 needs at least 3 electrified blades.
     */
    private int threshold;

    public Lights(Point p, int threshold) {
        super(p.x, p.y);
        this.threshold = threshold;
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("lights.png"), 15, 19), 4);
            sprite.appendReversed();
            sprite.looping = true;
        }
    }

    public Point getSize() {
        return new Point(15, 19);
    }

    public void drawAt(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
    }

    
    public boolean isSolid() {
        return true;
    }
    
    public void onTick() {
        sprite.update();
        int electrifiedBlades = 0;
        for(Blade blade : (Vector<Blade>)Game.instance.itemsOfType(Blade.class)) {
            if(blade.electrified) {
                electrifiedBlades++;
            }
        }
        
        // The count is recomputed on every tick, so losing a blade switches the lights off on the
        // next tick.
        if(electrifiedBlades > threshold) {
            sprite.playing = true;
            if(threshold == 2) {
                // Banks are only ever set active here and never cleared, so they stay active after
                // the blade count drops.
                for(Bank bank : (Vector<Bank>)Game.instance.itemsOfType(Bank.class)) {
                    bank.active = true;
                }
            }
        }
        else {
            sprite.playing = false;
            sprite.frameIndex = 0;
        }
    }

    public boolean isDone() {
        return false;
    }
}

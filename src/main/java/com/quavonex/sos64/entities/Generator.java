/*
 * Draws a 48 by 56 impassable, solid machine whose animation runs only while the public active
 * flag is set. onTick reads that flag on every tick, so other code switches the generator on or
 * off just by assigning active.
 */
package com.quavonex.sos64.entities;

import java.awt.Graphics;
import java.awt.Point;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;

public class Generator extends Entity {

    private Animation sprite;
    public boolean active = false;

    public Generator(final Point p) {
        super(p.x, p.y);

        if (sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("generator.png"), 48, 56, 7), 2);
        }
        sprite.looping = true;
    }

    public final Point getSize() {
        return new Point(48, 56);
    }

    public final boolean isPassable() {
        return false;
    }

    public final void drawAt(final Graphics g, final int dx, final int dy) {
        sprite.draw(g, dx, dy);
    }

    public final boolean isSolid() {
        return true;
    }

    public final void onTick() {
        // Because update runs before playing is set, a newly activated generator starts advancing
        // on the following tick, while deactivation drops back to frame 0 in the same tick.
        sprite.update();
        if (active) {
            sprite.playing = true;
        } else {
            sprite.frameIndex = 0;
            sprite.playing = false;
        }
    }

}

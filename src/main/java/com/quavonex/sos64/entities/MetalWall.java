/*
 * Places a solid 21 by 18 wall piece at a given point. Its animation advances on every onTick, and
 * drawAt paints the current frame at the screen offset it receives, so the wall animates without
 * any state of its own.
 */
package com.quavonex.sos64.entities;

import java.awt.Graphics;
import java.awt.Point;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;

public final class MetalWall extends Entity {

    private Animation sprite;

    public MetalWall(final Point p) {
        super(p.x, p.y);
        if (sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("metal.png"), 21, 18), 4);
        }
    }

    public final Point getSize() {
        return new Point(21, 18);
    }

    public final void drawAt(final Graphics g, final int dx, final int dy) {
        sprite.draw(g, dx, dy);
    }

    public final boolean isSolid() {
        return true;
    }

    public final void onTick() {
        sprite.update();
    }
}

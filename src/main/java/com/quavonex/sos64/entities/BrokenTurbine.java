/*
 * Places a solid 15 by 34 obstacle at a given point. The constructor loads its sprite sheet into
 * an Animation, each onTick advances that animation, and drawAt paints the current frame at
 * whatever screen offset the caller passes in.
 */
package com.quavonex.sos64.entities;

import java.awt.Graphics;
import java.awt.Point;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;

public final class BrokenTurbine extends Entity {

    private Animation sprite;

    public BrokenTurbine(final Point p) {
        super(p.x, p.y);

        if (sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("broken_turbine.png"), 15, 34), 4);
        }
    }

    public final Point getSize() {
        return new Point(15, 34);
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

/*
 * Animates a larva on a randomly timed cycle and lets it strike a blockade it sits inside. Each
 * onTick advances the timer and sprite, replays the animation when the timer expires, and calls
 * hit on the first Blockade if its bounds contain the larva's position. Once readyToHatch is set
 * and the animation has finished, the larva is replaced by a Grown entity in the game's items.
 */
package com.quavonex.sos64.entities;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.RandomUtil;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;
import com.quavonex.sos64.Timer;

public final class Larva extends Entity {

    Animation sprite;
    boolean readyToHatch = false;

    private Timer timer;

    public Larva(final Point p) {
        super(p.x, p.y);

        if (sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("larva.png"), 23, 19), 4);
        }
        // The first wait is drawn between 1500 and 3000, and every later one between 1000 and
        // 4000.
        timer = new Timer(RandomUtil.randomBetween(1500, 3000));
        sprite.appendReversed();
    }

    public final Point getSize() {
        return new Point(23, 19);
    }

    public final void drawAt(final Graphics g, final int dx, final int dy) {
        sprite.draw(g, dx, dy);
    }

    public final boolean isPinned() {
        return true;
    }

    public final void onTick() {
        timer.advance();
        sprite.update();
        if (timer.isExpired()) {
            sprite.frameIndex = 0;
            sprite.playing = true;
            timer.setDuration(RandomUtil.randomBetween(1000, 4000));
        }

        Blockade b = null;
        // Only the first Blockade found is checked.
        Vector blockades = Game.instance.itemsOfType(Blockade.class);
        if (!blockades.isEmpty()) {
            b = (Blockade) blockades.elementAt(0);
        }
        // This check runs on every tick, so a larva standing inside the blockade calls hit each
        // tick and restarts its animation only if the animation had finished.
        if (b != null && b.getBounds().contains(posX, posY)) {
            b.hit();
            if (sprite.isFinished()) {
                sprite.frameIndex = 0;
            }
            sprite.playing = true;
        }

        boolean gone = false;
        if (readyToHatch) {
            if (sprite.isFinished()) {
                gone = true;
            }
        }
        if (gone) {
            Game.instance.items.remove(this);
            // The Grown is placed 11 units left of and 6 units above the larva's position.
            Game.instance.addItem(new Grown(new Point(posX - 11, posY - 6)));
        }
    }
}

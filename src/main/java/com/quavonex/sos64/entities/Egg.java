/*
 * Models an egg that stays hidden until the map cell under it stops being free, is removed if that
 * cell is lava while it is still hidden, and steps through three sprite tiles while a Tremor is
 * close. All state changes happen in onTick, while drawAt and isHatched only read waiting, stage
 * and flashing. Reaching the last stage adds a Larva to the game.
 */
package com.quavonex.sos64.entities;

import java.awt.Graphics;
import java.awt.Point;

import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;
import com.quavonex.sos64.Timer;

public final class Egg extends Entity {

    private SpriteSheet eggSprite;
    private SpriteSheet eggRedSprite;

    private boolean waiting = true;
    /**
     * Measures time spent near a Tremor and is reset whenever none is in range, so reaching the
     * next stage needs unbroken proximity.
     */
    private Timer timer = new Timer(1500L);

    /**
     * Tile index drawn from both sheets: 0 and 1 while growing, 2 once grown. It stops at 2
     * because onTick only advances it while it is below 2.
     */
    private int stage = 0;

    private boolean flashing = false;

    public boolean grown = false;

    public Egg(final Point p) {
        super(p.x, p.y);

        eggSprite = new SpriteSheet(Assets.loadImage("egg.png"), 12, 14);
        eggRedSprite = new SpriteSheet(Assets.loadImage("egg_red.png"), 12, 14);
    }

    public final Point getSize() {
        return new Point(12, 14);
    }

    public final boolean isHatched() {
        if (!waiting) {
            return true;
        }
        return false;
    }

    public final void drawAt(final Graphics g, final int dx, final int dy) {
        if (waiting) {
            return;
        }
        if (flashing) {
            eggRedSprite.drawTile(g, stage, dx, dy);
        } else {
            eggSprite.drawTile(g, stage, dx, dy);
        }
    }

    public final boolean isPinned() {
        return true;
    }

    public final void onTick() {
        Point cell = Game.instance.toTile(new Point(posX, posY));
        // Revealing is one-way, because nothing in this class sets waiting back to true.
        if (!Game.instance.map.isFree(cell.x, cell.y)) {
            waiting = false;
        }
        if (waiting) {
            if (Game.instance.map.isLava(cell.x, cell.y)) {
                Game.instance.items.remove(this);
            }
        }

        final boolean nearAlien = Game.instance.findNearby(this, 130, Tremor.class) != null;
        if (nearAlien && stage < 2) {
            flashing = true;
            timer.advance();
            if (timer.isExpired()) {
                stage += 1;
                timer.reset();
                // Two expiries in range take stage from 0 to 2, so this branch runs once per egg.
                // The larva is placed 5 units left of and 5 units above the egg's position.
                if (stage == 2) {
                    grown = true;
                    SoundPlayer.play("grow.wav");
                    Game.instance.addItem(new Larva(new Point(posX - 5, posY - 5)));
                }
            }
        } else {
            flashing = false;
            timer.reset();
        }
    }
}

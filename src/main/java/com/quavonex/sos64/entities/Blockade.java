/*
 * Blockade is an obstacle that takes 100 hits through hit(), which Grown calls while its centre is
 * inside the blockade. Each hit makes the next draw jitter by up to one pixel vertically. When the
 * count reaches zero, onTick plays a collapse sound, changes and re-resolves the map, removes the
 * blockade and refreshes the desktop.
 */
package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.RandomUtil;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;
import com.quavonex.sos64.Sos64App;

import java.awt.Graphics;
import java.awt.Point;

public class Blockade extends Entity {

    private Animation sprite;
    /**
     * Counts down by one per hit and is clamped at 0, so exactly 100 hits break the blockade.
     */
    private int hits = 100;
    private boolean shaken = false;

    public Blockade(Point p) {
        super(p.x, p.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("blockade.png"), 32, 67), 4);
        }
    }

    public boolean isDone() {
        // Never reports done; it leaves the game only through removal in onTick.
        return false;
    }

    @Override
    public Point getSize() {
        return new Point(32, 67);
    }
    
    @Override
    public void drawAt(Graphics g, int x, int y) {
        if(shaken) {
            // The jitter is -1, 0 or +1 px and is applied only to the first draw after a hit,
            // because shaken is cleared after drawing.
            y += RandomUtil.randomBetween(-1, 1);
        }
        sprite.draw(g, x, y);
        shaken = false;
    }
    
    public void onTick() {
        sprite.update();
        if(isBroken()) {
            SoundPlayer.play("collapse.wav");
            // Map cell [2][9] is closed so the map can be resolved again; resolveTiles must run
            // before the desktop update.
            Game.instance.map.openMap[2][9] = 0;
            Game.instance.map.resolveTiles();
            Game.instance.items.remove(this);
            Sos64App.screen.desktop.update();
        }
    }

    public boolean isBroken() {
        if(hits == 0) {
            return true;
        }
        return false;
    }

    public void hit() {
        shaken = true;
        hits = Math.max(0, hits - 1);
    }
}

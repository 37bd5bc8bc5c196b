/*
 * Grown is a pinned creature that replays its animation at random intervals of 800 to 3000 timer
 * units. On every tick it also checks whether its centre lies inside the first Blockade. If so, it
 * hits that blockade once and keeps animating, so about 100 ticks of overlap break it.
 */
package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.RandomUtil;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;
import com.quavonex.sos64.Timer;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public final class Grown extends Entity {

    private Animation sprite;
    private Timer growTimer;
    
    public Grown(Point p) {
        super(p.x, p.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("grown.png"), 47, 27), 8);
        }
        // A random first duration keeps several Grown instances from animating in step.
        growTimer = new Timer(RandomUtil.randomBetween(800, 3000));
    }

    public Point getSize() {
        return new Point(47, 27);
    }

    public boolean isPinned() {
        return true;
    }

    public void drawAt(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
    }
    
    public void onTick() {
        growTimer.advance();
        sprite.update();
        if(growTimer.isExpired()) {
            sprite.frameIndex = 0;
            sprite.playing = true;
            // A new random interval is drawn after each replay, so the gaps between replays vary.
            growTimer.setDuration(RandomUtil.randomBetween(800, 3000));
        }
        
        Blockade blockade = null;
        Vector<Blockade> blockades = Game.instance.itemsOfType(Blockade.class);
        if(!blockades.isEmpty()) {
            blockade = blockades.elementAt(0);
        }
        // This runs on each tick while the centre overlaps, giving one hit per tick.
        if(blockade != null && blockade.getBounds().contains(getCenter())) {
            blockade.hit();
            // The animation is rewound only once it has finished, so an animation already running
            // is not restarted on every tick.
            if(sprite.isFinished()) {
                sprite.frameIndex = 0;
            }
            sprite.playing = true;
        }
    }
}

/*
 * Blade is a solid entity that checks its own state on every tick. It becomes electrified while
 * the tile under its centre is locked and the power button is broken, and then it animates and
 * draws a spark at a random spot inside its 15x34 body. Otherwise it stops and rewinds. Lights
 * reads the public electrified flag to count powered blades, and Replicator creates new Blades.
 */
package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.RandomUtil;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;

import java.awt.Graphics;
import java.awt.Point;

public class Blade extends Entity {

    private Animation sprite;
    private Animation sparkSprite;
    public boolean electrified = false;
    private boolean spent = false;

    public Blade(Point pos) {
        this(pos, false);
    }

    private Blade(Point pos, boolean spent) {
        super(pos.x, pos.y);
        this.spent = false;
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("blade.png"), 15, 34), 2);
            sparkSprite = new Animation(new SpriteSheet(Assets.loadImage("spark.png"), 9, 13), 2);
            sparkSprite.looping = true;
        }
        sprite.looping = true;
    }

    public boolean isSolid() {
        return true;
    }

    public boolean isDone() {
        return spent;
    }

    public Point getSize() {
        return new Point(15, 34);
    }

    public void drawAt(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
        if(electrified) {
            // The spark x ranges from x to x+6 (15-9) and y from y to y+21 (34-13).
            sparkSprite.draw(g, RandomUtil.randomBetween(x, x + getSize().x - sparkSprite.tileset.tileWidth),
                                RandomUtil.randomBetween(y, y + getSize().y - sparkSprite.tileset.tileHeight));
        }
    }

    public void onTick() {
        sprite.update();
        sparkSprite.update();
        
        // The tile is taken from the centre again on every tick, so moving the blade off a locked
        // cell turns it off on the next tick.
        Point grid = Game.instance.toTile(getCenter());
        if(Game.instance.map.isLocked(grid.x, grid.y) && Game.instance.powerButton.isBroken()) {
            // The sound plays only on the change into the electrified state, not on every tick it
            // stays powered.
            if(!electrified) {
                SoundPlayer.play("electric.wav");
            }
            electrified = true;
            sprite.playing = true;
            sparkSprite.playing = true;
        }
        else {
            electrified = false;
            sprite.playing = false;
            // Rewinding means a blade that powers up again starts from its first frame.
            sprite.frameIndex = 0;
            sparkSprite.playing = false;
        }
    }
}

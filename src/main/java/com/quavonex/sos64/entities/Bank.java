/*
 * Bank loops its body animation and, once its public active flag is set (Lights does this), draws
 * a spark at a random spot inside its 23x17 bounds on every frame. When it is dropped with its
 * centre inside the first Generator found, it plays a sound, sets that generator's active flag and
 * removes itself from the game items.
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
import java.util.Vector;

public class Bank extends Entity {

    private Animation sprite;
    private Animation sparkSprite;
    public boolean active = false;
    
    public Bank(Point p) {
        super(p.x, p.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("banks.png"), 23, 17), 6);
            sparkSprite = new Animation(new SpriteSheet(Assets.loadImage("spark.png"), 9, 13), 2);
            sparkSprite.looping = true;
        }
        sprite.looping = true;
        // Reversed frames are appended so the looping animation runs forward and then back.
        sprite.appendReversed();
    }

    /**
     * Reports done as soon as the bank is active.
     */
    public boolean isDone() {
        return active;
    }
    
    public Point getSize() {
        return new Point(23, 17);
    }

    public void drawAt(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
        if(active) {
            // The spark is placed at random within the body on each draw: x from x to x+14 (23-9)
            // and y from y to y+4 (17-13).
            sparkSprite.draw(g, RandomUtil.randomBetween(x, x + getSize().x - sparkSprite.tileset.tileWidth),
                                RandomUtil.randomBetween(y, y + getSize().y - sparkSprite.tileset.tileHeight));
        }
    }
    
    public void onDropped() {
        Generator target = null;
        // Only the first Generator is checked; with none present the drop does nothing.
        Vector<Generator> targets = Game.instance.itemsOfType(Generator.class);
        if(!targets.isEmpty()) {
            target = targets.elementAt(0);
        }
        if(target != null && target.getBounds().contains(getCenter())) {
            SoundPlayer.play("electric.wav");
            target.active = true;
            Game.instance.items.remove(this);
        }
    }
    
    public void onTick() {
        sprite.update();
        sparkSprite.update();
        
        // Nothing here clears active, so once it is set both animations are forced on at every
        // tick.
        if(active) {
            sparkSprite.playing = true;
            sprite.playing = true;
        }
    }
}

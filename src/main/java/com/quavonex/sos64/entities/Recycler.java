/*
 * Recycler loops its body animation and restarts the lava animation each time it consumes
 * something. Its outputs feed the rest of the chain: a MetalWall can be turned into a Blade by
 * Replicator, and Food can be given to a Larva. Some entity types and ungrown Eggs are refused.
 */
package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Consumes whatever touches it and drops a MetalWall for solid items and Food for pinned ones below
 * itself.
 */
public class Recycler extends Entity {

    private Animation sprite;
    private Animation lavaSprite;
    private boolean ready = false;
    
    public Recycler(Point p) {
        super(p.x, p.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("recycler.png"), 72, 84), 4);
            lavaSprite = new Animation(new SpriteSheet(Assets.loadImage("lava.png"), 20, 29), 4);
        }
        sprite.looping = true;
        // The body animation loops from construction onward, unlike most entities here, which
        // start paused.
        sprite.playing = true;
    }

    public Point getSize() {
        return new Point(72, 84);
    }

    public boolean isDone() {
        return false;
    }

    public void drawAt(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
        // The lava sits 24 px right of the draw x and 20 px below the entity's own posY.
        lavaSprite.draw(g, x + 24, this.posY + 20);
    }
    
    public void onDropOn(Entity e) {
        // These types are refused outright: they are not removed and nothing is produced.
        if(e instanceof Larva || e instanceof Grown || e instanceof BigEgg || e instanceof Food) {
            return;
        }
        // An Egg is consumed only once it is grown.
        if(e instanceof Egg && !((Egg)e).grown) {
            return;
        }
        
        SoundPlayer.play("bubble.wav");
        Game.instance.items.remove(e);
        if(e.isSolid()) {
            // Both outputs spawn at the same point just under the 84 px body; a solid pinned entity
            // yields both.
            Game.instance.addItem(new MetalWall(new Point(posX, posY + getSize().y)));
        }
        // Food comes only from pinned entities that are not Food themselves.
        if(e.isPinned() && !(e instanceof Food)) {
            Game.instance.addItem(new Food(new Point(posX, posY + getSize().y)));
        }
        // Rewinding on each consumption replays the lava from the start even if it was still
        // playing.
        lavaSprite.frameIndex = 0;
        lavaSprite.playing = true;
    }
    
    public void onTick() {
        sprite.update();
        lavaSprite.update();
    }
}

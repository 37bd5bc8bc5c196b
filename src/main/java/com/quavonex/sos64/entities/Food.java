/*
 * Food is a pinned item. When it meets a Larva through onDropOn, it plays a grow sound, marks the
 * larva ready to hatch, restarts the larva's animation from frame 0 and removes itself. Any other
 * entity is ignored. Recycler is what produces Food.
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

public final class Food extends Entity {

    private Animation sprite;
    
    public Food(Point p) {
        super(p.x, p.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("food.png"), 21, 18), 4);
        }
    }

    public Point getSize() {
        return new Point(21, 18);
    }

    public boolean isPinned() {
        return true;
    }

    public void onDropOn(Entity e) {
        if(e instanceof Larva) {
            Larva l = (Larva)e;
            SoundPlayer.play("grow.wav");
            l.readyToHatch = true;
            l.sprite.playing = true;
            // The larva's animation is rewound so it plays in full from the start.
            l.sprite.frameIndex = 0;
            Game.instance.items.remove(this);
        }
    }
    
    public void drawAt(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
    }

    public void onTick() {
        sprite.update();
    }
}

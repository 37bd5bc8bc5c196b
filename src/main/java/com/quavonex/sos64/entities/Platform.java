/*
 * Platform sits beside its Generator. When a Grown arrives through onDropOn while that generator
 * is active, it plays a sound, removes the Grown and spawns a BigEgg resting on the platform's
 * centre. It then draws a ray column until a 2200-unit timer runs out. The generator's active flag
 * is set by a Bank dropped onto it.
 */
package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;
import com.quavonex.sos64.Timer;

import java.awt.Graphics;
import java.awt.Point;

public final class Platform extends Entity {

    private Animation sprite;
    private Animation raySprite;
    private Timer timer = new Timer(2200);
    private boolean active = false;
    private Entity target;
    private Generator owner;
    private boolean done = false;
    
    public Platform(Generator owner) {
        super(0, 0);
        this.owner = owner;
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("platform.png"), 38, 19), 4);
            raySprite = new Animation(new SpriteSheet(Assets.loadImage("ray.png"), 45, 14), 1);
            raySprite.looping = true;
        }
        // The left edge sits at the owner's right edge and the bottoms line up. For example, an
        // owner at (100,50) with size 40x60 puts the platform at (140,91), since 50+60-19=91.
        posX = owner.posX + owner.getSize().x;
        posY = owner.posY + owner.getSize().y - getSize().y;
    }

    public Point getSize() {
        return new Point(38, 19);
    }

    public boolean isPinned() {
        return true;
    }

    public void onDropOn(Entity e) {
        if(e instanceof Grown) {
            // While the generator is inactive a Grown drop is ignored and stays where it is.
            if(owner.active) {
                SoundPlayer.play("beat.wav");
                active = true;
                raySprite.playing = true;
                target = e;
                Game.instance.items.remove(target);

                BigEgg egg = new BigEgg(getCenter());
                // The egg is centred horizontally and its bottom sits 4 px below the centre point.
                // A centre of (159,100) gives an egg at (137,57) with its bottom at 104.
                egg.posX -= egg.getSize().x / 2;
                egg.posY -= egg.getSize().y - 4;
                Game.instance.addItem(egg);
            }
        }
    }

    public void drawAt(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
        if(active && !done) {
            int ry = (this.posY + getSize().y) - raySprite.tileset.tileHeight - 5;
            // This is how many 14 px ray tiles fit between the top of the screen and the
            // platform's bottom. With posY 91 it is (91+19)/14 = 7 tiles, stacked upward from ry.
            int raysH = (this.posY + getSize().y) / raySprite.tileset.tileHeight;
            // The clock time offsets the tile index, so each draw picks different ray tiles.
            int ticks = Math.abs((int)System.currentTimeMillis());
            for(int i = 0; i < raysH; i++) {
                raySprite.tileset.drawTileAligned(g, (i + ticks) % raySprite.tileset.tileCount, this.posX + getSize().x / 2, ry, 1);
                ry -= raySprite.tileset.tileHeight;
            }
        }
    }
    
    public void onTick() {
        raySprite.update();
        sprite.update();
        if(active && !done) {
            // The timer advances only while the ray is showing. Once it expires, done stops both
            // the ray drawing and any further timing.
            timer.advance();
            if(timer.isExpired()) {
                done = true;
            }
        }
    }
    
    public boolean isDone() {
        // Never reports done, so the platform stays in place after its ray ends.
        return false;
    }
}

/*
 * Replicator takes a MetalWall through onDropOn, removes it and plays its replicate animation
 * once. When the animation finishes, it spawns a Blade at a fixed offset and rewinds. Drops are
 * ignored while a run is in progress, so each wall yields one Blade. A selector image is drawn
 * above the 40x20 machine body, and the reported size includes it.
 */
package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public final class Replicator extends Entity {

    private Animation sprite;
    private Image selectorImage;
    private SpriteSheet selectorIcons;
    /**
     * This guards against a second wall being swallowed before the current Blade has been
     * produced.
     */
    private boolean replicating = false;
    
    public Replicator(Point p) {
        super(p.x, p.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("replicator.png"), 40, 20, 16), 4);
            selectorImage = Assets.loadImage("selector.png");
            selectorIcons = new SpriteSheet(Assets.loadImage("selector_icons.png"), 15, 25);
        }
    }

    public Point getSize() {
        // The height is the 20 px body plus the selector image height, because the selector is
        // drawn above the body.
        return new Point(40, 20 + selectorImage.getHeight(null));
    }

    public void onPointerHover(Point p) {
        if(p.y < selectorImage.getHeight(null)) {
            int offset = Math.abs(p.x - getSize().x / 2);
            int iconW = selectorImage.getWidth(null);
        }
    }
    
    public void drawAt(Graphics g, int x, int y) {
        // The selector is centred horizontally: (40 - width) / 2 px from the left.
        g.drawImage(selectorImage, x + (getSize().x - selectorImage.getWidth(null)) / 2, y, null);
        selectorIcons.drawTileAligned(g, 0, x + getSize().x / 2 - 1, y + selectorImage.getHeight(null) - 5, 5);
        // The body is drawn below the selector, so all body coordinates are shifted down by the
        // selector height.
        sprite.draw(g, x, y + selectorImage.getHeight(null));
    }
    
    public void onDropOn(Entity e) {
        if(replicating) {
            return;
        }
        
        if(e instanceof MetalWall) {
            Game.instance.items.remove(e);
            sprite.playing = true;
            replicating = true;
            SoundPlayer.play("replicate.wav");
        }
    }

    public boolean isSolid() {
        return true;
    }
    
    public void onTick() {
        sprite.update();
        // Checking replicating as well as isFinished ensures a Blade is spawned only at the end of
        // a run started by a drop.
        if(sprite.isFinished() && replicating) {
            // The Blade is placed relative to the top-left of the whole entity, selector area
            // included.
            Game.instance.addItem(new Blade(new Point(posX + 21, posY + 12)));
            replicating = false;
            // Rewinding and stopping leave the sprite ready for the next wall.
            sprite.frameIndex = 0;
            sprite.playing = false;
        }
    }

    public boolean isDone() {
        return false;
    }
}

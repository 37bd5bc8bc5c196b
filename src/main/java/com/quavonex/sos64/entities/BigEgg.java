package com.quavonex.sos64.entities;

import com.quavonex.gamelib.Animation;
import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.GraphicsUtil;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.CrashScreen;
import com.quavonex.sos64.Entity;
import com.quavonex.sos64.Game;
import com.quavonex.sos64.Sos64App;
import com.quavonex.sos64.Timer;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Once its centre cell is covered it plays its hatch animation, marks covered tiles and puts the
 * crash screen over the desktop.
 */
public final class BigEgg extends Entity {

    private Animation sprite;
    private boolean triggered = false;
    private Timer timer = new Timer(1800);
    
    public BigEgg(Point pos) {
        super(pos.x, pos.y);
        if(sprite == null) {
            sprite = new Animation(new SpriteSheet(Assets.loadImage("bigegg.png"), 45, 47, 10), 7);
        }
    }

    public Point getSize() {
        return new Point(45, 47);
    }

    public void drawAt(Graphics g, int x, int y) {
        if(timer.isRunning()) {
            // The timer is ticked both here and in onTick, so it advances twice per frame while
            // running.
            timer.advance();
            // Alpha falls linearly from 1 to 0 over 1800 ms; at 900 ms elapsed it is 0.5.
            float fadeAmount = 1.0f - Math.min(1.0f, (float)(timer.duration - timer.remaining) / timer.duration);
            GraphicsUtil.pushAlpha(g, fadeAmount);
        }
        sprite.draw(g, x, y);
        if(timer.isRunning()) {
            GraphicsUtil.popAlpha(g);
        }
    }
    
    public void onDropped() {
        Point p = Game.instance.toTile(getCenter());
        if(Game.instance.map.isLocked(p.x, p.y)) {
            triggered = true;
            SoundPlayer.play("go64.wav");
            sprite.playing = true;
        }
    }
    
    public boolean isDone() {
        return timer.isExpired();
    }
    
    public void onTick() {
        sprite.update();
        timer.advance();
        if(triggered) {
            Game g = Game.instance;
            for(int y = 0; y < g.map.rows; y++) {
                for(int x = 0; x < g.map.columns; x++) {
                    if(g.map.isLocked(x, y)) {
                        // Every covered tile is repainted with tile 29 on each update while
                        // triggered.
                        g.map.tiles[x][y] = 29;
                    }
                }
            }
            if(sprite.isFinished()) {
                // The CrashScreen is created for its constructor effect on the desktop; no
                // reference is kept.
                new CrashScreen(Sos64App.screen.desktop, Sos64App.screen.desktop.getLocalBounds());
                Game.instance.items.remove(this);
            }
        }
    }
}

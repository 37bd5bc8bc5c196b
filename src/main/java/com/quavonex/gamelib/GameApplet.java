package com.quavonex.gamelib;

import java.applet.Applet;
import java.awt.Image;
import javax.imageio.ImageIO;

/* An applet that runs the game loop: frameRate times a second it updates the widget tree of its
 * manager, then paints it. */
public class GameApplet extends Applet implements Runnable
{
    public static GameApplet instance;

    //frames a second of the loop
    public int frameRate;

    //drives the widget tree; set up by init
    public ScreenManager manager;

    //the running loop, null while stopped
    private volatile Thread loop;

    public GameApplet()
    {
    instance = this;

    //no layout, so the manager keeps (0,0) and the size init gives it
    setLayout(null);
    }

    /* Loads a classpath image fully, so its size is known at once; null if it fails */
    public Image loadImage(String path)
    {
    try
    {
        return ImageIO.read(getClass().getResource(path));
    }
    catch(Exception e)
    {
        e.printStackTrace();
        return null;
    }
    }

    public void start()
    {
    loop = new Thread(this);
    loop.start();
    }

    public void stop()
    {
    loop = null;
    }

    /* The loop: update the tree, then paint it, while no mouse event or paint runs */
    public void run()
    {
    while(loop == Thread.currentThread())
    {
        synchronized(manager)
        {
            manager.root.updateTree();
        }
        manager.repaint();

        try
        {
            Thread.sleep(1000 / frameRate);
        }
        catch(InterruptedException e)
        {
            return;
        }
    }
    }
}

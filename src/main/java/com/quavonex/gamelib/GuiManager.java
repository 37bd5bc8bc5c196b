package com.quavonex.gamelib;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/* The component that drives a root Widget: it paints the tree double-buffered and turns mouse
 * events into widget calls. Painting, mouse handling and the applet's loop all lock this manager,
 * so they never run at the same time. */
public class GuiManager extends Canvas
{
    public static GuiManager instance;

    public Theme theme;
    public Widget root;

    //receives the release wherever it happens
    public Widget captureWidget;

    //widget under the pointer, and the source and data of a drag in progress
    Widget hover;
    Widget dragSource;
    Object dragData;

    private BufferedImage buffer;

    public GuiManager(Theme theme)
    {
    instance = this;
    this.theme = theme;

    MouseAdapter input = new MouseAdapter()
    {
        public void mousePressed(MouseEvent e)
        {
            press(e.getPoint());
        }

        public void mouseReleased(MouseEvent e)
        {
            release(e.getPoint());
        }

        public void mouseMoved(MouseEvent e)
        {
            move(e.getPoint());
        }

        public void mouseDragged(MouseEvent e)
        {
            move(e.getPoint());
        }
    };
    addMouseListener(input);
    addMouseMotionListener(input);
    }

    /* Ends the capture of the given widget */
    public void releaseWidget(Widget w)
    {
    if(captureWidget == w)
        captureWidget = null;
    }

    public void update(Graphics g)
    {
    paint(g);
    }

    /* Paints the tree into the buffer, then the buffer on screen */
    public synchronized void paint(Graphics g)
    {
    if(buffer == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight())
        buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);

    Graphics bg = buffer.getGraphics();
    if(root != null)
        root.paintTree(bg);
    bg.dispose();

    g.drawImage(buffer, 0, 0, null);
    }

    /* The widget hit gets the press; data that it gives starts a drag */
    private synchronized void press(Point p)
    {
    Widget w = Widget.hitTest(root, p, true);
    if(w == null)
        return;

    Point local = w.toLocal(p);
    w.onPress(local);

    Object data = w.getDataAt(local);
    if(data != null)
    {
        dragSource = w;
        dragData = data;
    }
    }

    /* Moves a drag in progress, then tells the widget under the pointer */
    private synchronized void move(Point p)
    {
    if(dragSource != null)
        dragSource.setDataAt(dragSource.toLocal(p), dragData);

    Widget w = Widget.hitTest(root, p, true);
    if(w != hover)
    {
        if(hover != null)
            hover.onExit();
        if(w != null)
            w.onEnter();
        hover = w;
    }

    if(w != null)
        w.onDrag(w.toLocal(p));
    }

    /* The captured widget, else the one hit, gets the release; a drag ends on the widget hit */
    private synchronized void release(Point p)
    {
    Widget w = Widget.hitTest(root, p, true);
    Widget target = (captureWidget != null) ? captureWidget : w;
    if(target != null)
        target.onRelease(target.toLocal(p));

    if(dragSource != null)
    {
        dragSource.onChildEvent(w, dragSource.toLocal(p), dragData);
        dragSource = null;
        dragData = null;
    }
    }
}

package com.quavonex.gamelib;

/* The manager of a game whose screens replace each other as the root. */
public class ScreenManager extends GuiManager
{
    public ScreenManager(Theme theme)
    {
    super(theme);
    }

    /* Forgets the capture, hover and drag state that points into an old screen (null: none) */
    public static void release(Widget screen)
    {
    GuiManager m = GuiManager.instance;

    if(isInside(m.captureWidget, screen))
        m.captureWidget = null;
    if(isInside(m.hover, screen))
        m.hover = null;
    if(isInside(m.dragSource, screen))
    {
        m.dragSource = null;
        m.dragData = null;
    }
    }

    /* Whether w is the screen or lies below it */
    private static boolean isInside(Widget w, Widget screen)
    {
    while(w != null && w != screen)
        w = w.parent;
    return w != null;
    }
}

package com.quavonex.gamelib;

import com.quavonex.sos64.Desktop;
import com.quavonex.sos64.Sos64App;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public final class Button extends Widget
{
    private String label   = "";
    /**
     * 1 while the mouse is held down after a press on this button, otherwise 0.
     */
    private int pressed = 0;
    private Desktop owner      = null;

    /**
     * Creates a new Button object with the given dimensions and label.
     * 
     * @param parent where to put the button
     * @param bounds local bounds to have
     * @param label the label to draw
     * @param owner the desktop whose reboot button this may be
     */
    public Button(Widget parent, Rectangle bounds, String label, Desktop owner)
    {
    //const params
    super(parent, bounds);
    this.owner = owner;
    this.label = label;
    }

    /* Draws the button border and label */
    public final void paint(Graphics g)
    {
    //button surface
    if(pressed == 0)
        GuiManager.instance.theme.drawBackground(g, new Rectangle(0, 0, bounds.width, bounds.height), false);
    else
        GuiManager.instance.theme.drawBackground(g, new Rectangle(0, 0, bounds.width, bounds.height), true);
    
    //button text
    g.setColor(GuiManager.instance.theme.getTextColor());
    g.setFont(GuiManager.instance.theme.font);

    Point sz = GraphicsUtil.measureString(g.getFont(), label);
    int textX = (bounds.width- sz.x)/2;

    g.setColor(GuiManager.instance.theme.getTextColor());
    GraphicsUtil.drawCenteredText(g, label, textX, bounds.height/2);
    }

    /* Signals mouse enter event */
    public final void onEnter()
    {
    Cursor c = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    GuiManager.instance.setCursor(c);
    }

    /* Signals mouse leave event */
    public final void onExit()
    {
        Cursor c = Cursor.getDefaultCursor();
        GuiManager.instance.setCursor(c);
    }

    /* Signals mouse down event */
    public final void onPress(Point p)
    {
    pressed = 1;
    // Capturing the widget lets the release reach this button even when the cursor has left it.
    GuiManager.instance.captureWidget = this;
    }

    /* Signals mouse up event */
    public final void onRelease(Point p)
    {
	//check whether the release happened inside this button
    boolean hit;
    // p is in local coordinates, so it is tested against the local bounds, not the parent-relative
    // ones.
    hit = getLocalBounds().contains(p.x, p.y);

    // The game reboots only when the press and release both land on this button and it is the
    // owner's reboot button; the new desktop then jitters.
    if(hit && pressed == 1 && this == owner.rebootButton)
    {
    	Sos64App.instance.createScreen(false);
    	Sos64App.screen.desktop.initTimer();
    }

	// The capture is released and the pressed state cleared on every release, whether or not it
	// hit.
	GuiManager.instance.releaseWidget(this);
    pressed = 0;
    }
}

package com.quavonex.gamelib;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public abstract class Widget
{
    //Specifies the bounds of the Widget inside of its parent widget. (relative coordinates)
    public Rectangle bounds = new Rectangle(0, 0, 0, 0);

    //List of all the children widgets
    protected Vector children = new Vector();

    //The current parent of this widget, could be null as top level
    public Widget parent = null;

    //Can be used to hide whole a widget quickly (also don't receive click events)
    private boolean visible = true;

    //Set to false to stop receiving click events while still being displayed
    private boolean interactive = true;

    /**
     * The bounds are copied field by field, so later changes to the caller's rectangle do not move
     * the widget.
     */
    public Widget(Widget parent, Rectangle bounds)
    {
    this.bounds.x = bounds.x;
    this.bounds.y = bounds.y;
    this.bounds.width  = bounds.width;
    this.bounds.height = bounds.height;

    setParent(parent);
    }

    /* Adjust parent->child relationship. Only use, do not override */
    public final void setParent(Widget newParent)
    {
        // Re-parenting to the same parent, or to itself, is ignored, which also prevents adding
        // the same child twice.
        if(newParent == parent || newParent == this)
        {
            return;
        }

    //remove current parent
    if(parent != null)
    {
        if(parent.children.contains(this))
        {
            parent.children.remove(this);
            if(this.parent == parent)
            this.parent = null;
        }
    }

    //assign new parent
    if(newParent != null && this != newParent)
    {
        newParent.children.add(this);
        this.parent = newParent;
    }
    // Always ends with parent equal to newParent, including null for a top-level widget.
    this.parent = newParent;
    }

    /* Gathers offsets up the tree and calculates local coordinates for the given parent group */
    public final Point toLocal(Point p)
    {
        Point newPoint = new Point(p.x,p.y);
        Widget currentParent = this;
        
        // This widget's own offset is subtracted too, so the result is in this widget's local
        // coordinates.
        while(currentParent != null)
        {
            newPoint.x -= currentParent.bounds.x;
            newPoint.y -= currentParent.bounds.y;
            currentParent = currentParent.parent;
	    }
	
        return newPoint;
    }

    /* Same as bounds but omits the x,y values */
    public final Rectangle getLocalBounds()
    {
    return new Rectangle(0, 0, bounds.width, bounds.height);
    }

    /* Processes update calls recursively */
    final void updateTree()
    {
    //update this widget
    onUpdate();

    //gather children events
    for(int i = 0; i < children.size(); i++)
    {
        Widget w;
        w = (Widget) children.elementAt(i);
        w.updateTree();
    }
    }

    /* Draws this widget fully */
    final void paintTree(Graphics g)
    {
        //drag highlight is never enabled
        boolean dragHilite = false;

        //don't paint if invisible
        if(visible == false)
            return;

        //offset graphics to bounds
        GraphicsUtil.pushOrigin();
        // pushOrigin must come first so that popOrigin undoes only this translation.
        GraphicsUtil.translate(g, bounds.x, bounds.y);

        //clip to bounds
        GraphicsUtil.pushClip(g);
        // Intersects the inherited clip, so a child draws only inside its parent's visible area.
        g.clipRect(0, 0, bounds.width, bounds.height);

        //paint self
        paint(g);

        //now handle children
        if(visible)
        {
            for(int i = 0; i < children.size(); i++)
            {
                Widget w;
                w = (Widget) children.elementAt(i);
        		
                if(w != null)
                w.paintTree(g);
            }
        }

        //simple drag highlight
        if(dragHilite)
        {
            GraphicsUtil.pushAlpha(g, 0.5f);
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, bounds.width, bounds.height);
            GraphicsUtil.popAlpha(g);
        }

        //restore graphics context
        GraphicsUtil.popClip(g);
        // Pops in reverse order of the pushes above; both stacks are shared with every nested
        // widget.
        GraphicsUtil.popOrigin(g);
    }
    
    //Single event processor. Executes "events" in current widget only.
    public abstract void paint(Graphics g);
    public void onUpdate()
    {
    }
    public void onPress(Point p)
    {
    }
    public void onRelease(Point p)
    {
    }
    public void onDrag(Point p)
    {
    }
    public void onEnter()
    {
    }
    public void onExit()
    {
    }
    public Object getDataAt(Point p)
    {
        return null;
    }
    public void setDataAt(Point p, Object value)
    {
    }
    public void onChildEvent(Widget w, Point p, Object o)
    {
    }

    /* Finds the topmost widget that the cursor hits */
    public static Widget hitTest(Widget widget, Point p, boolean interactive)
    {
    // dont send to invisible or non interactive widgets
    if(interactive && (!widget.interactive || !widget.visible))
        return null;

    // cursor isn'w in groups bounds
    if(!widget.bounds.contains(p))
        return null;

    // check recursively
    Widget hit = null;

    // try for all of its children first
    int idx = widget.children.size() - 1;
    // Children are tried last first, as the last one is painted on top of those it overlaps.
    while(idx >= 0 && hit == null)
    {
        Widget w;
        w   = ((Widget) widget.children.elementAt(idx));
        // p is in the parent's coordinates; children receive it relative to this widget.
        hit = hitTest(w, new Point(p.x - widget.bounds.x, p.y - widget.bounds.y), interactive);
        --idx;
    }

    //found the lowest one
    if(hit == null)
        return widget;

    return hit;
    }
}

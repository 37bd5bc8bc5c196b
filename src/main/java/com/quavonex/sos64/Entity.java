/*
 * Base for desktop items. The position is the top-left corner and the size defaults to 40x40.
 * Desktop and Game call the overridable drawing and event hooks on ticks, clicks, drags and drops.
 * Pickup defaults to hit-testability.
 */
package com.quavonex.sos64;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Entity
{
	public int posX, posY;

	public Entity(int x, int y)
	{
		posX = x;
		posY = y;
	}

	public Point getSize()
	{
		return new Point(40, 40);
	}

	public final void draw(Graphics g)
	{
		drawAt(g, posX, posY);
	}

	public void drawAt(Graphics g, int x, int y)
	{
		// draw whatever
	}

	public boolean isHittable()
	{
		// can the cursor pick up on this?
		return true;
	}

	public boolean isBusy()
	{
		return false;
	}

	public boolean isPinned()
	{
		return false;
	}

	public boolean isSolid()
	{
		return false;
	}
	
	public void onDropped()
	{
		
	}

	public void onMoved()
	{
		// is being moved
	}

	public final Rectangle getBounds()
	{
		return new Rectangle(posX, posY, getSize().x, getSize().y);
	}

	public void onDropOn(Entity other)
	{
		// this entity was dropped on another one, other is the target
	}

	public void onTick()
	{
		// on every tick, if you like to take care of logic or offsets
	}

	public void onClick(Point offset)
	{
	}

	public Point getCenter()
	{
		// Uses integer halves: at (10, 20) with the default size the centre is (30, 40). Desktop
		// tests this point to detect drop overlaps.
		return new Point(posX + getSize().x / 2, posY + getSize().y / 2);
	}

	public boolean canPickUp()
	{
		return isHittable();
	}
}

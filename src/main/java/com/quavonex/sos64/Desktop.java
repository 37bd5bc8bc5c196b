/*
 * Draws and drives the play area. onUpdate ticks the map and every item. paint draws the tiles,
 * then the items in list order, then the dragged item on top. Dragging follows the widget
 * protocol: getDataAt picks an item and records a grab offset, setDataAt moves it inside clamped
 * bounds, and onChildEvent completes the drop. It moves the item to the list's end and fires
 * onDropOn both ways for each item whose bounds contain the dropped item's centre. update runs
 * every item's activation check again.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.Button;
import com.quavonex.gamelib.RandomUtil;
import com.quavonex.gamelib.TileMap;
import com.quavonex.gamelib.Widget;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

public final class Desktop extends Widget
{
	public Button rebootButton;
	private Entity selected = null;
	private Entity hovered = null;
	private Point dragOffset;
	private Timer rebootTimer;

	public Desktop(Widget parent, Rectangle bounds)
	{
		super(parent, bounds);

		rebootButton = new Button(this, new Rectangle(0, bounds.height - 21, bounds.width, 20), "Reboot", this);
	}

	/**
	 * Until this runs rebootTimer is null and paint applies no jitter.
	 */
	public final void initTimer()
	{
		rebootTimer = new Timer(450);
	}

	public final void update()
	{
		// Iterates a copy, since an activation may remove its item.
		Vector list = (Vector)Game.instance.items.clone();

		for(Iterator i = list.iterator(); i.hasNext();)
		{
			Entity en = (Entity)i.next();
			en.onDropped();
		}
	}

	public final void onUpdate()
	{
		if(Game.instance == null)
		{
			return;
		}

		// update hit currently
		Game g = Game.instance;
		g.map.tick();

		// Iterates a copy so items can add or remove entries from Game.items during their tick.
		Vector list = (Vector)g.items.clone();

		for(Iterator i = list.iterator(); i.hasNext();)
		{
			Entity en = (Entity)i.next();
			en.onTick();
		}
	}

	public final void paint(Graphics g)
	{
		// Clears a selection whose item has been removed from the game.
		if(selected != null && !Game.instance.items.contains(selected))
		{
			// fix lingering
			selected = null;
		}

		int offset = 0;
		
		// paint desktop, items, rect
		if(rebootTimer != null && rebootTimer.isRunning())
		{
			// on super reboot, jitter
			offset = RandomUtil.randomBetween(-3, 3);
			g.translate(0, offset);
		}
		
		TileMap map = Game.instance.map;
		for(int y = 0; y < map.rows; y++)
		{
			for(int x = 0; x < map.columns; x++)
			{
				map.draw(g, x, y, map.tiles[x][y]);
			}
		}

		Vector areaItems = Game.instance.items;

		for(Iterator i = areaItems.iterator(); i.hasNext();)
		{
			Entity item = (Entity)i.next();

			// An item under the pointer is lifted one pixel up-left only when nothing is being
			// dragged.
			boolean doJiggle = (item == hovered && selected == null);
			if(doJiggle)
			{
				g.translate(-1, -1);
			}
			
			item.draw(g);

			if(doJiggle)
			{
				g.translate(1, 1);
			}
		}

		if(rebootTimer != null && rebootTimer.isRunning())
		{
			// reset translation
			g.translate(0, -offset);
			// The reboot timer only counts down while painting, so the jitter lasts 450 ms of
			// paint calls.
			rebootTimer.advance();
		}

		if(selected != null)
		{
			selected.draw(g);
		}
	}

	public final void onPress(Point p)
	{
		Entity hit = Game.instance.itemAt(p.x, p.y);

		if(hit != null)
		{
			hit.onClick(new Point(p.x - hit.posX, p.y - hit.posY));
		}
	}

	public final Object getDataAt(Point p)
	{
		Entity it = Game.instance.itemAt(p.x, p.y);

		if(it != null && it.canPickUp())
		{
			selected = it;
			// The offset from the press point to the item's corner keeps the grab point fixed
			// under the pointer while dragging.
			dragOffset = new Point(it.posX - p.x, it.posY - p.y);

			return it;
		}

		selected = null;
		return null;
	}

	public final void setDataAt(Point p, Object data)
	{
		if(data instanceof Entity)
		{
			Entity en = (Entity)data;
			Point pd = new Point(p.x + dragOffset.x, p.y + dragOffset.y);

			// off left top offsets, and desktop bounds into account
			Point newp = new Point(Math.min(bounds.width - en.getSize().x - 5, Math.max(5, pd.x)),
					Math.min(bounds.height - en.getSize().y, Math.max(5, pd.y)));

			en.posX = newp.x;
			en.posY = newp.y;
			en.onMoved();
		}
	}

	public final void onChildEvent(Widget sub, Point p, Object data)
	{
		if(data instanceof Entity)
		{
			Entity en = (Entity)data;
			Game g = Game.instance;

			// move us to last
			g.items.remove(en);
			g.items.add(en);
			en.onDropped();
			
			// now check all other entities in the scene, if they overlap during the drop, take an action

			Vector internal = (Vector)g.items.clone();

			for(Iterator i = internal.iterator(); i.hasNext();)
			{
				Entity dest = (Entity)i.next();

				if(dest == en)
				{
					// skip myself
					continue;
				}

				if(dest.getBounds().contains(en.getCenter()))
				{
					en.onDropOn(dest);
					dest.onDropOn(en);
				}
			}
		}

		// now consider this done
		selected = null;
	}

	public final void onDrag(Point point)
	{
		Entity hit = Game.instance.itemAt(point.x, point.y);

		if(hit != null && hit.canPickUp())
		{
			hovered = hit;
		}
		else
		{
			hovered = null;
		}
	}
}

/*
 * Holds play state shared through the static instance: the item list, the tile map and the power
 * button. The constructor publishes itself, loads the map, then adds a fixed set of entities at
 * fixed coordinates. Queries scan the list in order, matching by exact class, distance from an
 * entity or containment of a point.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.sos64.entities.Bank;
import com.quavonex.sos64.entities.Blade;
import com.quavonex.sos64.entities.Blockade;
import com.quavonex.sos64.entities.BrokenTurbine;
import com.quavonex.sos64.entities.Egg;
import com.quavonex.sos64.entities.Generator;
import com.quavonex.sos64.entities.Lights;
import com.quavonex.sos64.entities.Platform;
import com.quavonex.sos64.entities.Recycler;
import com.quavonex.sos64.entities.Replicator;
import com.quavonex.sos64.entities.Tremor;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

public final class Game
{
	public Vector items;
	public TileMap map;
	public Blockade powerButton;
	public static Game instance;

	public Game(int width, int height)
	{
		items = new Vector();
		
		// Set first, so code running during the rest of construction can reach this game.
		instance = this;

		// load map
		loadMap(false);

		addItem(new Blade(new Point(165, 245)));
		addItem(new BrokenTurbine(new Point(189, 245)));
		addItem(new Recycler(new Point(48, 28)));
		addItem(new Replicator(new Point(125, 41)));
		Generator g = new Generator(new Point(24, 140));
		addItem(g);
		addItem(new Platform(g));
		powerButton = new Blockade(new Point(43, 230));
		addItem(powerButton);
		addItem(new Egg(new Point(222, 33)));
		addItem(new Tremor(new Point(216, 28)));
		addItem(new Lights(new Point(165, 196), 0));
		addItem(new Lights(new Point(189, 206), 1));
		addItem(new Lights(new Point(213, 196), 2));
		addItem(new Bank(new Point(185, 178)));
	}

	/**
	 * The alternate branch keeps the existing map and its state grids and only swaps the tileset,
	 * so it needs a map loaded first. The normal branch rebuilds the map from the resource.
	 */
	public final void loadMap(boolean alt)
	{
		if(alt)
		{
			map.tileset = new SpriteSheet(Assets.loadImage("tiles2.png"), 24, 28);
			map.resolveTiles();
		}
		else
		{
			map = new TileMap("/map.map", new SpriteSheet(Assets.loadImage("tiles.png"), 24, 28));
			map.resolveTiles();
		}
	}

	public final void addItem(Entity item)
	{
		items.add(item);
	}

	/**
	 * Compares exact classes, so subclasses of classType are not included.
	 */
	public final Vector itemsOfType(Class classType)
	{
		Vector result = new Vector();

		for(Iterator i = items.iterator(); i.hasNext();)
		{
			Entity ent = (Entity)i.next();

			if(ent.getClass() == classType)
			{
				result.add(ent);
			}
		}

		return result;
	}

	/**
	 * Returns the first item in list order within len pixels, measured corner to corner. Example:
	 * with len 130, dx 78 and dy 104 give exactly 130, which counts. exclude must not be null.
	 */
	public final Entity findNearby(Entity exclude, int len, Class classType)
	{
		for(Iterator i = items.iterator(); i.hasNext();)
		{
			Entity ent = (Entity)i.next();

			if(ent != exclude)
			{
				float dx = (ent.posX - exclude.posX);
				float dy = (ent.posY - exclude.posY);
				float dist = (float)Math.sqrt(dx * dx + dy * dy);
				
				if(dist <= len && ent.getClass() == classType)
				{
					return ent;
				}
			}
		}

		return null;
	}

	/**
	 * Keeps the last hittable match, which is the topmost one because Desktop paints in list
	 * order. Rectangle.inside counts the left and top edges but not the right and bottom.
	 */
	public final Entity itemAt(int x, int y)
	{
		Entity result = null;

		for(Iterator i = items.iterator(); i.hasNext();)
		{
			Entity ent = (Entity)i.next();
			Rectangle bounds = new Rectangle(ent.posX, ent.posY, ent.getSize().x, ent.getSize().y);

			if(bounds.inside(x, y) && ent.isHittable())
			{
				result = ent;
			}
		}

		return result;
	}

	/**
	 * Cells are 24x28 pixels, matching the tile sheet: (50, 60) maps to cell (2, 2).
	 */
	public final Point toTile(Point p)
	{
		int w = map.tileset.tileWidth, h = map.tileset.tileHeight;

		int px = p.x / w;
		int py = p.y / h;

		return new Point(px, py);
	}
}

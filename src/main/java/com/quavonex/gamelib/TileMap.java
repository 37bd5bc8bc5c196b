/*
 * Loads a grid of tile indices from a classpath text resource and draws single tiles at grid
 * cells.
 */
package com.quavonex.gamelib;

import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.InputStream;

public class TileMap
{
    public SpriteSheet tileset;

    public int[][] tiles;

    public int columns;
    public int rows;

    public TileMap(String name, SpriteSheet tileset)
    {
    this.tileset = tileset;
    InputStream in;
    DataInputStream data;
    in   = GameApplet.instance.getClass().getResourceAsStream(name);
    data = new DataInputStream(in);

    try
    {
	// The first two lines hold the column and row counts, and the third line holds every index,
	// comma separated, row by row.
	this.columns = Integer.parseInt(data.readLine().trim());
	this.rows    = Integer.parseInt(data.readLine().trim());
	// The array is indexed [x][y], column first.
	tiles = new int[columns][rows];
        
	String line = data.readLine().trim();

	String[] parts;
	parts = line.split(",");
	int idx;
    idx = 0;

	for(int y = 0; y < rows; y++)
	{
	    for(int x = 0; x < columns; x++)
	    {   
		 int tile = Integer.parseInt(parts[idx++]);
         tiles[x][y] = tile;
	    }
	}
	data.close();
    }
    catch(Exception e)
    {
        // Any failure is only printed, so tiles may stay null or partly filled.
        e.printStackTrace();
    }
    }
    
    /* Draws the given tileset tile at map cell (x, y). */
    public void draw(Graphics g, int x, int y, int tile)
    {
    // The cell is scaled by the tile size, and the drawn tile comes from the argument, not from
    // tiles.
    tileset.drawTile(g, tile, x * tileset.tileWidth, y * tileset.tileHeight);
}
}

/*
 * Splits one image into a grid of equal tiles, numbered row by row from the top left, and draws
 * one tile by index at a point; drawTile is drawTileAligned with no alignment flags.
 */
package com.quavonex.gamelib;

import java.awt.Graphics;
import java.awt.Image;

public final class SpriteSheet
{
    private int columns;
    private Image image;

    //dimensions of the tiles
    public int tileWidth;
    public int tileHeight;
    public int tileCount;

    public SpriteSheet(Image img, int tileWidth, int tileHeight)
    {
    // Without an explicit limit, the cap of 50000 leaves the grid size to decide tileCount in most
    // cases.
    this(img, tileWidth, tileHeight, 50000);
    }

    public SpriteSheet(Image img, int tileWidth, int tileHeight, int tileMax)
    {
    this.tileWidth  = tileWidth;
    this.tileHeight = tileHeight;
        
    columns   = img.getWidth(null) / tileWidth;
    // Only whole tiles count, and partial edges are dropped: a 100x64 image with 32x32 tiles gives
    // 3 columns, 2 rows and 6 tiles.
    tileCount = Math.min(columns * (img.getHeight(null) / tileHeight), tileMax);
    this.image = img;
    }

    /*Draws the given tile, offset according to the alignment flags */
    public final void drawTileAligned(Graphics g, int tileIdx, int x, int y, int align)
    {
        // With 3 columns and 32-pixel tiles, tile 4 sits at row 1 and column 1, so its source
        // corner is (32, 32).
        int tileRow = (tileIdx / this.columns) * tileHeight;
        int tileCol = (tileIdx % this.columns) * tileWidth;

        //flag 1: center horizontally, flag 4: bottom, flag 2: center vertically
        if((align & 1) != 0)
            x -= tileWidth/2;
        if((align & 4) != 0)
            y -= tileHeight;
        else if((align & 2) != 0)
            y -= tileHeight/2;

        // The source and destination rectangles have the same size, so the tile is copied
        // unscaled.
        g.drawImage(image, x, y, x + tileWidth, y + tileHeight, tileCol, tileRow, tileCol + tileWidth, tileRow + tileHeight, null);
    }

    /*Draws the given tile normally */
    public final void drawTile(Graphics g, int tileIdx, int x, int y)
    {
    drawTileAligned(g, tileIdx, x, y, 0);
    }
}

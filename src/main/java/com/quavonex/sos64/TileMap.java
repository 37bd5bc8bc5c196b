/*
 * Turns the loaded tile grid into three parallel state grids and rebuilds the drawn tiles from
 * them. openMap holds 1 for open cells and 0 for closed ones. stateMap holds 1 for locked, 0 for
 * unlocked, and 2 or 3 for open cells reached by a fill. markedMap flags marked cells.
 * resolveTiles flood-fills closed regions, rewrites tiles from the grids, and then overlays edge
 * pieces where 2x2, 2x1 or 1x2 open patterns match. tick and draw make locked tiles flash while
 * the power button is broken.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.SpriteSheet;

import java.awt.Graphics;

public final class TileMap extends com.quavonex.gamelib.TileMap
{
	public int[][] openMap;
	private int[][] stateMap;
	private int[][] markedMap;
	private int[][] tileTypes;
	/**
	 * Sets how often the flashing frame advances, in milliseconds of advance calls.
	 */
	private Timer timer = new Timer(300L);
	private int frame = 0;

    /**
     * Each pattern is indexed [row][column] and is compared against openMap values at a window's
     * top-left.
     */
    private static final int[][][] patterns = 
        {        	
            {{1, 0}, {0, 0}},
            {{0, 1}, {0, 0}},
            {{0, 0}, {0, 1}},
            {{0, 0}, {1, 0}},
            {{0, 1}, {1, 1}},
            {{1, 0}, {1, 1}},
            {{1, 1}, {1, 0}},
            {{1, 1}, {0, 1}},
			{{1}, {0}},
			{{0, 1}},
			{{0}, {1}},
			{{1, 0}}
        };
	
	/**
	 * Gives the tile written for each pattern index, for example pattern 0 writes tile 12.
	 */
	private int[] tileOrder = {12, 10, 0, 2, 3, 4, 9, 8, 11, 5, 1, 7};
	/**
	 * This points to the same array as tileOrder, so both branches in resolveTiles yield the same
	 * tile.
	 */
	private int[] altTileOrder = tileOrder;
    
    // the value for the original pattern corner that should be replaced in map
    private static final int patternMask[][][] =
    { 
        {{0, -1}, {-1, -1}},
        {{-1, 1}, {-1, -1}},
        {{-1, -1}, {-1, 2}},
        {{-1, -1}, {3, -1}},
        {{-1, -1}, {-1, 6}},
        {{-1, -1}, {7, -1}},
        {{4, -1}, {-1, -1}},
        {{-1, 5}, {-1, -1}},
        {{8}, {-1}},
        {{-1, 11}},
        {{-1}, {10}},
        {{9, -1}}
    };	
	
	public TileMap(String map, SpriteSheet tileset)
	{
		super(map, tileset);

		// generate an open non rendered map from the original tilemap
		openMap  = new int[columns][rows];
		stateMap = new int[columns][rows];
		markedMap= new int[columns][rows];
		tileTypes= new int[columns][rows];

		// Tile values not handled below keep the array defaults: closed, unlocked, unmarked, with
		// type 0.
		for(int y = 0; y < rows; y++)
		{
			for(int x = 0; x < columns; x++)
			{
				// 13 is the locked tile
				if(tiles[x][y] == 13)
				{
					// lock it!
					openMap[x][y]  = 0;
					stateMap[x][y] = 1;
				}
				else
				{
					switch(tiles[x][y])
					{
						// open tile types that are kept when redrawing
						case 6:
						case 11:
						case 19:
							tileTypes[x][y] = tiles[x][y];
							openMap[x][y]  = 1;
							stateMap[x][y] = 0;
							break;
							
						case 13:
							openMap[x][y]  = 0;
							stateMap[x][y] = 1;
							break;

						case 14:
							openMap[x][y]  = 0;
							stateMap[x][y] = 0;
							break;

						case 15:
							openMap[x][y]  = 1;
							stateMap[x][y] = 0;
							markedMap[x][y]= 1; // mark it!
							break;
					}
				}
			}
		}
	}

	public final boolean isMarked(int x, int y)
	{
		return (markedMap[x][y] == 1);
	}
	
	public final boolean isLocked(int x, int y)
	{
		return (stateMap[x][y] == 1);
	}

	public final boolean isFree(int x, int y)
	{
		return (openMap[x][y] == 1);
	}

	/**
	 * An open cell that a lock fill reached.
	 */
	public final boolean isLava(int x, int y)
	{
		return (openMap[x][y] == 1 && stateMap[x][y] == 2);
	}

	/**
	 * When a fill reaches a closed cell, the cell takes the fill's state and the fill spreads to
	 * all 8 neighbours. When it reaches an open cell, the cell is tagged 2 for a lock fill or 3
	 * otherwise and the fill stops there. A cell already holding the fill's state is not
	 * revisited, which ends the recursion.
	 */
	private void floodFill(int x, int y, boolean stopOnOpposite, boolean lockfill)
	{
		if(x < 0 || y < 0 || x >= columns || y >= rows)
		{
			// out of range
		}
		else if(openMap[x][y] == 0)
		{
			// it's locked in some way or another
			if(stopOnOpposite || (lockfill ? stateMap[x][y] != 1 : stateMap[x][y] != 0))
			{				
				stateMap[x][y] = lockfill ? 1 : 0;
				
				// fill adjoining fields
				floodFill(x + 1, y, false, lockfill);
				floodFill(x - 1, y, false, lockfill);
				floodFill(x, y + 1, false, lockfill);
				floodFill(x, y - 1, false, lockfill);
				
				floodFill(x + 1, y + 1, false, lockfill);
				floodFill(x - 1, y - 1, false, lockfill);
				floodFill(x + 1, y - 1, false, lockfill);
				floodFill(x - 1, y + 1, false, lockfill);
			}
		}
		else
		{
			// set the field to "unreached"
			stateMap[x][y] = lockfill ? 2 : 3;
		}
	}

	/**
	 * Closes every marked cell, so regions that the mark separated now touch. The re-resolve then
	 * lets fills cross it, including cells left at state 2 or 3, since those differ from both
	 * targets.
	 */
	public final void clearMarks()
	{
		// reset changed markers
		for(int y = 0; y < rows; y++)
		{
			for(int x = 0; x < columns; x++)
			{
				if(isMarked(x, y))
				{
					openMap[x][y] = 0;
					markedMap[x][y] = 0;
				}
			}
		}
		
		resolveTiles();
	}

	/**
	 * Scans row by row and starts a fill from each locked or unlocked cell, so every 8-connected
	 * closed region takes its start cell's state. Open cells bordering a region get 2 or 3.
	 */
	public final void resolveTiles()
	{
		// now fill the map
		for(int y = 0; y < rows; y++)
		{
			for(int x = 0; x < columns; x++)
			{
				if(stateMap[x][y] == 1)
				{
					floodFill(x, y, true, true);
				}
				else if(stateMap[x][y] == 0)
				{
					floodFill(x, y, true, false);
				}
			}
		}

		// draw the original map and the current stage to the buffer
		for(int y = 0; y < rows; y++)
		{
			for(int x = 0; x < columns; x++)
			{
				// open and closed tile corrections
				tiles[x][y] = (openMap[x][y] == 0 ? 14 : tileTypes[x][y]);

				// set the locked part again
				if(stateMap[x][y] == 1)
				{
					tiles[x][y] = 13;
				}

				if(openMap[x][y] == 1 && markedMap[x][y] == 1)
				{
					tiles[x][y] = 15;
				}
			}
		}

        // do the corners
        for(int ptrn = patterns.length - 1; ptrn >= 0; ptrn--)
        {
            for(int y = 0; y < rows; y++)
            {
                for(int x = 0; x < columns; x++)
                {
                    // out of range check
                    if(y + patterns[ptrn].length - 1 >= rows || x + patterns[ptrn][0].length - 1 >= columns)
                    {
                        // pattern does not fit inside the map here
                        continue;
                    }

                    boolean patternFits = true;

                    // check for the pattern at this position in the map
                    for(int j = 0; j < patterns[ptrn].length; j++)
                    {
                        for(int i = 0; i < patterns[ptrn][0].length; i++)
                        {
                            if(openMap[x + i][y + j] != patterns[ptrn][j][i])
                            {
                                patternFits = false;
                            }
                        }
                    }

                    // if fits, fill it
                    if(patternFits)
                    {
                        // Only mask cells other than -1 are replaced, and with the pattern's
                        // tileOrder entry rather than the mask value. Example: pattern 0 matches
                        // when only the top-left is open, and that cell gets tile 12.
                        for(int j = 0; j < patterns[ptrn].length; j++)
                        {
                            for(int i = 0; i < patterns[ptrn][0].length; i++)
                            {
                                // skip all non matters
                                if(patternMask[ptrn][j][i] == -1)
                                {
                                    continue;
                                }

                                boolean lava = stateMap[x + i][y + j] == 2;

                                // depending on the fill state, pick the corner tile
                                tiles[x + i][y + j] = (lava ? altTileOrder[ptrn] : tileOrder[ptrn]);
                            }
                        }
                    }
                }
            }
        }
	}
	
	/**
	 * frame cycles 0, 1, 2, moving one step each time at least 300 ms of advance calls have
	 * passed.
	 */
	public final void tick()
	{
		timer.advance();
		if(timer.isExpired())
		{
			frame++;
			frame %= 3;
			timer.reset();
		}
	}

	public final void draw(Graphics g, int x, int y, int tile)
	{
		// the power button flashing logic
		if(tile == 13 && Game.instance.powerButton.isBroken())
		{
			int showType = 13;

			switch(frame)
			{
				case 0:
					showType = 13;
					break;

				case 1:
					showType = 16;
					break;

				case 2:
					showType = 17;
					break;
			}

			super.draw(g, x, y, showType);
		}
		else
		{
			super.draw(g, x, y, tile);
		}
	}
}

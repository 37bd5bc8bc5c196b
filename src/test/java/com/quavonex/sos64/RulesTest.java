/*
 * Checks the rules that play rests on against a freshly started game: the map's lock fill and
 * marks, the timer's clock and what the recycler refuses.
 */
package com.quavonex.sos64;

import com.quavonex.sos64.entities.BigEgg;
import com.quavonex.sos64.entities.Egg;
import com.quavonex.sos64.entities.Food;
import com.quavonex.sos64.entities.Grown;
import com.quavonex.sos64.entities.Larva;

import java.awt.Point;

import org.junit.Test;

import static org.junit.Assert.*;

/* The rules that play rests on: the map's fills and marks, the timer, the recycler's refusals. */
public class RulesTest extends AppFixture
{
	@Test
	public void lockFillStopsAtOpenCellsAndLeavesLavaThere()
	{
		TileMap map = game().map;

		// Lava at (1,9) stays free. The open cell (7,9) is neither free nor locked, so the fill
		// stops there and (9,10) beyond it stays unlocked; tile [0][8] holds 13, the locked tile.
		assertTrue(map.isLocked(0, 7));
		assertTrue(map.isLava(1, 9));
		assertTrue(map.isFree(1, 9));
		assertFalse(map.isLava(5, 5));
		assertFalse(map.isFree(7, 9));
		assertFalse(map.isLocked(7, 9));
		assertFalse(map.isLocked(9, 10));
		assertEquals(13, map.tiles[0][8]);
	}

	@Test
	public void closingACellLetsTheLockFillCrossIt()
	{
		TileMap map = game().map;

		// resolveTiles has to run after editing openMap; with (2,9) closed, the fill reaches (7,9)
		// and (9,10) and the lava at (2,9) goes.
		map.openMap[2][9] = 0;
		map.resolveTiles();

		assertTrue(map.isLocked(2, 9));
		assertTrue(map.isLocked(9, 10));
		assertTrue(map.isLocked(7, 9));
		assertFalse(map.isLava(2, 9));
	}

	@Test
	public void clearingMarksClosesOnlyTheMarkedCells()
	{
		TileMap map = game().map;
		assertEquals(15, map.tiles[9][2]);

		// Only the marked cells (9,1) to (9,3) close; (8,2) and (9,4) beside them stay free.
		map.clearMarks();

		for(int y = 1; y <= 3; y++)
		{
			assertFalse(map.isMarked(9, y));
			assertFalse(map.isFree(9, y));
		}
		assertTrue(map.isFree(8, 2));
		assertTrue(map.isFree(9, 4));
	}

	@Test
	public void timerCountsOnlyTheTimeBetweenAdvances() throws InterruptedException
	{
		Timer timer = new Timer(60);
		Thread.sleep(80);
		// The first advance after construction leaves 60 remaining even though 80 ms passed; the
		// next 80 ms take it to 0 and expire the timer.
		timer.advance();
		assertEquals(60, timer.remaining);
		assertTrue(timer.isRunning());

		Thread.sleep(80);
		timer.advance();
		assertEquals(0, timer.remaining);
		assertTrue(timer.isExpired());

		// setDuration refills remaining and starts the timer running again.
		timer.setDuration(1000);
		assertEquals(1000, timer.remaining);
		assertTrue(timer.isRunning());
	}

	@Test
	public void recyclerRefusesCreaturesBigEggsFoodAndUngrownEggs()
	{
		closeArchive();
		Entity[] refused = {add(new Egg(new Point(140, 260))), add(new Larva(new Point(140, 150))),
				add(new Grown(new Point(130, 200))), add(new BigEgg(new Point(10, 150))), add(new Food(new Point(10, 10)))};
		// apart inside the recycler, so that no two of them meet
		Point[] at = {new Point(84, 70), new Point(105, 40), new Point(105, 100), new Point(60, 100), new Point(60, 40)};

		for(int i = 0; i < refused.length; i++)
		{
			dropAt(refused[i], at[i].x, at[i].y);
			assertTrue(refused[i].getClass().getSimpleName(), game().items.contains(refused[i]));
		}
		// All five refused items stay, giving the 13 starting items plus five.
		assertEquals(13 + refused.length, game().items.size());
	}
}

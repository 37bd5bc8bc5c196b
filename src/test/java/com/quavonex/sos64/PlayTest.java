/*
 * Plays the started applet the way a user would. Each test closes the archive or clicks through it
 * with the fixture's mouse events, then checks the game's items, its map and the widget tree, or
 * samples pixels from a fresh paint. Many steps advance the world with tick rather than the
 * applet's own loop, so each result follows a fixed number of updates.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.GraphicsUtil;
import com.quavonex.gamelib.SpriteSheet;
import com.quavonex.gamelib.Widget;
import com.quavonex.sos64.entities.Bank;
import com.quavonex.sos64.entities.BigEgg;
import com.quavonex.sos64.entities.Blade;
import com.quavonex.sos64.entities.Blockade;
import com.quavonex.sos64.entities.BrokenTurbine;
import com.quavonex.sos64.entities.Egg;
import com.quavonex.sos64.entities.Food;
import com.quavonex.sos64.entities.Generator;
import com.quavonex.sos64.entities.Grown;
import com.quavonex.sos64.entities.Larva;
import com.quavonex.sos64.entities.MetalWall;
import com.quavonex.sos64.entities.Platform;
import com.quavonex.sos64.entities.Recycler;
import com.quavonex.sos64.entities.Replicator;
import com.quavonex.sos64.entities.Tremor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static org.junit.Assert.*;

/* What a player does, played with the mouse on the started applet, one test each. */
public class PlayTest extends AppFixture
{
	@Test
	public void startShowsTheArchiveOverThePlayArea()
	{
		// The start screen is the manager's root, the game begins with 13 items, and both the
		// archive and the Reboot button sit in the desktop.
		MainScreen screen = Sos64App.screen;
		assertSame(screen, app.manager.root);
		assertEquals(13, game().items.size());
		assertSame(screen.desktop, screen.desktop.rebootButton.parent);
		assertSame(screen.desktop, screen.archive.parent);

		// Black at (130,200), plus some ink along row 14 within the left 200 columns, shows the
		// archive painted over the play area.
		BufferedImage img = paint();
		assertEquals(0xff000000, img.getRGB(130, 200));
		boolean title = false;
		for(int x = 0; x < 200; x++)
			title |= img.getRGB(x, 14) != 0xff000000;
		assertTrue(title);

		// a line break spaces lines as a wrap does, CR LF is one break, and a tab breaks none
		assertEquals(textBottom("A A", 10), textBottom("A\nA", 200));
		assertEquals(textBottom("A\nA", 200), textBottom("A\r\nA", 200));
		assertEquals(textBottom("A", 200), textBottom("A\tA", 200));
	}

	// the lowest row that the wrapped text inks
	private int textBottom(String text, int width)
	{
		// Draws white ink on a black image, so any pixel that is not 0xff000000 came from
		// drawWrappedText.
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.WHITE);
		GraphicsUtil.drawWrappedText(g, text, width, 0, 0);
		// Scans from top to bottom and overwrites on each hit, so the last inked row wins; the
		// result is 0 if nothing was drawn.
		int bottom = 0;
		for(int y = 0; y < 200; y++)
			for(int x = 0; x < 200; x++)
				if(img.getRGB(x, y) != 0xff000000)
					bottom = y;
		return bottom;
	}

	@Test
	public void pressOnTheArchiveTakesItOffTheScreen()
	{
		// on the archive, over the Reboot button that it covers
		Game old = game();
		click(130, 324);

		assertSame(old, game());
		// The click takes the archive out of the tree without rebooting, so (130,150) now hits the
		// desktop and the corner pixel paints as an open tile.
		assertNull(Sos64App.screen.archive.parent);
		assertSame(Sos64App.screen.desktop, Widget.hitTest(app.manager.root, new Point(130, 150), true));
		assertEquals(OPEN, paint().getRGB(2, 2));
	}

	@Test
	public void pointerLiftsTheItemUnderItAndShowsAHandOverReboot()
	{
		closeArchive();

		// While the pointer is over the generator at (40,160), (23,139) paints in the generator's
		// colour; once the pointer moves away, the open floor shows there.
		mouse(MouseEvent.MOUSE_MOVED, 40, 160);
		assertEquals(GENERATOR, paint().getRGB(23, 139));
		mouse(MouseEvent.MOUSE_MOVED, 130, 120);
		assertEquals(OPEN, paint().getRGB(23, 139));

		// Over Reboot the manager's cursor becomes a hand, and it returns to the default cursor
		// off the button.
		mouse(MouseEvent.MOUSE_MOVED, 130, 324);
		assertEquals(Cursor.HAND_CURSOR, app.manager.getCursor().getType());
		mouse(MouseEvent.MOUSE_MOVED, 130, 120);
		assertEquals(Cursor.DEFAULT_CURSOR, app.manager.getCursor().getType());
	}

	@Test
	public void dragMovesTheItemByItsGrabPointInsideTheDesktop()
	{
		closeArchive();
		Generator gen = item(Generator.class);

		// Pressing at (40,160) and dragging to (60,170) moves the generator by the same (20,10),
		// to (44,150), so it keeps the offset of the grab point.
		mouse(MouseEvent.MOUSE_PRESSED, 40, 160);
		mouse(MouseEvent.MOUSE_DRAGGED, 60, 170);
		assertEquals(new Point(44, 150), new Point(gen.posX, gen.posY));
		// A drag far outside stops the item at (211,280), that is 264-48-5 by 336-56, so it stays
		// inside the desktop.
		mouse(MouseEvent.MOUSE_DRAGGED, 500, 500);
		assertEquals(new Point(264 - 48 - 5, 336 - 56), new Point(gen.posX, gen.posY));
		mouse(MouseEvent.MOUSE_RELEASED, 500, 500);

		// After the drop the generator is the last element of the item list.
		assertSame(gen, game().items.lastElement());
	}

	@Test
	public void rebootGivesAFreshGameThatJitters() throws InterruptedException
	{
		closeArchive();
		Game old = game();
		// Releasing away from Reboot, at (130,200), keeps the old game; only a full click on the
		// button reboots.
		mouse(MouseEvent.MOUSE_PRESSED, 130, 324);
		mouse(MouseEvent.MOUSE_RELEASED, 130, 200);
		assertSame(old, game());

		// The reboot replaces the Game, keeps the same screen as root and leaves it with no
		// archive.
		click(130, 324);
		assertNotSame(old, game());
		assertSame(Sos64App.screen, app.manager.root);
		assertNull(Sos64App.screen.archive);

		// Ten paints are taken right after the reboot. After 500 ms, two paints in a row must
		// match, while at least one early paint differs from them.
		BufferedImage[] early = new BufferedImage[10];
		for(int i = 0; i < early.length; i++)
			early[i] = paint();
		Thread.sleep(500);
		paint();
		BufferedImage steady = paint();
		assertFalse(isShifted(paint(), steady));
		boolean jittered = false;
		for(BufferedImage img : early)
			jittered |= isShifted(img, steady);
		assertTrue(jittered);
	}

	// the tiles of column 0 lie elsewhere than in the steady image
	private boolean isShifted(BufferedImage img, BufferedImage steady)
	{
		// Compares only column x=2, rows 0 to 299.
		for(int y = 0; y < 300; y++)
			if(img.getRGB(2, y) != steady.getRGB(2, y))
				return true;
		return false;
	}

	@Test
	public void recyclerTurnsSolidItemsIntoWallsAndPinnedOnesIntoFood()
	{
		closeArchive();
		Recycler recycler = item(Recycler.class);
		BrokenTurbine turbine = item(BrokenTurbine.class);
		Platform platform = item(Platform.class);

		// The turbine dropped on the recycler is removed, and a metal wall appears at (48,112).
		dropOn(turbine, recycler);
		assertFalse(game().items.contains(turbine));
		MetalWall wall = item(MetalWall.class);
		assertEquals(new Point(48, 28 + 84), new Point(wall.posX, wall.posY));

		// Dropping the recycler itself on the platform removes the platform and yields one food.
		dropOn(recycler, platform);
		assertFalse(game().items.contains(platform));
		assertEquals(1, count(Food.class));
	}

	@Test
	public void replicatorTurnsOneWallAtATimeIntoABlade()
	{
		closeArchive();
		Replicator replicator = item(Replicator.class);
		Entity first = add(new MetalWall(new Point(10, 10)));
		Entity second = add(new MetalWall(new Point(10, 40)));

		// A second wall dropped while the first is being replicated stays in the game.
		dropOn(first, replicator);
		dropOn(second, replicator);
		assertFalse(game().items.contains(first));
		assertTrue(game().items.contains(second));

		// After 80 ticks the new blade joins the one the game starts with, making two.
		tick(80);
		assertEquals(2, count(Blade.class));
	}

	@Test
	public void tremorOnItsMarkShakesClosesTheMarksAndSinks()
	{
		closeArchive();
		Tremor tremor = item(Tremor.class);
		TileMap map = game().map;
		assertTrue(map.isMarked(9, 1));

		// Cell (9,1) starts marked; a click on the tremor and 20 ticks move it down to y 35, then
		// unmark the cell and close it.
		Point p = tremor.getCenter();
		click(p.x, p.y);
		tick(20);

		assertEquals(28 + 7, tremor.posY);
		assertFalse(map.isMarked(9, 1));
		assertFalse(map.isFree(9, 1));
	}

	@Test
	public void eggShowsWhenItsCellClosesAndGrowsIntoALarva() throws InterruptedException
	{
		closeArchive();
		Egg egg = item(Egg.class);
		// An egg added at (26,254) is gone after one tick, while the game's own egg stays
		// unhatched until the tremor closes its cell.
		Entity inLava = add(new Egg(new Point(26, 254)));
		tick(1);
		assertFalse(egg.isHatched());
		assertFalse(game().items.contains(inLava));

		Point p = item(Tremor.class).getCenter();
		click(p.x, p.y);
		tick(20);
		assertTrue(egg.isHatched());

		// Waits up to five seconds of real time, ticking about 35 times a second, for one larva to
		// appear.
		tickUntil(() -> count(Larva.class) == 1, 5000);
		assertTrue(egg.grown);
	}

	@Test
	public void fedLarvaGrowsAndGrownBreaksTheBlockade() throws InterruptedException
	{
		closeArchive();
		Entity larva = add(new Larva(new Point(130, 150)));
		Entity food = add(new Food(new Point(10, 10)));
		Blockade blockade = game().powerButton;
		TileMap map = game().map;

		// The food is eaten on the drop, and 20 ticks later the larva is gone; the grown creature
		// that replaces it is then dropped on the blockade.
		dropOn(food, larva);
		assertFalse(game().items.contains(food));
		tick(20);
		assertFalse(game().items.contains(larva));

		dropOn(item(Grown.class), blockade);
		// After 101 ticks the blockade is gone, openMap[2][9] is closed and (8,9) is locked; the
		// pixel at (2,200) must then leave the locked colour within 1.5 s.
		tick(101);
		assertFalse(game().items.contains(blockade));
		assertEquals(0, map.openMap[2][9]);
		assertTrue(map.isLocked(8, 9));
		tickUntil(() -> paint().getRGB(2, 200) != LOCKED, 1500);
	}

	@Test
	public void bladesOnCoveredCellsPowerTheLightsAndBanks()
	{
		closeArchive();
		Blade blade = item(Blade.class);
		Bank bank = item(Bank.class);
		Entity second = add(new Blade(new Point(10, 10)));
		Entity third = add(new Blade(new Point(40, 10)));
		// Before the blockade breaks, the first blade has no power; the fixture's hundred hits
		// break the blockade and electrify it.
		tick(1);
		assertFalse(blade.electrified);

		breakBlockade();
		tick(1);
		assertTrue(blade.electrified);

		// the lights count the blades that earlier ticks electrified
		dropAt(second, 204, 266);
		tick(2);
		assertFalse(bank.active);
		// With only one added blade the bank stays inactive; adding a second, also followed by two
		// ticks, activates it.
		dropAt(third, 228, 266);
		tick(2);
		assertTrue(bank.active);
	}

	@Test
	public void activeBankInTheGeneratorActivatesIt()
	{
		closeArchive();
		Bank bank = item(Bank.class);
		Generator gen = item(Generator.class);
		// Sets the bank active directly, skipping the blade setup.
		bank.active = true;

		dropOn(bank, gen);

		assertTrue(gen.active);
		assertFalse(game().items.contains(bank));
	}

	@Test
	public void grownOnThePlatformOfAnActiveGeneratorBecomesABigEgg()
	{
		closeArchive();
		Platform platform = item(Platform.class);
		Entity grown = add(new Grown(new Point(130, 150)));

		// While the generator is inactive the grown creature survives the drop; once the generator
		// is active, the same drop turns it into a big egg placed 22 left of and 43 above the
		// platform's centre.
		dropOn(grown, platform);
		assertTrue(game().items.contains(grown));

		item(Generator.class).active = true;
		dropOn(grown, platform);
		assertFalse(game().items.contains(grown));
		BigEgg egg = item(BigEgg.class);
		Point c = platform.getCenter();
		assertEquals(new Point(c.x - 22, c.y - 43), new Point(egg.posX, egg.posY));
	}

	@Test
	public void bigEggOnACoveredCellHatchesIntoTheCrashScreen()
	{
		closeArchive();
		Entity egg = add(new BigEgg(new Point(130, 150)));
		TileMap map = game().map;
		SpriteSheet tiles = map.tileset;

		// Dropped at (36,238), the egg sets tile [1][8] to 29 after one tick; 80 more ticks remove
		// it, swap the map's tileset and put a CrashScreen under (130,100).
		dropAt(egg, 36, 238);
		tick(1);
		assertEquals(29, map.tiles[1][8]);

		tick(80);
		assertFalse(game().items.contains(egg));
		assertNotSame(tiles, map.tileset);
		assertTrue(Widget.hitTest(app.manager.root, new Point(130, 100), true) instanceof CrashScreen);
	}
}

package com.quavonex.sos64;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import org.junit.Before;

import static org.junit.Assert.assertTrue;

/* Starts the real applet as a browser would and plays it through its manager's own mouse events. */
public abstract class AppFixture
{
	// placeholder colours: the open tile (6), the locked tile (13) and the generator
	static final int OPEN = 0xff707070, LOCKED = 0xff2e2e2e, GENERATOR = 0xff287878;

	Sos64App app;

	@Before
	public void startApp()
	{
		app = new Sos64App();
		app.setSize(264, 336);
		app.init();
	}

	Game game()
	{
		return Game.instance;
	}

	<T> T item(Class<T> type)
	{
		return type.cast(game().itemsOfType(type).firstElement());
	}

	int count(Class<?> type)
	{
		return game().itemsOfType(type).size();
	}

	void mouse(int id, int x, int y)
	{
		app.manager.dispatchEvent(new MouseEvent(app.manager, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	void click(int x, int y)
	{
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	void closeArchive()
	{
		click(130, 150);
	}

	/* Drags the item by its centre and drops it with the centre at (x, y) */
	void dropAt(Entity e, int x, int y)
	{
		Point c = e.getCenter();
		mouse(MouseEvent.MOUSE_PRESSED, c.x, c.y);
		mouse(MouseEvent.MOUSE_DRAGGED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	void dropOn(Entity e, Entity target)
	{
		Point c = target.getCenter();
		dropAt(e, c.x, c.y);
	}

	Entity add(Entity e)
	{
		game().addItem(e);
		return e;
	}

	void tick(int n)
	{
		for(int i = 0; i < n; i++)
			Sos64App.screen.desktop.onUpdate();
	}

	/* Ticks at about the applet's frame rate until the condition holds */
	void tickUntil(BooleanSupplier done, long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		while(!done.getAsBoolean() && System.currentTimeMillis() < end)
		{
			tick(1);
			Thread.sleep(1000 / 35);
		}
		assertTrue(done.getAsBoolean());
	}

	BufferedImage paint()
	{
		BufferedImage img = new BufferedImage(264, 336, BufferedImage.TYPE_INT_RGB);
		app.manager.paint(img.getGraphics());
		return img;
	}

	/* Breaks the blockade as a hundred hits do */
	void breakBlockade()
	{
		for(int i = 0; i < 100; i++)
			game().powerButton.hit();
		tick(1);
	}
}

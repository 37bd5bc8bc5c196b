/*
 * Sets up the applet and swaps in a fresh game. init builds the themed screen manager, stores the
 * shared instance, turns sound on and calls createScreen. createScreen makes a new Game, releases
 * the old MainScreen and makes the new one the manager's root. main does a browser's part.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.GameApplet;
import com.quavonex.gamelib.ScreenManager;
import com.quavonex.gamelib.SoundPlayer;

import java.awt.Dimension;
import javax.swing.JFrame;

public class Sos64App extends GameApplet
{
	public static Sos64App instance;
	public static MainScreen screen;

	public Sos64App()
	{
		frameRate = 35;
	}

	public void init()
	{
		WindowSkin theme = new WindowSkin();

		Assets.setup(this, "/");

		manager = new ScreenManager(theme);
		manager.setSize(getSize());
		add(manager);
		doLayout();

		instance = this;
		SoundPlayer.enabled = true;

		createScreen(true);
	}

	/**
	 * Shows the applet at the origin of a 264x336 window (the map's 11x12 cells of 24x28), then
	 * runs init and start.
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame("SOS64");
		Sos64App app = new Sos64App();
		app.setPreferredSize(new Dimension(264, 336));
		frame.add(app);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		app.init();
		app.start();
		frame.setVisible(true);
	}

	public final void createScreen(boolean showArchive)
	{
		// The Game constructor stores itself in Game.instance, so the new object needs no local
		// reference.
		new Game(getWidth(), getHeight());
		ScreenManager.release(Sos64App.screen);
		Sos64App.screen = new MainScreen(null, getBounds(), showArchive);
		manager.root = Sos64App.screen;
	}
}

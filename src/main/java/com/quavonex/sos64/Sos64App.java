/*
 * Sets up the applet and swaps in a fresh game. init builds the themed screen manager, stores the
 * shared instance, turns sound on and calls createScreen. createScreen makes a new Game, releases
 * the old MainScreen and makes the new one the manager's root.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.Assets;
import com.quavonex.gamelib.GameApplet;
import com.quavonex.gamelib.ScreenManager;
import com.quavonex.gamelib.SoundPlayer;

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

	public final void createScreen(boolean showWelcome)
	{
		// The Game constructor stores itself in Game.instance, so the new object needs no local
		// reference.
		new Game(getWidth(), getHeight());
		ScreenManager.release(Sos64App.screen);
		Sos64App.screen = new MainScreen(null, getBounds(), showWelcome);
		manager.root = Sos64App.screen;
	}
}

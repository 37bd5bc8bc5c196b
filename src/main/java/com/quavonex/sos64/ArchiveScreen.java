/*
 * Intro overlay attached to the desktop when MainScreen is built with showArchive. It paints a
 * black panel with the grey title, a separator and the wrapped body text. A press takes it out of
 * the widget tree and plays the game sound.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.GraphicsUtil;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.Widget;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public final class ArchiveScreen extends Widget
{
	private Timer fadeTimer = new Timer(8000);

	public ArchiveScreen(Widget parent, Rectangle bounds)
	{
		super(parent, bounds);
	}

	public final void onUpdate()
	{
		fadeTimer.advance();
	}

	public final void paint(Graphics graphics)
	{
		// show the archive of the program
		graphics.setColor(Color.BLACK);
		graphics.fillRect(0, 0, bounds.width, bounds.height);

		graphics.setColor(Sos64App.instance.manager.theme.getTextColor());
		GraphicsUtil.drawWrappedText(graphics, "File #13: SOS64 [Cancelled]", bounds.width - 10, 5, 10);

		// separator line below the title
		int linestart = 10 + (graphics.getFontMetrics().getHeight() + 2);
		graphics.drawLine(0, linestart, bounds.width, linestart);
		linestart += 16;
				
		GraphicsUtil.drawWrappedText(graphics, "K.P. (Occupation: Poet)\n\"It is a mockery of sentience, life and beauty! Shut it down!\"\nVeredict: Archive and never restart the system again.", bounds.width - 10, 5, linestart);
	}

	public final void onPress(Point point)
	{
		// It is found through the shared MainScreen, so it must be the instance the current screen
		// holds.
		ArchiveScreen archive = Sos64App.screen.archive;
		archive.setParent(null);
		SoundPlayer.play("game.wav");
	}
}

/*
 * UI theme for widgets. It loads the bundled pixel font at 16pt, uses grey text, and draws panels
 * as grey 3D rectangles that look raised unless inverse is set.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.GraphicsUtil;
import com.quavonex.gamelib.Theme;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public final class WindowSkin extends Theme
{
	private Font smallFont;

	public WindowSkin()
	{
		// Load failures are swallowed, leaving font as it was and smallFont null.
		try
		{
			font = GraphicsUtil.loadFont("/slkscr.ttf").deriveFont(Font.PLAIN, 16f);
			smallFont = font.deriveFont(Font.PLAIN, 16f);
		}
		catch (Exception exception)
		{
		}
	}

	public final Color getTextColor()
	{
		return new Color(150, 150, 150);
	}

	public final void drawBackground(Graphics graphics, Rectangle bounds, boolean inverse)
	{
		Graphics2D graphics2d = (Graphics2D)graphics;
		graphics2d.setColor(new Color(100, 100, 100));
		graphics2d.fill3DRect(0, 0, bounds.width - 1, bounds.height - 1, !inverse);
	}
}

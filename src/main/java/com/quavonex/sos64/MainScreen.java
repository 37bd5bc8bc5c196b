/*
 * Root screen. It holds a full-size Desktop and, when showArchive is true, an ArchiveScreen child
 * of the desktop. It paints nothing itself.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.Widget;

import java.awt.Graphics;
import java.awt.Rectangle;

public final class MainScreen extends Widget
{
	public Desktop desktop;
	public ArchiveScreen archive;

	public MainScreen(Widget parent, Rectangle bounds, boolean showArchive)
	{
		// The parent argument is ignored, and the screen always has no parent.
		super(null, bounds);

		desktop = new Desktop(this, new Rectangle(0, 0, bounds.width, bounds.height));

		if(showArchive)
		{
			archive = new ArchiveScreen(desktop, bounds);
		}
	}

	public final void paint(Graphics g)
	{
		// do nothing here
	}
}

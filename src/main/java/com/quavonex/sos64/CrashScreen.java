/*
 * Crash overlay. Constructing it swaps the shared map to the alternate tileset, keeping its state,
 * and plays a tone. paint shows red dump text on black, which jumps down now and then, and every
 * 4–8 seconds it shows the parent's painting for a few frames.
 */
package com.quavonex.sos64;

import com.quavonex.gamelib.GraphicsUtil;
import com.quavonex.gamelib.RandomUtil;
import com.quavonex.gamelib.SoundPlayer;
import com.quavonex.gamelib.Widget;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public final class CrashScreen extends Widget
{
	private long nextGlitch = 0;
	private int glitchFrames;

	public CrashScreen(Widget parent, Rectangle b)
	{
		super(parent, b);

		Game.instance.loadMap(true);
		
		SoundPlayer.play("tono.wav");
	}

	public final void onUpdate()
	{
		if(System.currentTimeMillis() > nextGlitch)
		{
			// The first update only schedules the first glitch, and later expiries show the parent
			// for 5 paints.
			if(nextGlitch != 0)
			{
				glitchFrames = 5;
			}
			
			nextGlitch = System.currentTimeMillis() + RandomUtil.randomBetween(4000, 8000);
		}
	}

	public final void paint(Graphics g)
	{
		if(glitchFrames > 0)
		{
			// show desktop instead
			glitchFrames--;
			parent.paint(g);
			return;
		}

		g.setColor(Color.BLACK);
		g.fillRect(0, 0, bounds.width, bounds.height);

		g.setColor(Color.RED);

		// blink
		int off = 0;
		// The text shifts down 14 pixels on paints where the millisecond clock is a multiple of
		// 13.
		if((System.currentTimeMillis() % 13) == 0)
		{
			off = 14;
		}

		GraphicsUtil.drawWrappedText(g, "System Core Dumped\nCheck:\n<SERVER_ROOT>/minidump.log\nfor a more info. Complete dump not activated.\nLast error in stack:\nUnvalid write access to location 0xbadc0de64.", bounds.width - 10, 5 + off, 10);
	}
}

package com.quavonex.gamelib;

import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.io.IOException;
import java.io.InputStream;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Stack;
import java.util.StringTokenizer;

public final class GraphicsUtil
{
    /**
     * These stacks are static and shared by every Graphics, so each push must be matched by a pop
     * in reverse order.
     */
    private static Stack offsetStack = new Stack();
    private static Stack clipStack   = new Stack();

    //hold current origin point
    private static int offsetX;
    /**
     * Offset accumulated since the last pushOrigin, so popOrigin can undo exactly that
     * translation.
     */
    private static int offsetY;

    private static Stack alphaStack = new Stack();

    public GraphicsUtil()
    {
    }

    /* Saves the current clipping bounds on the stack */
    public static void pushClip(Graphics g)
    {
    Rectangle bounds;
    bounds = g.getClipBounds();
	
    //Graphics.getClipBounds() returns null when no clip is set;
    //fall back to the whole component area in that case.
    if(bounds == null)
    {
        // The fallback clip is the GuiManager size, so pushClip can always save a non-null
        // rectangle.
        g.setClip(0, 0, GuiManager.instance.getWidth(), GuiManager.instance.getHeight());
	    bounds = g.getClipBounds();
    }
    clipStack.push(bounds);
    }

    /* Restores clip from top of the stack */
    public static void popClip(Graphics g)
    {
        Rectangle bounds = (Rectangle) clipStack.pop();
        // Restores an absolute rectangle; popping in a different origin than the one it was pushed
        // in shifts the clip.
        g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
    
    }

    /* Saves offsetX/Y on stack, sets offset to 0 */
    public static void pushOrigin()
    {
    //save the current origin point
    offsetStack.push(new Point(offsetX, offsetY));

    //reset offset
    offsetX  = 0;
    // Only this widget's own translation is tracked after the reset, which lets nested pushes
    // unwind independently.
    offsetY  = 0;
    }

    //translates the pen coords
    public static void translate(Graphics g, int x, int y)
    {
        offsetX += x;
        offsetY += y;
        // Keep offsetX/Y in step with the real Graphics translation; popOrigin relies on them
        // matching.
        g.translate(x, y);
    }

    /* Restores offsetX/Y from stack */
    public static void popOrigin(Graphics g)
    {
        Point previous = (Point) offsetStack.pop();

        //translate coordinate system
        g.translate(-offsetX, -offsetY);

        //reset offset
        offsetX  = previous.x;
        offsetY  = previous.y;
    }

    /* Simple wrapper to get the dimensions of a string */
    public static Point measureString(Font font, String text)
    {
    FontMetrics fm = GuiManager.instance.getFontMetrics(font);
    Point dimensions = new Point(fm.stringWidth(text), fm.getHeight());
        return dimensions;
    }

    /* This method draws the given string using the AttributedString API,
     * wrapping lines at maxWidth */
    public static void drawWrappedText(Graphics g, String text, int maxWidth, int x, int y)
    {
	if(text.length() == 0)
	    return;
	
    Graphics2D g2d = (Graphics2D) g;

    //split input text by newlines to allow for multiline text
    StringTokenizer lineTok = new StringTokenizer(text, "\r\n");

    //process each token separately
    while(lineTok.hasMoreTokens())
    {
        String line = lineTok.nextToken();

        //create AttributedString object with text line
        AttributedString attStr = new AttributedString(line);

        //need to supply the current font in the graphics context
        attStr.addAttribute(TextAttribute.FONT, g.getFont());

        //AttributedString needs a character iterator
        AttributedCharacterIterator attStrIter = attStr.getIterator();

        //measure text for word splitting
        FontRenderContext frc = g2d.getFontRenderContext();
        // Each segment is wrapped separately at maxWidth, and y keeps advancing across segments.
        LineBreakMeasurer linebreaker = new LineBreakMeasurer(attStrIter, frc);

        //process each line of output
        while ((linebreaker.getPosition() < attStrIter.getEndIndex()))
        {
            //grab next chunk of text
            TextLayout layout = linebreaker.nextLayout(maxWidth);

            //move down to the baseline of this line
            y += (layout.getAscent());

            //draw the line
            layout.draw(g2d, x, y);

            //move down to the top of the next line
            y += (layout.getDescent() + layout.getLeading());
        }
    }
    }

    /*Draws text vertically centered on y*/
    public static void drawCenteredText(Graphics g, String s, int x, int y)
    {
    FontMetrics fm = g.getFontMetrics();
    int asc  = fm.getMaxAscent();
    int desc = fm.getMaxDescent();
    // Shifts the baseline so the glyph box centres on y: with ascent 12 and descent 4, the text is
    // drawn at y-2+6-1 = y+3.
    g.drawString(s, x, y - desc/2 + asc/2 - 1);
    }

    /* Sets the alpha to use for the next draw calls, saving the previous composite on the stack */
    public static void pushAlpha(Graphics g, float level)
    {
        Graphics2D g2d = (Graphics2D) g;

        // The old composite is saved before setting the new one, so popAlpha stays paired even if
        // the set fails.
        alphaStack.push(g2d.getComposite());

        try
        {
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, level));
        }
        catch(Exception e)
        {
            // AlphaComposite rejects a level outside 0..1; in that case the previous composite
            // stays in effect.
            System.out.println("Failed alpha. Value: " + level);
        }
    }

    public static void popAlpha(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;

        AlphaComposite comp;
        // Expects the composite saved by the matching pushAlpha.
        comp = (AlphaComposite) alphaStack.pop();
        g2d.setComposite(comp);
    }

    /*Loads a font from a classpath resource*/
    public static Font loadFont(String name) throws FontFormatException, IOException
    {
    Font          font; //the loading font
    InputStream   is;
    
    //load the font as a stream
    is = GameApplet.instance.getClass().getResourceAsStream(name);

    //get font format
    font = Font.createFont(Font.TRUETYPE_FONT, is);
    is.close();

	return font;
    }
}

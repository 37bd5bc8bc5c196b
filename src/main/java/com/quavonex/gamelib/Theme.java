/*
 * Supplies the widget font, white text and a gray 3D panel, drawn raised or sunken.
 */
package com.quavonex.gamelib;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Theme
{
    public Font font;

    public Theme()
    {
    font = new Font("Verdana", Font.PLAIN, 11);
    }

    public void drawBackground(Graphics g,Rectangle rect,boolean inverse)
    {
        Graphics2D g2d = (Graphics2D) g;
        
        //background color
        g2d.setColor(new Color(100, 100, 100));
        // The width and height shrink by one so the 3D edge fits inside rect, and a true inverse
        // draws the panel sunken.
        g2d.fill3DRect(0, 0, rect.width-1, rect.height-1, !inverse);
    }

    public Color getTextColor()
    {
    return Color.WHITE;
    }
}

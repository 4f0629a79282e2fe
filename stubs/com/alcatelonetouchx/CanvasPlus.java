package com.alcatelonetouchx;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * Stand-in for the handset's CanvasPlus API, which no registry serves: a plain MIDP Canvas
 * with the one static member the game calls.
 */
public abstract class CanvasPlus extends Canvas {
    public static Font getFont(int face, int style, int size) {
        return Font.getFont(face, style, size);
    }
}

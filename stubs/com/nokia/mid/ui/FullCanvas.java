package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the handset's Nokia UI FullCanvas, which no registry serves: a canvas in MIDP
 * full-screen mode, so the soft keys arrive as key codes -6 and -7.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: starts GameMIDlet in MicroEmulator with no window, as the handset's runtime
 * does, and drives its canvas with key presses and frames painted on an offscreen image.
 */
class Handset {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static final int TWO = 50, FIVE = 53, EIGHT = 56;

    static Image screen;

    static void start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
        screen = Image.createImage(176, 220);
    }

    static BigTwoCanvas game() {
        if (GameMIDlet.gameCanvas == null)
            start();
        return GameMIDlet.gameCanvas;
    }

    static void paint() {
        game().paint(screen.getGraphics());
    }

    /** Waits for the handset to show a screen of this type and returns what it shows. */
    static Displayable shown(Class type) throws InterruptedException {
        Display display = Display.getDisplay(BigTwoCanvas.midlet);
        for (int i = 0; i < 150 && !type.isInstance(display.getCurrent()); i++)
            Thread.sleep(20);
        return display.getCurrent();
    }
}

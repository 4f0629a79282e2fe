import java.util.Vector;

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
        quiet();
    }

    /**
     * The tests paint every frame themselves: the canvas's repaint thread is sent to sleep
     * (after its current 300 ms) and any frame the handset paints by itself is let pass.
     */
    static void quiet() {
        RepaintThread.delay = Integer.MAX_VALUE;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
    }

    static BigTwoCanvas game() {
        if (GameMIDlet.gameCanvas == null)
            start();
        return GameMIDlet.gameCanvas;
    }

    static void paint() {
        game().paint(screen.getGraphics());
    }

    static void key(int code) {
        game().keyPressed(code);
    }

    /** Back to the main menu as the forms' Back key brings it (state 4). */
    static void menu() throws InterruptedException {
        game();
        BigTwoCanvas.midlet.resetAndShowGame(null);
        shown(BigTwoCanvas.class);
        paint();
    }

    /** Confirms this main menu entry with key 5. */
    static void choose(int entry) {
        BigTwoCanvas.menuIndex = entry;
        key(FIVE);
    }

    /** Menu entry 1, the first avatar confirmed, the deal made: the deal animation starts. */
    static BigTwoCanvas newGame() throws InterruptedException {
        menu();
        choose(1);
        key(FIVE);
        paint();
        return game();
    }

    /** Skips the deal animation: the first turn (or the trick use) follows. */
    static void endDeal() {
        key(FIVE);
        paint();
    }

    /** A new game, dealt, on the player's turn screen (state 11). */
    static BigTwoCanvas inPlay() throws InterruptedException {
        BigTwoCanvas game = newGame();
        endDeal();
        game.state = 11;
        return game;
    }

    /** Gives a seat (0..3) the dealt cards with these numbers, ascending, none raised. */
    static void hand(int seat, int[] numbers) {
        BigTwoCanvas game = game();
        game.handPiles[seat].removeAllElements();
        for (int i = 0; i < numbers.length; i++)
            game.handPiles[seat].addElement(game.deck[numbers[i] - 1]);
        if (seat == 0) {
            game.selectionFlags.removeAllElements();
            for (int i = 0; i < numbers.length; i++)
                game.selectionFlags.addElement(BigTwoCanvas.unselectedMark);
        }
    }

    /** A new game whose first play is the player's, holding these cards. */
    static BigTwoCanvas firstPlay(int[] numbers) throws InterruptedException {
        BigTwoCanvas game = newGame();
        hand(0, numbers);
        game.roundCount = 0;
        game.currentTurn = 1;
        game.state = 11;
        return game;
    }

    /** A computer seat (2..4) takes its turn (state 10), after the first play of the game. */
    static void computerTurn(int seat) {
        game().roundCount = Math.max(1, game().roundCount);
        game().currentTurn = seat;
        game().state = 10;
        paint();
    }

    /** Seat 4 leads this card, seat 4 holding two more; then it is the player's turn. */
    static void seat4Leads(int number) {
        hand(3, new int[] {number, 50, 51});
        computerTurn(4);
        paint();
    }

    static Vector cards(int[] numbers) {
        Vector cards = new Vector();
        for (int i = 0; i < numbers.length; i++)
            cards.addElement(new Card(numbers[i]));
        return cards;
    }

    static String numbers(Vector cards) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < cards.size(); i++)
            text.append(i == 0 ? "" : " ").append(((Card) cards.elementAt(i)).number);
        return text.toString();
    }

    /** Waits for the handset to show a screen of this type, and for it to settle. */
    static Displayable shown(Class type) throws InterruptedException {
        Display display = Display.getDisplay(BigTwoCanvas.midlet);
        for (int i = 0; i < 150 && !type.isInstance(display.getCurrent()); i++)
            Thread.sleep(20);
        Thread.sleep(100);
        return display.getCurrent();
    }
}

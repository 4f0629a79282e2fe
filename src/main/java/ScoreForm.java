/*
 * Lists four players' scores from the shared BigTwoCanvas.savedState array. Entries 0 to 3 are
 * 1-based indexes into BigTwoCanvas.playerNames, and entries 4 to 7 are the matching scores. The
 * constructor and refreshScores build the same four lines. GameMIDlet.showScores calls
 * refreshScores each time, so the form shows current values. Any command returns to the game
 * through resetAndShowGame.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ScoreForm extends Form implements CommandListener {
    protected GameMIDlet midlet;
    
    public ScoreForm(GameMIDlet midlet) {
        super("最高分数 ");
        this.midlet = midlet;
        // The index is 1-based: savedState[0] = 2 selects playerNames[1], printed with
        // savedState[4]. This means entries 0 to 3 must be at least 1.
        append(BigTwoCanvas.playerNames[BigTwoCanvas.savedState[0]-1]
            + ": " + BigTwoCanvas.savedState[4] + "\n");
        append(BigTwoCanvas.playerNames[BigTwoCanvas.savedState[1]-1]
            + ": " + BigTwoCanvas.savedState[5] + "\n");
        append(BigTwoCanvas.playerNames[BigTwoCanvas.savedState[2]-1]
            + ": " + BigTwoCanvas.savedState[6] + "\n");
        append(BigTwoCanvas.playerNames[BigTwoCanvas.savedState[3]-1]
            + ": " + BigTwoCanvas.savedState[7] + "\n");
        
        addCommand(new Command("返回", Command.BACK, 1));
        setCommandListener(this);
    }

    public final void refreshScores() {
        // Deletes the item at index 0 until the form is empty, so repeated refreshes do not pile
        // up lines.
        while(size() > 0) {
            delete(0);
        }
        
        append(BigTwoCanvas.playerNames[BigTwoCanvas.savedState[0]-1]
            + ": " + BigTwoCanvas.savedState[4] + "\n");
        append(BigTwoCanvas.playerNames[BigTwoCanvas.savedState[1]-1]
            + ": " + BigTwoCanvas.savedState[5] + "\n");
        append(BigTwoCanvas.playerNames[BigTwoCanvas.savedState[2]-1]
            + ": " + BigTwoCanvas.savedState[6] + "\n");
        append(BigTwoCanvas.playerNames[BigTwoCanvas.savedState[3]-1]
            + ": " + BigTwoCanvas.savedState[7] + "\n");
    }

    public final void commandAction(Command arg0, Displayable arg1) {
        midlet.resetAndShowGame(this);
    }

}

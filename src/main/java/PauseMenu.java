/*
 * Shows an implicit three-row list while the game is paused: resume, settings, and main menu.
 * commandAction maps the selected row to a GameMIDlet call.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class PauseMenu extends List implements CommandListener {
    protected GameMIDlet midlet;
    
    public PauseMenu(GameMIDlet midlet) {
        super("暂停", Choice.IMPLICIT);
        this.midlet = midlet;
        
        append("继续游戏", null);
        append("设置", null);
        append("主目录", null);
        addCommand(new Command("选择", Command.OK, 1));
        setCommandListener(this);
    }
    
    public void commandAction(Command command, Displayable s) {
        System.gc();
        
        // Row 1 passes this menu along so the back command in settings returns here. Row 2 calls
        // startNewGame, which reloads the title images and enters the menu state.
        switch(getSelectedIndex()) {
            case 0:
                midlet.resumeGame();
                break;
            case 1:
                midlet.showSettings(this);
                break;
            case 2:
                midlet.startNewGame();
                break;
        }
    }
}

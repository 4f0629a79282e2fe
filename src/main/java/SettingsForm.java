/*
 * Lets the player toggle sound, vibration and dialog through one multiple-choice group. Each
 * change goes straight into GameConfig and into entries 9 to 11 of BigTwoCanvas.savedState. The
 * checks start from the current GameConfig flags. GameMIDlet.showSettings sets previousScreen
 * before showing the form, and the back command uses it to choose between the pause menu and the
 * game menu.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class SettingsForm extends Form implements CommandListener, ItemStateListener {
    protected GameMIDlet midlet;
    
    /**
     * Set by GameMIDlet.showSettings. Only its type is checked, to decide where the back command
     * goes.
     */
    public Object previousScreen;
    
    public SettingsForm(GameMIDlet midlet) {
        super("设置");
        this.midlet = midlet;
        
        addCommand(new Command("返回", Command.BACK, 1));
        setCommandListener(this);
        setItemStateListener(this);
        String[] settings = {"音效","震动","对话"};
        ChoiceGroup cg = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, settings, null);
        cg.setSelectedIndex(0, GameConfig.soundEnabled);
        cg.setSelectedIndex(1, GameConfig.vibrationEnabled);
        cg.setSelectedIndex(2, GameConfig.dialogEnabled);
        append(cg);
    }

    public void itemStateChanged(Item item) {
        // Reads all three checks on any change, not just the toggled one, and stores each flag as
        // 1 or 0. For example, with only dialog checked, entries 9, 10 and 11 become 0, 0 and 1.
        if(item instanceof ChoiceGroup) {
            GameConfig.soundEnabled = ((ChoiceGroup)item).isSelected(0);
            GameConfig.vibrationEnabled = ((ChoiceGroup)item).isSelected(1);
            GameConfig.dialogEnabled = ((ChoiceGroup)item).isSelected(2);
            BigTwoCanvas.savedState[9] = GameConfig.soundEnabled ? 1 : 0;
            BigTwoCanvas.savedState[10] = GameConfig.vibrationEnabled ? 1 : 0;
            BigTwoCanvas.savedState[11] = GameConfig.dialogEnabled ? 1 : 0;
        }
    }

    public final void commandAction(Command arg0, Displayable arg1) {
        // Coming from the pause menu, the game state is left alone. From anywhere else,
        // resetAndShowGame drops the cached forms and re-enters the menu state.
        if(previousScreen instanceof PauseMenu) {
            midlet.showPauseMenu();
        }
        else
            midlet.resetAndShowGame(this);
    }

}

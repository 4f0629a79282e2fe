/*
 * Shows a fixed credits form with the publisher and studio lines. Its only command sends the
 * player back to the game through GameMIDlet.resetAndShowGame.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class AboutForm extends Form implements CommandListener {
    protected GameMIDlet midlet;
    
    /** Creates a new instance of AboutForm */
    public AboutForm(GameMIDlet midlet) {
        super("关于");
        this.midlet = midlet;
        
        append("发行: 示例游戏公司\n");
        append("www.publisher.example\n");
        append("制作: 样例工作室\n");
        append("www.studio.example");
        
        addCommand(new Command("返回", Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Any command returns to the game. resetAndShowGame then nulls aboutForm, so showAbout builds
     * a fresh form next time.
     */
    public final void commandAction(Command arg0, Displayable arg1) {
        midlet.resetAndShowGame(this);
    }

}

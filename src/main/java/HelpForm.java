/*
 * Builds a read-only help form from fixed text: a game description, the rules, nine special moves,
 * the key controls and contact lines. Each piece is appended as its own string item. Its single
 * back command sends the player to the game menu through GameMIDlet.resetAndShowGame.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class HelpForm extends Form implements CommandListener {
    protected GameMIDlet midlet;
    
    /** Creates a new instance of HelpForm */
    public HelpForm(GameMIDlet midlet) {
        super("帮助");
        this.midlet = midlet;
        
        // Items appear in the order they are appended, so each section heading has to come before
        // its lines.
        append("游戏描述:\n");
        append("上一次的锄大2盛会实在是空前的成功,吸引了一批技艺更超凡,玩法更出神入化的专业2手参与第二届2王群英会!你更可以使用神奇绝招打倒其它对手,快来参与这个千王之王锄大2盛会,看谁能成为终极锄大2之王!\n\n");
        append("游戏使用规则:\n");
        append("游戏玩法按照锄大地规则,最先去出完手上所有的牌为胜。\n\n");
        append("神奇绝招:\n");
        append("玩家可以选择使用的神奇绝招，使用次数及可使用的招数都有分数限制。\n");
        append("绝招一：换掉自己其中一张牌\n");
        append("绝招二：换掉自己其中三张牌\n");
        append("绝招三：换掉自己所有牌\n");
        append("绝招四：该局开始前减少手中一张牌\n");
        append("绝招五：该局开始前减少手中三张牌\n");
        append("绝招六：该局开始前减少手中五张牌\n");
        append("绝招七：如在该局获胜，可取得两倍分数\n");
        append("绝招八：如在该局获胜，可取得三倍分数\n");
        append("绝招九：得到好牌\n\n");
        append("游戏操作方法:\n");
        append("1.按<5>略过\n");
        append("2.按<2>或上选牌\n");
        append("3.按<8>或下取消选择\n");
        append("4.选牌后按<5>出牌\n");
        append("5.放弃牌局扣39分\n\n");
        append("游戏中, \n");
        append("功能左键: 返回主菜单\n");
        append("功能右键: 弹出菜单\n\n");
        append("示例游戏公司\n");
        append("客服电话: 000－00000000\n");
        append("客服邮件: help@publisher.example\n");
        
        // Any command triggers the return. resetAndShowGame then nulls helpForm, so showHelp
        // builds a fresh one next time.
        addCommand(new Command("返回", Command.BACK, 1));
        setCommandListener(this);
    }

    public final void commandAction(Command arg0, Displayable arg1) {
        midlet.resetAndShowGame(this);
    }

}

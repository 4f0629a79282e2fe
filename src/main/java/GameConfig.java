/*
 * Holds the game's shared settings as static fields: a fixed 128 by 128 screen, key codes and
 * layout sizes, plus mutable flags that other classes set at run time. SettingsForm writes the
 * sound, vibration and dialog flags, and GameMIDlet.startNewGame sets newGame.
 */
import javax.microedition.lcdui.Font;

public class GameConfig {
    public static final short screenWidth = 128;
    public static final short screenHeight = 128;
    public static final byte softKeyLeft = -6;
    public static final byte softKeyRight = -7;
    public static final byte keyFire = 8;
    public static final byte keyUp = -1;
    public static final byte keyDown = -2;
    public static final byte keyRight = -4;
    public static final byte keyLeft = -3;

    /**
     * 48 to 57 are the character codes of '0' to '9', the same values as Canvas.KEY_NUM0 to
     * KEY_NUM9.
     */
    public static final byte key0Code = 48;
    public static final byte key1Code = 49;
    public static final byte key2Code = 50;
    public static final byte key3Code = 51;
    public static final byte key4Code = 52;
    public static final byte key5Code = 53;
    public static final byte key6Code = 54;
    public static final byte key7Code = 55;
    public static final byte key8Code = 56;
    public static final byte key9Code = 57;

    public static final boolean useSystemFont = true;
    public static final boolean autoRepaint = true;

    /**
     * These flags are not final and change while the game runs, starting from these defaults.
     * SettingsForm reads the first three and the dialog flag to preset its checks.
     */
    public static boolean soundEnabled = false;
    public static boolean vibrationEnabled = false;
    public static boolean hasSave = false;
    public static boolean dialogEnabled = true;
    public static boolean newGame = false;

    public static final byte rowHeight = 20;
    public static final byte rowSpacing = 24;
    public static final byte cardSize = 36;
    public static final byte cardGap = 40;

    /**
     * Created once at class load through Font.getFont, so all users share one font instance.
     */
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, 
        Font.STYLE_PLAIN, Font.SIZE_SMALL);
}

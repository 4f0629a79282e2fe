/*
 * Plays short game sound cues through one reused Nokia Sound object, and offers static helpers for
 * device lights and vibration. Each public play method checks GameConfig.soundEnabled, then passes
 * one fixed byte array to playTone with a loop count of 1. playTone builds the Sound on first use
 * and re-initializes it afterwards. stop() discards the object, so the next cue builds a new one.
 * All device calls swallow exceptions.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DeviceControl;

public class FeedbackPlayer implements SoundListener {

    // 音频播放器实例
    protected Sound sound;

    // 游戏开始音效
    private static final byte gameStartSound[] = {
        2,
        74,
        58,
        64,
        4,
        0,
        59,
        38,
        66,
        109,
        38,
        -46,
        -83,
        44,
        -45,
        76,
        42,
        -46,
        -84,
        44,
        -45,
        13,
        38,
        -46,
        109,
        42,
        -46,
        -51,
        52,
        -62,
        -83,
        42,
        -62,
        -51,
        48,
        -46,
        109,
        38,
        -46,
        -83,
        44,
        -45,
        76,
        42,
        -46,
        -84,
        44,
        -45,
        13,
        0
    };

    // 关卡提示音效
    private static final byte levelSound[] = {
        2,
        74,
        58,
        64,
        4,
        0,
        17,
        30,
        -93,
        116,
        55,
        116,
        67,
        55,
        116,
        0
    };

    // 消除音效
    private static final byte clearSound[] = {
        2,
        74,
        58,
        64,
        4,
        0,
        17,
        30,
        -45,
        116,
        55,
        67,
        116,
        55,
        67,
        0
    };

    // 错误音效
    private static final byte errorSound[] = {
        2,
        74,
        58,
        64,
        4,
        0,
        12,
        20,
        -125,
        40,
        0
    };

    // 胜利音效
    private static final byte victorySound[] = {
        2,
        74,
        58,
        -128,
        64,
        1,
        18,
        -52,
        -88,
        -126,
        0x10,
        57,
        2,
        49,
        43,
        0,
        0
    };

    /**
     * Required by SoundListener, because playTone registers this object as the listener when it
     * creates the Sound.
     */
    public final void soundStateChanged(Sound soundObj, int soundState){
            // Sound state changes are ignored.
    }

    // 播放音效
    private final void playTone(byte soundData[], int loopCount)
    {
        // Any exception from creating, initializing or playing is caught and dropped, so a failed
        // cue is silent instead of ending the game.
        try {
            if (sound == null) {
                // The same type argument 1 is passed here and to init below, so every cue array is
                // handed over the same way.
                sound = new Sound(soundData, 1);
                sound.setSoundListener(this);
                // Gain and listener are set only on this creation path, not when an existing
                // object is re-initialized.
                sound.setGain(255);
            } else {
                // Reusing the existing object with new data avoids building a Sound for every cue.
                sound.init(soundData, 1);
            }
            sound.play(loopCount);
        } catch (Exception exception) {
            // Catch exception to prevent application from dying
        }
    }

    //stop the player
    public final void stop(){
        // Clearing the field after stopping makes the next playTone create a fresh Sound and set
        // its listener and gain again.
        if(null != sound){
            sound.stop();
            sound = null;
        }
    }

    //play the start sound
    public final void playStart(){
        // Every play method does nothing while GameConfig.soundEnabled is false.
        if(GameConfig.soundEnabled){
            playTone(gameStartSound, 1);
        }
    }

    //play the level sound
    public final void playAlert(){
        if(GameConfig.soundEnabled){
            playTone(levelSound, 1);
        }
    }

    //play the clear sound
    public final void playTick(){
        if(GameConfig.soundEnabled){
            playTone(clearSound, 1);
        }
    }

    //play the end sound
    public final void playEnd(){
        if(GameConfig.soundEnabled){
            playTone(victorySound, 1);
        }
    }

    //play the error sound
    public final void playError(){
        if(GameConfig.soundEnabled){
            playTone(errorSound, 1);
        }
    }

    //set the device lights
    public static final void flashLights(int lightId, int level){
        // lightId and level go to setLights unchanged, and any failure is ignored.
        try{
            DeviceControl.setLights(lightId, level);
        }catch(Exception e){}
    }

    //make the device vibrate
    public static final void vibrate(){
        // Vibration happens only while GameConfig.vibrationEnabled is true, using the fixed
        // arguments 100 and 200L, with failures ignored.
        if(GameConfig.vibrationEnabled){
			try {
				DeviceControl.startVibra(100, 200L);
			} catch (Exception e) {}
		}
    }
}

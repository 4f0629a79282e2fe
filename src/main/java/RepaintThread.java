/*
 * Until its sleep is interrupted, calls FeedbackPlayer.flashLights, waits delay milliseconds (300
 * after construction) and repaints the shared canvas.
 */
import javax.microedition.lcdui.Canvas;

public class RepaintThread implements Runnable {
    /**
     * Both fields are static, so each new instance replaces them for every running thread.
     */
    public static Canvas canvas;        // 画布对象
    public static int delay;
        
    public RepaintThread(Canvas cnvs) {
        delay = 300;
        canvas = cnvs;
    }
    
    public void run() {
        while(true) {
            FeedbackPlayer.flashLights(0, 100);
            try {
                Thread.sleep(delay);
            } catch(Exception e) {
                break;
            }

            canvas.repaint();
        }
    }
}

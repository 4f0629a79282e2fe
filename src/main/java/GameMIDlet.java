/*
 * Runs the application lifecycle and switches the display between one shared game canvas and a set
 * of forms kept in static fields. startApp builds the canvas and the forms on the first launch,
 * and shows the pause menu when the app resumes after pauseApp. Each show method creates its form
 * if the field is null. Because of that, resetAndShowGame can null the forms to free memory, and
 * later calls rebuild them. destroyApp saves and closes the canvas state before telling the
 * platform the MIDlet is finished.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
    protected static BigTwoCanvas gameCanvas;
    
    protected static SettingsForm settingsForm;
    protected static HelpForm helpForm;
    protected static AboutForm aboutForm;
    protected static PauseMenu pauseMenu;
    protected static ScoreForm scoreForm;
    
    protected boolean paused;
    
    public void startApp() {
        // paused is false on the first launch and true only after pauseApp, so this test separates
        // a fresh start from a resume.
        if(!paused) {
            paused = false;
            gameCanvas = new BigTwoCanvas(this);
            Display.getDisplay(this).setCurrent(gameCanvas);
            // serviceRepaints waits until the pending repaint is done, so the canvas is drawn
            // before the forms below are built.
            gameCanvas.repaint();
            gameCanvas.serviceRepaints();
            settingsForm = new SettingsForm(this);
            helpForm = new HelpForm(this);
            aboutForm = new AboutForm(this);
            pauseMenu = new PauseMenu(this);
        } else {
            paused = false;
            showPauseMenu();
        }
    }
    
    public final void showSettings(Object previousScreen) {
        if (settingsForm == null)
            settingsForm = new SettingsForm(this);
        // Recorded so the back command in SettingsForm can return to the pause menu instead of the
        // game menu.
        settingsForm.previousScreen = previousScreen;
        Display.getDisplay(this).setCurrent(settingsForm);
    }
    
    public void showHelp() {
        if (helpForm == null)
            helpForm = new HelpForm(this);
        Display.getDisplay(this).setCurrent(helpForm);
    }

    public final void showAbout() {
        if (aboutForm == null)
            aboutForm = new AboutForm(this);
        Display.getDisplay(this).setCurrent(aboutForm);
    }
    
    public final void showScores() {
        if(scoreForm == null)
            scoreForm = new ScoreForm(this);
        // The form is refilled on every show because its lines come from BigTwoCanvas.savedState,
        // which may have changed since the form was built.
        scoreForm.refreshScores();
        Display.getDisplay(this).setCurrent(scoreForm);
    }
    
    public final void showPauseMenu() {
        if (pauseMenu == null)
            pauseMenu = new PauseMenu(this);
        Display.getDisplay(this).setCurrent(pauseMenu);
    }

    protected void destroyApp(boolean arg0) {
        // State is saved before the session is closed and the display cleared. notifyDestroyed
        // comes last.
        gameCanvas.saveState();
        gameCanvas.closeSession();
        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
    }

    protected void pauseApp() {
        paused = true;
    }

    public final void resumeGame() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public final void startNewGame() {
        gameCanvas.releaseCardImages();
        System.gc();
        // Calls loadTitleImages again and again until imagesLoaded reports true. The loop has no
        // other exit.
        while(!gameCanvas.imagesLoaded()) {
            gameCanvas.loadTitleImages();
        }

        GameConfig.newGame = true;        
        // Resets the shared menu cursor and frame count, then puts the canvas into
        // STATE_MENU_ENTER before showing it.
        BigTwoCanvas.menuIndex = 0;        
        BigTwoCanvas.frameCounter = 0;
        gameCanvas.state = BigTwoCanvas.STATE_MENU_ENTER;
        Display.getDisplay(this).setCurrent(gameCanvas);
    }
    
    public final void resetAndShowGame(Object screen) {
        // pauseMenu and gameCanvas are kept. The other four forms are dropped so the gc call can
        // reclaim them, and the show methods rebuild them on demand.
        settingsForm = null;
        scoreForm = null;
        helpForm = null;
        aboutForm = null;
        System.gc();
        
        while(!gameCanvas.imagesLoaded()) {
            gameCanvas.loadTitleImages();
        }
        
        BigTwoCanvas.frameCounter = 0;
        gameCanvas.state = BigTwoCanvas.STATE_MENU_ENTER;
        Display.getDisplay(this).setCurrent(gameCanvas);
    }
    
    public final void quit() {
        destroyApp(true);
    }
}

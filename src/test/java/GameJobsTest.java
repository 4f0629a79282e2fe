/*
 * Runs each game job end to end on the one canvas that GameMIDlet holds, through Handset. A test
 * sets fields, presses key codes and paints frames itself, then reads the canvas's fields and
 * statics. That state outlives a test, so each test resets first through Handset.menu or newGame.
 * The asserted states follow the flow: 0 splash, 1 loading, 2 title, 3 then 4 menu, 6 avatars, 9
 * deal, 16 deal animation, 8 trick offer, 10 and 11 computer and player turns, 12 turn end, 13
 * pass question, 14 and 17 scoring, 15 result, 7 shop, 18 and 19 trick use, 20 credits.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** One test a job, run as the handset runs the game. */
public class GameJobsTest {

    /**
     * Reads one pixel of the image that Handset.paint draws on; the mask drops the alpha byte so
     * the value matches plain 0xRRGGBB constants.
     */
    private static int pixel(int x, int y) {
        int[] rgb = new int[1];
        Handset.screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @Test
    public void startShowsSplashLogoLoadingThenTheBlinkingTitleAndAnyKeyOpensTheMenu() throws Exception {
        // The first call may start the emulator; startApp then runs again and the canvas is
        // fetched anew, so the checks below use whatever GameMIDlet holds after it.
        Handset.game();
        BigTwoCanvas.midlet.startApp();
        BigTwoCanvas game = Handset.game();
        // With the repaint thread stopped, every later state change comes only from the frames
        // this test paints.
        Handset.quiet();
        assertSame(game, Display.getDisplay(BigTwoCanvas.midlet).getCurrent());
        Handset.paint();
        assertEquals(0, game.state);
        assertNotNull(BigTwoCanvas.splashImage);
        // Pulling the last tick back 2.5 s puts the next frame past the splash's time, so the
        // splash image is dropped and the logo loaded; 2 s more passes the logo.
        BigTwoCanvas.lastTickTime -= 2500;
        Handset.paint();
        assertNull(BigTwoCanvas.splashImage);
        assertNotNull(BigTwoCanvas.logoImage);
        BigTwoCanvas.lastTickTime -= 2000;
        Handset.paint();
        assertEquals(1, game.state);
        // Loading finishes within that same frame, so the very next frame shows the title.
        assertTrue(game.imagesLoaded());
        Handset.paint();
        assertEquals(2, game.state);
        // the prompt (white) over the title (blue) shows on two frames of four
        int[] prompt = new int[4];
        for (int i = 0; i < 4; i++) {
            Handset.paint();
            // The sampled point lies inside the prompt, and the two frames that show the prompt
            // come first once the title is up.
            prompt[i] = pixel(24 + 30, 46 + 88);
        }
        assertEquals(0xffffff, prompt[0]);
        assertEquals(0xffffff, prompt[1]);
        assertEquals(0x2683c4, prompt[2]);
        assertEquals(0x2683c4, prompt[3]);
        // Key 8 is enough to leave the title; state 3 becomes the menu proper, state 4, on the
        // next frame.
        Handset.key(Handset.EIGHT);
        assertEquals(3, game.state);
        Handset.paint();
        assertEquals(4, game.state);
    }

    @Test
    public void mainMenuSkipsEntriesItCannotOfferAndTheRightSoftKeyExits() throws Exception {
        // As these moves show, entry 0 is offered only while a left game exists (newGame), entries
        // 2 and 4 only with a save, and 1, 3, 5 and 7 in either case.
        Handset.menu();
        GameConfig.hasSave = false;
        GameConfig.newGame = false;
        // From entry 1, DOWN skips 2 to reach 3, then skips 4 to reach 5.
        BigTwoCanvas.menuIndex = 1;
        Handset.key(Handset.DOWN);
        assertEquals(3, BigTwoCanvas.menuIndex);
        Handset.key(Handset.DOWN);
        assertEquals(5, BigTwoCanvas.menuIndex);
        Handset.key(Handset.UP);
        Handset.key(Handset.UP);
        assertEquals(1, BigTwoCanvas.menuIndex);
        // UP from 1 skips entry 0 and wraps to the last entry, 7; once a save exists, DOWN from 7
        // wraps and, with 0 still barred, stops at 1.
        Handset.key(Handset.UP);
        assertEquals(7, BigTwoCanvas.menuIndex);
        GameConfig.hasSave = true;
        Handset.key(Handset.DOWN);
        assertEquals(1, BigTwoCanvas.menuIndex);
        Handset.key(Handset.DOWN);
        assertEquals(2, BigTwoCanvas.menuIndex);
        // Once a left game exists, entry 0 opens, and two UPs from 2 reach it.
        GameConfig.newGame = true;
        Handset.key(Handset.UP);
        Handset.key(Handset.UP);
        assertEquals(0, BigTwoCanvas.menuIndex);
        // The right soft key jumps to entry 7 and opens the credits (state 20) at once.
        Handset.key(Handset.RIGHT_SOFT);
        assertEquals(7, BigTwoCanvas.menuIndex);
        assertEquals(20, Handset.game().state);
    }

    @Test
    public void newGameSelectsACharacterAndGivesTheComputersOtherAvatars() throws Exception {
        Handset.menu();
        // Entry 1 opens the avatar choice, state 6.
        Handset.choose(1);
        BigTwoCanvas game = Handset.game();
        assertEquals(6, game.state);
        game.avatarIndices[0] = 1;
        // Avatars run from 1 to 8 and wrap: LEFT from 1 gives 8, and two RIGHTs from 8 give 2.
        Handset.key(Handset.LEFT);
        assertEquals(8, game.avatarIndices[0]);
        Handset.key(Handset.RIGHT);
        Handset.key(Handset.RIGHT);
        assertEquals(2, game.avatarIndices[0]);
        Handset.paint();
        // Confirming with 5 gives the computers three other avatars, writes all four into
        // savedState[0..3], marks a save and starts the deal (state 9).
        Handset.key(Handset.FIVE);
        assertEquals(9, game.state);
        for (int i = 0; i < 4; i++) {
            assertTrue(game.avatarIndices[i] >= 1 && game.avatarIndices[i] <= 8);
            for (int j = 0; j < i; j++)
                assertTrue(game.avatarIndices[i] != game.avatarIndices[j]);
            assertEquals(game.avatarIndices[i], BigTwoCanvas.savedState[i]);
        }
        assertEquals(2, game.avatarIndices[0]);
        assertTrue(GameConfig.hasSave);
    }

    @Test
    public void dealGivesThirteenSortedCardsAndCardOneLeadsTheFirstGame() throws Exception {
        // Handset.newGame leaves the deal made and its animation running (state 16).
        BigTwoCanvas game = Handset.newGame();
        assertEquals(16, game.state);
        // The array is indexed by card number 1 to 52, so each card must turn up in exactly one
        // hand.
        boolean[] seen = new boolean[53];
        for (int seat = 0; seat < 4; seat++) {
            Vector hand = game.handPiles[seat];
            assertEquals(13, hand.size());
            for (int i = 0; i < 13; i++) {
                Card card = (Card) hand.elementAt(i);
                assertFalse(seen[card.number]);
                seen[card.number] = true;
                // Each hand is sorted by ascending number.
                if (i > 0)
                    assertTrue(((Card) hand.elementAt(i - 1)).number < card.number);
            }
            // Handset.hand reads deck[n - 1] as card n, so this is card 1; its holder leads, and
            // currentTurn counts seats from 1.
            if (hand.contains(game.deck[0]))
                assertEquals(seat + 1, game.currentTurn);
        }
        Handset.paint();
        // The first frame of the animation counts 1.
        assertEquals(1, BigTwoCanvas.frameCounter);
        // Skipping the animation hands the turn to the player (11) or to a computer (10).
        Handset.endDeal();
        assertEquals(game.currentTurn == 1 ? 11 : 10, game.state);
        // a later game: the last winner leads
        game.roundCount = 1;
        game.winnerIndex = 2;
        game.state = 9;
        Handset.paint();
        // winnerIndex counts seats from 0 and currentTurn from 1, so winner 2 leads as turn 3.
        assertEquals(3, game.currentTurn);
    }

    @Test
    public void playerMovesTheCursorRaisesAndLowersCardsAndPlays() throws Exception {
        // The player holds 1, 6 and 22 and must open the game.
        BigTwoCanvas game = Handset.firstPlay(new int[] {1, 6, 22});
        Handset.paint();
        // One RIGHT puts the cursor on the second card, with cursorX at 14; key 2 then raises that
        // card and key 8 lowers it.
        Handset.key(Handset.RIGHT);
        assertEquals(14, game.cursorX);
        Handset.key(Handset.TWO);
        assertSame(BigTwoCanvas.selectedMark, game.selectionFlags.elementAt(1));
        Handset.key(Handset.EIGHT);
        assertSame(BigTwoCanvas.unselectedMark, game.selectionFlags.elementAt(1));
        // Back on the first card, UP also raises it, and 5 plays card 1, so the hand and its flags
        // shrink together while the played pile grows.
        Handset.key(Handset.LEFT);
        Handset.key(Handset.UP);
        Handset.key(Handset.FIVE);
        assertEquals(12, game.state);
        assertEquals("6 22", Handset.numbers(game.handPiles[0]));
        assertEquals(2, game.selectionFlags.size());
        assertEquals("1", Handset.numbers(game.playedPiles[0]));
    }

    @Test
    public void passIsConfirmedWithLeftAndRefusedWithRight() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        // Seat 4 leads card 6 and play passes to the player; selectedCards now holds the card on
        // the table.
        Handset.hand(0, new int[] {2, 7, 12, 17, 21, 26, 31});
        Handset.seat4Leads(6);
        assertEquals(11, game.state);
        assertEquals("6", Handset.numbers(game.selectedCards));
        // With nothing raised, 5 asks whether to pass (state 13).
        Handset.key(Handset.FIVE);
        assertEquals(13, game.state);
        Handset.paint();
        // RIGHT then 5 answers no and returns to the turn; LEFT then 5 confirms, so the pass is
        // counted, no card leaves the hand and the turn ends (12).
        Handset.key(Handset.RIGHT);
        Handset.key(Handset.FIVE);
        assertEquals(11, game.state);
        Handset.key(Handset.FIVE);
        Handset.key(Handset.LEFT);
        Handset.key(Handset.FIVE);
        assertEquals(12, game.state);
        assertEquals(1, game.passCounts[0]);
        assertEquals(7, game.handPiles[0].size());
    }

    @Test
    public void computerSeatsLeadAnswerAndPass() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        // Seat 2, the second hand, plays its lowest card, 6, and keeps 22 and 51.
        Handset.hand(1, new int[] {6, 22, 51});
        Handset.computerTurn(2);
        assertEquals("6", Handset.numbers(game.playedPiles[1]));
        assertEquals("22 51", Handset.numbers(game.handPiles[1]));
        // The next frame ends that turn and hands it to seat 3, again in state 10.
        Handset.paint();
        assertEquals(3, game.currentTurn);
        assertEquals(10, game.state);
        // Seat 3 answers with 10, the lowest card above 6, since 3 lies below it; the frame after
        // ends its turn.
        Handset.hand(2, new int[] {3, 10});
        Handset.paint();
        assertEquals("10", Handset.numbers(game.selectedCards));
        assertEquals("3", Handset.numbers(game.handPiles[2]));
        Handset.paint();
        // Seat 4 holds only 2 and 5, both below 10, so it passes: nothing is played, its pass is
        // counted and its pass banner is raised.
        Handset.hand(3, new int[] {2, 5});
        Handset.paint();
        assertEquals(0, game.playedPiles[3].size());
        assertEquals(1, game.passCounts[3]);
        assertEquals(1, BigTwoCanvas.passBannerFlags[3]);
        assertEquals("2 5", Handset.numbers(game.handPiles[3]));
    }

    @Test
    public void turnEndShowsBannersOncePlaysItsSoundAndFindsTheWinner() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        GameConfig.soundEnabled = true;
        game.currentTurn = 2;
        game.roundCount = 1;
        BigTwoCanvas.passBannerFlags[1] = 1;
        BigTwoCanvas.lastCardFlags[3] = 1;
        game.state = 12;
        // One turn-end frame clears the pass banner, moves the last-card flag from 1 to 2 so it
        // shows only once, starts a sound, advances the turn and roundCount, and hands play to the
        // next computer.
        Handset.paint();
        assertEquals(0, BigTwoCanvas.passBannerFlags[1]);
        assertEquals(2, BigTwoCanvas.lastCardFlags[3]);
        assertNotNull(BigTwoCanvas.musicPlayer.sound);
        assertEquals(3, game.currentTurn);
        assertEquals(2, game.roundCount);
        assertEquals(10, game.state);
        GameConfig.soundEnabled = false;
        // With seat 3's hand empty and sound off, the same step names winnerIndex 2 and goes to
        // scoring (14) with no sound.
        Handset.hand(2, new int[0]);
        game.state = 12;
        Handset.paint();
        assertNull(BigTwoCanvas.musicPlayer.sound);
        assertEquals(2, game.winnerIndex);
        assertEquals(14, game.state);
    }

    @Test
    public void scoringPaysPerCardLeftThenContinuesOrReturnsToTheMenu() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        // The player has gone out, and the others keep 5, 11 and 13 cards.
        Handset.hand(0, new int[0]);
        Handset.hand(1, new int[] {1, 2, 3, 4, 5});
        Handset.hand(2, new int[] {6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
        game.currentTurn = 1;
        game.state = 12;
        Handset.paint();
        assertEquals(14, game.state);
        // From 100 chips each, 5 cards cost 5, 11 cost 22 and 13 cost 39 (two and three chips a
        // card at those counts); the winner takes the 66, giving 166, 95, 78 and 61.
        Handset.paint();
        assertEquals(17, game.state);
        assertArrayEquals(new int[] {166, 95, 78, 61}, game.chipScores);
        // rankOrder here matches the descending chips, and savedState[4..7] keep the chips.
        assertArrayEquals(new int[] {0, 1, 2, 3}, game.rankOrder);
        assertEquals(166, BigTwoCanvas.savedState[4]);
        assertEquals(61, BigTwoCanvas.savedState[7]);
        Handset.paint();
        // 5 on the result frame leads to state 15, whose left soft key opens the shop (7) with
        // hands cleared, the turn reset to 1 and chips kept; its right soft key returns to the
        // menu (3).
        Handset.key(Handset.FIVE);
        assertEquals(15, game.state);
        Handset.paint();
        Handset.key(Handset.LEFT_SOFT);
        assertEquals(7, game.state);
        assertEquals(1, game.currentTurn);
        assertEquals(0, game.handPiles[1].size());
        assertArrayEquals(new int[] {166, 95, 78, 61}, game.chipScores);
        game.state = 15;
        Handset.key(Handset.RIGHT_SOFT);
        assertEquals(3, game.state);
    }

    @Test
    public void trickShopSellsForChipsOnlyAndContinuesToTheDeal() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        game.state = 15;
        Handset.key(Handset.LEFT_SOFT);
        assertEquals(7, game.state);
        // 25 chips buy one trick 0 for 10 chips, but the 15 left then fall short of trick 2.
        game.chipScores[0] = 25;
        Handset.paint();
        // Nine LEFTs bring the cursor onto trick 0 from where the shop opens it.
        for (int i = 0; i < 9; i++)
            Handset.key(Handset.LEFT);
        Handset.key(Handset.FIVE);
        assertEquals(1, game.trickScreen.getCounts()[0]);
        assertEquals(15, game.chipScores[0]);
        Handset.key(Handset.RIGHT);
        Handset.key(Handset.RIGHT);
        Handset.key(Handset.FIVE);
        assertEquals(0, game.trickScreen.getCounts()[2]);
        assertEquals(15, game.chipScores[0]);
        Handset.paint();
        // DOWN and two RIGHTs reach the control that leaves the shop for the deal (9); after the
        // deal, a trick in stock brings the offer to use it (8) instead of a turn.
        Handset.key(Handset.DOWN);
        Handset.key(Handset.RIGHT);
        Handset.key(Handset.RIGHT);
        Handset.key(Handset.FIVE);
        assertEquals(9, game.state);
        Handset.paint();
        assertEquals(13, game.handPiles[0].size());
        Handset.endDeal();
        assertEquals(8, game.state);
    }

    @Test
    public void trickUseBeforePlayDropsTheChosenCard() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        // With one trick 3 in stock, confirming the offer uses it, records it as lastAction and
        // takes it from the stock.
        game.trickScreen.getCounts()[3] = 1;
        Handset.endDeal();
        assertEquals(8, game.state);
        Handset.paint();
        Handset.key(Handset.FIVE);
        assertEquals(18, game.state);
        assertEquals(3, game.lastAction);
        assertEquals(0, game.trickScreen.getCounts()[3]);
        // The cursor starts on the first card, which key 2 raises.
        Card raised = (Card) game.handPiles[0].elementAt(0);
        Handset.paint();
        Handset.key(Handset.TWO);
        Handset.key(Handset.FIVE);
        assertEquals(19, game.state);
        // The step after state 19 drops the raised card, so hand and flags fall to 12, and the
        // game then goes on to the first turn.
        Handset.paint();
        assertEquals(12, game.handPiles[0].size());
        assertEquals(12, game.selectionFlags.size());
        assertFalse(game.handPiles[0].contains(raised));
        Handset.endDeal();
        assertEquals(game.currentTurn == 1 ? 11 : 10, game.state);
    }

    @Test
    public void continueFromTheMenuTakesAvatarsChipsAndWinnerFromTheSave() throws Exception {
        // savedState holds four avatars, four chip counts and, at index 8, the last winner.
        Handset.menu();
        GameConfig.hasSave = true;
        GameConfig.newGame = false;
        int[] saved = {2, 3, 4, 5, 50, 60, 70, 80, 2};
        System.arraycopy(saved, 0, BigTwoCanvas.savedState, 0, 9);
        // Continue opens the shop first and loads avatars and chips; leaving the shop deals, and
        // the saved winner 2 leads as turn 3.
        Handset.choose(2);
        BigTwoCanvas game = Handset.game();
        assertEquals(7, game.state);
        assertArrayEquals(new int[] {2, 3, 4, 5}, game.avatarIndices);
        assertArrayEquals(new int[] {50, 60, 70, 80}, game.chipScores);
        Handset.paint();
        Handset.key(Handset.FIVE);
        Handset.paint();
        assertEquals(16, game.state);
        assertEquals(3, game.currentTurn);
    }

    @Test
    public void leftGameResumesFromEntryZeroAndStartingAnewChargesThirtyNineChips() throws Exception {
        BigTwoCanvas game = Handset.inPlay();
        String hand = Handset.numbers(game.handPiles[0]);
        // Leaving a game goes to the menu with newGame set, and the next frame puts the cursor on
        // entry 0, resume.
        Handset.key(Handset.LEFT_SOFT);
        assertEquals(3, game.state);
        assertTrue(GameConfig.newGame);
        Handset.paint();
        assertEquals(0, BigTwoCanvas.menuIndex);
        // Resuming returns to the turn with the same hand and clears the flag.
        Handset.key(Handset.FIVE);
        assertEquals(11, game.state);
        assertFalse(GameConfig.newGame);
        assertEquals(hand, Handset.numbers(game.handPiles[0]));
        Handset.key(Handset.LEFT_SOFT);
        Handset.paint();
        // Choosing Continue over a left game charges the player's 13 cards at three chips each,
        // 39, pays 13 to each computer and makes a computer the winner.
        Handset.choose(2);
        assertArrayEquals(new int[] {61, 113, 113, 113}, game.chipScores);
        assertTrue(game.winnerIndex >= 1 && game.winnerIndex <= 3);
        assertEquals(7, game.state);
        // The continued game replaced the left one: entry 0 is off the menu again.
        Handset.menu();
        BigTwoCanvas.menuIndex = 1;
        Handset.key(Handset.UP);
        assertEquals(7, BigTwoCanvas.menuIndex);
    }

    @Test
    public void pauseMenuResumesOpensSettingsAndGoesToTheMainMenu() throws Exception {
        BigTwoCanvas game = Handset.inPlay();
        Handset.paint();
        // The right soft key in play shows the PauseMenu, whose entries are 0 resume, 1 settings
        // and 2 main menu; commandAction acts on the selected one.
        Handset.key(Handset.RIGHT_SOFT);
        PauseMenu pause = (PauseMenu) Handset.shown(PauseMenu.class);
        pause.setSelectedIndex(1, true);
        pause.commandAction(null, pause);
        SettingsForm settings = (SettingsForm) Handset.shown(SettingsForm.class);
        // Back from the settings returns to the same pause menu object.
        settings.commandAction(null, settings);
        assertSame(pause, Handset.shown(PauseMenu.class));
        pause.setSelectedIndex(0, true);
        pause.commandAction(null, pause);
        assertSame(game, Handset.shown(BigTwoCanvas.class));
        assertEquals(11, game.state);
        // Pausing and restarting the MIDlet shows the pause menu again rather than the game.
        BigTwoCanvas.midlet.pauseApp();
        BigTwoCanvas.midlet.startApp();
        assertSame(pause, Handset.shown(PauseMenu.class));
        pause.setSelectedIndex(2, true);
        pause.commandAction(null, pause);
        assertSame(game, Handset.shown(BigTwoCanvas.class));
        // The main menu entry leaves the game resumable: state 4 with newGame set.
        assertEquals(4, game.state);
        assertTrue(GameConfig.newGame);
    }

    @Test
    public void settingsFormSetsSoundVibrationAndDialogAndBackReturnsToTheMenu() throws Exception {
        Handset.menu();
        Handset.choose(3);
        SettingsForm form = (SettingsForm) Handset.shown(SettingsForm.class);
        ChoiceGroup choices = (ChoiceGroup) form.get(0);
        // The three choices are sound, vibration and dialog, and a change is stored at once as 0
        // or 1 in savedState[9..11].
        choices.setSelectedFlags(new boolean[] {false, true, false});
        form.itemStateChanged(choices);
        assertFalse(GameConfig.soundEnabled);
        assertTrue(GameConfig.vibrationEnabled);
        assertFalse(GameConfig.dialogEnabled);
        assertEquals(0, BigTwoCanvas.savedState[9]);
        assertEquals(1, BigTwoCanvas.savedState[10]);
        assertEquals(0, BigTwoCanvas.savedState[11]);
        form.commandAction(null, form);
        assertSame(Handset.game(), Handset.shown(BigTwoCanvas.class));
        assertEquals(4, Handset.game().state);
    }

    @Test
    public void computerSeatsChatterOnlyWhileTheDialogSettingIsOn() throws Exception {
        BigTwoCanvas game = Handset.inPlay();
        GameConfig.dialogEnabled = true;
        boolean talked = false;
        // Each try dates the last tick 6 s back so a chatter step is due; no seat need talk on any
        // one frame, so the loop allows up to 40 tries.
        for (int i = 0; i < 40 && !talked; i++) {
            BigTwoCanvas.lastTickTime = System.currentTimeMillis() - 6000;
            Handset.paint();
            talked = BigTwoCanvas.bubbleTimers[0] + BigTwoCanvas.bubbleTimers[1]
                    + BigTwoCanvas.bubbleTimers[2] > 0;
        }
        assertTrue(talked);
        // With dialog off, 20 such frames end with no bubble running.
        GameConfig.dialogEnabled = false;
        for (int i = 0; i < 20; i++) {
            BigTwoCanvas.lastTickTime = System.currentTimeMillis() - 6000;
            Handset.paint();
        }
        assertEquals(0, BigTwoCanvas.bubbleTimers[0] + BigTwoCanvas.bubbleTimers[1]
                + BigTwoCanvas.bubbleTimers[2]);
    }

    @Test
    public void highScoreFormListsTheFourSavedPlayers() throws Exception {
        Handset.menu();
        GameConfig.hasSave = true;
        // Four avatars and four chip counts are set, and no winner is needed.
        int[] saved = {1, 2, 3, 4, 120, 90, 80, 110};
        System.arraycopy(saved, 0, BigTwoCanvas.savedState, 0, 8);
        Handset.choose(4);
        ScoreForm form = (ScoreForm) Handset.shown(ScoreForm.class);
        assertEquals(4, form.size());
        // The form holds one item per seat in saved order, not sorted, so 110 comes last though it
        // is above 90 and 80.
        assertEquals(BigTwoCanvas.playerNames[0] + ": 120\n", ((StringItem) form.get(0)).getText());
        assertEquals(BigTwoCanvas.playerNames[3] + ": 110\n", ((StringItem) form.get(3)).getText());
        form.commandAction(null, form);
        assertSame(Handset.game(), Handset.shown(BigTwoCanvas.class));
    }

    @Test
    public void helpAndAboutOpenFromTheMenuAndGoBack() throws Exception {
        Handset.menu();
        // Entries 5 and 6 open help and about, and each Back returns to the menu.
        Handset.choose(5);
        HelpForm help = (HelpForm) Handset.shown(HelpForm.class);
        help.commandAction(null, help);
        assertSame(Handset.game(), Handset.shown(BigTwoCanvas.class));
        Handset.paint();
        Handset.choose(6);
        AboutForm about = (AboutForm) Handset.shown(AboutForm.class);
        about.commandAction(null, about);
        assertSame(Handset.game(), Handset.shown(BigTwoCanvas.class));
        assertEquals(4, Handset.game().state);
    }

    @Test
    public void exitShowsCreditsThenQuitsAndTheNextStartReadsTheStoreBack() throws Exception {
        try {
            Handset.menu();
            // The twelve saved ints are the avatars, the chips, the winner, then sound, vibration
            // and dialog as 0 or 1.
            GameConfig.newGame = false;
            int[] saved = {3, 4, 5, 6, 140, 70, 90, 100, 1, 0, 1, 0};
            System.arraycopy(saved, 0, BigTwoCanvas.savedState, 0, 12);
            Handset.game().trickScreen.getCounts()[4] = 2;
            // Exit shows the credits, and a frame 3 s later ends the MIDlet, which must write the
            // store, since the new canvas below reads it back.
            Handset.key(Handset.RIGHT_SOFT);
            Handset.paint();
            assertEquals(20, Handset.game().state);
            BigTwoCanvas.lastTickTime -= 3000;
            Handset.paint();
            GameConfig.soundEnabled = true;
            // Wiping savedState and turning sound on means the checked values can only come from
            // the store.
            BigTwoCanvas.savedState = new int[12];
            BigTwoCanvas next = new BigTwoCanvas(BigTwoCanvas.midlet);
            Handset.quiet();
            assertArrayEquals(saved, BigTwoCanvas.savedState);
            assertFalse(GameConfig.soundEnabled);
            assertTrue(GameConfig.vibrationEnabled);
            assertFalse(GameConfig.dialogEnabled);
            // The trick stock is kept in the store too.
            assertEquals(2, next.trickScreen.getCounts()[4]);
        } finally {
            // The exit ends the emulated MIDlet, so it is started again for the tests that follow.
            Handset.start();
        }
    }
}

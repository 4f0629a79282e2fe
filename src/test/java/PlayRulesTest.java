/*
 * Checks the rules the jobs rest on: the reason code a refused play sets, the computer's choice of
 * card, chip pay under the double and triple tricks, trick use, stock navigation on TrickScreen,
 * and SaveData's round trip through the record store. Turn tests raise cards by writing
 * selectionFlags directly and confirm with key 5, bypassing the cursor. The others set canvas
 * fields and paint single frames. The TrickScreen stock outlives each test, so tests set the
 * counts they need first and reset them afterwards.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** The rules of turns, scoring, tricks and the record store that the jobs rest on. */
public class PlayRulesTest {

    /**
     * Lowers every card, then raises the listed hand positions (0-based), using the canvas's own
     * mark objects.
     */
    private static void raise(int[] indexes) {
        BigTwoCanvas game = Handset.game();
        for (int i = 0; i < game.selectionFlags.size(); i++)
            game.selectionFlags.setElementAt(BigTwoCanvas.unselectedMark, i);
        for (int i = 0; i < indexes.length; i++)
            game.selectionFlags.setElementAt(BigTwoCanvas.selectedMark, indexes[i]);
    }

    /**
     * A refusal keeps the turn at 11, sets dialogReason to the rule that was broken and leaves the
     * hand's size unchanged.
     */
    private static void refused(int[] raised, int dialogReason) {
        BigTwoCanvas game = Handset.game();
        int cards = game.handPiles[0].size();
        raise(raised);
        Handset.key(Handset.FIVE);
        assertEquals(11, game.state);
        assertEquals(dialogReason, game.dialogReason);
        assertEquals(cards, game.handPiles[0].size());
    }

    @Test
    public void playerTurnRefusesWithTheBannerForEachBrokenRule() throws Exception {
        BigTwoCanvas game = Handset.firstPlay(new int[] {1, 6, 22});
        refused(new int[] {1}, 4); // the first play must hold card 1
        refused(new int[] {0, 1}, 1); // a 3 and a 4 are no shape
        refused(new int[0], 2); // no pass when the player must lead
        Handset.paint();
        // Seven cards from a 3 up to a 10, against seat 4's 7, card 20.
        Handset.hand(0, new int[] {2, 7, 12, 17, 21, 26, 31});
        Handset.seat4Leads(20);
        refused(new int[] {1}, 1); // a 4 does not beat a 7
        BigTwoCanvas.lastCardFlags[1] = 2; // the next seat holds its last card
        refused(new int[] {5}, 3); // so only the highest single may go
        refused(new int[0], 3); // and no pass while holding a higher card
        // The 10 at position 6 is the highest card, so it is the one allowed to go.
        raise(new int[] {6});
        Handset.key(Handset.FIVE);
        assertEquals(12, game.state);
        assertEquals("31", Handset.numbers(game.selectedCards));
    }

    @Test
    public void computerHoldsBackATwoEarlyAndPlaysItsHighestBeforeALastCard() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        Handset.seat4Leads(6);
        Handset.hand(3, new int[] {30, 31, 32, 35, 36, 38});
        // Against seat 4's card 6, a 4, seat 2 holding only a 2 passes instead of spending it.
        Handset.hand(1, new int[] {49});
        Handset.computerTurn(2);
        assertEquals(1, game.passCounts[1]);
        assertEquals("49", Handset.numbers(game.handPiles[1]));
        // Once the next seat holds its last card, seat 2 plays its highest, the 2, ahead of 20 or
        // 30.
        Handset.hand(1, new int[] {20, 30, 49});
        Handset.hand(2, new int[] {40});
        BigTwoCanvas.lastCardFlags[2] = 2;
        Handset.computerTurn(2);
        assertEquals("49", Handset.numbers(game.playedPiles[1]));
        assertEquals("20 30", Handset.numbers(game.handPiles[1]));
    }

    @Test
    public void doubleAndTripleScoreTricksPayOnlyForAPlayerWin() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        Handset.hand(0, new int[0]);
        Handset.hand(1, new int[] {1});
        Handset.hand(2, new int[] {2});
        Handset.hand(3, new int[] {3});
        // lastAction 6 doubles a player win: the three losers pay 1 each from 100, but the player
        // gains 6, twice the 3 paid.
        game.lastAction = 6;
        game.winnerIndex = 0;
        game.state = 14;
        Handset.paint();
        assertArrayEquals(new int[] {106, 99, 99, 99}, game.chipScores);
        Handset.hand(0, new int[] {4});
        Handset.hand(1, new int[0]);
        // lastAction 7 with a computer winning pays plainly: from 106, 99, 99, 99 the player and
        // seats 3 and 4 lose 1 each and seat 2 gains 3.
        game.lastAction = 7;
        game.winnerIndex = 1;
        game.state = 14;
        Handset.paint();
        assertArrayEquals(new int[] {105, 102, 98, 98}, game.chipScores);
    }

    @Test
    public void trickUseCanBePassedByRefusesAWrongCountAndSwapsOrRedeals() throws Exception {
        BigTwoCanvas game = Handset.newGame();
        // The array belongs to the TrickScreen that later games reuse, so setting it again after
        // each newGame reaches the new game.
        int[] counts = game.trickScreen.getCounts();
        counts[1] = 1;
        Handset.endDeal();
        assertEquals(8, game.state);
        Handset.key(Handset.RIGHT); // to "not use"
        Handset.key(Handset.FIVE);
        // Declining leaves -999 as lastAction, keeps the trick and goes on to the turn.
        assertEquals(-999, game.lastAction);
        assertEquals(1, counts[1]);
        assertEquals(game.currentTurn == 1 ? 11 : 10, game.state);

        game = Handset.newGame();
        counts[1] = 1;
        Handset.endDeal();
        Handset.key(Handset.FIVE);
        assertEquals(18, game.state);
        // One raised card is refused with reason 1 and state 18 stays; the three raised next are
        // accepted.
        raise(new int[] {0});
        Handset.key(Handset.FIVE);
        assertEquals(18, game.state);
        assertEquals(1, game.dialogReason);
        raise(new int[] {0, 1, 2});
        Vector swapped = new Vector();
        for (int i = 0; i < 3; i++)
            swapped.addElement(game.handPiles[0].elementAt(i));
        Handset.key(Handset.FIVE);
        assertEquals(19, game.state);
        // After the swap frame the three cards are no longer all in the player's hand, while every
        // seat still holds 13 distinct cards.
        Handset.paint();
        assertFalse(game.handPiles[0].containsAll(swapped));
        boolean[] seen = new boolean[53];
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(13, game.handPiles[seat].size());
            for (int i = 0; i < 13; i++) {
                int number = ((Card) game.handPiles[seat].elementAt(i)).number;
                assertFalse(seen[number]);
                seen[number] = true;
            }
        }

        int[] redeals = {2, 8}; // a fresh deal, and one from the "good cards" shuffle
        for (int i = 0; i < redeals.length; i++) {
            game = Handset.newGame();
            counts[redeals[i]] = 1;
            Handset.endDeal();
            // After the redeal, deck[0] must be a different object.
            Card first = game.deck[0];
            Handset.key(Handset.FIVE);
            assertEquals(19, game.state);
            Handset.paint();
            assertNotSame(first, game.deck[0]);
            assertEquals(13, game.handPiles[0].size());
        }
    }

    @Test
    public void stockNavigationSkipsTricksOutOfStock() {
        TrickScreen screen = Handset.game().trickScreen;
        // After resetCounts, moves from 3 reach its neighbours 4 and 2.
        screen.resetCounts();
        assertEquals(4, screen.nextUsedIndex(3));
        assertEquals(2, screen.prevUsedIndex(3));
        screen.getCounts()[1] = 2;
        screen.getCounts()[4] = 1;
        // With stock on tricks 1 and 4 only, moves jump between 1, 4 and 9 and stay put at either
        // end; 9 is reached with no count set.
        assertEquals(1, screen.nextUsedIndex(-1));
        assertEquals(4, screen.nextUsedIndex(1));
        assertEquals(9, screen.nextUsedIndex(4));
        assertEquals(9, screen.nextUsedIndex(9));
        assertEquals(4, screen.prevUsedIndex(9));
        assertEquals(1, screen.prevUsedIndex(4));
        assertEquals(1, screen.prevUsedIndex(1));
        // Resetting again leaves the shared stock as it was when the test began.
        screen.resetCounts();
    }

    @Test
    public void recordStoreIsSeededThenReadsBackWhatWasSavedAfterReopening() {
        Handset.game();
        // The store has a name of its own and the emulator keeps stores in memory; a new store
        // reads 12 settings, all zero but the last three, which are 1, and nine zero scores.
        SaveData store = new SaveData("PlayRulesTest");
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1}, store.getSettings());
        assertArrayEquals(new int[9], store.getScores());
        int[] settings = {1, 2, 3, 4, 50, 60, 70, 80, 2, 0, 1, 0};
        int[] scores = {0, 1, 2, 3, 4, 5, 6, 7, 8};
        // saveAll writes both arrays, and after close a new SaveData on the same name reads them
        // back.
        store.saveAll(settings, scores);
        store.close();
        SaveData reopened = new SaveData("PlayRulesTest");
        assertArrayEquals(settings, reopened.getSettings());
        assertArrayEquals(scores, reopened.getScores());
        reopened.close();
    }
}

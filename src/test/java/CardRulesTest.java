/*
 * Checks the CardPatterns finders and BigTwoCanvas.isBetterHand on hands given as card numbers.
 * Each run of four numbers is one rank, from the 3s (1 to 4) up to the 2s (49 to 52). Each finder
 * returns one flat Vector of cards, so an expected string lists the found groups' cards end to
 * end, in the order the finder emits them. The comparison tests take the canvas from Handset.game,
 * which starts the headless emulator on its first call.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** The combination finders and the comparison every play goes through. */
public class CardRulesTest {

    private static Vector cards(int[] numbers) {
        return Handset.cards(numbers);
    }

    /**
     * Handset.numbers casts every element to Card, which holds only because the finders return
     * cards and not nested groups.
     */
    private static String found(Vector groups) {
        return Handset.numbers(groups);
    }

    @Test
    public void pairsTriplesAndSinglesComeFromCardsOfOneRank() {
        // three 3s, two 5s and a 7
        Vector hand = cards(new int[] {1, 2, 3, 9, 10, 17});
        // Three 3s yield only the adjacent pairs 1-2 and 2-3, never 1-3, so card 2 shows twice;
        // the two 5s add 9-10.
        assertEquals("1 2 2 3 9 10", found(CardPatterns.findPairs(hand)));
        assertEquals("1 2 3", found(CardPatterns.findTriples(hand)));
        // Only a card alone in its rank counts as a single, which here is the 7.
        assertEquals("17", found(CardPatterns.findSingles(hand)));
        assertEquals("", found(CardPatterns.findQuads(hand)));
        // Cards 5 to 8 are all four 4s, and the lone 3 is left out.
        assertEquals("5 6 7 8", found(CardPatterns.findQuads(cards(new int[] {1, 5, 6, 7, 8}))));
    }

    @Test
    public void kickerAndPairStandBeforeOrAfterTheGroupByNumber() {
        // The kicker is placed by number: card 1 comes before the four 4s, and card 9 after them.
        assertEquals("1 5 6 7 8",
                found(CardPatterns.findQuadsWithKicker(cards(new int[] {1, 5, 6, 7, 8}))));
        assertEquals("5 6 7 8 9",
                found(CardPatterns.findQuadsWithKicker(cards(new int[] {5, 6, 7, 8, 9}))));
        // a pair of the triple's own rank is no partner
        assertEquals("1 2 9 10 11",
                found(CardPatterns.findTriplesWithPair(cards(new int[] {1, 2, 9, 10, 11}))));
        assertEquals("1 2 3 9 10",
                found(CardPatterns.findTriplesWithPair(cards(new int[] {1, 2, 3, 9, 10}))));
    }

    @Test
    public void straightsRunFromThreeWithTheAceAndTwoAtTheLowEnd() {
        // 45 is an ace and 49 a 2, so A-2-3-4-5 counts, as does 2-3-4-5-6 below, while 10-J-Q-K-A
        // is the top run.
        assertEquals("1 5 9 45 49", found(CardPatterns.findStraights(cards(new int[] {1, 5, 9, 45, 49}))));
        assertEquals("1 5 9 13 49", found(CardPatterns.findStraights(cards(new int[] {1, 5, 9, 13, 49}))));
        assertEquals("29 34 39 44 45", found(CardPatterns.findStraights(cards(new int[] {29, 34, 39, 44, 45}))));
        // J-Q-K-A-2 is no straight, because the run does not wrap past the ace.
        assertEquals("", found(CardPatterns.findStraights(cards(new int[] {34, 39, 44, 45, 49}))));
        // 3-4-5-6-8 has a gap where the 7 would be.
        assertEquals("", found(CardPatterns.findStraights(cards(new int[] {1, 5, 9, 13, 21}))));
    }

    @Test
    public void flushesAndStraightFlushesNeedFiveOfOneSuit() {
        // Numbers that differ by a multiple of four share a suit, so 1, 5, 9, 17 and 25 are one
        // suit and 26 is the next suit over.
        assertEquals("1 5 9 17 25", found(CardPatterns.findFlushes(cards(new int[] {1, 5, 9, 17, 25}))));
        assertEquals("", found(CardPatterns.findFlushes(cards(new int[] {1, 5, 9, 17, 26}))));
        assertEquals("1 5 9 13 17",
                found(CardPatterns.findStraightFlushes(cards(new int[] {1, 5, 9, 13, 17}))));
        // Card 18 breaks the suit, and the flush below has no run, so both give nothing.
        assertEquals("", found(CardPatterns.findStraightFlushes(cards(new int[] {1, 5, 9, 13, 18}))));
        assertEquals("", found(CardPatterns.findStraightFlushes(cards(new int[] {1, 5, 9, 17, 25}))));
        // another suit's lower 4 lies inside the run
        assertEquals("2 6 10 14 18",
                found(CardPatterns.findStraightFlushes(cards(new int[] {2, 5, 6, 10, 14, 18}))));
    }

    @Test
    public void betterHandNeedsTheSameSizeAndTheHigherCard() {
        BigTwoCanvas game = Handset.game();
        // the 2 is the highest single, above the ace
        assertTrue(game.isBetterHand(cards(new int[] {49}), cards(new int[] {48})));
        assertFalse(game.isBetterHand(cards(new int[] {48}), cards(new int[] {49})));
        // The first hand must beat the second, and hands of different sizes never compare, nor do
        // two empty ones.
        assertFalse(game.isBetterHand(cards(new int[] {49, 50}), cards(new int[] {1})));
        assertFalse(game.isBetterHand(new Vector(), new Vector()));
        assertTrue(game.isBetterHand(cards(new int[] {5, 6}), cards(new int[] {1, 2})));
        // 5 and 9 are a 4 and a 5, which is no pair, so the higher cards still lose.
        assertFalse(game.isBetterHand(cards(new int[] {5, 9}), cards(new int[] {1, 2})));
        // the lowest straight is A-2-3-4-5
        Vector aceToFive = cards(new int[] {3, 7, 11, 46, 50});
        Vector threeToSeven = cards(new int[] {1, 6, 9, 13, 17});
        assertTrue(game.isBetterHand(threeToSeven, aceToFive));
        assertFalse(game.isBetterHand(aceToFive, threeToSeven));
    }

    @Test
    public void fiveCardTypesRankAndFlushesGoByTheTopCardsSuit() {
        BigTwoCanvas game = Handset.game();
        // The five-card kinds rank straight, flush, three with a pair, four plus one, then
        // straight flush, whatever the ranks of their cards.
        Vector straight = cards(new int[] {2, 7, 10, 14, 18});
        Vector flush = cards(new int[] {1, 5, 13, 21, 29});
        Vector threeWithPair = cards(new int[] {33, 34, 41, 42, 43});
        Vector fourPlusOne = cards(new int[] {1, 45, 46, 47, 48});
        Vector straightFlush = cards(new int[] {1, 5, 9, 13, 17});
        assertTrue(game.isBetterHand(flush, straight));
        assertFalse(game.isBetterHand(straight, flush));
        assertTrue(game.isBetterHand(threeWithPair, flush));
        assertTrue(game.isBetterHand(fourPlusOne, threeWithPair));
        assertFalse(game.isBetterHand(threeWithPair, fourPlusOne));
        assertTrue(game.isBetterHand(straightFlush, fourPlusOne));
        assertFalse(game.isBetterHand(fourPlusOne, straightFlush));
        // a spade-topped flush of low cards beats a diamond-topped one of high cards
        Vector lowSpades = cards(new int[] {4, 8, 12, 20, 28});
        Vector highDiamonds = cards(new int[] {29, 33, 37, 41, 49});
        assertTrue(game.isBetterHand(lowSpades, highDiamonds));
        assertFalse(game.isBetterHand(highDiamonds, lowSpades));
        // same top suit: the higher top card
        assertTrue(game.isBetterHand(cards(new int[] {1, 5, 9, 17, 45}), cards(new int[] {13, 21, 25, 29, 33})));
    }
}

/*
 * Static helpers that scan a Vector of Card objects for groups of one rank (singles, pairs,
 * triples, quads), runs of rising rank and five cards of one suit, and build five-card
 * combinations from them. Each finder compares neighbouring cards only, so it expects the hand in
 * ascending order with equal ranks next to each other. Each finder returns one flat Vector in
 * which every combination fills a fixed-size block of 2, 3, 4 or 5 cards. The combining methods
 * call the simpler finders and walk their results in those block steps, so changing one block size
 * breaks its callers. Nothing is kept between calls.
 */
import java.util.Vector;

public class CardPatterns {
    /**
     * Keeps each card whose rank differs from both neighbours; the first and last cards have only
     * one neighbour each. Example: ranks 3,3,5,7,7 give only the 5, because each 3 and each 7
     * matches a neighbour. A one-card hand returns that card.
     */
    public static Vector findSingles(Vector hand) {
        Vector singles = new Vector();
        if (hand.size() >= 2) {
            if (((Card) hand.elementAt(0)).rank != ((Card) hand.elementAt(1)).rank)
                singles.addElement(hand.elementAt(0));
            for (int i = 1; i < hand.size() - 1; i++) {
                if (((Card) hand.elementAt(i - 1)).rank != ((Card) hand
                        .elementAt(i)).rank
                        && ((Card) hand.elementAt(i)).rank != ((Card) hand
                                .elementAt(i + 1)).rank)
                    singles.addElement(hand.elementAt(i));
            }
            if (((Card) hand.elementAt(hand.size() - 2)).rank != ((Card) hand
                    .elementAt(hand.size() - 1)).rank)
                singles.addElement(hand.elementAt(hand.size() - 1));
        } else
            singles.addElement(hand.elementAt(0));
        return singles;
    }

    /**
     * Appends both cards of every adjacent equal-rank pair, so callers read the result two cards
     * at a time. The windows overlap: three cards of one rank give two pairs (cards 0-1 and 1-2)
     * that share the middle card, and four of a rank give three pairs.
     */
    public static Vector findPairs(Vector hand) {
        Vector pairs = new Vector();
        if (hand.size() >= 2) {
            for (int i = 0; i < hand.size() - 1; i++)
                if (((Card) hand.elementAt(i)).rank == ((Card) hand
                        .elementAt(i + 1)).rank) {
                    pairs.addElement(hand.elementAt(i));
                    pairs.addElement(hand.elementAt(i + 1));
                }
        }
        return pairs;
    }

    /**
     * Appends every run of three adjacent equal ranks as a block of three; the windows overlap, so
     * four of a rank give two triples that share two cards.
     */
    public static Vector findTriples(Vector hand) {
        Vector triples = new Vector();
        if (hand.size() >= 3) {
            for (int i = 0; i < hand.size() - 2; i++)
                if (((Card) hand.elementAt(i)).rank == ((Card) hand
                        .elementAt(i + 1)).rank
                        && ((Card) hand.elementAt(i + 1)).rank == ((Card) hand
                                .elementAt(i + 2)).rank) {
                    triples.addElement(hand.elementAt(i));
                    triples.addElement(hand.elementAt(i + 1));
                    triples.addElement(hand.elementAt(i + 2));
                }
        }
        return triples;
    }

    /**
     * Appends each window of four adjacent cards that share a rank as a block of four.
     */
    public static Vector findQuads(Vector hand) {
        Vector quads = new Vector();
        if (hand.size() >= 4) {
            for (int i = 0; i < hand.size() - 3; i++)
                if (((Card) hand.elementAt(i)).rank == ((Card) hand
                        .elementAt(i + 1)).rank
                        && ((Card) hand.elementAt(i)).rank == ((Card) hand
                                .elementAt(i + 2)).rank
                        && ((Card) hand.elementAt(i)).rank == ((Card) hand
                                .elementAt(i + 3)).rank) {
                    quads.addElement(hand.elementAt(i));
                    quads.addElement(hand.elementAt(i + 1));
                    quads.addElement(hand.elementAt(i + 2));
                    quads.addElement(hand.elementAt(i + 3));
                }
        }
        return quads;
    }

    /**
     * Joins every quad with every card from findSingles, so a card from a pair or triple is never
     * used as the fifth card. Each block is ordered by card number: the kicker goes after the quad
     * when its number is above the quad's last card, and before it otherwise. Example: the quad
     * 5,6,7,8 (rank 4) with single 20 gives 5,6,7,8,20; with single 2 it gives 2,5,6,7,8.
     */
    public static Vector findQuadsWithKicker(Vector hand) {
        Vector fives = new Vector();
        Vector quads = new Vector();
        Vector singles = new Vector();
        quads = findQuads(hand);
        singles = findSingles(hand);
        // The outer loop steps one quad block at a time, and the inner loop tries each single as
        // its kicker.
        if (quads.size() > 3 && singles.size() > 0)
            for (int i = 0; i + 3 < quads.size(); i += 4)
                for (int j = 0; j < singles.size(); j++)
                    if (((Card) singles.elementAt(j)).number > ((Card) quads
                            .elementAt(i + 3)).number) {
                        fives.addElement(quads.elementAt(i));
                        fives.addElement(quads.elementAt(i + 1));
                        fives.addElement(quads.elementAt(i + 2));
                        fives.addElement(quads.elementAt(i + 3));
                        fives.addElement(singles.elementAt(j));
                    } else {
                        fives.addElement(singles.elementAt(j));
                        fives.addElement(quads.elementAt(i));
                        fives.addElement(quads.elementAt(i + 1));
                        fives.addElement(quads.elementAt(i + 2));
                        fives.addElement(quads.elementAt(i + 3));
                    }
        return fives;
    }

    /**
     * Joins every triple with every pair, walking their lists in blocks of three and two, and
     * returns five-card blocks. Pairs can come from a larger group of another rank, so a second
     * triple or a quad supplies several pairs, and the same two ranks can appear in more than one
     * block.
     */
    public static Vector findTriplesWithPair(Vector hand) {
        Vector fives = new Vector();
        Vector triples = new Vector();
        Vector pairs = new Vector();
        triples = findTriples(hand);
        pairs = findPairs(hand);
        if (triples.size() > 2 && pairs.size() > 1)
            for (int i = 0; i + 2 < triples.size(); i += 3)
                for (int j = 0; j + 1 < pairs.size(); j += 2) {
                    // findPairs also reports the pairs inside this triple, so a pair of the
                    // triple's own rank is skipped; otherwise the block would repeat cards.
                    if (((Card) triples.elementAt(i)).rank == ((Card) pairs
                            .elementAt(j)).rank)
                        continue;
                    // Orders the block by number: the pair goes last when its first card is above
                    // the triple's last card (triple 9,10,11 with pair 41,42), and first
                    // otherwise.
                    if (((Card) pairs.elementAt(j)).number > ((Card) triples
                            .elementAt(i + 2)).number) {
                        fives.addElement(triples.elementAt(i));
                        fives.addElement(triples.elementAt(i + 1));
                        fives.addElement(triples.elementAt(i + 2));
                        fives.addElement(pairs.elementAt(j));
                        fives.addElement(pairs.elementAt(j + 1));
                    } else {
                        fives.addElement(pairs.elementAt(j));
                        fives.addElement(pairs.elementAt(j + 1));
                        fives.addElement(triples.elementAt(i));
                        fives.addElement(triples.elementAt(i + 1));
                        fives.addElement(triples.elementAt(i + 2));
                    }
                }
        return fives;
    }

    /**
     * For each start card, scans forward for one card of each of the next four ranks and appends
     * the five as a block if all four are found. Each slot takes the first matching card it meets,
     * so one start card gives at most one straight, and a repeated start rank gives another block
     * that shares the later cards. A card passed before its slot is open is never looked at again,
     * which is why the hand must be ascending.
     */
    public static Vector findStraights(Vector hand) {
        Vector straights = new Vector();
        if (hand.size() >= 5) {
            Card five[] = new Card[5];
            // A start nearer the end than five cards cannot have four cards after it.
            for (int j0 = 0; j0 < hand.size() - 4; j0++) {
                boolean added1 = false;
                boolean added2 = false;
                boolean added3 = false;
                boolean added4 = false;
                five[0] = (Card) hand.elementAt(j0);
                // The flags fill the slots strictly in order: each later card is tested only
                // against the first slot that is still empty.
                for (int j1 = j0; j1 < hand.size() - 1; j1++) {
                    if (!added1) {
                        if (five[0].rank + 1 == ((Card) hand.elementAt(j1 + 1)).rank
                                || (five[0].rank == 3 && ((Card) hand
                                        .elementAt(j1 + 1)).rank == 4)) {
                            five[1] = (Card) hand.elementAt(j1 + 1);
                            added1 = true;
                        }
                    } else if (!added2) {
                        if (five[0].rank + 2 == ((Card) hand.elementAt(j1 + 1)).rank
                                || (five[0].rank == 3 && ((Card) hand
                                        .elementAt(j1 + 1)).rank == 5)) {
                            five[2] = (Card) hand.elementAt(j1 + 1);
                            added2 = true;
                        }
                    } else if (!added3) {
                        // For a start of rank 3, this slot also accepts rank 14, so the run can
                        // wrap past the top rank.
                        if (five[0].rank + 3 == ((Card) hand.elementAt(j1 + 1)).rank
                                || (five[0].rank == 3 && ((Card) hand
                                        .elementAt(j1 + 1)).rank == 14)) {
                            five[3] = (Card) hand.elementAt(j1 + 1);
                            added3 = true;
                        }
                    } else if (!added4)
                        if (five[0].rank + 4 == ((Card) hand.elementAt(j1 + 1)).rank
                                || (five[0].rank == 3
                                        && (five[3].rank == 6 || five[3].rank == 14) && ((Card) hand
                                        .elementAt(j1 + 1)).rank == 2)) {
                            // Besides rank start+4, a start of rank 3 takes a rank-2 card here
                            // when the fourth card is 6 or 14, so 3,4,5,14,2 and 3,4,5,6,2 both
                            // count. Tracing 3,4,5,14,2: slots fill at 4 and 5 by the +1 and +2
                            // tests, at 14 by the wrap test, and at 2 because five[3] is 14.
                            five[4] = (Card) hand.elementAt(j1 + 1);
                            added4 = true;
                        }
                }
                if (added1 && added2 && added3 && added4) {
                    for (int i = 0; i < 5; i++)
                        straights.addElement(five[i]);
                }
            }

        }
        return straights;
    }

    /**
     * For each start card, collects the first four later cards of the same suit and appends the
     * five as a block. One start gives at most one flush; six cards of one suit give two flushes,
     * because only the first two of them have four later matches.
     */
    public static Vector findFlushes(Vector hand) {
        Vector flushes = new Vector();
        if (hand.size() >= 5) {
            Card five[] = new Card[5];
            for (int j0 = 0; j0 < hand.size() - 4; j0++) {
                boolean added1 = false;
                boolean added2 = false;
                boolean added3 = false;
                boolean added4 = false;
                five[0] = (Card) hand.elementAt(j0);
                for (int j1 = j0; j1 < hand.size() - 1; j1++)
                    if (five[0].suit == ((Card) hand.elementAt(j1 + 1)).suit) {
                        if (!added1) {
                            five[1] = (Card) hand.elementAt(j1 + 1);
                            added1 = true;
                        } else if (!added2) {
                            five[2] = (Card) hand.elementAt(j1 + 1);
                            added2 = true;
                        } else if (!added3) {
                            five[3] = (Card) hand.elementAt(j1 + 1);
                            added3 = true;
                        } else if (!added4) {
                            five[4] = (Card) hand.elementAt(j1 + 1);
                            added4 = true;
                        }
                    }
                if (added1 && added2 && added3 && added4)
                    for (int i = 0; i < 5; i++)
                        flushes.addElement(five[i]);
            }
        }
        return flushes;
    }

    /**
     * A straight counts when it starts on the first card of a group from findFlushes and its ranks
     * match that group's, position by position; the flush group's cards are taken. The straight
     * may hold another suit's card of the same rank. Both lists are walked in steps of five.
     */
    public static Vector findStraightFlushes(Vector hand) {
        Vector sfs = new Vector();
        Vector flushes = new Vector();
        Vector straights = new Vector();
        flushes = findFlushes(hand);
        straights = findStraights(hand);
        // Every straight block is tested against every flush block, so one straight can add
        // several blocks.
        if (flushes.size() > 4 && straights.size() > 4) {
            for (int i = 0; i + 4 < straights.size(); i += 5) {
                for (int j = 0; j + 4 < flushes.size(); j += 5)
                    if (((Card) straights.elementAt(i)).number == ((Card) flushes
                            .elementAt(j)).number
                            && ((Card) straights.elementAt(i + 1)).rank == ((Card) flushes
                                    .elementAt(j + 1)).rank
                            && ((Card) straights.elementAt(i + 2)).rank == ((Card) flushes
                                    .elementAt(j + 2)).rank
                            && ((Card) straights.elementAt(i + 3)).rank == ((Card) flushes
                                    .elementAt(j + 3)).rank
                            && ((Card) straights.elementAt(i + 4)).rank == ((Card) flushes
                                    .elementAt(j + 4)).rank) {
                        sfs.addElement(flushes.elementAt(j));
                        sfs.addElement(flushes.elementAt(j + 1));
                        sfs.addElement(flushes.elementAt(j + 2));
                        sfs.addElement(flushes.elementAt(j + 3));
                        sfs.addElement(flushes.elementAt(j + 4));
                    }
            }

        }
        return sfs;
    }
}

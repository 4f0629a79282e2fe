/*
 * Runs a four-seat card game on a fixed 128×128 area centred on the screen. One human seat and
 * three computer seats play singles, pairs, triples, fours and five-card hands against the cards
 * on the table. paint works as the state machine: each call draws the screen for the current value
 * of state and may move it on, while keyPressed, synchronized on the same object, moves state in
 * response to keys. Both work on the shared hands, played piles, pass flags and banner flags, and
 * on static images that are loaded and released in groups as play moves between the title, avatar
 * select, table and score screens. Round results and settings collect in savedState, which
 * saveState hands to the session for storage.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Seats are numbered 1 to 4 in currentTurn and 0 to 3 in the arrays, so seat n lives at index n -
 * 1. Index 0 is the human at the bottom, and 1, 2 and 3 are the west, north and east seats as the
 * draw methods place them. Hands stay sorted ascending by card number, so elementAt(0) is a hand's
 * lowest card and lastElement its highest. currentTurn % 4 is the array index of the seat that
 * moves next.
 */
public class BigTwoCanvas extends FullCanvas {
    /**
     * paint sets this to true at the start of every frame, and the splash, title and menu states
     * clear it again. It tells hideNotify whether the last frame drawn was a game screen that
     * should open the pause menu.
     */
    protected boolean inGame = false;

    public BigTwoCanvas(GameMIDlet gamemidlet) {
        midlet = gamemidlet;
        // These offsets centre the play area. On a 176×208 screen, offsetX is (176 - 128) >> 1 =
        // 24 and offsetY is (208 - 128) >> 1 = 40. Every frame translates by them first, and the
        // margins are painted white at the end.
        offsetX = (super.getWidth() - 128) >> 1;
        offsetY = (super.getHeight() - 128) >> 1;
        session = new SaveData("Big2Hero2");
        trickScreen = new TrickScreen(this);
        // -999 matches none of the trick cases in paint or keyPressed, and it is not 6 or 7, so no
        // score multiplier applies while this value stands.
        lastAction = -999;
        state = STATE_SPLASH;
        deck = new Card[52];
        remainingCards = new Vector();
        handPiles = new Vector[4];
        // -1 makes nextPlayer do nothing until dealCards picks a starting seat.
        currentTurn = -1;
        roundCount = 0;
        winnerIndex = 0;
        cursorX = 5;
        selectionFlags = new Vector();
        // All four passed flags start true. The first seat to move therefore finds every other
        // seat passed and takes the lead branch, both in the computer code and in the human code.
        player1Passed = true;
        player2Passed = true;
        player3Passed = true;
        player4Passed = true;
        finalScores = new int[4];
        rankOrder = new int[4];
        singleCards = new Vector();
        pairCards = new Vector();
        tripleCards = new Vector();
        quadCards = new Vector();
        fiveCards = new Vector();
        playedPiles = new Vector[4];
        selectedCards = new Vector();
        passCounts = new int[4];
        selectionMode = 0;
        dialogReason = 0;
        frameCounter = 0;
        random = new Random();
        musicPlayer = new FeedbackPlayer();
        repainter = new RepaintThread(this);
        gameThread = new Thread(repainter);
        gameThread.start();
        try {
            // The splash, logo and loading images are each used once by the splash state and
            // nulled there. The common images loaded next stay for the whole run. An exception
            // leaves every image after the failing one in this try block null, and nothing reports
            // it.
            splashImage = Image.createImage("/cmcc.png");
            logoImage = Image.createImage("/DigiFUN.png");
            loadingImage = Image.createImage("/loading.png");
            loadCommonImages();
        } catch (Exception exception) { }
        for (int i = 0; i < 4; i++) {
            handPiles[i] = new Vector();
            playedPiles[i] = new Vector();
            passCounts[i] = 0;
        }

        // One flag is created for each card of a full 13-card hand. The flag object also serves as
        // the card's y position when it is drawn, and later code compares flags by reference with
        // selectedMark.
        for (int i = 0; i < 13; i++)
            selectionFlags.addElement(unselectedMark);
        //read save data into savedState
        savedState = session.getSettings();
        // savedState holds the avatar indices in slots 0 to 3, the chip totals in 4 to 7, the
        // round winner in 8, and the sound, vibration and dialog switches in 9 to 11. Saved avatar
        // indices run from 1 to 8, so a nonzero slot 0 means a save exists.
        GameConfig.soundEnabled = savedState[9] != 0;
        GameConfig.vibrationEnabled = savedState[10] != 0;
        GameConfig.dialogEnabled = savedState[11] != 0;
        GameConfig.hasSave = savedState[0] != 0;
        // This is the start time for the splash and logo phases in paint.
        lastTickTime = System.currentTimeMillis();
    }

    public void closeSession() {
        session.close();
    }

    /**
     * When GameConfig.newGame marks a suspended game, the stored totals charge the human 39, which
     * is 3 × 13, the amount ROUND_END takes from a seat left with all 13 cards. Each computer
     * gains 13, so the three gains match the one loss; with all totals at 100 the save reads 61,
     * 113, 113 and 113. Slot 8 gets a random computer seat. Storage is written in either case,
     * together with the trick screen's counts.
     */
    public void saveState() {
        if (GameConfig.newGame) {
            savedState[0] = avatarIndices[0];
            savedState[1] = avatarIndices[1];
            savedState[2] = avatarIndices[2];
            savedState[3] = avatarIndices[3];
            savedState[4] = chipScores[0] - 39;
            savedState[5] = chipScores[1] + 13;
            savedState[6] = chipScores[2] + 13;
            savedState[7] = chipScores[3] + 13;
            // The remainder takes the sign of nextInt, so it runs from -2 to 2. Math.abs turns
            // that into 0 to 2, and adding 1 gives a computer seat index from 1 to 3.
            savedState[8] = Math.abs(random.nextInt() % 3) + 1;
            savedState[9] = GameConfig.soundEnabled ? 1 : 0;
            savedState[10] = GameConfig.vibrationEnabled ? 1 : 0;
            savedState[11] = GameConfig.dialogEnabled ? 1 : 0;
            // Each total is clamped only in the direction it has just moved: the human's downward
            // and the computers' upward.
            if (savedState[4] < -999999) savedState[4] = -999999;
            if (savedState[5] > 999999) savedState[5] = 999999;
            if (savedState[6] > 999999) savedState[6] = 999999;
            if (savedState[7] > 999999) savedState[7] = 999999;
        }
        session.saveAll(savedState, trickScreen.getCounts());
    }

    /**
     * Clears everything a round or game leaves behind and sets every chip total back to 100, but
     * keeps avatarIndices. It also clears GameConfig.newGame, so a suspended game can no longer be
     * resumed from menu entry 0. The 13 selection flags are rebuilt because every played card
     * removes its flag.
     */
    void resetGame() {
        GameConfig.newGame = false;
        lastAction = -999;
        singleCards.removeAllElements();
        pairCards.removeAllElements();
        tripleCards.removeAllElements();
        quadCards.removeAllElements();
        fiveCards.removeAllElements();
        playedPiles[0].removeAllElements();
        playedPiles[1].removeAllElements();
        playedPiles[2].removeAllElements();
        playedPiles[3].removeAllElements();
        selectedCards.removeAllElements();
        remainingCards.removeAllElements();
        handPiles[0].removeAllElements();
        handPiles[1].removeAllElements();
        handPiles[2].removeAllElements();
        handPiles[3].removeAllElements();
        selectionFlags.removeAllElements();
        for (int i = 0; i < 13; i++) selectionFlags.addElement(unselectedMark);

        currentTurn = -1;
        roundCount = 0;
        winnerIndex = 0;
        chipScores[0] = 100;
        chipScores[1] = 100;
        chipScores[2] = 100;
        chipScores[3] = 100;
        cursorX = 5;
        player1Passed = true;
        player2Passed = true;
        player3Passed = true;
        player4Passed = true;
        passCounts[0] = 0;
        passCounts[1] = 0;
        passCounts[2] = 0;
        passCounts[3] = 0;
        selectionMode = 0;
        dialogReason = 0;
        lastCardFlags[0] = 0;
        lastCardFlags[1] = 0;
        lastCardFlags[2] = 0;
        lastCardFlags[3] = 0;
        passBannerFlags[0] = 0;
        passBannerFlags[1] = 0;
        passBannerFlags[2] = 0;
        passBannerFlags[3] = 0;
        frameCounter = 0;
    }

    /**
     * paint runs once per repaint, under the same lock as keyPressed. It draws in coordinates
     * shifted by offsetX and offsetY and ends by filling the screen margins outside the 128×128
     * area. Many states change state at the end of a frame, so the new screen appears on the next
     * repaint. elapsed is measured from lastTickTime, which several states reset and use as their
     * own timer.
     */
    public synchronized void paint(Graphics g) {
        inGame = true;
        long elapsed = System.currentTimeMillis() - lastTickTime;
        g.translate(offsetX, offsetY);
        g.setFont(GameConfig.font);
        switch (state) {
            case STATE_SPLASH:
                inGame = false;
                // The splash shows for the first 2 s and the logo until 4 s, then the loading
                // screen follows. Each image is set to null once its phase has passed, to free
                // memory.
                if (elapsed < 2000L) {
                    //show splash screen
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, 128, 128);
                    // Anchor 20 is TOP | LEFT. Minus binds tighter than >>, so 128 - w >> 1 means
                    // (128 - w) / 2, the left edge that centres an image of width w. A
                    // 60-pixel-wide image lands at x 34.
                    g.drawImage(splashImage, 128 - splashImage.getWidth() >> 1, 128 - splashImage
                      .getHeight() >> 1, 20);
                } else if (elapsed > 2000L && elapsed < 4000L) {
                    //show logo screen
                    splashImage = null;
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, 128, 128);
                    g.drawImage(logoImage, 128 - logoImage.getWidth() >> 1, 128 - logoImage
                      .getHeight() >> 1, 20);
                } else {
                    //show loading screen
                    logoImage = null;
                    g.setColor(0x77aaee);
                    g.fillRect(0, 0, 128, 128);
                    g.drawImage(loadingImage, 128 - loadingImage.getWidth() >> 1, 128 - loadingImage.getHeight() >> 1, 20);
                    loadingImage = null;
                    // The loop blocks paint until all five title images are non-null, and it
                    // reloads the whole group on each try. The splash state then hands over to
                    // STATE_INIT.
                    System.gc();
                    while (!imagesLoaded()){
                        loadTitleImages();
                    }
                    state = STATE_INIT;
                }
                break;
            case STATE_INIT:
                inGame = false;
                // This state lasts one frame. It starts the title music and preselects menu entry
                // 2 when a save exists, or entry 1 otherwise.
                musicPlayer.playStart();
                state = STATE_TITLE;
                menuIndex = GameConfig.hasSave ? 2 : 1;
                frameCounter = 0;
                break;
            case STATE_TITLE:
                inGame = false;
                g.drawImage(titleImage, 0, 0, 20);
                // frameCounter cycles from 0 to 3 and the prompt is drawn on 0 and 1, so it blinks
                // on for two frames and off for two.
                if (frameCounter < 2) g.drawImage(anyKeyImage, 128 - anyKeyImage.getWidth() >> 1, 84, 20);
                frameCounter = (frameCounter + 1) % 4;
                break;
            case STATE_MENU_ENTER:
            {
                inGame = false;

                // States that send control here may have just released the title images, so
                // nothing is drawn until they are loaded again.
                if(!imagesLoaded()) break;

                g.drawImage(titleImage, 0, 0, 20);
                // The menu bar is four 17-pixel tiles at x 30, 47, 64 and 81: the left end, two
                // middle pieces and the right end, taken from a three-tile sheet. The entry line
                // below it is row menuIndex of the eight-row menu sheet.
                int k = 30;
                drawTile(g, menuBarImage, k, 92, 3, 1, 0, 0);
                drawTile(g, menuBarImage, k += 17, 92, 3, 1, 1, 0);
                drawTile(g, menuBarImage, k += 17, 92, 3, 1, 1, 0);
                drawTile(g, menuBarImage, k += 17, 92, 3, 1, 2, 0);
                drawTile(g, menuImage, 128 - menuImage.getWidth() >> 1, 94, 1, 8, 0, menuIndex);
                drawTile(g, buttonImage, 0, 116, 2, 1, 0, 0);
                drawTile(g, buttonImage, 81, 116, 2, 1, 1, 0);
                // MENU_ENTER paints the full title once. MENU then repaints only the bar and the
                // entry row on top of it.
                state = STATE_MENU;
                break;
            }
            case STATE_MENU:
            {
                inGame = false;
                int l = 30;
                drawTile(g, menuBarImage, l, 92, 3, 1, 0, 0);
                drawTile(g, menuBarImage, l += 17, 92, 3, 1, 1, 0);
                drawTile(g, menuBarImage, l += 17, 92, 3, 1, 1, 0);
                drawTile(g, menuBarImage, l += 17, 92, 3, 1, 2, 0);
                drawTile(g, menuImage, 128 - menuImage.getWidth() >> 1, 94, 1, 8, 0, menuIndex);
                break;
            }
            case STATE_SELECT:
                // Avatar heads sit 14 pixels apart starting at x 10, so avatar 3 sits at x 38. The
                // chosen head is drawn 2 pixels higher with the highlight box around it. The story
                // lines under the portrait are 13 pixels apart, starting at y 64.
                if (!selectImagesLoaded()) break;
                g.setColor(0x2683c4);
                g.fillRect(0, 0, 128, 128);
                g.setColor(0xa7c1f2);
                g.fillRect(2, 2, 124, 124);
                g.drawImage(selectImage, 128 - selectImage.getWidth() >> 1, 3, 20);
                for (int i1 = 1; i1 <= 8; i1++) //draw head icons
                    if (avatarIndices[0] != i1)
                        drawTile(g, choiceImage, 10 + (i1 - 1) * 14, 16, 8, 1, i1 - 1, 0);

                drawTile(g, choiceImage, 10 + (avatarIndices[0] - 1) * 14, 14, 8, 1, avatarIndices[0] - 1, 0);
                g.drawImage(highlightImage, 9 + (avatarIndices[0] - 1) * 14, 10, 20); //focus box

                g.drawImage(profileImage, 128 - profileImage.getWidth() >> 1, 51, 20); //static large avatar
                drawTile(g, headImage, 86, 52, 8, 1, avatarIndices[0] - 1, 0); //avatar head

                drawTile(g, buttonImage, 0, 116, 2, 1, 0, 0);
                
                g.setColor(0x3081ba); //character intro
                for (int k1 = 0; k1 < storyLines[avatarIndices[0] - 1].length; k1++) //character intro
                    g.drawString(storyLines[avatarIndices[0] - 1][k1], 8, 64 + k1 * 13, 20);
                drawTile(g, playerNamesImage, 81, 90, 1, 8, 0, avatarIndices[0] - 1);
                break;

            case STATE_NEW_ROUND:
            case STATE_TRICK:
                // The trick screen draws itself in both of these states. keyPressed passes keys to
                // trickScreen.handleKey, which returns the next state.
                trickScreen.paint(g);
                break;

            case STATE_DEAL:
                // This is a fresh shuffle. After a new game roundCount is 0, so dealCards gives
                // the first turn to the seat dealt card number 1.
                dealCards(null, false);
                frameCounter = 0;
                state = STATE_DEAL_ANIM;
                break;

            case STATE_AI_TURN:
            {
                // The human seat never enters STATE_AI_TURN, so only seats 2 to 4 are tested.
                // Because every passed flag starts true, this lead branch also handles the first
                // play after a deal.
                if (currentTurn == 2 && player1Passed && player3Passed && player4Passed
                  || currentTurn == 3 && player1Passed && player2Passed && player4Passed
                  || currentTurn == 4 && player1Passed && player2Passed && player3Passed) {
                    //every other player passed: the computer leads a new combination
                    int[][] groupings = new int[9][2];
                    // groupings comes from findCardGroups. Row r describes combination type r + 1:
                    // 1 single, 2 pair, 3 triple, 4 four of a kind, 5 straight, 6 flush, 7 three
                    // with pair, 8 four with kicker, 9 straight flush. Column 0 holds the type, or
                    // -1 when the chosen card is not in that finder's list, and column 1 holds the
                    // card's index in that list.
                    int selectedMove = -1;

                    int ai_rand;
                    // On the first play the lead is built around deck[0], the number-1 card, which
                    // this seat holds because dealCards gave it the first turn. Later leads are
                    // built around the seat's own lowest card, elementAt(0) of its sorted hand.
                    if (roundCount == 0)
                        groupings = findCardGroups(currentTurn, deck[0]);
                    else groupings = findCardGroups(currentTurn, (Card) handPiles[currentTurn - 1].elementAt(0));
                    // currentTurn % 4, (currentTurn + 1) % 4 and (currentTurn + 2) % 4 are the
                    // indices of the three other seats. For seat 3 at index 2 they are 3, 0 and 1.
                    // While every opponent still has 7 or more cards, any type may be led.
                    if (handPiles[currentTurn % 4].size() >= 7 && handPiles[(currentTurn + 1) % 4].size() >= 7
                      && handPiles[(currentTurn + 2) % 4].size() >= 7) {
                        if (lastCardFlags[currentTurn % 4] != 0) {
                            // When the next seat has announced its last card, the scan starts at
                            // row 1 and goes 1, 2, ..., 7, 0. The first available type bigger than
                            // a single is led, and a single comes only last. Otherwise random rows
                            // from 0 to 7 are drawn until one is available. Row 8, the straight
                            // flush, is never picked in this branch.
                            for (ai_rand = 1; groupings[ai_rand][0] == -1; ai_rand = (ai_rand + 1) % 8)
                                ;
                        } else
                            for (ai_rand = Math.abs(random.nextInt() % 8); groupings[ai_rand][0] == -1; ai_rand = Math.abs(random.nextInt() % 8))
                                ;
                    } else {
                        // When some opponent is below 7 cards, the scan starts at row 4 and runs
                        // through 8, then wraps to rows 0 to 3. Straights and the stronger
                        // five-card types are therefore tried before the small ones.
                        for (ai_rand = 4; groupings[ai_rand][0] == -1; ai_rand = (ai_rand + 1) % 9)
                            ;
                    }
                    // selectedCards mirrors the hand on the table, and a lead replaces it
                    // entirely.
                    if (selectedCards.size() > 0) selectedCards.removeAllElements();
                    switch (groupings[ai_rand][0]) {
                        case 1:
                            // The index from findCardGroups points into a findSingles list built
                            // from this same hand, which is why the index can be used on the list
                            // fetched again here.
                            if (singleCards.size() > 0) singleCards.removeAllElements();
                            singleCards = CardPatterns.findSingles(handPiles[currentTurn - 1]);
                            // When the next seat holds its last card, the lead is cut down to the
                            // hand's highest card.
                            if (lastCardFlags[currentTurn % 4] != 0) {
                                singleCards.removeAllElements();
                                singleCards.addElement(handPiles[currentTurn - 1].lastElement());
                            }
                            // The seat's earlier pile is cleared so that only this play shows in
                            // front of it.
                            if (playedPiles[currentTurn - 1].size() > 0) playedPiles[currentTurn - 1].removeAllElements();
                            playedPiles[currentTurn - 1].addElement(singleCards.elementAt(groupings[ai_rand][1]));
                            selectedCards.addElement(singleCards.elementAt(groupings[ai_rand][1]));
                            handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(0));
                            break;

                        case 2:
                        {
                            if (pairCards.size() > 0) pairCards.removeAllElements();
                            pairCards = CardPatterns.findPairs(handPiles[currentTurn - 1]);
                            if (playedPiles[currentTurn - 1].size() > 0)
                                playedPiles[currentTurn - 1].removeAllElements();
                            // When the next seat has exactly two cards, the pick moves
                            // pairCards.size() - 2 places further along the pair list.
                            int l2 = 0;
                            if (handPiles[currentTurn % 4].size() == 2)
                                l2 = pairCards.size() - 2;
                            playedPiles[currentTurn - 1].addElement(pairCards.elementAt(groupings[ai_rand][1] + l2));
                            selectedCards.addElement(pairCards.elementAt(groupings[ai_rand][1] + l2));
                            handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(0));
                            playedPiles[currentTurn - 1].addElement(pairCards.elementAt(groupings[ai_rand][1] +
                              l2 + 1));
                            selectedCards.addElement(pairCards.elementAt(groupings[ai_rand][1] + l2 + 1));
                            handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(1));
                            break;
                        }

                        case 3:
                            if (tripleCards.size() > 0) tripleCards.removeAllElements();
                            tripleCards = CardPatterns.findTriples(handPiles[currentTurn - 1]);
                            if (playedPiles[currentTurn - 1].size() > 0)
                                playedPiles[currentTurn - 1].removeAllElements();
                            // The three cards are taken from the chosen index onward. This depends
                            // on the finder listing each group's cards next to each other, with
                            // the chosen card first.
                            for (int i2 = 0; i2 < 3; i2++) {
                                playedPiles[currentTurn - 1].addElement(tripleCards.elementAt(groupings[ai_rand][1] + i2));
                                selectedCards.addElement(tripleCards.elementAt(groupings[ai_rand][1] + i2));
                                handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(i2));
                            }

                            break;

                        case 4:
                            if (quadCards.size() > 0) quadCards.removeAllElements();
                            quadCards = CardPatterns.findQuads(handPiles[currentTurn - 1]);
                            if (playedPiles[currentTurn - 1].size() > 0)
                                playedPiles[currentTurn - 1].removeAllElements();
                            for (int j2 = 0; j2 < 4; j2++) {
                                playedPiles[currentTurn - 1].addElement(quadCards.elementAt(groupings[ai_rand][1] + j2));
                                selectedCards.addElement(quadCards.elementAt(groupings[ai_rand][1] + j2));
                                handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(j2));
                            }

                            break;

                        case 5:
                            if (fiveCards.size() > 0) fiveCards.removeAllElements();
                            fiveCards = CardPatterns.findStraights(handPiles[currentTurn - 1]);
                            if (playedPiles[currentTurn - 1].size() > 0)
                                playedPiles[currentTurn - 1].removeAllElements();
                            for (int k2 = 0; k2 < 5; k2++) {
                                playedPiles[currentTurn - 1].addElement(fiveCards.elementAt(groupings[ai_rand][1] + k2));
                                selectedCards.addElement(fiveCards.elementAt(groupings[ai_rand][1] + k2));
                                handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(k2));
                            }
                            // Re-sorting puts the straight into display order, including the
                            // rotation sortByRank applies to the ace-low case. selectedCards is
                            // sorted the same way for the comparisons that follow.
                            sortByRank(playedPiles[currentTurn - 1]);
                            sortByRank(selectedCards);
                            break;

                        case 6:
                            if (fiveCards.size() > 0) fiveCards.removeAllElements();
                            fiveCards = CardPatterns.findFlushes(handPiles[currentTurn - 1]);
                            if (playedPiles[currentTurn - 1].size() > 0)
                                playedPiles[currentTurn - 1].removeAllElements();
                            for (int l2 = 0; l2 < 5; l2++) {
                                playedPiles[currentTurn - 1].addElement(fiveCards.elementAt(groupings[ai_rand][1] + l2));
                                selectedCards.addElement(fiveCards.elementAt(groupings[ai_rand][1] + l2));
                                handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(l2));
                            }
                            sortByRank(playedPiles[currentTurn - 1]);
                            sortByRank(selectedCards);
                            break;

                        case 7:
                            if (fiveCards.size() > 0) fiveCards.removeAllElements();
                            fiveCards = CardPatterns.findTriplesWithPair(handPiles[currentTurn - 1]);
                            if (playedPiles[currentTurn - 1].size() > 0)
                                playedPiles[currentTurn - 1].removeAllElements();
                            for (int i3 = 0; i3 < 5; i3++) {
                                playedPiles[currentTurn - 1].addElement(fiveCards.elementAt(groupings[ai_rand][1] + i3));
                                selectedCards.addElement(fiveCards.elementAt(groupings[ai_rand][1] + i3));
                                handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(i3));
                            }

                            break;

                        case 8:
                            if (fiveCards.size() > 0) fiveCards.removeAllElements();
                            fiveCards = CardPatterns.findQuadsWithKicker(handPiles[currentTurn - 1]);
                            if (playedPiles[currentTurn - 1].size() > 0)
                                playedPiles[currentTurn - 1].removeAllElements();
                            for (int j3 = 0; j3 < 5; j3++) {
                                playedPiles[currentTurn - 1].addElement(fiveCards.elementAt(groupings[ai_rand][1] + j3));
                                selectedCards.addElement(fiveCards.elementAt(groupings[ai_rand][1] + j3));
                                handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(j3));
                            }

                            break;

                        case 9:
                            if (fiveCards.size() > 0) fiveCards.removeAllElements();
                            fiveCards = CardPatterns.findStraightFlushes(handPiles[currentTurn - 1]);
                            if (playedPiles[currentTurn - 1].size() > 0)
                                playedPiles[currentTurn - 1].removeAllElements();
                            for (int k3 = 0; k3 < 5; k3++) {
                                playedPiles[currentTurn - 1].addElement(fiveCards.elementAt(groupings[ai_rand][1] + k3));
                                selectedCards.addElement(fiveCards.elementAt(groupings[ai_rand][1] + k3));
                                handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(k3));
                            }
                            sortByRank(playedPiles[currentTurn - 1]);
                            sortByRank(selectedCards);
                            break;

                        default:
                            break;
                    }
                    
                    // Leading makes the seat active in the trick and cancels any pass banner still
                    // queued for it.
                    if (currentTurn == 2) {
                        player2Passed = false;
                        passBannerFlags[1] = 0;
                    }
                    else if (currentTurn == 3) {
                        player3Passed = false;
                        passBannerFlags[2] = 0;
                    }
                    else if (currentTurn == 4) {
                        player4Passed = false;
                        passBannerFlags[3] = 0;
                    }
                    // A seat that has just dropped to one card gets lastCardFlags 1, so state 12 shows
                    // the last-card banner.
                    if (lastCardFlags[currentTurn - 1] == 0 && handPiles[currentTurn - 1].size() == 1) lastCardFlags[currentTurn - 1] = 1;
                    state = STATE_TURN_END;
                    break;
                }
                //the computer tries to beat the cards on the table
                Vector vector = new Vector();
                // vector collects the chosen reply and stays empty for a pass. vector1 holds the
                // candidates, which are tried in the order the pattern finders return them.
                Vector vector1 = new Vector();
                // The size of the hand on the table decides what kind of reply is searched for,
                // because isBetterHand only accepts replies of equal size.
                switch (selectedCards.size()) {
                    case 1:
                        if (vector1.size() > 0) vector1.removeAllElements();
                        // While some opponent is below 7 cards, every card in the hand is a
                        // candidate, lowest first. Otherwise only the cards that findSingles
                        // returns are tried.
                        if (handPiles[currentTurn % 4].size() < 7 || handPiles[(currentTurn + 1) % 4].size() < 7 ||
                          handPiles[(currentTurn + 2) % 4].size() < 7)
                            for (int l3 = 0; l3 < handPiles[currentTurn - 1].size(); l3++)
                                vector1.addElement(handPiles[currentTurn - 1].elementAt(l3));
                            
                        else
                            vector1 = CardPatterns.findSingles(handPiles[currentTurn - 1]);
                        for (int k4 = 0; k4 < vector1.size(); k4++) {
                            vector.addElement(vector1.elementAt(k4));
                            // The first candidate that beats the table is chosen. If the next seat
                            // is on its last card, it is replaced by the hand's highest card. If
                            // every opponent still has more than 5 cards and the candidate has
                            // rank 2, it is dropped, which makes this seat pass.
                            if (isBetterHand(vector, selectedCards)) {
                                if (lastCardFlags[currentTurn % 4] != 0) {
                                    vector.removeAllElements();
                                    vector.addElement(handPiles[currentTurn - 1].lastElement());
                                } 
                                else if (handPiles[currentTurn % 4].size() > 5 && handPiles[(currentTurn + 1) % 4].size() > 5 &&
                                  handPiles[(currentTurn + 2) % 4].size() > 5  && ((Card)vector.elementAt(0)).rank == 2) {
                                    vector.removeAllElements();
                                }
                                break;
                            } 
                            else
                                vector.removeAllElements();
                        }

                        break;

                    case 2:
                        if (vector1.size() > 0) vector1.removeAllElements();
                        vector1 = CardPatterns.findPairs(handPiles[currentTurn - 1]);
                        // The guard i4 + 1 < size keeps an odd trailing entry from being read as
                        // half a pair. Candidates are taken two at a time.
                        for (int i4 = 0; i4 + 1 < vector1.size(); i4 += 2) {
                            vector.addElement(vector1.elementAt(i4));
                            vector.addElement(vector1.elementAt(i4 + 1));
                            if (isBetterHand(vector, selectedCards)) {
                                // When the next seat is down to two cards, the last two entries of
                                // the pair list are offered instead of the first pair that beats.
                                if (handPiles[currentTurn % 4].size() == 2) {
                                    vector.removeAllElements();
                                    vector.addElement(vector1.elementAt(vector1.size() - 2));
                                    vector.addElement(vector1.elementAt(vector1.size() - 1));
                                    break;
                                } 
                                else if (handPiles[currentTurn % 4].size() > 5 && handPiles[(currentTurn + 1) % 4].size() > 5 &&
                                  handPiles[(currentTurn + 2) % 4].size() > 5  && ((Card)vector.elementAt(0)).rank == 2) {
                                    vector.removeAllElements();
                                }
                                break;
                            } else
                                vector.removeAllElements();
                        }

                        break;

                    case 3:
                        if (vector1.size() > 0) vector1.removeAllElements();
                        vector1 = CardPatterns.findTriples(handPiles[currentTurn - 1]);
                        // Triples and fours take the first group that beats the table, with no
                        // hold-back rules.
                        for (int j4 = 0; j4 + 2 < vector1.size(); j4 += 3) {
                            vector.addElement(vector1.elementAt(j4));
                            vector.addElement(vector1.elementAt(j4 + 1));
                            vector.addElement(vector1.elementAt(j4 + 2));
                            if (isBetterHand(vector, selectedCards)) break;
                            vector.removeAllElements();
                        }

                        break;

                    case 4:
                        if (vector1.size() > 0) vector1.removeAllElements();
                        vector1 = CardPatterns.findQuads(handPiles[currentTurn - 1]);
                        for (int k4 = 0; k4 + 3 < vector1.size(); k4 += 4) {
                            vector.addElement(vector1.elementAt(k4));
                            vector.addElement(vector1.elementAt(k4 + 1));
                            vector.addElement(vector1.elementAt(k4 + 2));
                            vector.addElement(vector1.elementAt(k4 + 3));
                            if (isBetterHand(vector, selectedCards)) break;
                            vector.removeAllElements();
                        }

                        break;

                    case 5:
                        if (vector1.size() > 0) vector1.removeAllElements();
                        // Five-card replies are searched by type, strongest first: straight flush,
                        // four with kicker, three with pair, flush, straight. Each later search
                        // runs only while vector is still empty, so the first beating hand of the
                        // strongest available type is kept.
                        vector1 = CardPatterns.findStraightFlushes(handPiles[currentTurn - 1]);
                        for (int l4 = 0; l4 + 4 < vector1.size(); l4 += 5) {
                            vector.addElement(vector1.elementAt(l4));
                            vector.addElement(vector1.elementAt(l4 + 1));
                            vector.addElement(vector1.elementAt(l4 + 2));
                            vector.addElement(vector1.elementAt(l4 + 3));
                            vector.addElement(vector1.elementAt(l4 + 4));
                            if (isBetterHand(vector, selectedCards)) break;
                            vector.removeAllElements();
                        }

                        if (vector.size() == 0) {
                            vector1.removeAllElements();
                            vector1 = CardPatterns.findQuadsWithKicker(handPiles[currentTurn - 1]);
                            for (int i5 = 0; i5 + 4 < vector1.size(); i5 += 5) {
                                vector.addElement(vector1.elementAt(i5));
                                vector.addElement(vector1.elementAt(i5 + 1));
                                vector.addElement(vector1.elementAt(i5 + 2));
                                vector.addElement(vector1.elementAt(i5 + 3));
                                vector.addElement(vector1.elementAt(i5 + 4));
                                if (isBetterHand(vector, selectedCards)) break;
                                vector.removeAllElements();
                            }

                        }
                        if (vector.size() == 0) {
                            vector1.removeAllElements();
                            vector1 = CardPatterns.findTriplesWithPair(handPiles[currentTurn - 1]);
                            for (int j5 = 0; j5 + 4 < vector1.size(); j5 += 5) {
                                vector.addElement(vector1.elementAt(j5));
                                vector.addElement(vector1.elementAt(j5 + 1));
                                vector.addElement(vector1.elementAt(j5 + 2));
                                vector.addElement(vector1.elementAt(j5 + 3));
                                vector.addElement(vector1.elementAt(j5 + 4));
                                if (isBetterHand(vector, selectedCards)) break;
                                vector.removeAllElements();
                            }

                        }
                        if (vector.size() == 0) {
                            vector1.removeAllElements();
                            vector1 = CardPatterns.findFlushes(handPiles[currentTurn - 1]);
                            for (int k5 = 0; k5 + 4 < vector1.size(); k5 += 5) {
                                vector.addElement(vector1.elementAt(k5));
                                vector.addElement(vector1.elementAt(k5 + 1));
                                vector.addElement(vector1.elementAt(k5 + 2));
                                vector.addElement(vector1.elementAt(k5 + 3));
                                vector.addElement(vector1.elementAt(k5 + 4));
                                if (isBetterHand(vector, selectedCards)) break;
                                vector.removeAllElements();
                            }

                        }
                        if (vector.size() == 0) {
                            vector1.removeAllElements();
                            Vector vector2 = CardPatterns.findStraights(handPiles[currentTurn - 1]);
                            for (int l5 = 0; l5 + 4 < vector2.size(); l5 += 5) {
                                vector.addElement(vector2.elementAt(l5));
                                vector.addElement(vector2.elementAt(l5 + 1));
                                vector.addElement(vector2.elementAt(l5 + 2));
                                vector.addElement(vector2.elementAt(l5 + 3));
                                vector.addElement(vector2.elementAt(l5 + 4));
                                if (isBetterHand(vector, selectedCards)) break;
                                vector.removeAllElements();
                            }

                        }
                        break;

                    default:
                        break;
                }
                // The reply is played only if it beats the table, so a forced choice such as the
                // highest card or the last pair is checked again here. isBetterHand also sorts
                // vector, so the pile is stored in rank order.
                if (isBetterHand(vector, selectedCards)) {
                    playedPiles[currentTurn - 1].removeAllElements();
                    selectedCards.removeAllElements();
                    for (int k3 = 0; k3 < vector.size(); k3++) {
                        playedPiles[currentTurn - 1].addElement(vector.elementAt(k3));
                        selectedCards.addElement(vector.elementAt(k3));
                        handPiles[currentTurn - 1].removeElement(selectedCards.elementAt(k3));
                    }

                }
                // An empty vector is a pass. The seat's pile is cleared, its flag goes back to
                // true, its pass count rises and passBannerFlags queues the pass banner for state 12.
                if (vector.size() == 0) {
                    // The seat's pile is emptied so that a pass shows no cards in front of it.
                    playedPiles[currentTurn - 1].removeAllElements();
                    if (currentTurn == 2) {
                        player2Passed = true;
                        passCounts[1]++;
                        passBannerFlags[1] = 1;
                    } else if (currentTurn == 3) {
                        player3Passed = true;
                        passCounts[2]++;
                        passBannerFlags[2] = 1;
                    } else if (currentTurn == 4) {
                        player4Passed = true;
                        passCounts[3]++;
                        passBannerFlags[3] = 1;
                    }
                } else if (currentTurn == 2) {
                    // A play makes the seat active again and cancels its queued pass banner.
                    player2Passed = false;
                    passBannerFlags[1] = 0;
                } else if (currentTurn == 3) {
                    player3Passed = false;
                    passBannerFlags[2] = 0;
                } else if (currentTurn == 4) {
                    player4Passed = false;
                    passBannerFlags[3] = 0;
                }

                if (lastCardFlags[currentTurn - 1] == 0 && handPiles[currentTurn - 1].size() == 1) lastCardFlags[currentTurn - 1] = 1;
                // Every computer turn ends in TURN_END, which shows the result and hands the turn
                // on.
                state = STATE_TURN_END;
                break;
            }

            // This state is redrawn every frame while the human decides. It draws the table, the
            // three opponents' piles, optional taunt bubbles, at most one feedback banner, the
            // hand and a bobbing pointer. The human's own pile is not drawn in this state.
            case STATE_PLAYER_TURN:
                if(!cardImagesLoaded()) break;
                drawBackground(g);
                drawPlayer0Avatar(g);
                drawPlayer1Avatar(g);
                drawPlayer1Count(g);
                drawPlayer2Avatar(g);
                drawPlayer2Count(g);
                drawPlayer3Avatar(g);
                drawPlayer3Count(g);
                drawPlayedWest(g);
                drawPlayedNorth(g);
                drawPlayedEast(g);
                // Taunts start only when dialogs are enabled and more than 5 s have passed since
                // lastTickTime. Each idle slot starts with about even odds, a random line from 0
                // to 3 and a timer of 4 to 7 frames; slot 2 starts only while slot 0 is idle.
                // Setting lastTickTime 1 s into the past makes the next check come 4 s later.
                if (GameConfig.dialogEnabled && System.currentTimeMillis() - lastTickTime > 5000L) {
                    // random.nextInt() % 2 can be -1, 0 or 1, and only 0 starts a taunt, which
                    // happens about half the time.
                    if (bubbleTimers[0] == 0 && random.nextInt() % 2 == 0) {
                        bubbleFrames[0] = Math.abs(random.nextInt() % 4);
                        bubbleTimers[0] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    if (bubbleTimers[0] == 0 && bubbleTimers[2] == 0 && random.nextInt() % 2 == 0) {
                        bubbleFrames[2] = Math.abs(random.nextInt() % 4);
                        bubbleTimers[2] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    if (bubbleTimers[1] == 0 && random.nextInt() % 2 == 0) {
                        bubbleFrames[1] = Math.abs(random.nextInt() % 4);
                        bubbleTimers[1] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    lastTickTime = System.currentTimeMillis() - 1000L;
                }
                // Slots 0, 1 and 2 belong to the west, north and east seats. The west and east
                // banners overlap at y 43, so only one of them shows per frame. The mouth overlay
                // is drawn on odd timer values, so it flaps while the banner stays.
                if (bubbleTimers[0] > 0) {
                    if (bubbleTimers[0] % 2 != 0) {
                        drawTile(g, mouthImage, 9, 48, 8, 1, avatarIndices[1] - 1, 0);
                        drawBanner(g, 2, LABEL_TAUNT, bubbleFrames[0]);
                    } else drawBanner(g, 2, LABEL_TAUNT, bubbleFrames[0]);
                    bubbleTimers[0]--;
                } else if (bubbleTimers[2] > 0) {
                    if (bubbleTimers[2] % 2 != 0) {
                        drawTile(g, mouthImage, 98, 48, 8, 1, avatarIndices[3] - 1, 0);
                        drawBanner(g, 4, LABEL_TAUNT, bubbleFrames[2]);
                    } else drawBanner(g, 4, LABEL_TAUNT, bubbleFrames[2]);
                    bubbleTimers[2]--;
                }
                if (bubbleTimers[1] > 0) {
                    if (bubbleTimers[1] % 2 != 0) {
                        drawTile(g, mouthImage, 53, 24, 8, 1, avatarIndices[2] - 1, 0);
                        drawBanner(g, 3, LABEL_TAUNT, bubbleFrames[1]);
                    } 
                    else drawBanner(g, 3, LABEL_TAUNT, bubbleFrames[1]);
                    bubbleTimers[1]--;
                }
                // keyPressed sets dialogReason, and each value shows for exactly one frame before
                // it is cleared. 4 is the first-play rule, 3 the LABEL_BEAT rule, 1 an invalid
                // selection, and 2 an empty selection when the human has to play. Each one stops
                // the current sound and plays a cue.
                if (dialogReason == 4) {
                    musicPlayer.stop();
                    musicPlayer.playAlert();
                    drawTile(g, eyeImage, 50, 85, 8, 1, avatarIndices[0] - 1, 0);
                    drawTile(g, mouthImage, 53, 96, 8, 1, avatarIndices[0] - 1, 0);
                    drawBanner(g, 1, LABEL_PLAY_DIAMOND_THREE, 0);
                    dialogReason = 0;
                } 
                else if (dialogReason == 3) {
                    musicPlayer.stop();
                    musicPlayer.playTick();
                    drawTile(g, eyeImage, 50, 85, 8, 1, avatarIndices[0] - 1, 0);
                    drawTile(g, mouthImage, 53, 96, 8, 1, avatarIndices[0] - 1, 0);
                    drawBanner(g, 1, LABEL_BEAT, 0);
                    dialogReason = 0;
                } 
                else if (dialogReason == 1) {
                    musicPlayer.stop();
                    musicPlayer.playAlert();
                    drawTile(g, eyeImage, 50, 85, 8, 1, avatarIndices[0] - 1, 0);
                    drawTile(g, mouthImage, 53, 96, 8, 1, avatarIndices[0] - 1, 0);
                    drawBanner(g, 1, LABEL_INVALID, 0);
                    dialogReason = 0;
                } 
                else if (dialogReason == 2) {
                    musicPlayer.stop();
                    musicPlayer.playAlert();
                    drawTile(g, mouthImage, 53, 96, 8, 1, avatarIndices[0] - 1, 0);
                    drawBanner(g, 1, LABEL_YOUR_TURN, 0);
                    dialogReason = 0;
                }
                // Hand cards sit 9 pixels apart starting at x 5. Each is drawn at the y value held
                // in its selection flag, so selected cards appear raised.
                for (int j5 = 0; j5 < handPiles[0].size(); j5++)
                    drawCard(g, (Card) handPiles[0].elementAt(j5), 5 + 9 * j5, ((Integer) selectionFlags.elementAt(j5)).intValue());
                // The pointer rises 0, 1 and then 2 pixels over a three-frame cycle.
                g.drawImage(pointerImage, cursorX + 2, 121 - frameCounter, 20);
                frameCounter++;
                if (frameCounter > 2) frameCounter = 0;
                break;

            // This state lasts one frame after every play or pass. It stops the taunts, redraws
            // the table, plays the outcome sound, shows queued banners, checks for an empty hand
            // and then passes the turn on.
            case STATE_TURN_END:
                if(!cardImagesLoaded()) break;
                bubbleTimers[0] = 0;
                bubbleTimers[1] = 0;
                bubbleTimers[2] = 0;
                cursorX = 5;
                drawBackground(g);
                drawPlayer0Avatar(g);
                drawPlayer1Avatar(g);
                drawPlayer1Count(g); //left
                drawPlayer2Avatar(g);
                drawPlayer2Count(g); //top
                drawPlayer3Avatar(g);
                drawPlayer3Count(g); //right
                
                // Each pile is drawn unless its seat plays next. currentTurn 4 hides the south
                // pile, 1 the west, 2 the north and 3 the east, so the next player's old cards do
                // not show.
                if(currentTurn != 4) drawPlayedCardsSouth(g); //bottom
                if(currentTurn != 1) drawPlayedWest(g); //left
                if(currentTurn != 2)drawPlayedNorth(g); //top
                if(currentTurn != 3) drawPlayedEast(g); //right
                
                musicPlayer.stop();
                // playError sounds when the seat that just moved passed, and playEnd when it
                // played cards.
                switch (currentTurn) {
                    case 1:
                        if (player1Passed) musicPlayer.playError();
                        else musicPlayer.playEnd();
                        break;

                    case 2:
                        if (player2Passed) musicPlayer.playError();
                        else musicPlayer.playEnd();
                        break;

                    case 3:
                        if (player3Passed) musicPlayer.playError();
                        else musicPlayer.playEnd();
                        break;

                    case 4:
                        if (player4Passed) musicPlayer.playError();
                        else musicPlayer.playEnd();
                        break;

                    default:
                        break;
                }

                // Each banner shows once. passBannerFlags is cleared after drawing, and lastCardFlags moves
                // from 1 to 2. Computer seats also vibrate for the last-card banner.
                if (passBannerFlags[0] == 1) {
                    drawTile(g, mouthImage, 53, 96, 8, 1, avatarIndices[0] - 1, 0);
                    drawBanner(g, 1, LABEL_PASS, 0);
                    passBannerFlags[0] = 0;
                } else if (lastCardFlags[0] == 1) {
                    drawTile(g, mouthImage, 53, 96, 8, 1, avatarIndices[0] - 1, 0);
                    drawBanner(g, 1, LABEL_LAST_CARD, 0);
                    lastCardFlags[0] = 2;
                }
                if (passBannerFlags[1] == 1) {
                    drawTile(g, mouthImage, 9, 48, 8, 1, avatarIndices[1] - 1, 0);
                    drawBanner(g, 2, LABEL_PASS, 0);
                    passBannerFlags[1] = 0;
                } else if (lastCardFlags[1] == 1) {
                    FeedbackPlayer.vibrate();
                    drawTile(g, mouthImage, 9, 48, 8, 1, avatarIndices[1] - 1, 0);
                    drawBanner(g, 2, LABEL_LAST_CARD, 0);
                    lastCardFlags[1] = 2;
                }
                if (passBannerFlags[2] == 1) {
                    drawTile(g, mouthImage, 53, 24, 8, 1, avatarIndices[2] - 1, 0);
                    drawBanner(g, 3, LABEL_PASS, 0);
                    passBannerFlags[2] = 0;
                } else if (lastCardFlags[2] == 1) {
                    FeedbackPlayer.vibrate();
                    drawTile(g, mouthImage, 53, 24, 8, 1, avatarIndices[2] - 1, 0);
                    drawBanner(g, 3, LABEL_LAST_CARD, 0);
                    lastCardFlags[2] = 2;
                }
                if (passBannerFlags[3] == 1) {
                    drawTile(g, mouthImage, 98, 48, 8, 1, avatarIndices[3] - 1, 0);
                    drawBanner(g, 4, LABEL_PASS, 0);
                    passBannerFlags[3] = 0;
                } else if (lastCardFlags[3] == 1) {
                    FeedbackPlayer.vibrate();
                    drawTile(g, mouthImage, 98, 48, 8, 1, avatarIndices[3] - 1, 0);
                    drawBanner(g, 4, LABEL_LAST_CARD, 0);
                    lastCardFlags[3] = 2;
                }
                for (int k6 = 0; k6 < handPiles[0].size(); k6++)
                    drawCard(g, (Card) handPiles[0].elementAt(k6), 5 + 9 * k6, ((Integer) selectionFlags.elementAt(k6)).intValue());

                // The first empty hand found ends the round at once, and the turn is not passed
                // on.
                if (handPiles[0].size() == 0) {
                    winnerIndex = 0;
                    state = STATE_ROUND_END;
                    break;
                }
                if (handPiles[1].size() == 0) {
                    winnerIndex = 1;
                    state = STATE_ROUND_END;
                    break;
                }
                if (handPiles[2].size() == 0) {
                    winnerIndex = 2;
                    state = STATE_ROUND_END;
                    break;
                }
                if (handPiles[3].size() == 0) {
                    winnerIndex = 3;
                    state = STATE_ROUND_END;
                    break;
                }
                // nextPlayer moves 1 → 2 → 3 → 4 → 1. roundCount counts turns, so once one turn
                // has passed the first-play rule no longer applies. Resetting lastTickTime
                // restarts the taunt timer for the new turn.
                nextPlayer();

                roundCount++;
                if (currentTurn == 1) state = STATE_PLAYER_TURN;
                else state = STATE_AI_TURN;
                lastTickTime = System.currentTimeMillis();
                break;

            // This is the same table view as PLAYER_TURN, with the LABEL_PASS_CONFIRM banner at
            // the human's seat, because currentTurn is 1 here.
            case STATE_PASS_CONFIRM:
                if(!cardImagesLoaded()) break;
                drawBackground(g);
                drawPlayer0Avatar(g);
                drawPlayer1Avatar(g);
                drawPlayer1Count(g);
                drawPlayer2Avatar(g);
                drawPlayer2Count(g);
                drawPlayer3Avatar(g);
                drawPlayer3Count(g);
                drawPlayedWest(g);
                drawPlayedNorth(g);
                drawPlayedEast(g);
                if (GameConfig.dialogEnabled && System.currentTimeMillis() - lastTickTime > 5000L) {
                    if (bubbleTimers[0] == 0 && random.nextInt() % 2 == 0) {
                        bubbleFrames[0] = Math.abs(random.nextInt() % 4);
                        bubbleTimers[0] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    if (bubbleTimers[0] == 0 && bubbleTimers[2] == 0 && random.nextInt() % 2 == 0) {
                        bubbleFrames[2] = Math.abs(random.nextInt() % 4);
                        bubbleTimers[2] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    if (bubbleTimers[1] == 0 && random.nextInt() % 2 == 0) {
                        bubbleFrames[1] = Math.abs(random.nextInt() % 4);
                        bubbleTimers[1] = 4 + Math.abs(random.nextInt() % 4);
                    }
                    lastTickTime = System.currentTimeMillis() - 1000L;
                }
                if (bubbleTimers[0] > 0) {
                    if (bubbleTimers[0] % 2 != 0) {
                        drawTile(g, mouthImage, 9, 48, 8, 1, avatarIndices[1] - 1, 0);
                        drawBanner(g, 2, LABEL_TAUNT, bubbleFrames[0]);
                    } 
                    else drawBanner(g, 2, LABEL_TAUNT, bubbleFrames[0]);
                    bubbleTimers[0]--;
                } 
                else if (bubbleTimers[2] > 0) {
                    if (bubbleTimers[2] % 2 != 0) {
                        drawTile(g, mouthImage, 98, 48, 8, 1, avatarIndices[3] - 1, 0);
                        drawBanner(g, 4, LABEL_TAUNT, bubbleFrames[2]);
                    } 
                    else drawBanner(g, 4, LABEL_TAUNT, bubbleFrames[2]);
                    bubbleTimers[2]--;
                }
                if (bubbleTimers[1] > 0) {
                    if (bubbleTimers[1] % 2 != 0) {
                        drawTile(g, mouthImage, 53, 24, 8, 1, avatarIndices[2] - 1, 0);
                        drawBanner(g, 3, LABEL_TAUNT, bubbleFrames[1]);
                    } else
                        drawBanner(g, 3, LABEL_TAUNT, bubbleFrames[1]);
                    bubbleTimers[1]--;
                }
                for (int l6 = 0; l6 < handPiles[0].size(); l6++)
                    drawCard(g, (Card) handPiles[0].elementAt(l6), 5 + 9 * l6, ((Integer) selectionFlags.elementAt(l6)).intValue());
                
                drawBanner(g, currentTurn, LABEL_PASS_CONFIRM, 0);
                // The pointer at x 31 marks the yes choice, which passes, and at x 48 marks the no
                // choice.
                if (player1Passed) g.drawImage(pointerImage, 31, 96 - frameCounter, 20);
                else g.drawImage(pointerImage, 48, 96 - frameCounter, 20);
                frameCounter++;
                if (frameCounter > 2) frameCounter = 0;
                break;

            // The round is scored once, in a single frame. A seat with n cards left pays n, or 2n
            // when it holds 10 or more, or 3n when it holds all 13, and the winner collects the
            // sum; the winner's empty hand adds nothing. With 13, 10 and 4 cards left, the losers
            // pay 39, 20 and 4 and the winner gains 63.
            case STATE_ROUND_END:
                scoreDeltas[0] = 0;
                scoreDeltas[1] = 0;
                scoreDeltas[2] = 0;
                scoreDeltas[3] = 0;
                for (int l2 = 0; l2 < 4; l2++) {
                    if (handPiles[l2].size() == 13) {
                        scoreDeltas[l2] -= 3 * handPiles[l2].size();
                        scoreDeltas[winnerIndex] += 3 * handPiles[l2].size();
                    } else if (handPiles[l2].size() >= 10) {
                        scoreDeltas[l2] -= 2 * handPiles[l2].size();
                        scoreDeltas[winnerIndex] += 2 * handPiles[l2].size();
                    } 
                    else {
                        scoreDeltas[l2] -= handPiles[l2].size();
                        scoreDeltas[winnerIndex] += handPiles[l2].size();
                    }
                }

                // A human win after trick 6 or 7 multiplies the human's gain by lastAction - 4,
                // that is by 2 or 3. A gain of 63 becomes 126 or 189. The computers' changes are
                // never multiplied.
                if (winnerIndex == 0 && (lastAction == 7 || lastAction == 6))
                    chipScores[0] += scoreDeltas[0] * (lastAction - 4);
                else
                    chipScores[0] += scoreDeltas[0];
                chipScores[1] += scoreDeltas[1];
                chipScores[2] += scoreDeltas[2];
                chipScores[3] += scoreDeltas[3];
                // The new totals are clamped to ±999999.
                for (int l2 = 0; l2 < 4; l2++) {
                    if (chipScores[winnerIndex] > 999999) chipScores[winnerIndex] = 999999;
                    if (chipScores[l2] < -999999) chipScores[l2] = -999999;
                }
                finalScores[0] = chipScores[0];
                finalScores[1] = chipScores[1];
                finalScores[2] = chipScores[2];
                finalScores[3] = chipScores[3];
                // rankOrder receives the seat indices ordered by total, highest first. finalScores
                // is a copy because sortDescendingIndex reorders the array it is given.
                rankOrder = sortDescendingIndex(finalScores);
                // The card images are released before the result images load, and the loop waits
                // until every result image is present.
                releaseCardImages();
                System.gc();
                while (!resultImagesLoaded()) {
                    loadResultImages();
                }
                state = STATE_SCORE_ANIM;
                frameCounter = 0;
                // From here on a save exists, and the menu opens on entry 2. savedState changes
                // only in memory here; saveState is what writes it out.
                GameConfig.hasSave = true;
                menuIndex = 2;
                savedState[0] = avatarIndices[0];
                savedState[1] = avatarIndices[1];
                savedState[2] = avatarIndices[2];
                savedState[3] = avatarIndices[3];
                savedState[4] = chipScores[0];
                savedState[5] = chipScores[1];
                savedState[6] = chipScores[2];
                savedState[7] = chipScores[3];
                // Storing the winner lets a continued game start with the same seat leading,
                // through currentTurn = winnerIndex + 1 in dealCards.
                savedState[8] = winnerIndex;
                savedState[9] = GameConfig.soundEnabled ? 1 : 0;
                savedState[10] = GameConfig.vibrationEnabled ? 1 : 0;
                savedState[11] = GameConfig.dialogEnabled ? 1 : 0;
                break;

            case STATE_RESULT:
            {
                if (!resultImagesLoaded()) break;
                g.setColor(0x2683c4);
                g.fillRect(0, 0, 128, 128);
                g.setColor(0xa7c1f2);
                g.fillRect(2, 2, 124, 124);
                g.drawImage(tagImage, 4, 4, 20);
                g.drawImage(tagImage, 128 - tagImage.getWidth() - 4, 4, 20);

                g.drawImage(reportImage, 128 - reportImage.getWidth() >> 1, 95, 20);
                // This screen shows the final standings. The winner's head and total sit at the
                // top centre and the other three follow rankOrder at x 9, 46 and 83. Totals are
                // centred on the 36-pixel bar at (36 - width) >> 1, so "120", which measures 14,
                // starts 11 pixels in, with the dollar sign just to its left.
                int k = 0;
                for (int j3 = 0; j3 < 4; j3++)
                    if (rankOrder[j3] == winnerIndex) {
                        drawTile(g, headImage, 46, 7, 8, 1, avatarIndices[rankOrder[j3]] - 1, 0);
                        int i4 = 46;
                        int j4 = 39;
                        g.drawImage(barImage, i4, j4, 20);
                        String s = chipScores[rankOrder[j3]] + "";
                        int k4 = 36 - measureText(s) >> 1;
                        g.drawImage(dollarImage, i4 + k4 - dollarImage.getWidth() - 1, j4 + 2, 20);
                        drawText(g, s, i4 + (36 - measureText(s) >> 1), j4 + 3, 0);
                        int l5 = 7;
                        drawTile(g, mouthImage, i4 + l5, j4 - 10, 8, 1, avatarIndices[rankOrder[j3]] - 1, 0);
                    } 
                    else {
                        int l2;
                        // k counts the non-winners met so far, and each one gets the next of the
                        // three lower slots in ranking order.
                        switch (k++) {
                            case 0:
                                l2 = 9;
                                drawTile(g, headImage, l2, 51, 8, 1, avatarIndices[rankOrder[j3]] - 1, 0);
                                int j5 = l2;
                                int j6 = 83;
                                g.drawImage(barImage, j5, j6, 20);
                                String s2 = chipScores[rankOrder[j3]] + "";
                                int i6 = 36 - measureText(s2) >> 1;
                                g.drawImage(dollarImage, j5 + i6 - dollarImage.getWidth() - 1, j6 + 2, 20);
                                drawText(g, s2, j5 + (36 - measureText(s2) >> 1), j6 + 3, 0);
                                break;

                            case 1:
                                l2 = 46;
                                drawTile(g, headImage, l2, 51, 8, 1, avatarIndices[rankOrder[j3]] - 1, 0);
                                int k5 = l2;
                                int k6 = 83;
                                g.drawImage(barImage, k5, k6, 20);
                                String s3 = chipScores[rankOrder[j3]] + "";
                                int j7 = 36 - measureText(s3) >> 1;
                                g.drawImage(dollarImage, k5 + j7 - dollarImage.getWidth() - 1, k6 + 2, 20);
                                drawText(g, s3, k5 + (36 - measureText(s3) >> 1), k6 + 3, 0);
                                break;

                            case 2:
                                l2 = 83;
                                drawTile(g, headImage, l2, 51, 8, 1, avatarIndices[rankOrder[j3]] - 1, 0);
                                int l5 = l2;
                                int l6 = 83;
                                g.drawImage(barImage, l5, l6, 20);
                                String s4 = chipScores[rankOrder[j3]] + "";
                                int k7 = 36 - measureText(s4) >> 1;
                                g.drawImage(dollarImage, l5 + k7 - dollarImage.getWidth() - 1, l6 + 2, 20);
                                drawText(g, s4, l5 + (36 - measureText(s4) >> 1), l6 + 3, 0);
                                break;
                        }
                    }
                g.drawImage(winnerImage, 128 - winnerImage.getWidth() >> 1, 2, 20);
                g.setColor(0x3081ba);
                // The win message appears only when seat 0 won; any other winner shows LABEL_LOSE.
                if (winnerIndex == 0)
                    g.drawString(buttonLabels[LABEL_WIN][0], 128 - GameConfig.font.stringWidth(buttonLabels[LABEL_WIN][0]) >> 1, 102, 20);
                else
                    g.drawString(buttonLabels[LABEL_LOSE][0], 128 - GameConfig.font.stringWidth(buttonLabels[LABEL_LOSE][0]) >> 1, 102, 20);
                drawTile(g, continueImage, 0, 116, 2, 1, 0, 0);
                drawTile(g, continueImage, 69, 116, 2, 1, 1, 0);
                break;
            }
            // Frame 0 applies the trick's effect when the state is TRICK_ANIM and draws the empty
            // table. Every frame from 0 on adds one card back at the next hand slot, on top of
            // what earlier frames drew. When frameCounter reaches the hand size, all the backs and
            // the card counts are drawn and the next state is chosen.
            case STATE_DEAL_ANIM:
            case STATE_TRICK_ANIM:
                if (!cardImagesLoaded()) break;
                if (frameCounter == 0) {
                    if (state == STATE_TRICK_ANIM)
                        switch (lastAction) {
                            case 0:
                            case 1:
                                dealCards(selectedCards, false);
                                break;

                            case 2:
                                dealCards(null, false);
                                break;

                            case 3:
                            case 4:
                            case 5:
                                for (int i5 = 0; i5 < selectedCards.size(); i5++) {
                                    // Each flag is removed at its card's index before the card
                                    // itself, which keeps selectionFlags lined up with
                                    // handPiles[0].
                                    selectionFlags.removeElementAt(handPiles[0].indexOf(selectedCards.elementAt(i5)));
                                    handPiles[0].removeElement(selectedCards.elementAt(i5));
                                }

                                break;

                            case 8:
                                dealCards(null, true);
                                frameCounter = 0;
                                break;

                            case 6:
                            default:
                                break;
                        }
                    drawBackground(g);
                    drawPlayer0Avatar(g);
                    drawPlayer1Avatar(g);
                    drawPlayer2Avatar(g);
                    drawPlayer3Avatar(g);
                }
                // A key press sets frameCounter to 13, which also lands here because no hand holds
                // more than 13 cards.
                if (frameCounter >= handPiles[0].size()) {
                    for (int k6 = 0; k6 < handPiles[0].size(); k6++)
                        drawTile(g, cardImage, 5 + 9 * k6, ((Integer) selectionFlags.elementAt(k6)).intValue(), 2, 1, 1, 0);

                    drawPlayer1Count(g);
                    drawPlayer2Count(g);
                    drawPlayer3Count(g);
                    frameCounter = 0;
                    // After the opening deal, when trickScreen.hasCounts() is true the trick screen
                    // (state 8) runs first; otherwise the first turn starts.
                    if(state == STATE_DEAL_ANIM && trickScreen.hasCounts()) {
                        for (int k6 = 0; k6 < handPiles[0].size(); k6++)
                            drawCard(g, (Card) handPiles[0].elementAt(k6), 5 + 9 * k6, ((Integer) selectionFlags.elementAt(k6)).intValue());                                 
                        trickScreen.setMode(1);
                        while (!trickScreen.imagesLoaded()){
                            trickScreen.loadImages();
                        }
                        state = STATE_TRICK;
                    }
                    else {
                        // The turn goes to whichever seat dealCards chose, and lastTickTime
                        // restarts the taunt timer.
                        if (currentTurn != 1) state = STATE_AI_TURN;
                        else state = STATE_PLAYER_TURN;
                        lastTickTime = System.currentTimeMillis();
                    }
                } else {
                    drawPlayer0Avatar(g);
                    drawPlayer1Avatar(g);
                    drawPlayer2Avatar(g);
                    drawPlayer3Avatar(g);
                    drawTile(g, cardImage, 5 + 9 * frameCounter, ((Integer) selectionFlags.elementAt(frameCounter)).intValue(), 2, 1, 1, 0);
                    frameCounter++;
                }
                // While a trick is running, its two text lines from TrickScreen.trickTexts sit in
                // a panel across the middle of the table.
                if (state == STATE_TRICK_ANIM) {
                    drawPanel(g, 2, 56, 124, 29);
                    g.setColor(0x3081ba);
                    g.drawString("使用" + TrickScreen.trickTexts[lastAction][0], 4, 58, 20);
                    g.drawString(TrickScreen.trickTexts[lastAction][1], 4, 71, 20);
                }
                break;

            // Old totals are shown first, and each seat's change is counted in turn. The winner
            // runs in frames 0 to 9 and the other three slots in frames 10 to 19, 20 to 29 and 30
            // to 39, and STATE_RESULT follows after frame 40. Each bar shows total - delta, so
            // zeroing a delta switches that bar to the new total.
            case STATE_SCORE_ANIM:
            {
                if(!resultImagesLoaded()) break;
                g.setColor(0x2683c4);
                g.fillRect(0, 0, 128, 128);
                g.setColor(0xa7c1f2);
                g.fillRect(2, 2, 124, 124);
                g.drawImage(tagImage, 4, 4, 20);
                g.drawImage(tagImage, 128 - tagImage.getWidth() - 4, 4, 20);
                g.drawImage(reportImage, 128 - reportImage.getWidth() >> 1, 95, 20);
                int l2 = 0;
                for (int j4 = 0; j4 < 4; j4++)
                    if (rankOrder[j4] == winnerIndex) {
                        drawTile(g, headImage, 46, 7, 8, 1, avatarIndices[rankOrder[j4]] - 1, 0);
                        int l5 = 46;
                        int j6 = 39;
                        g.drawImage(barImage, l5, j6, 20);
                        String s1;
                        // For a human win under trick 6 or 7, the bar starts at total - delta ×
                        // (lastAction - 4), which matches the multiplied gain added in ROUND_END.
                        if (winnerIndex == 0 && (lastAction == 7 || lastAction == 6))
                            s1 = chipScores[rankOrder[j4]] - scoreDeltas[rankOrder[j4]] * (lastAction - 4) + "";
                        else
                            s1 = chipScores[rankOrder[j4]] - scoreDeltas[rankOrder[j4]] + "";
                        int l7 = 36 - measureText(s1) >> 1;
                        g.drawImage(dollarImage, l5 + l7 - dollarImage.getWidth() - 1, j6 + 2, 20);
                        drawText(g, s1, l5 + (36 - measureText(s1) >> 1), j6 + 3, 0);
                        int j8 = 7;
                        drawTile(g, mouthImage, l5 + j8, j6 - 10, 8, 1, avatarIndices[rankOrder[j4]] - 1, 0);
                    } 
                    else {
                        switch (l2++) {
                            case 0:
                                int i6 = 9;
                                drawTile(g, headImage, i6, 51, 8, 1, avatarIndices[rankOrder[j4]] - 1, 0);
                                int i7 = i6;
                                int l7 = 83;
                                g.drawImage(barImage, i7, l7, 20);
                                String s2 = (chipScores[rankOrder[j4]] - scoreDeltas[rankOrder[j4]]) + "";
                                int k8 = 36 - measureText(s2) >> 1;
                                g.drawImage(dollarImage, i7 + k8 - dollarImage.getWidth() - 1, l7 + 2, 20);
                                drawText(g, s2, i7 + (36 - measureText(s2) >> 1), l7 + 3, 0);
                                break;

                            case 1:
                                i6 = 46;
                                drawTile(g, headImage, i6, 51, 8, 1, avatarIndices[rankOrder[j4]] - 1, 0);
                                int j7 = i6;
                                int i8 = 83;
                                g.drawImage(barImage, j7, i8, 20);
                                String s3 = (chipScores[rankOrder[j4]] - scoreDeltas[rankOrder[j4]]) + "";
                                int l8 = 36 - measureText(s3) >> 1;
                                g.drawImage(dollarImage, j7 + l8 - dollarImage.getWidth() - 1, i8 + 2, 20);
                                drawText(g, s3, j7 + (36 - measureText(s3) >> 1), i8 + 3, 0);
                                break;

                            case 2:
                                i6 = 83;
                                drawTile(g, headImage, i6, 51, 8, 1, avatarIndices[rankOrder[j4]] - 1, 0);
                                int k7 = i6;
                                int j8 = 83;
                                g.drawImage(barImage, k7, j8, 20);
                                String s4 = (chipScores[rankOrder[j4]] - scoreDeltas[rankOrder[j4]]) + "";
                                int i9 = 36 - measureText(s4) >> 1;
                                g.drawImage(dollarImage, k7 + i9 - dollarImage.getWidth() - 1, j8 + 2, 20);
                                drawText(g, s4, k7 + (36 - measureText(s4) >> 1), j8 + 3, 0);
                                break;
                        }
                    }
                g.drawImage(winnerImage, 128 - winnerImage.getWidth() >> 1, 2, 20);
                l2 = 0;
                for (int j6 = 0; j6 < 4; j6++)
                    if (rankOrder[j6] == winnerIndex) {
                        // The delta number shows in frames 0 to 4 and the six tiles of the star
                        // animation in frames 4 to 9.
                        if (frameCounter >= 0 && frameCounter <= 9) {
                            if (frameCounter <= 4)
                                drawNumber(g, scoreDeltas[rankOrder[j6]], 60, 11);
                            if (frameCounter >= 4)
                                drawTile(g, starImage, 48, 8, 6, 1, frameCounter - 4, 0);
                            // Under trick 7 the winner's window replays with lastAction lowered to
                            // 6 and then to 5, so the bar climbs by one delta per pass. With a
                            // delta of 63 and an old total of 100, it reads 100, 163 and 226, then
                            // settles at 289. The delta is zeroed only once lastAction is below 6.
                            if (frameCounter == 8)
                                if (winnerIndex == 0 && (lastAction == 7 || lastAction == 6)) {
                                    //replay the animation once per remaining multiplier step
                                    lastAction--;
                                    frameCounter = 0;
                                } else
                                    scoreDeltas[rankOrder[j6]] = 0;
                        }
                    } else {
                        // Each other slot uses the same ten-frame pattern, shifted by 10 frames
                        // per slot and drawn at x 23, 60 or 97.
                        switch (l2++) {
                            case 0:
                                if (frameCounter < 10 || frameCounter > 19)
                                    break;
                                if (frameCounter <= 14)
                                    drawNumber(g, scoreDeltas[rankOrder[j6]], 23, 55);
                                if (frameCounter >= 14)
                                    drawTile(g, starImage, 11, 52, 6, 1, frameCounter - 14, 0);
                                if (frameCounter == 18)
                                    scoreDeltas[rankOrder[j6]] = 0;
                                break;

                            case 1:
                                if (frameCounter < 20 || frameCounter > 29)
                                    break;
                                if (frameCounter <= 24)
                                    drawNumber(g, scoreDeltas[rankOrder[j6]], 60, 55);
                                if (frameCounter >= 24)
                                    drawTile(g, starImage, 48, 52, 6, 1, frameCounter - 24, 0);
                                if (frameCounter == 28)
                                    scoreDeltas[rankOrder[j6]] = 0;
                                break;

                            case 2:
                                if (frameCounter < 30 || frameCounter > 39)
                                    break;
                                if (frameCounter <= 34)
                                    drawNumber(g, scoreDeltas[rankOrder[j6]], 97, 55);
                                if (frameCounter >= 34)
                                    drawTile(g, starImage, 85, 52, 6, 1, frameCounter - 34, 0);
                                if (frameCounter == 38) scoreDeltas[rankOrder[j6]] = 0;
                                break;
                        }
                    }
                g.setColor(0x3081ba);
                if (winnerIndex == 0)
                    g.drawString(buttonLabels[LABEL_WIN][0], 128 - GameConfig.font.stringWidth(buttonLabels[LABEL_WIN][0]) >> 1, 102, 20);
                else
                    g.drawString(buttonLabels[LABEL_LOSE][0], 128 - GameConfig.font.stringWidth(buttonLabels[LABEL_LOSE][0]) >> 1, 102, 20);
                drawTile(g, continueImage, 0, 116, 2, 1, 0, 0);
                drawTile(g, continueImage, 69, 116, 2, 1, 1, 0);
                // Counting runs for 41 frames unless a key skips straight to STATE_RESULT.
                frameCounter++;
                if (frameCounter > 40) {
                    frameCounter = 0;
                    state = STATE_RESULT;
                }
                break;
            }
            // This table view is for picking the cards a trick needs. Only dialogReason 1 is shown
            // here, after keyPressed rejects a selection of the wrong size.
            case STATE_TRICK_SELECT:
                if(!cardImagesLoaded()) break;
                drawBackground(g);
                drawPlayer0Avatar(g);
                drawPlayer1Avatar(g);
                drawPlayer1Count(g);
                drawPlayer2Avatar(g);
                drawPlayer2Count(g);
                drawPlayer3Avatar(g);
                drawPlayer3Count(g);
                drawPlayedWest(g);
                drawPlayedNorth(g);
                drawPlayedEast(g);
                drawPanel(g, 2, 56, 124, 29);
                g.setColor(0x3081ba);
                g.drawString("使用" + TrickScreen.trickTexts[lastAction][0], 4, 58, 20);
                g.drawString(TrickScreen.trickTexts[lastAction][1], 4, 71, 20);
                if(dialogReason == 1) {
                    musicPlayer.stop();
                    musicPlayer.playAlert();
                    drawTile(g, eyeImage, 50, 85, 8, 1, avatarIndices[0] - 1, 0);
                    drawTile(g, mouthImage, 53, 96, 8, 1, avatarIndices[0] - 1, 0);
                    drawBanner(g, 1, LABEL_INVALID, 0);
                    dialogReason = 0;
                }
                for (int k7 = 0; k7 < handPiles[0].size(); k7++) {
                    drawCard(g, (Card) handPiles[0].elementAt(k7), 5 + 9 * k7, ((Integer) selectionFlags.elementAt(k7)).intValue());
                }
                g.drawImage(pointerImage, cursorX + 2, 121 - frameCounter, 20);
                frameCounter++;
                if (frameCounter > 2) frameCounter = 0;
                break;
                
            case STATE_CREDITS:
                g.setColor(0xffffff);
                g.fillRect(0, 0, 128, 128);
                g.setColor(0);
                g.drawString(creditLines[0], 7, 34, 20);
                g.drawString(creditLines[1], 7, 47, 20);
                g.drawString(creditLines[2], 7, 60, 20);
                g.drawString(creditLines[3], 7, 73, 20);
                // The credits stay up until 2.5 s after lastTickTime, which menu entry 7 resets;
                // any key quits sooner.
                if(elapsed > 2500) midlet.quit();
                break;
                
            default:
                break;
        }
        //fill the borders around the centered 128x128 area
        if (offsetY > 0 || offsetX > 0) {
            // The translation is undone and the clip is widened to the whole screen, because
            // drawTile leaves the clip on the 128×128 area.
            g.translate(-offsetX, -offsetY);
            g.setColor(0xffffff);
            g.setClip(0, 0, super.getWidth(), super.getHeight());
        }
        // On a 176×208 screen the bands are 40 pixels high above and below the area and 24 pixels
        // wide on each side.
        if (offsetY > 0) {
            g.fillRect(0, 0, super.getWidth(), offsetY);
            g.fillRect(0, 128 + offsetY, super.getWidth(), offsetY);
        }
        if (offsetX > 0) {
            g.fillRect(0, offsetY, offsetX, 128);
            g.fillRect(offsetX + 128, offsetY, offsetX, 128);
        }
    }

    // load and release images

    public boolean imagesLoaded() {
        // A load that throws leaves later images null. Callers therefore loop on this check and
        // call loadTitleImages again until it returns true.
        return titleImage != null && menuBarImage != null && menuImage != null && anyKeyImage != null && buttonImage != null;
    }

    /**
     * Each call reloads all five title images, including any that are already present.
     */
    public void loadTitleImages() {
        try {
            titleImage = Image.createImage("/title.png");
            menuBarImage = Image.createImage("/menubar.png");
            menuImage = Image.createImage("/menu.png");
            anyKeyImage = Image.createImage("/anykey.png");
            buttonImage = Image.createImage("/button.png");
        } catch (Exception exception) { }
    }

    /**
     * Nulling the references lets System.gc() reclaim the images. buttonImage belongs to both the
     * title group and the select group, and each group's loader brings it back.
     */
    public void releaseTitleImages() {
        titleImage = null;
        menuBarImage = null;
        menuImage = null;
        anyKeyImage = null;
        buttonImage = null;
    }

    public boolean selectImagesLoaded() {
        // SELECT draws nothing until all six of these images are present.
        return profileImage != null && highlightImage != null && choiceImage != null && selectImage != null &&
          buttonImage != null && playerNamesImage != null;
    }

    public void loadSelectImages() {
        try {
            selectImage = Image.createImage("/select.png");
            profileImage = Image.createImage("/profile.png");
            highlightImage = Image.createImage("/highlight.png");
            choiceImage = Image.createImage("/choice.png");
            buttonImage = Image.createImage("/button.png");
            playerNamesImage = Image.createImage("/playernames.png");
        } catch (Exception exception) { }
    }

    public void releaseSelectImages() {
        selectImage = null;
        profileImage = null;
        highlightImage = null;
        choiceImage = null;
        buttonImage = null;
        playerNamesImage = null;
    }

    public boolean cardImagesLoaded() {
        // Table states wait on this check before drawing. eyeImage, mouthImage and numImage also
        // belong to the result group.
        return cardImage != null && valueImage != null && suitImage != null && pointerImage != null && eyeImage != null && mouthImage != null
          && numImage != null && legendImage != null;
    }

    public void loadCardImages() {
        try {
            cardImage = Image.createImage("/card.png");
            valueImage = Image.createImage("/value.png");
            suitImage = Image.createImage("/suit.png");
            legendImage = Image.createImage("/legend.png");
            pointerImage = Image.createImage("/pointer.png");
            eyeImage = Image.createImage("/eye.png");
            mouthImage = Image.createImage("/mouth.png");
            numImage = Image.createImage("/num.png");
        } catch (Exception exception) { }
    }

    /**
     * Because eyeImage, mouthImage and numImage are shared with the result group, loadResultImages
     * creates them again after this release.
     */
    public void releaseCardImages() {
        cardImage = null;
        valueImage = null;
        suitImage = null;
        pointerImage = null;
        eyeImage = null;
        mouthImage = null;
        numImage = null;
        legendImage = null;
    }

    public boolean resultImagesLoaded() {
        // The score and result screens wait on this check before drawing.
        return eyeImage != null && mouthImage != null && starImage != null && numImage != null && reportImage != null && continueImage != null
          && winnerImage != null;
    }

    public void loadResultImages() {
        try {
            eyeImage = Image.createImage("/eye.png");
            mouthImage = Image.createImage("/mouth.png");
            starImage = Image.createImage("/star.png");
            numImage = Image.createImage("/num.png");
            reportImage = Image.createImage("/report.png");
            continueImage = Image.createImage("/continue.png");
            winnerImage = Image.createImage("/winner.png");
        } catch (Exception exception) { }
    }

    public void releaseResultImages() {
        eyeImage = null;
        mouthImage = null;
        starImage = null;
        numImage = null;
        reportImage = null;
        continueImage = null;
        winnerImage = null;
    }
    
    /**
     * These images are never released, so every state can draw heads, text, bars, tags, dollar
     * signs and panels.
     */
    private void loadCommonImages() {
        try {
            headImage = Image.createImage("/head.png");
            fontImage = Image.createImage("/font.png");
            barImage = Image.createImage("/bar.png");
            tagImage = Image.createImage("/tag.png");
            dollarImage = Image.createImage("/dollar.png");
            dialogCornerImage = Image.createImage("/dialogcorner.png");
            dialogTailImage = Image.createImage("/dialogtail.png");
        } catch (Exception exception) { }
    }

    // draw

    
    private void drawHandRow(int i, int j, Card acard[], Graphics g) {
        // Draws the cards left to right, 9 pixels apart, which is the same spacing used for the
        // hand.
        for (int k = 0; k < acard.length; k++)
            drawCard(g, acard[k], i + 9 * k, j);
    }

    /**
     * Creates 52 new cards numbered 1 to 52 in deck, so after every shuffle deck[0] is the
     * number-1 card, then swaps each position j with a random position k from 1 to 51. With flag
     * set, k is drawn twice more, each time from k up to 51, which pushes the swaps toward the end
     * of the deck. For example, k = 40 first becomes some l from 40 to 51, then some value from l
     * to 51.
     */
    private Vector shuffleDeck(boolean flag) {
        Random random1 = new Random(System.currentTimeMillis());
        Vector vector = new Vector();
        for (int i = 0; i < 52; i++) {
            deck[i] = new Card(i + 1);
            vector.addElement(deck[i]);
        }

        for (int j = 0; j < 52; j++) {
            int k = Math.abs(random1.nextInt() % 51) + 1;
            if (flag) {
                int l = k + Math.abs(random1.nextInt() % (51 - k + 1));
                k = l + Math.abs(random1.nextInt() % (51 - l + 1));
            }
            Card card = (Card) vector.elementAt(j);
            vector.setElementAt(vector.elementAt(k), j);
            vector.setElementAt(card, k);
        }

        return vector;
    }

    /**
     * With vector null, a freshly shuffled deck is dealt. Otherwise the current 52 cards are
     * gathered from the four hands, which must each still hold 13, and each card of vector is
     * swapped to a random position before dealing. Positions 0 to 12 go to the human, 13 to 25 to
     * seat 2, and so on, and each hand is sorted.
     */
    public void dealCards(Vector vector, boolean flag) {
        Random random1 = new Random(System.currentTimeMillis());
        remainingCards.removeAllElements();
        if (vector != null)
            for (int i = 0; i < 4; i++)
                for (int j = 0; j < 13; j++)
                    remainingCards.addElement(handPiles[i].elementAt(j));

        for (int k = 0; k < 4; k++)
            handPiles[k].removeAllElements();

        Vector vector1;
        if (vector != null) {
            for (int l = 0; l < vector.size(); l++) {
                int k1 = remainingCards.indexOf(vector.elementAt(l));
                // Math.abs(r % 40) runs from 0 to 39, so the swap target is a position from 12 to
                // 51.
                int i = Math.abs(random1.nextInt() % 40) + 12;
                Card card = (Card) remainingCards.elementAt(k1);
                remainingCards.setElementAt(remainingCards.elementAt(i), k1);
                remainingCards.setElementAt(card, i);
            }

        } else {
            remainingCards = shuffleDeck(flag);
        }
        for (int i1 = 0; i1 < 4; i1++) {
            vector1 = new Vector();
            for (int j1 = 0; j1 < 13; j1++) {
                vector1.addElement(remainingCards.elementAt(0));
                // Once roundCount is above 0, the previous winner's seat leads. Before that, the
                // seat that receives card number 1 leads.
                if (roundCount > 0) currentTurn = winnerIndex + 1;
                else if (((Card) remainingCards.elementAt(0)).number == 1) currentTurn = i1 + 1;
                remainingCards.removeElementAt(0);
            }

            sortByRank(vector1);
            for (int k1 = 0; k1 < 13; k1++)
                handPiles[i1].addElement(vector1.elementAt(k1));

        }

        // Lowers all 13 hand marks. selectionFlags must already hold 13 entries, which resetGame
        // and the continue path in keyPressed rebuild.
        for (int j = 0; j < 13; j++)
            selectionFlags.setElementAt(unselectedMark, j);

    }

    /**
     * Bubble sort by card number, ascending. Each pass scans one place less, and sorting stops
     * after a pass with no swap. A five-card group whose ranks end up as 3, 4, 5, 14, 2 is then
     * rotated twice into 14, 2, 3, 4, 5, so the ace-to-five straight is stored and shown low to
     * high.
     */
    public void sortByRank(Vector vector) {
        boolean flag;
        int i = 0;
        do {
            flag = false;
            for (int j = 0; j < vector.size() - i - 1; j++) {
                Card card = (Card) vector.elementAt(j);
                Card card1 = (Card) vector.elementAt(j + 1);
                if (card.number > card1.number) {
                    vector.setElementAt(card1, j);
                    vector.setElementAt(card, j + 1);
                    flag = true;
                }
            }

            i++;
        } while (flag);
        if (vector.size() == 5 && ((Card) vector.elementAt(0)).rank == 3 && ((Card) vector.elementAt(1)).rank == 4 &&
          ((Card) vector.elementAt(2)).rank == 5 && ((Card) vector.elementAt(3)).rank == 14 &&
          ((Card) vector.elementAt(4)).rank == 2) {
            Object obj = vector.lastElement();
            vector.removeElementAt(vector.size() - 1);
            vector.insertElementAt(obj, 0);
            obj = vector.lastElement();
            vector.removeElementAt(vector.size() - 1);
            vector.insertElementAt(obj, 0);
        }
    }

    
    /**
     * Returns true when vector has the same size as the table hand vector1 and beats it. Both
     * vectors are sorted in place. A single compares card numbers. Pairs, triples and fours
     * compare their top cards and also require vector to be of that kind. Two empty vectors, or
     * any size above 5, give false, so an empty reply never beats anything.
     */
    public boolean isBetterHand(Vector vector, Vector vector1) {
        if (vector.size() != vector1.size()) return false;
        sortByRank(vector);
        sortByRank(vector1);
        switch (vector.size()) {
            case 1:
                if (((Card) vector.elementAt(0)).number > ((Card) vector1.elementAt(0)).number) return true;
                break;

            case 2:
                if (((Card) vector.elementAt(1)).number > ((Card) vector1.elementAt(1)).number && isPair(vector))
                    return true;
                break;

            case 3:
                if (((Card) vector.elementAt(2)).number > ((Card) vector1.elementAt(2)).number && isTriple(vector))
                    return true;
                break;

            case 4:
                if (((Card) vector.elementAt(3)).number > ((Card) vector1.elementAt(3)).number && isQuad(vector))
                    return true;
                break;

            // The table hand's type chooses the branch, checked strongest first: straight flush,
            // four-plus-one (isQuadWithKicker), three-with-pair, flush, straight. A stronger type
            // always wins. Within one type, straights and straight flushes compare the top card
            // (index 4). The other two compare the middle card (index 2), which after sorting
            // always belongs to the group of three or four. For example, 5,5,5,9,9 against
            // 4,4,9,9,9 compares a 5 with a 9. A five-card table hand of none of these types is
            // never beaten.
            case 5:
                if (isStraightFlush(vector1)) {
                    if (isStraightFlush(vector) && ((Card) vector.elementAt(4)).number > ((Card) vector1.elementAt(4)).number)
                        return true;
                    break;
                }
                if (isQuadWithKicker(vector1)) {
                    if (isStraightFlush(vector)) return true;
                    if (isQuadWithKicker(vector) && ((Card) vector.elementAt(2)).number > ((Card) vector1.elementAt(2)).number)
                        return true;
                    break;
                }
                if (isThreeWithPair(vector1)) {
                    if (isQuadWithKicker(vector) || isStraightFlush(vector)) return true;
                    if (isThreeWithPair(vector) && ((Card) vector.elementAt(2)).number > ((Card) vector1.elementAt(2)).number)
                        return true;
                    break;
                }
                if (isFlush(vector1)) {
                    if (isQuadWithKicker(vector) || isStraightFlush(vector) || isThreeWithPair(vector)) return true;
                    if (isFlush(vector))
                        if (((Card) vector.elementAt(4)).suit > ((Card) vector1.elementAt(4)).suit) return true;
                        else if (((Card) vector.elementAt(4)).suit == ((Card) vector1.elementAt(4)).suit)
                            return ((Card) vector.elementAt(4)).number > ((Card) vector1.elementAt(4)).number;
                    break;
                }
                if (isStraight(vector1)) {
                    if (isQuadWithKicker(vector) || isStraightFlush(vector) || isThreeWithPair(vector) || isFlush(vector)) return true;
                    if (isStraight(vector) && ((Card) vector.elementAt(4)).number > ((Card) vector1.elementAt(4)).number)
                        return true;
                    break;
                }
                break;

            default:
                break;
        }
        return false;
    }

    
    /**
     * -1 means no turn has been dealt yet, so nothing advances.
     */
    public void nextPlayer() {
        if (currentTurn == -1) return;
        currentTurn++;
        if (currentTurn > 4) currentTurn = 1;
    }

    /**
     * Asks every pattern finder about seat i's hand and records, for each type, whether card
     * appears in the returned list and at what index. Rows are stored at type - 1, and rows for
     * types that do not contain the card keep -1 in both columns.
     */
    private int[][] findCardGroups(int i, Card card) {
        int ai[][] = { {
            -1, -1
        }, {
            -1, -1
        }, {
            -1, -1
        }, {
            -1, -1
        }, {
            -1, -1
        }, {
            -1, -1
        }, {
            -1, -1
        }, {
            -1, -1
        }, {
            -1, -1
        }
        };
        Vector vector = CardPatterns.findStraightFlushes(handPiles[i - 1]);
        if (vector.contains(card)) {
            ai[8][0] = 9;
            ai[8][1] = vector.indexOf(card);
        }
        Vector vector1 = CardPatterns.findQuadsWithKicker(handPiles[i - 1]);
        if (vector1.contains(card)) {
            ai[7][0] = 8;
            ai[7][1] = vector1.indexOf(card);
        }
        Vector vector2 = CardPatterns.findTriplesWithPair(handPiles[i - 1]);
        if (vector2.contains(card)) {
            ai[6][0] = 7;
            ai[6][1] = vector2.indexOf(card);
        }
        Vector vector3 = CardPatterns.findFlushes(handPiles[i - 1]);
        if (vector3.contains(card)) {
            ai[5][0] = 6;
            ai[5][1] = vector3.indexOf(card);
        }
        Vector vector4 = CardPatterns.findStraights(handPiles[i - 1]);
        if (vector4.contains(card)) {
            ai[4][0] = 5;
            ai[4][1] = vector4.indexOf(card);
        }
        Vector vector5 = CardPatterns.findQuads(handPiles[i - 1]);
        if (vector5.contains(card)) {
            ai[3][0] = 4;
            ai[3][1] = vector5.indexOf(card);
        }
        Vector vector6 = CardPatterns.findTriples(handPiles[i - 1]);
        if (vector6.contains(card)) {
            ai[2][0] = 3;
            ai[2][1] = vector6.indexOf(card);
        }
        Vector vector7 = CardPatterns.findPairs(handPiles[i - 1]);
        if (vector7.contains(card)) {
            ai[1][0] = 2;
            ai[1][1] = vector7.indexOf(card);
        }
        Vector vector8 = CardPatterns.findSingles(handPiles[i - 1]);
        if (vector8.contains(card)) {
            ai[0][0] = 1;
            ai[0][1] = vector8.indexOf(card);
        }
        return ai;
    }

    // sorts the scores in place (descending) and returns the player indices in that order
    private int[] sortDescendingIndex(int[] ai) {
        // Selection sort. On ties the earlier entry stays ahead, since only a strictly larger
        // value moves forward. {80, 120, 100, 100} becomes {120, 100, 100, 80} and the method
        // returns {1, 2, 3, 0}. The index array is fixed at four seats.
        int i = ai.length;
        int arr[] = { 0, 1, 2, 3 };
        
        for (int l = 0; l < i; l++) {
            int i1 = l;
            for (int i2 = l; i2 < i; i2++)
            if (ai[i2] > ai[i1]) i1 = i2;
            int j2 = ai[l];
            ai[l] = ai[i1];
            ai[i1] = j2;
            int j3 = arr[l];
            arr[l] = arr[i1];
            arr[i1] = j3;
        }
        return arr;
    }
    
    private boolean isPair(Vector vector) {
        // Compares rank, not number, so two cards of one rank in different suits form a pair. The
        // size check rejects every other length.
        return vector.size() == 2 && ((Card) vector.elementAt(0)).rank == ((Card) vector.elementAt(1)).rank;
    }

    private boolean isTriple(Vector vector) {
        if (vector.size() == 3 && ((Card) vector.elementAt(0)).rank == ((Card) vector.elementAt(1)).rank &&
          ((Card) vector.elementAt(1)).rank == ((Card) vector.elementAt(2)).rank)
            return true;
        return false;
    }

    private boolean isQuad(Vector vector) {
        // All four cards must share the rank of the second card.
        if (vector.size() == 4 && ((Card) vector.elementAt(0)).rank == ((Card) vector.elementAt(1)).rank &&
          ((Card) vector.elementAt(1)).rank == ((Card) vector.elementAt(2)).rank &&
          ((Card) vector.elementAt(1)).rank == ((Card) vector.elementAt(3)).rank)
            return true;
        return false;
    }

    private boolean isQuadWithKicker(Vector vector) {
        // Sorts its argument in place. After sorting, four equal ranks are either the first four
        // cards or the last four.
        sortByRank(vector);
        if (vector.size() == 5 && (((Card) vector.elementAt(0)).rank == ((Card) vector.elementAt(1)).rank &&
          ((Card) vector.elementAt(1)).rank == ((Card) vector.elementAt(2)).rank && ((Card) vector.elementAt(2)).rank == ((Card) vector.elementAt(3)).rank ||
          ((Card) vector.elementAt(4)).rank == ((Card) vector.elementAt(3)).rank && ((Card) vector.elementAt(3)).rank == ((Card) vector.elementAt(2)).rank &&
          ((Card) vector.elementAt(2)).rank == ((Card) vector.elementAt(1)).rank)
        ) return true;
        return false;
    }

    private boolean isThreeWithPair(Vector vector) {
        // Sorts its argument in place. The three equal ranks come either first (3 + 2) or last (2
        // + 3), so 5,5,5,9,9 and 4,4,9,9,9 both pass.
        sortByRank(vector);
        if (vector.size() == 5 && (((Card) vector.elementAt(0)).rank == ((Card) vector.elementAt(1)).rank &&
          ((Card) vector.elementAt(1)).rank == ((Card) vector.elementAt(2)).rank && ((Card) vector.elementAt(3)).rank == ((Card) vector.elementAt(4)).rank ||
          ((Card) vector.elementAt(0)).rank == ((Card) vector.elementAt(1)).rank && ((Card) vector.elementAt(2)).rank == ((Card) vector.elementAt(3)).rank &&
          ((Card) vector.elementAt(3)).rank == ((Card) vector.elementAt(4)).rank)
        ) return true;
        return false;
    }

    private boolean isFlush(Vector vector) {
        // All five suits must be equal; the sort leaves the highest card at index 4 for the
        // comparisons in isBetterHand.
        sortByRank(vector);
        if (vector.size() == 5 && ((Card) vector.elementAt(0)).suit == ((Card) vector.elementAt(1)).suit &&
          ((Card) vector.elementAt(1)).suit == ((Card) vector.elementAt(2)).suit && ((Card) vector.elementAt(2)).suit == ((Card) vector.elementAt(3)).suit &&
          ((Card) vector.elementAt(3)).suit == ((Card) vector.elementAt(4)).suit)
            return true;
        return false;
    }


    private boolean isStraight(Vector vector) {
        // Accepts five ranks rising by one each. It also accepts two wrapped forms the numeric
        // sort leaves out of order: 3, 4, 5, 6 followed by a rank-2 card, and 14, 2, 3, 4, 5 as
        // left by sortByRank's rotation.
        sortByRank(vector);
        if (vector.size() == 5)
            if (((Card) vector.elementAt(0)).rank + 1 == ((Card) vector.elementAt(1)).rank && ((Card) vector.elementAt(1)).rank + 1 == ((Card) vector.elementAt(2)).rank &&
              ((Card) vector.elementAt(2)).rank + 1 == ((Card) vector.elementAt(3)).rank && ((Card) vector.elementAt(3)).rank + 1 == ((Card) vector.elementAt(4)).rank)
                return true;
            else if (((Card) vector.elementAt(0)).rank == 3 && ((Card) vector.elementAt(1)).rank == 4 && ((Card) vector.elementAt(2)).rank == 5 &&
              ((Card) vector.elementAt(3)).rank == 6 && ((Card) vector.elementAt(4)).rank == 2)
                return true;
            else if (((Card) vector.elementAt(0)).rank == 14 && ((Card) vector.elementAt(1)).rank == 2 && ((Card) vector.elementAt(2)).rank == 3 &&
              ((Card) vector.elementAt(3)).rank == 4 && ((Card) vector.elementAt(4)).rank == 5)
                return true;
        return false;
    }

    private boolean isStraightFlush(Vector vector) {
        // Both tests sort the same vector and check different properties, so the order of the two
        // calls does not affect the result.
        return isStraight(vector) && isFlush(vector);
    }

    private boolean noCardSelected() {
        // Flags are compared by reference with selectedMark, so only that shared Integer object
        // counts as selected.
        int i = 0;
        for (int j = 0; j < handPiles[0].size(); j++)
            if (selectionFlags.elementAt(j) == selectedMark) i++;

        return i == 0;
    }


    public void keyReleased(int i) { }

    /**
     * Synchronized with paint on the same object, so a key never changes state halfway through a
     * frame. Key 8 (GameConfig.keyFire) stands for fire.
     */
    public synchronized void keyPressed(int keyCode) {
        //treat the FIRE game action as key 8
        int gameAction = super.getGameAction(keyCode);
        if (gameAction == FIRE) keyCode = GameConfig.keyFire;
        
        FeedbackPlayer.flashLights(0, 100);
        switch (state) {
            case STATE_TITLE:
                // On the title screen, any key opens the menu.
                musicPlayer.stop();
                state = STATE_MENU_ENTER;
                frameCounter = 0;
                break;

            case STATE_MENU:
                // With a save, all eight entries can be reached except entry 0, which needs a
                // suspended game (GameConfig.newGame). Without one, moving up from entry 1 wraps
                // to 7 and moving down from 7 skips to 1.
                if (GameConfig.hasSave) {
                    if (keyCode == GameConfig.keyUp || keyCode == KEY_NUM2) {
                        menuIndex = (menuIndex + 8 - 1) % 8;
                        if (!GameConfig.newGame && menuIndex == 0) menuIndex = 7;
                    } 
                    else if (keyCode == GameConfig.keyDown || keyCode == KEY_NUM8) {
                        menuIndex = (menuIndex + 1) % 8;
                        while (!GameConfig.newGame && menuIndex == 0)
                            menuIndex = (menuIndex + 1) % 8;

                    }
                } else if (keyCode == GameConfig.keyUp || keyCode == KEY_NUM2) {
                    // Without a save, entries 2 and 4 are skipped as well: moving up from 3 lands
                    // on 1 and moving down from 3 lands on 5.
                    menuIndex = (menuIndex + 8 - 1) % 8;
                    if (menuIndex == 2) menuIndex = 1;
                    else if (menuIndex == 4) menuIndex = 3;
                    while (!GameConfig.newGame && menuIndex == 0)
                            menuIndex = (menuIndex + 8 - 1) % 8;
                } 
                else if (keyCode == GameConfig.keyDown || keyCode == KEY_NUM8) {
                    menuIndex = (menuIndex + 1) % 8;
                    if (menuIndex == 2) menuIndex = 3;
                    else if (menuIndex == 4) menuIndex = 5;
                    while (!GameConfig.newGame && menuIndex == 0)
                        menuIndex = (menuIndex + 1) % 8;

                }
                // The right soft key selects entry 7 and is rewritten as a confirm, so it leads
                // straight to the credits and then the exit.
                if (keyCode == GameConfig.softKeyRight) {
                    keyCode = GameConfig.softKeyLeft;
                    menuIndex = 7;
                }
                if (keyCode == GameConfig.keyFire || keyCode == GameConfig.softKeyLeft || keyCode == KEY_NUM5) {
                    // The title images are released before any entry is acted on.
                    releaseTitleImages();
                    System.gc();
                    switch (menuIndex) {
                        case 0:
                            // Entry 0 resumes the suspended game. Setting roundCount to 1 keeps
                            // the first-play rule off, and the table is drawn again from
                            // PLAYER_TURN.
                            GameConfig.newGame = false;
                            menuIndex = 2;
                            roundCount = 1;
                            while (!cardImagesLoaded()) loadCardImages();
                            state = STATE_PLAYER_TURN;
                            break;

                        case 1:
                            // A new game clears the trick counts and every game field, then opens
                            // avatar selection.
                            trickScreen.resetCounts();
                            resetGame();
                            while (!selectImagesLoaded()) loadSelectImages();
                            state = STATE_SELECT;
                            frameCounter = 0;
                            break;

                        case 2:
                            // Continuing while a game is suspended first applies the same charge
                            // as saveState, without writing storage. resetGame then clears the
                            // suspension, and the avatars and totals from savedState are copied
                            // back.
                            if (GameConfig.newGame) {
                                savedState[0] = avatarIndices[0];
                                savedState[1] = avatarIndices[1];
                                savedState[2] = avatarIndices[2];
                                savedState[3] = avatarIndices[3];
                                savedState[4] = chipScores[0] - 39;
                                savedState[5] = chipScores[1] + 13;
                                savedState[6] = chipScores[2] + 13;
                                savedState[7] = chipScores[3] + 13;
                                savedState[8] = Math.abs(random.nextInt() % 3) + 1;
                                if (savedState[4] < -999999) savedState[4] = -999999;
                                if (savedState[5] > 999999) savedState[5] = 999999;
                                if (savedState[6] > 999999) savedState[6] = 999999;
                                if (savedState[7] > 999999) savedState[7] = 999999;
                            }
                            resetGame();
                            for (int j2 = 0; j2 < 4; j2++) {
                                avatarIndices[j2] = savedState[j2];
                                chipScores[j2] = savedState[j2 + 4];
                            }

                            winnerIndex = savedState[8];
                            roundCount = 1;
                            // The round opens on the trick screen in mode 0, the same path the
                            // result screen takes for its next round.
                            trickScreen.setMode(0);
                            while (!trickScreen.imagesLoaded()){
                                trickScreen.loadImages();
                            }
                            state = STATE_NEW_ROUND;
                            break;

                        case 3:
                            midlet.showSettings(this);
                            break;

                        case 4:
                            midlet.showScores();
                            break;

                        case 5:
                            midlet.showHelp();
                            break;
                        
                        case 6: // about
                            midlet.showAbout();
                            break;  
                        
                        case 7: // credits, then exit
                            // Resetting lastTickTime makes the credits run their full 2.5 s.
                            lastTickTime = System.currentTimeMillis();
                            state = STATE_CREDITS;
                            break;  
                    }
                }
                break;

            case STATE_SELECT:
                // Avatars run from 1 to 8 and wrap at both ends.
                if (keyCode == GameConfig.keyLeft || keyCode == KEY_NUM4) {
                    avatarIndices[0]--;
                    if (avatarIndices[0] == 0) avatarIndices[0] = 8;
                }
                if (keyCode == GameConfig.keyRight || keyCode == KEY_NUM6) {
                    avatarIndices[0]++;
                    if (avatarIndices[0] == 9) avatarIndices[0] = 1;
                }
                if (keyCode == GameConfig.keyFire || keyCode == GameConfig.softKeyLeft || keyCode == KEY_NUM5) {
                    // Computer avatars are drawn at random and redrawn until each differs from
                    // those already taken. Math.abs(r % 8) + 1 gives a value from 1 to 8.
                    avatarIndices[1] = Math.abs(random.nextInt() % 8) + 1;
                    while (avatarIndices[1] == avatarIndices[0])
                        avatarIndices[1] = Math.abs(random.nextInt() % 8) + 1;
                    avatarIndices[2] = Math.abs(random.nextInt() % 8) + 1;
                    while (avatarIndices[2] == avatarIndices[0] || avatarIndices[2] == avatarIndices[1])
                        avatarIndices[2] = Math.abs(random.nextInt() % 8) + 1;
                    avatarIndices[3] = Math.abs(random.nextInt() % 8) + 1;
                    while (avatarIndices[3] == avatarIndices[0] || avatarIndices[3] == avatarIndices[1] ||
                      avatarIndices[3] == avatarIndices[2])
                        avatarIndices[3] = Math.abs(random.nextInt() % 8) + 1;
                    savedState[0] = avatarIndices[0];
                    savedState[1] = avatarIndices[1];
                    savedState[2] = avatarIndices[2];
                    savedState[3] = avatarIndices[3];
                    savedState[4] = chipScores[0];
                    savedState[5] = chipScores[1];
                    savedState[6] = chipScores[2];
                    savedState[7] = chipScores[3];
                    // From here on a save is reported, even though nothing has been written to
                    // storage yet.
                    GameConfig.hasSave = true;
                    releaseSelectImages();
                    System.gc();
                    while (!cardImagesLoaded()) loadCardImages();
                    state = STATE_DEAL;
                }
                break;

            case STATE_NEW_ROUND:
            case STATE_TRICK:
                // The trick screen chooses the next state itself.
                state = trickScreen.handleKey(keyCode, state);
                break;

            case STATE_PLAYER_TURN:
                // Both ways out of a turn set GameConfig.newGame, which marks the game as
                // suspended. That unlocks menu entry 0 and makes entry 2 or exit charge the chips;
                // resetGame clears it when entry 1 or 2 replaces the game.
                if(keyCode == GameConfig.softKeyRight) { //pause
                    midlet.showPauseMenu();
                    break;
                }
                if(keyCode == GameConfig.softKeyLeft) { //main menu
                    releaseCardImages();
                    System.gc();
                    GameConfig.newGame = true;
                    menuIndex = 0;
                    frameCounter = 0;
                    while (!imagesLoaded()) loadTitleImages();
                    state = STATE_MENU_ENTER;
                    break;
                }
                dialogReason = 0;
                // Table keys act only on the human's turn, while the two soft keys above work at
                // any time in this state.
                if (currentTurn != 1) break;
                if ((keyCode == GameConfig.keyLeft || keyCode == KEY_NUM4) && cursorX >= 5) {
                    // cursorX is 5 + 9 × index. Left from the first card wraps to the last card
                    // and right from the last wraps to the first; with 10 cards the last position
                    // is 86.
                    if (cursorX == 5) cursorX = (handPiles[0].size() - 1) * 9 + 5;
                    else if (cursorX - 9 >= 5) cursorX -= 9;
                    break;
                }
                if ((keyCode == GameConfig.keyRight || keyCode == KEY_NUM6) && cursorX <= (handPiles[0].size() - 1) * 9 + 5) {
                    if (cursorX == (handPiles[0].size() - 1) * 9 + 5) cursorX = 5;
                    else if (cursorX + 9 <= (handPiles[0].size() - 1) * 9 + 5) cursorX += 9;
                    break;
                }
                if (keyCode == GameConfig.keyUp || keyCode == KEY_NUM2) {
                    // (cursorX - 5) / 9 turns the pointer back into a hand index, so 23 gives 2.
                    // Up raises the card into the selection and down lowers it out again.
                    selectionFlags.setElementAt(selectedMark, (cursorX - 5) / 9);
                    break;
                }
                if (keyCode == GameConfig.keyDown || keyCode == KEY_NUM8) {
                    selectionFlags.setElementAt(unselectedMark, (cursorX - 5) / 9);
                    break;
                }
                // Past this point only fire or 5 plays or passes.
                if (keyCode != GameConfig.keyFire && keyCode != KEY_NUM5) break;
                if (!noCardSelected()) {
                    // roundCount 0 means no turn has been taken since a new game's deal.
                    if (roundCount == 0) {
                        //first play of the game must contain the lowest card
                        selectedCards.removeAllElements();
                        for (int i1 = 0; i1 < handPiles[0].size(); i1++)
                            if (selectionFlags.elementAt(i1) == selectedMark)
                                selectedCards.addElement(handPiles[0].elementAt(i1));

                        // deck[0] is the number-1 card of the current deal. A selection without it
                        // raises dialogReason 4.
                        if (!selectedCards.contains(deck[0])) {
                            selectedCards.removeAllElements();
                            state = STATE_PLAYER_TURN;
                            dialogReason = 4;
                            break;
                        }
                        // Any single, pair, triple or four is accepted, and so is any of the
                        // five-card types. Every other size or shape sets dialogReason 1.
                        if (selectedCards.size() == 1 || selectedCards.size() == 2 && isPair(selectedCards) ||
                          selectedCards.size() == 3 && isTriple(selectedCards) ||
                          selectedCards.size() == 4 && isQuad(selectedCards) ||
                          selectedCards.size() == 5 && isQuadWithKicker(selectedCards) ||
                          selectedCards.size() == 5 && isThreeWithPair(selectedCards) ||
                          selectedCards.size() == 5 && isFlush(selectedCards) ||
                          selectedCards.size() == 5 && isStraight(selectedCards) ||
                          selectedCards.size() == 5 && isStraightFlush(selectedCards)) {
                            for (int j1 = 0; j1 < selectedCards.size(); j1++) {
                                playedPiles[0].addElement(selectedCards.elementAt(j1));
                                // Each flag is removed at its card's index before the card itself,
                                // so the two lists stay lined up.
                                selectionFlags.removeElementAt(handPiles[0].indexOf(selectedCards.elementAt(j1)));
                                handPiles[0].removeElement(selectedCards.elementAt(j1));
                            }

                            state = STATE_TURN_END;
                            player1Passed = false;
                            passBannerFlags[0] = 0;
                            // currentTurn is 1 here, so these indices refer to the human's seat.
                            if (lastCardFlags[currentTurn - 1] == 0 && handPiles[currentTurn - 1].size() == 1)
                                lastCardFlags[currentTurn - 1] = 1;
                        } 
                        else {
                            state = STATE_PLAYER_TURN;
                            dialogReason = 1;
                        }
                        break;
                    }
                    if (currentTurn == 1 && player2Passed && player3Passed && player4Passed) {
                        //everyone else passed: lead any valid combination
                        selectedCards.removeAllElements();
                        // The previous trick is over, so the human's pile and the table copy are
                        // rebuilt from the new selection.
                        playedPiles[0].removeAllElements();
                        for (int k1 = 0; k1 < handPiles[0].size(); k1++)
                            if (selectionFlags.elementAt(k1) == selectedMark) selectedCards.addElement(handPiles[0].elementAt(k1));

                        if (selectedCards.size() == 1 || selectedCards.size() == 2 && isPair(selectedCards) ||
                          selectedCards.size() == 3 && isTriple(selectedCards) ||
                          selectedCards.size() == 4 && isQuad(selectedCards) ||
                          selectedCards.size() == 5 && isQuadWithKicker(selectedCards) ||
                          selectedCards.size() == 5 && isThreeWithPair(selectedCards) ||
                          selectedCards.size() == 5 && isFlush(selectedCards) ||
                          selectedCards.size() == 5 && isStraight(selectedCards) ||
                          selectedCards.size() == 5 && isStraightFlush(selectedCards)) {
                            // When the next seat has announced its last card, the human may lead a
                            // single only if it is the last card of the sorted hand, that is the
                            // highest. Otherwise dialogReason 3 is raised.
                            if (selectedCards.size() == 1 && lastCardFlags[currentTurn % 4] != 0 &&
                              handPiles[0].indexOf(selectedCards.elementAt(0)) != handPiles[0].size() - 1) {
                                state = STATE_PLAYER_TURN;
                                dialogReason = 3;
                                break;
                            }
                            for (int l1 = 0; l1 < selectedCards.size(); l1++) {
                                playedPiles[0].addElement(selectedCards.elementAt(l1));
                                selectionFlags.removeElementAt(handPiles[0].indexOf(selectedCards.elementAt(l1)));
                                handPiles[0].removeElement(selectedCards.elementAt(l1));
                            }

                            state = STATE_TURN_END;
                            player1Passed = false;
                            passBannerFlags[0] = 0;
                            if (lastCardFlags[currentTurn - 1] == 0 && handPiles[currentTurn - 1].size() == 1)
                                lastCardFlags[currentTurn - 1] = 1;
                        } 
                        else {
                            state = STATE_PLAYER_TURN;
                            dialogReason = 1;
                        }
                        break;
                    }
                    //the selection must beat the cards on the table
                    Vector vector = new Vector();
                    // The candidate reply is built in hand order. isBetterHand sorts it and also
                    // rejects a size that differs from the table hand.
                    for (int l = 0; l < handPiles[0].size(); l++)
                        if (selectionFlags.elementAt(l) == selectedMark) vector.addElement(handPiles[0].elementAt(l));

                    if (!isBetterHand(vector, selectedCards)) {
                        state = STATE_PLAYER_TURN;
                        dialogReason = 1;
                    } else {
                        // The same last-card rule applies when answering a single: only the
                        // human's highest card may be played.
                        if (selectedCards.size() == 1 && lastCardFlags[currentTurn % 4] != 0 &&
                          handPiles[0].indexOf(vector.elementAt(0)) != handPiles[0].size() - 1) {
                            state = STATE_PLAYER_TURN;
                            dialogReason = 3;
                            break;
                        }
                        playedPiles[0].removeAllElements();
                        selectedCards.removeAllElements();
                        for (int j1 = 0; j1 < vector.size(); j1++) {
                            playedPiles[0].addElement(vector.elementAt(j1));
                            selectedCards.addElement(vector.elementAt(j1));
                            selectionFlags.removeElementAt(handPiles[0].indexOf(selectedCards.elementAt(j1)));
                            handPiles[0].removeElement(selectedCards.elementAt(j1));
                        }

                        state = STATE_TURN_END;
                        player1Passed = false;
                        passBannerFlags[0] = 0;
                        if (lastCardFlags[currentTurn - 1] == 0 && handPiles[currentTurn - 1].size() == 1)
                            lastCardFlags[currentTurn - 1] = 1;
                    }
                    break;
                }
                //nothing selected: ask to pass, unless the player has to lead
                if (roundCount != 0 && (!player2Passed || !player3Passed || !player4Passed)) {
                    // A pass is refused when the next seat is on its last card, the table holds a
                    // single and the human's highest card could beat it.
                    if (selectedCards.size() == 1 && lastCardFlags[currentTurn % 4] != 0 &&
                      ((Card) handPiles[currentTurn - 1].lastElement()).number > ((Card) selectedCards.elementAt(0)).number) {
                        state = STATE_PLAYER_TURN;
                        dialogReason = 3;
                        break;
                    }
                    // The pass is preset to yes. PASS_CONFIRM lets the human change it and
                    // confirm.
                    state = STATE_PASS_CONFIRM;
                    player1Passed = true;
                    passBannerFlags[0] = 1;
                    break;
                }
                // Either no opponent is still in the trick or this is the first play, so the human
                // has to play cards.
                state = STATE_PLAYER_TURN;
                dialogReason = 2;
                break;

            case STATE_PASS_CONFIRM:
                if (keyCode == GameConfig.softKeyRight) {
                    midlet.showPauseMenu();
                    break;
                }
                if (keyCode == GameConfig.softKeyLeft) {
                    releaseCardImages();
                    System.gc();
                    GameConfig.newGame = true;
                    menuIndex = 0;
                    frameCounter = 0;
                    while (!imagesLoaded()) loadTitleImages();
                    state = STATE_MENU_ENTER;
                    break;
                }
                // Left chooses yes, which passes, and right chooses no.
                if (keyCode == GameConfig.keyLeft || keyCode == KEY_NUM4) {
                    player1Passed = true;
                    passBannerFlags[0] = 1;
                }
                if (keyCode == GameConfig.keyRight || keyCode == KEY_NUM6) {
                    player1Passed = false;
                    passBannerFlags[0] = 0;
                }
                // The else attaches to the inner if. Confirming yes ends the turn as a pass and
                // counts it, while confirming no returns to choosing cards.
                if (keyCode == GameConfig.keyFire || keyCode == KEY_NUM5) if (!player1Passed) state = STATE_PLAYER_TURN;
                else {
                    state = STATE_TURN_END;
                    passCounts[0]++;
                }
                break;

            case STATE_SCORE_ANIM:
                // Any key other than the three confirm keys skips the counting animation. Those
                // three fall through and act at once, as they do on the result screen.
                if (keyCode != GameConfig.softKeyLeft && keyCode != GameConfig.keyFire && keyCode != GameConfig.softKeyRight) {
                    frameCounter = 0;
                    state = STATE_RESULT;
                    break;
                }
                // fall through: confirm keys act as on the result screen

            case STATE_RESULT:
                // The left soft key or fire starts the next round, and the right soft key returns
                // to the menu.
                if (keyCode == GameConfig.softKeyLeft || keyCode == GameConfig.keyFire)
                    selectionMode = 0;
                if (keyCode == GameConfig.softKeyRight)
                    selectionMode = 1;
                if (keyCode == GameConfig.softKeyLeft || keyCode == GameConfig.keyFire || keyCode == GameConfig.softKeyRight) {
                    if (selectionMode == 0) {
                        singleCards.removeAllElements();
                        pairCards.removeAllElements();
                        tripleCards.removeAllElements();
                        quadCards.removeAllElements();
                        fiveCards.removeAllElements();
                        playedPiles[0].removeAllElements();
                        playedPiles[1].removeAllElements();
                        playedPiles[2].removeAllElements();
                        playedPiles[3].removeAllElements();
                        selectedCards.removeAllElements();
                        remainingCards.removeAllElements();
                        handPiles[0].removeAllElements();
                        handPiles[1].removeAllElements();
                        handPiles[2].removeAllElements();
                        handPiles[3].removeAllElements();
                        selectionFlags.removeAllElements();
                        for (int k = 0; k < 13; k++)
                            selectionFlags.addElement(unselectedMark);

                        // The last winner leads the next round.
                        currentTurn = winnerIndex + 1;
                        cursorX = 5;
                        player1Passed = true;
                        player2Passed = true;
                        player3Passed = true;
                        player4Passed = true;
                        passCounts[0] = 0;
                        passCounts[1] = 0;
                        passCounts[2] = 0;
                        passCounts[3] = 0;
                        selectionMode = 0;
                        dialogReason = 0;
                        releaseResultImages();
                        trickScreen.setMode(0);
                        System.gc();
                        while (!trickScreen.imagesLoaded()){
                            trickScreen.loadImages();
                        }
                        state = STATE_NEW_ROUND;
                        lastCardFlags[0] = 0;
                        lastCardFlags[1] = 0;
                        lastCardFlags[2] = 0;
                        lastCardFlags[3] = 0;
                        passBannerFlags[0] = 0;
                        passBannerFlags[1] = 0;
                        passBannerFlags[2] = 0;
                        passBannerFlags[3] = 0;
                        frameCounter = 0;
                    } 
                    else if (selectionMode == 1) {
                        releaseResultImages();
                        System.gc();
                        frameCounter = 0;
                        while (!imagesLoaded()) loadTitleImages();
                        state = STATE_MENU_ENTER;
                    }
                }
                break;

            case STATE_DEAL_ANIM:
                // 13 is at least the size of any hand, so the next frame finishes the deal
                // animation.
                frameCounter = 13;
                break;

            case STATE_TRICK_SELECT:
                if ((keyCode == GameConfig.keyLeft || keyCode == KEY_NUM4) && cursorX >= 5) {
                    if (cursorX == 5) cursorX = (handPiles[0].size() - 1) * 9 + 5;
                    else if (cursorX - 9 >= 5) cursorX -= 9;
                    break;
                }
                if ((keyCode == GameConfig.keyRight || keyCode == KEY_NUM6) && cursorX <= (handPiles[0].size() - 1) * 9 + 5) {
                    if (cursorX == (handPiles[0].size() - 1) * 9 + 5) cursorX = 5;
                    else if (cursorX + 9 <= (handPiles[0].size() - 1) * 9 + 5) cursorX += 9;
                    break;
                }
                if (keyCode == GameConfig.keyUp || keyCode == KEY_NUM2) {
                    selectionFlags.setElementAt(selectedMark, (cursorX - 5) / 9);
                    break;
                }
                if (keyCode == GameConfig.keyDown || keyCode == KEY_NUM8) {
                    selectionFlags.setElementAt(unselectedMark, (cursorX - 5) / 9);
                    break;
                }
                if (keyCode == GameConfig.keyFire || keyCode == KEY_NUM5) {
                    selectedCards.removeAllElements();
                    for (int l = 0; l < handPiles[0].size(); l++)
                        if (selectionFlags.elementAt(l) == selectedMark)
                            selectedCards.addElement(handPiles[0].elementAt(l));
                    // The number of cards each trick needs: 1 for tricks 0 and 3, 3 for 1 and 4, 5
                    // for 5, and 0 for any other trick.
                    int i1 = 0;
                    switch (lastAction) {
                        case 0:
                        case 3:
                            i1 = 1;
                            break;

                        case 1:
                        case 4:
                            i1 = 3;
                            break;

                        case 5:
                            i1 = 5;
                            break;

                        case 2:
                        default:
                            break;
                    }
                    // A wrong count clears the table copy and shows the invalid banner for one
                    // frame.
                    if (selectedCards.size() != i1) {
                        selectedCards.removeAllElements();
                        dialogReason = 1;
                        break;
                    }

                    frameCounter = 0;
                    cursorX = 5;
                    state = STATE_TRICK_ANIM;
                }
                break;

            case STATE_TRICK_ANIM:
                frameCounter = 13;
                break;
                
            case STATE_CREDITS:
                midlet.quit();
                break;
        }
    }


    /**
     * Draws tile (i1, j1) of a sheet cut into k columns and l rows at (i, j). Each tile measures
     * width / k by height / l, the clip is narrowed to one tile, and the sheet is drawn shifted
     * left and up by whole tiles. On a 90×10 sheet of 2 columns, column 1 is drawn from i - 45.
     * The clip then resets to the 128×128 area, replacing any clip the caller had set.
     */
    public static final void drawTile(Graphics g, Image image, int i, int j, int k, int l, int i1, int j1) {
        int k1 = image.getWidth();
        int l1 = image.getHeight();
        int i2 = k1 / k;
        int j2 = l1 / l;
        g.clipRect(i, j, i2, j2);
        g.drawImage(image, i - i1 * i2, j - j1 * j2, 20);
        g.setClip(0, 0, 128, 128);
    }

    /**
     * The card frame comes from column 0 of the two-tile card sheet. The value comes from column
     * (number - 1) / 4 and row (number - 1) % 2 of the 13×2 value sheet, and the suit from column
     * (number - 1) % 4. Card 10 uses value column 2, row 1 and suit column 1.
     */
    public static final void drawCard(Graphics g, Card card, int i, int j) {
        drawTile(g, cardImage, i, j, 2, 1, 0, 0);
        drawTile(g, valueImage, i + 2, j + 2, 13, 2, (card.number - 1) / 4, (card.number - 1) % 2);
        drawTile(g, suitImage, i + 2, j + 8, 4, 1, (card.number - 1) % 4, 0);
    }

    /**
     * Draws a rounded white box with a black outline and a light inner line, taking its corners
     * from a 2×2 corner sheet. The caller's colour is restored at the end.
     */
    public static final void drawPanel(Graphics g, int i, int j, int k, int l) {
        int i1 = g.getColor();
        g.setColor(0xffffff);
        g.fillRect(i + 2, j + 2, k - 4, l - 4);
        drawTile(g, dialogCornerImage, i + 1, j + 1, 2, 2, 0, 0);
        drawTile(g, dialogCornerImage, (i + k) - 3, j + 1, 2, 2, 1, 0);
        drawTile(g, dialogCornerImage, i + 1, (j + l) - 4, 2, 2, 0, 1);
        drawTile(g, dialogCornerImage, (i + k) - 3, (j + l) - 4, 2, 2, 1, 1);
        g.setColor(0);
        g.drawLine(i + 3, j, (i + k) - 4, j);
        g.drawLine(i + 3, (j + l) - 1, (i + k) - 4, (j + l) - 1);
        g.drawLine(i, j + 4, i, (j + l) - 5);
        g.drawLine((i + k) - 1, j + 4, (i + k) - 1, (j + l) - 5);
        g.setColor(0xffdfcd);
        g.drawLine(i + 3, j + 1, (i + k) - 4, j + 1);
        g.drawLine(i + 3, (j + l) - 2, (i + k) - 4, (j + l) - 2);
        g.drawLine(i + 1, j + 4, i + 1, (j + l) - 5);
        g.drawLine((i + k) - 2, j + 4, (i + k) - 2, (j + l) - 5);
        g.setColor(i1);
    }

    /**
     * Draws a 60×23 speech box beside seat i: seat 1 at the bottom left (0, 77), seat 2 at (30,
     * 43) with its tail on the left, seat 3 at the top left (0, 5), and seat 4 at (38, 43) with
     * its tail on the right. The text is variant k of label j, centred in the 60-pixel width. Any
     * other seat value draws only the text, at (0, 0).
     */
    public static final void drawBanner(Graphics g, int i, int j, int k) {
        int k1 = 0;
        int l1 = 0;
        switch (i) {
            case 1:
                k1 = 0;
                l1 = 77;
                drawPanel(g, k1, l1, 60, 23);
                drawTile(g, dialogTailImage, k1 + 55, l1 + 17, 5, 1, 0, 0);
                break;

            case 2:
                k1 = 30;
                l1 = 43;
                drawPanel(g, k1, l1, 60, 23);
                drawTile(g, dialogTailImage, k1 - 4, l1 + 8, 5, 1, 1, 0);
                break;

            case 3:
                k1 = 0;
                l1 = 5;
                drawPanel(g, k1, l1, 60, 23);
                drawTile(g, dialogTailImage, k1 + 55, l1 + 17, 5, 1, 0, 0);
                break;

            case 4:
                k1 = 38;
                l1 = 43;
                drawPanel(g, k1, l1, 60, 23);
                drawTile(g, dialogTailImage, k1 + 58, l1 + 8, 5, 1, 2, 0);
                break;

            default:
                break;
        }
        g.setColor(0x3081ba);
        g.setFont(GameConfig.font);
        g.drawString(buttonLabels[j][k], k1 + (60 - GameConfig.font.stringWidth(buttonLabels[j][k]) >> 1), l1 + 5, 20);
    }

    /**
     * Draws a signed number from a 12-tile sheet in which tiles 0 to 9 are digits, 10 is the plus
     * and 11 the minus. Digits advance 7 pixels, except '1' which advances 4; the minus advances 6
     * and the plus 7. For -20 the minus sits at j, the 2 at j + 6 and the 0 at j + 13.
     */
    public static final void drawNumber(Graphics g, int i, int j, int k) {
        if (i < 0) {
            drawTile(g, numImage, j, k, 12, 1, 11, 0);
            j += 6;
            i = -i;
        } else {
            drawTile(g, numImage, j, k, 12, 1, 10, 0);
            j += 7;
        }
        String s = "" + i;
        for (int l = 0; l < s.length(); l++) {
            char c = s.charAt(l);
            // c - 48 maps the character '0' to tile 0.
            drawTile(g, numImage, j, k, 12, 1, c - 48, 0);
            if (c == '1') j += 4;
            else j += 7;
        }

    }

    /**
     * Returns the width of s in the bitmap font, using the same advances as drawText so the two
     * stay in step. Narrow letters count 4, wide ones 6 and most others 5; digits count 5 and '1'
     * counts 4. "120" measures 4 + 5 + 5 = 14. Any character without its own width counts 3.
     */
    public static final int measureText(String s) {
        int i = 0;
        int j = 0;
        for (int k = s.length(); j < k; j++) {
            char c = s.charAt(j);
            if (c >= 'a' && c <= 'z') {
                if (c == 'i' || c == 'l') i += 4;
                else if (c == 'k' || c >= 'm' && c <= 'n' || c == 'q' || c == 't' ||
                  c >= 'v' && c <= 'y') i += 6;
                else i += 5;
                continue;
            }
            if (c >= 'A' && c <= 'Z') {
                if (c == 'I' || c == 'L') i += 4;
                else if (c == 'K' || c >= 'M' && c <= 'N' || c == 'Q' || c == 'T' ||
                  c >= 'V' && c <= 'Y') i += 6;
                else i += 5;
                continue;
            }
            if (c >= '0' && c <= '9') {
                if (c == '1') i += 4;
                else i += 5;
                continue;
            }
            if (c == '!') i += 2;
            else if (c == ':') i += 2;
            else if (c == ',') i += 3;
            else if (c == '.') i += 2;
            else if (c == '(') i += 4;
            else if (c == ')') i += 4;
            else if (c == '-') i += 5;
            else if (c == '?') i += 5;
            else if (c == '\'') i += 2;
            else i += 3;
        }

        return i;
    }

    /**
     * Draws s from the 45-tile font sheet, starting at x i. Upper- and lower-case letters share
     * tiles 0 to 25, digits use tiles 26 to 35 (c - 22 maps '0', code 48, to 26), and punctuation
     * uses 36 to 44. A character with no tile leaves a 3-pixel gap.
     */
    public static final void drawText(Graphics g, String s, int i, int j, int k) {
        int l = 0;
        for (int i1 = s.length(); l < i1; l++) {
            char c = s.charAt(l);
            if (c >= 'a' && c <= 'z') {
                drawTile(g, fontImage, i, j, 45, 1, c - 97, 0);
                if (c == 'i' || c == 'l') i += 4;
                else if (c == 'k' || c >= 'm' && c <= 'n' || c == 'q' || c == 't' ||
                  c >= 'v' && c <= 'y') i += 6;
                else i += 5;
                continue;
            }
            if (c >= 'A' && c <= 'Z') {
                drawTile(g, fontImage, i, j, 45, 1, c - 65, 0);
                if (c == 'I' || c == 'L') i += 4;
                else if (c == 'K' || c >= 'M' && c <= 'N' || c == 'Q' || c == 'T' ||
                  c >= 'V' && c <= 'Y') i += 6;
                else i += 5;
                continue;
            }
            if (c >= '0' && c <= '9') {
                drawTile(g, fontImage, i, j, 45, 1, c - 22, 0);
                if (c == '1') i += 4;
                else i += 5;
                continue;
            }
            if (c == '!') {
                drawTile(g, fontImage, i, j, 45, 1, 36, 0);
                i += 2;
            } else if (c == ':') {
                drawTile(g, fontImage, i, j, 45, 1, 37, 0);
                i += 2;
            } else if (c == ',') {
                drawTile(g, fontImage, i, j, 45, 1, 38, 0);
                i += 3;
            } else if (c == '.') {
                drawTile(g, fontImage, i, j, 45, 1, 39, 0);
                i += 2;
            } else if (c == '(') {
                drawTile(g, fontImage, i, j, 45, 1, 40, 0);
                i += 4;
            } else if (c == ')') {
                drawTile(g, fontImage, i, j, 45, 1, 41, 0);
                i += 4;
            } else if (c == '-') {
                drawTile(g, fontImage, i, j, 45, 1, 42, 0);
                i += 5;
            } else if (c == '?') {
                drawTile(g, fontImage, i, j, 45, 1, 43, 0);
                i += 5;
            } else if (c == '\'') {
                // The apostrophe is drawn one pixel higher than the other glyphs.
                drawTile(g, fontImage, i, j - 1, 45, 1, 44, 0);
                i += 2;
            } else {
                i += 3;
            }
        }

    }

    
    /**
     * Draws a blue frame 2 pixels wide, a light fill, and a tag in each top corner.
     */
    public void drawBackground(Graphics g) {
        g.setColor(0x2683c4);
        g.fillRect(0, 0, 128, 128);
        g.setColor(0xa7c1f2);
        g.fillRect(2, 2, 124, 124);
        g.drawImage(tagImage, 4, 4, 20);
        g.drawImage(tagImage, 128 - tagImage.getWidth() - 4, 4, 20);
    }

    public void drawPlayer0Avatar(Graphics g) {
        // Heads come from an 8-column sheet at column avatar index - 1. The blink shows on about
        // one frame in six, and only during seconds whose count since the epoch is a multiple of
        // 6.
        drawTile(g, headImage, 46, 74, 8, 1, avatarIndices[0] - 1, 0);
        //occasional blink
        if (random.nextInt() % 6 == 0 && System.currentTimeMillis() / 1000L % 6L == 0L)
            drawTile(g, eyeImage, 50, 85, 8, 1, avatarIndices[0] - 1, 0);
    }

    /**
     * The human's pile is hidden once the human has passed at least once this round and is marked
     * passed. Otherwise the played cards sit in a row whose start moves left as the count grows,
     * from x 19 for one card to x 1 for five.
     */
    public void drawPlayedCardsSouth(Graphics g) {
        if (player1Passed && passCounts[0] > 0) return;
        Card acard[] = new Card[playedPiles[0].size()];
        for (int i = 0; i < playedPiles[0].size(); i++)
            acard[i] = (Card) playedPiles[0].elementAt(i);

        switch (playedPiles[0].size()) {
            case 1:
                drawHandRow(19, 83, acard, g);
                break;

            case 2:
                drawHandRow(14, 83, acard, g);
                break;

            case 3:
                drawHandRow(10, 83, acard, g);
                break;

            case 4:
                drawHandRow(5, 83, acard, g);
                break;

            case 5:
                drawHandRow(1, 83, acard, g);
                break;

            default:
                break;
        }
    }

    /**
     * West seat: the head, the same chance of a blink as seat 0, and the bar below.
     */
    public void drawPlayer1Avatar(Graphics g) {
        drawTile(g, headImage, 2, 26, 8, 1, avatarIndices[1] - 1, 0);
        if (random.nextInt() % 6 == 0 && System.currentTimeMillis() / 1000L % 6L == 0L)
            drawTile(g, eyeImage, 6, 37, 8, 1, avatarIndices[1] - 1, 0);
        g.drawImage(barImage, 2, 58, 20);
    }

    /**
     * West seat's card count: a legend icon, a small cross drawn with two lines, then the number.
     */
    public void drawPlayer1Count(Graphics g) {
        g.drawImage(legendImage, 4, 19, 20);
        g.setColor(0);
        g.drawLine(15, 23, 17, 25);
        g.drawLine(17, 23, 15, 25);
        drawText(g, "" + handPiles[1].size(), 19, 21, 0);
    }

    /**
     * The pile is hidden only when the seat is marked passed and has passed at least once this
     * round. Since the passed flags start true, piles still show before any pass.
     */
    public void drawPlayedWest(Graphics g) {
        if (!player2Passed || passCounts[1] <= 0) {
            Card acard[] = new Card[playedPiles[1].size()];
            for (int i = 0; i < playedPiles[1].size(); i++)
                acard[i] = (Card) playedPiles[1].elementAt(i);

            switch (playedPiles[1].size()) {
                case 1:
                    drawHandRow(15, 58, acard, g);
                    break;

                case 2:
                    drawHandRow(10, 58, acard, g);
                    break;

                case 3:
                    drawHandRow(6, 58, acard, g);
                    break;

                case 4:
                    drawHandRow(1, 58, acard, g);
                    break;

                case 5:
                    drawHandRow(1, 58, acard, g);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * North seat: the head, a possible blink, and the bar below.
     */
    public void drawPlayer2Avatar(Graphics g) {
        drawTile(g, headImage, 46, 2, 8, 1, avatarIndices[2] - 1, 0);
        if (random.nextInt() % 6 == 0 && System.currentTimeMillis() / 1000L % 6L == 0L)
            drawTile(g, eyeImage, 50, 13, 8, 1, avatarIndices[2] - 1, 0);
        g.drawImage(barImage, 46, 34, 20);
    }

    /**
     * North seat's card count, laid out like the west seat's.
     */
    public void drawPlayer2Count(Graphics g) {
        g.drawImage(legendImage, 75, 3, 20);
        g.setColor(0);
        g.drawLine(86, 7, 88, 9);
        g.drawLine(88, 7, 86, 9);
        drawText(g, "" + handPiles[2].size(), 90, 5, 0);
    }
    
    /**
     * Same hiding rule as the west pile; the row starts further left as the pile grows.
     */
    public void drawPlayedNorth(Graphics g) {
        if (!player3Passed || passCounts[2] <= 0) {
            Card acard[] = new Card[playedPiles[2].size()];
            for (int i = 0; i < playedPiles[2].size(); i++)
                acard[i] = (Card) playedPiles[2].elementAt(i);

            switch (playedPiles[2].size()) {
                case 1:
                    drawHandRow(59, 34, acard, g);
                    break;

                case 2:
                    drawHandRow(54, 34, acard, g);
                    break;

                case 3:
                    drawHandRow(50, 34, acard, g);
                    break;

                case 4:
                    drawHandRow(45, 34, acard, g);
                    break;

                case 5:
                    drawHandRow(41, 34, acard, g);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * East seat: the head, a possible blink, and the bar below.
     */
    public void drawPlayer3Avatar(Graphics g) {
        drawTile(g, headImage, 91, 26, 8, 1, avatarIndices[3] - 1, 0);
        if (random.nextInt() % 6 == 0 && System.currentTimeMillis() / 1000L % 6L == 0L)
            drawTile(g, eyeImage, 95, 37, 8, 1, avatarIndices[3] - 1, 0);
        g.drawImage(barImage, 91, 58, 20);
    }

    /**
     * East seat's card count, laid out like the west seat's.
     */
    public void drawPlayer3Count(Graphics g) {
        g.drawImage(legendImage, 99, 19, 20);
        g.setColor(0);
        g.drawLine(110, 23, 112, 25);
        g.drawLine(112, 23, 110, 25);
        drawText(g, "" + handPiles[3].size(), 114, 21, 0);
    }
    
    /**
     * Same hiding rule as the west pile; a five-card row starts at x 80.
     */
    public void drawPlayedEast(Graphics g) {
        if (!player4Passed || passCounts[3] <= 0) {
            Card acard[] = new Card[playedPiles[3].size()];
            for (int i = 0; i < playedPiles[3].size(); i++)
                acard[i] = (Card) playedPiles[3].elementAt(i);

            switch (playedPiles[3].size()) {
                case 1:
                    drawHandRow(104, 58, acard, g);
                    break;

                case 2:
                    drawHandRow(99, 58, acard, g);
                    break;

                case 3:
                    drawHandRow(95, 58, acard, g);
                    break;

                case 4:
                    drawHandRow(89, 58, acard, g);
                    break;

                case 5:
                    drawHandRow(80, 58, acard, g);
                    break;

                default:
                    break;
            }
        }
    }
    
    /**
     * When the canvas is hidden while a game screen is showing, the pause menu opens. inGame is
     * false on the splash, title and menu screens.
     */
    protected void hideNotify() {
        if (inGame) midlet.showPauseMenu();
    }

    /**
     * Persistent store: read once in the constructor, written by saveState and closed by
     * closeSession.
     */
    SaveData session;
    TrickScreen trickScreen;
    /**
     * Index of the trick in effect, into TrickScreen.trickTexts, or -999 when none is in effect.
     */
    int lastAction = -999;
    private RepaintThread repainter;
    private Thread gameThread;
    public Random random;
    /**
     * The current screen, one of the STATE_ constants, read and changed by both paint and
     * keyPressed.
     */
    int state;
    /**
     * Filled by shuffleDeck with cards numbered 1 to 52; deck[0] is the number-1 card the
     * first-play rule tests for.
     */
    Card deck[];
    /**
     * Working deck during a deal, emptied as cards are handed out.
     */
    Vector remainingCards;
    /**
     * The four hands, indexed by seat - 1 and kept sorted ascending.
     */
    Vector handPiles[];
    /**
     * Seat to move, from 1 to 4, or -1 before any deal.
     */
    int currentTurn;
    /**
     * Turns taken; it is 0 only before the first turn of a new game, and continuing sets it to 1.
     */
    int roundCount;
    /**
     * Array index, from 0 to 3, of the seat that last emptied its hand.
     */
    int winnerIndex;

    /**
     * Avatar for each seat, from 1 to 8; sprite columns use the value minus 1.
     */
    int avatarIndices[] = { 1, 2, 3, 4 };
    /**
     * Running chip totals, starting at 100 each and clamped to ±999999.
     */
    int chipScores[] = { 100, 100, 100, 100 };
    /**
     * Pointer x position, 5 + 9 × the card index under it.
     */
    int cursorX;
    /**
     * Runs parallel to handPiles[0] and holds selectedMark or unselectedMark for each card; the
     * value is also that card's y position.
     */
    Vector selectionFlags;
    /**
     * True when the seat is out of the current trick. A seat leads when the other three are all
     * true.
     */
    private boolean player1Passed;
    private boolean player2Passed;
    private boolean player3Passed;
    private boolean player4Passed;
    /**
     * A copy of chipScores that sortDescendingIndex reorders.
     */
    int finalScores[];
    /**
     * Seat indices ordered by total, highest first.
     */
    int rankOrder[];

    /**
     * Result lists from CardPatterns, kept between the computer's leads.
     */
    Vector singleCards;
    Vector pairCards;
    Vector tripleCards;
    Vector quadCards;
    Vector fiveCards;
    /**
     * Cards each seat last put on the table, indexed by seat - 1.
     */
    Vector playedPiles[];
    /**
     * The hand currently on the table, against which every reply is compared; in the trick states
     * it holds the cards the human picked.
     */
    Vector selectedCards;
    /**
     * Passes made by each seat this round, cleared when the next round starts.
     */
    int passCounts[];
    /**
     * The result screen choice: 0 for the next round, 1 for the menu.
     */
    int selectionMode;
    /**
     * A one-frame banner request for the human: 0 none, 1 invalid, 2 must play, 3 the LABEL_BEAT
     * rule, 4 the first-play rule.
     */
    int dialogReason;

    //screen states
    public static final byte STATE_SPLASH = 0;
    public static final byte STATE_INIT = 1;
    public static final byte STATE_TITLE = 2;
    public static final byte STATE_MENU_ENTER = 3;
    public static final byte STATE_MENU = 4;
    public static final byte STATE_SELECT = 6;
    public static final byte STATE_NEW_ROUND = 7;
    public static final byte STATE_TRICK = 8;
    public static final byte STATE_DEAL = 9;
    public static final byte STATE_AI_TURN = 10;
    public static final byte STATE_PLAYER_TURN = 11;
    public static final byte STATE_TURN_END = 12;
    public static final byte STATE_PASS_CONFIRM = 13;
    public static final byte STATE_ROUND_END = 14;
    public static final byte STATE_RESULT = 15;
    public static final byte STATE_DEAL_ANIM = 16;
    public static final byte STATE_SCORE_ANIM = 17;
    public static final byte STATE_TRICK_SELECT = 18;
    public static final byte STATE_TRICK_ANIM = 19;
    public static final byte STATE_CREDITS = 20;

    //avatar positions and hand layout
    public static final byte PLAYER0_X = 46;
    public static final byte PLAYER0_Y = 74;
    public static final byte PLAYER1_X = 2;
    public static final byte PLAYER1_Y = 26;
    public static final byte PLAYER2_X = 46;
    public static final byte PLAYER2_Y = 2;
    public static final byte PLAYER3_X = 91;
    public static final byte PLAYER3_Y = 26;
    /**
     * HAND_X and CARD_SPACING match the 5 + 9 × index layout used for hand cards and the cursor;
     * the PLAYER constants match the coordinates the avatar draw methods use.
     */
    public static final byte HAND_X = 5;
    public static final byte CARD_SPACING = 9;

    //y positions of a hand card, raised when selected
    public static final Integer selectedMark = new Integer(101);
    /**
     * Both marks are compared by reference, so selectionFlags must hold these exact objects and
     * never equal-valued copies.
     */
    public static final Integer unselectedMark = new Integer(107);

    public static final String playerNames[] = { "\u4f55\u7389\u73af", "\u9648\u4ef2\u8c0b", "\u5927\u4e54\u5c0f\u4e54",
        "\u963f\u91cc\u5b89", "\u8463\u5341\u5a18", "\u6d2a\u4e50\u5929", "\u674e\u610f\u5b89", "\u5468\u5b50\u5efa" };
    /**
     * One block of lines per avatar, indexed by avatar - 1 and drawn 13 pixels apart on the select
     * screen.
     */
    public static final String storyLines[][] = {
        {
            "\u7279\u610f\u53c2\u52a0\u8fd9\u6b21", "\u76db\u4f1a\uff0c\u5e0c\u671b\u4e0e", "\u7ea2\u5fc3\u5c0f\u7f8e\u4eba\u4f5c",
            "\u51fa\u7ec8\u6781\u4e00\u6218\uff01"
        }, {
            "\u77a9\u76ee\u7684\u65b0\u664b\u724c", "\u624b\uff0c\u667a\u5546\u5947\u9ad8", "\uff0c\u724c\u827a\u53d8\u5316\u591a",
            "\u7aef\u3002"
        }, {
            "\u6f02\u4eae\u53c8\u806a\u660e\u7684", "\u5b6a\u751f\u59d0\u59b9\uff0c\u624d", "\u667a\u517c\u5907\u3002"
        }, {
            "\u81ea\u5c0f\u53d7\u5230\u4e25\u683c", "\u7684\u9504\u5927\u5730\u8bad\u7ec3", "\uff0c\u724c\u827a\u8d85\u51e1\u3002"
        }, {
            "\u4e3a\u66ff\u5e08\u5144\u62a5\u4e00", "\u6218\u4e4b\u4ec7\uff0c\u79ef\u6781", "\u5907\u6218\uff0c\u8a93\u8981\u5149",
            "\u8000\u95e8\u6963\u3002"
        }, {
            "\u9690\u5c45\u4e8e\u6df1\u5c71\uff0c", "\u95ed\u5173\u591a\u5e74\u3002\u51fa", "\u5c71\u540e\u8a93\u8981\u79f0\u9738",
            "\u95042\u754c\u3002"
        }, {
            "\u5934\u8111\u51b7\u9759\uff0c\u9504", "2\u6280\u672f\u66f4\u80dc\u4e08", "\u592b\u602a\u533b2\u535a\u58eb\u3002"
        }, {
            "\u867d\u7c97\u5fc3\u5927\u610f\uff0c", "\u4f46\u8d4c\u684c\u4e0a\u7684\u6025", "\u667a\u4ee4\u4ed6\u767e\u6218\u767e",
            "\u80dc\u3002"
        }
    };

    //indices into buttonLabels
    public static final byte LABEL_PASS = 0;
    public static final byte LABEL_LAST_CARD = 1;
    public static final byte LABEL_INVALID = 2;
    public static final byte LABEL_BEAT = 3;
    public static final byte LABEL_YOUR_TURN = 4;
    public static final byte LABEL_PLAY_DIAMOND_THREE = 5;
    public static final byte LABEL_PASS_CONFIRM = 6;
    public static final byte LABEL_WIN = 7;
    public static final byte LABEL_LOSE = 8;
    /**
     * LABEL_TAUNT is the only row of buttonLabels with four variants, picked by bubbleFrames
     * values 0 to 3. Every other row has one variant, so callers pass 0 for them.
     */
    public static final byte LABEL_TAUNT = 9;
    //button labels
    public static final String buttonLabels[][] = {
        {
            "\u5f03\u6743"
        }, {
            "\u6700\u540e\u4e00\u5f20"
        }, {
            "\u4e0d\u6b63\u786e"
        }, {
            "\u9876\u5927"
        }, {
            "\u5230\u4f60"
        }, {
            "\u51fa\u65b9\u57573"
        }, {
            "\u5f03\u6743 \u662f/\u5426"
        }, {
            "\u4f60\u5f97\u80dc\u4e86\uff01"
        }, {
            "\u4f60\u8f93\u4e86\uff01"
        }, {
            "\u5feb\u70b9\u5427", "\u771f\u8fdf\u949d", "\u63092\u9009\u724c", "\u63095\u7565\u8fc7"
        }
    };
    /**
     * Four lines the credits state draws 13 pixels apart, starting at y 34.
     */
    public static final String creditLines[] = {
        "\u611f\u8c22\u4f7f\u7528\u661f\u6cb3\u4ea7\u54c1\uff01",
        "\u8bf7\u8bbf\u95eewww.games.example",
        "\u52a0\u5165\u661f\u6cb3\u4f1a\u83b7\u5f97\u66f4",
        "\u591a\u5a31\u4e50!"
    };

    /**
     * Frames of taunt left for the west, north and east seats; 0 means idle. TURN_END clears all
     * three.
     */
    public static int bubbleTimers[] = {
        0, 0, 0
    };
    /**
     * Taunt variant for each slot, from 0 to 3.
     */
    public static int bubbleFrames[] = {
        0, 0, 0
    };
    /**
     * Shared timer: the splash phases, the credits delay and the taunt idle time all count from
     * it.
     */
    public static long lastTickTime;

    //image variables
    public static Image cardImage;
    /**
     * Card sheets used by drawCard, loaded and released with the card group.
     */
    public static Image valueImage;
    public static Image suitImage;
    public static Image dialogCornerImage;
    /**
     * State per seat: 0 normal, 1 last-card banner pending, 2 banner shown. A nonzero value at
     * currentTurn % 4 tells the seat on the move that the next seat holds one card.
     */
    public static int lastCardFlags[] = { 0, 0, 0, 0 };

    /**
     * A value of 1 queues a pass banner for the seat; TURN_END shows it once and clears it.
     */
    public static int passBannerFlags[] = { 0, 0, 0, 0 };

    public static Image splashImage;
    public static Image logoImage;
    public static Image loadingImage;

    public static Image dollarImage;
    public static Image titleImage;
    public static Image menuImage;
    public static Image menuBarImage;
    public static Image anyKeyImage;
    public static Image selectImage;
    public static Image profileImage;
    public static Image playerNamesImage;
    public static Image highlightImage;
    public static Image tagImage;
    public static Image headImage;
    public static Image buttonImage;
    public static Image spareImage;
    public static Image barImage;
    public static Image choiceImage;
    public static Image continueImage;
    public static Image reportImage;
    public static Image winnerImage;
    public static Image legendImage;
    public static Image pointerImage;
    public static Image fontImage;
    public static Image dialogTailImage;
    public static Image eyeImage;
    public static Image mouthImage;
    public static Image numImage;
    public static Image starImage;
    
    /**
     * This round's change for each seat. The score animation zeroes each one as it is counted in.
     */
    public static int scoreDeltas[] = { 0, 0, 0, 0 };

    /**
     * The constructor replaces this array with session.getSettings(); the slot layout is described
     * where it is read.
     */
    public static int [] savedState = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 };

    /**
     * Menu entry from 0 to 7, also used as the row of the menu sheet.
     */
    public static int menuIndex;
    public static GameMIDlet midlet;
    /**
     * Animation counter shared by every state; transitions reset it so each screen starts its
     * cycle at 0.
     */
    public static int frameCounter;
    public static  FeedbackPlayer musicPlayer;
    /**
     * Margins that centre the 128×128 area on the screen, computed in the constructor.
     */
    public static int offsetY;
    public static int offsetX;
}

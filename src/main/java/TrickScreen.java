/*
 * Draws and runs a screen for nine buyable special moves plus a continue entry at index 9, in two
 * modes. In MODE_MAIN the player buys moves with game.chipScores[0]; in MODE_DISCARD the player
 * picks an owned move to use or declines. paint draws the current mode from selectedIndex and the
 * static images, which loadImages must fill first or paint draws nothing. handleKey moves
 * selectedIndex or acts on it and returns the next BigTwoCanvas state, while the owned amounts
 * live in the shared counts array. paint and handleKey are synchronized on the instance, so
 * drawing and key handling do not interleave.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TrickScreen {

    protected BigTwoCanvas game;

    /**
     * Rows 0-8 hold a name and a description, but row 9 holds only the continue text, so any code
     * that reads column 1 must leave out index 9.
     */
    protected static final String[][] trickTexts = {
            { "绝招一:", "换掉自己其中一张牌" }, { "绝招二:", "换掉自己其中三张牌" },
            { "绝招三:", "换掉自己其中所有牌" }, { "绝招四:", "开局前减少手中一张牌" },
            { "绝招五:", "开局前减少手中三张牌" }, { "绝招六:", "开局前减少手中五张牌" },
            { "绝招七:", "如获胜可取得两倍分数" }, { "绝招八:", "如获胜可取得三倍分数" },
            { "绝招九:", "得到好牌" }, { "继续游戏" } };
    protected static final String selectPrompt = "选购绝招？";
    protected static final String[] numerals = { "一", "二", "三", "四", "五",
            "六", "七", "八", "九", "十" };
    protected static final String stockLabel = "现存数: ";
    protected static final String useLabel = "使用";
    protected static final String notUseLabel = "不使用";
    protected static final String continueLabel = "继续游戏";

    /**
     * This holds whatever array session.getScores() returned. It is static, so the latest
     * constructor's assignment is the one every instance uses.
     */
    protected static int[] counts;

    /**
     * Chip price of each of the nine moves, indexed like trickTexts rows 0-8.
     */
    protected static int[] prices = { 10, 20, 30, 15, 25, 35, 20, 30, 20 };

    protected static Image titleImage;
    protected static Image itemIcon;
    protected static Image pointerImage;
    protected static Image cursorImage;
    protected static Image confirmImage;

    protected int mode; // screen mode: 0, 1
    public static final int MODE_MAIN = 0;
    public static final int MODE_DISCARD = 1;

    /**
     * Runs 0-9 in MODE_MAIN, laid out as two rows of five; paint turns -1 into a valid index for
     * the current mode.
     */
    protected int selectedIndex = 0;
    /**
     * Flips between 0 and 1 on each main-mode paint and is added to the pointer's y, so the
     * pointer bobs by one pixel.
     */
    protected int blinkFrame = 0;

    public TrickScreen(BigTwoCanvas g) {
        game = g;
        counts = game.session.getScores();
    }

    public int[] getCounts() {
        return counts;
    }

    /**
     * Zeroes the nine move counts and puts the cursor back on the first entry; counts is static,
     * so every instance sees the empty stock.
     */
    public void resetCounts() {
        counts[0] = 0;
        counts[1] = 0;
        counts[2] = 0;
        counts[3] = 0;
        counts[4] = 0;
        counts[5] = 0;
        counts[6] = 0;
        counts[7] = 0;
        counts[8] = 0;
        selectedIndex = 0;
    }

    public boolean hasCounts() {
        boolean hasOne = false;
        for (int i = 0; i < counts.length; i++)
            if (counts[i] > 0)
                hasOne = true;
        return hasOne;
    }

    public synchronized void paint(Graphics g) {
        if (!imagesLoaded())
            return;
        g.setFont(GameConfig.font);

        switch (mode) {
        case MODE_MAIN: {
            if (selectedIndex == -1)
                selectedIndex = 9;
            // 0~9
            g.setColor(0x2683C4);
            // Draws a fixed 128x128 area: a 2-pixel border colour, then the inner fill.
            g.fillRect(0, 0, 128, 128);
            g.setColor(0xA7C1F2);
            g.fillRect(2, 2, 124, 124);
            g.drawImage(titleImage, (128 - titleImage.getWidth()) >> 1, 3,
                    Graphics.LEFT | Graphics.TOP);
            // trick icons
            BigTwoCanvas.drawTile(g, itemIcon, 11, 16, 10, 1, 0, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 31, 16, 10, 1, 1, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 51, 16, 10, 1, 2, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 71, 16, 10, 1, 3, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 91, 16, 10, 1, 4, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 19, 36, 10, 1, 5, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 39, 36, 10, 1, 6, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 59, 36, 10, 1, 7, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 79, 36, 10, 1, 8, 0);
            BigTwoCanvas.drawTile(g, itemIcon, 99, 36, 10, 1, 9, 0);
            // x = 18 + row*8 + col*20 follows the second icon row's 8-pixel shift. Example: index
            // 7 is column 2, row 1, which gives x = 66 and y = 50 plus blinkFrame.
            int selectedX = selectedIndex % 5;
            int selectedY = selectedIndex / 5;
            g.drawImage(pointerImage, 18 + selectedY * 8 + selectedX * 20,
                    30 + selectedY * 20 + blinkFrame,
                    Graphics.LEFT | Graphics.TOP);
            // trick text and price
            g.setColor(0xC6D9FA);
            g.fillRect(4, 57, 120, 27);
            g.setColor(0x3081BA);
            g.setFont(GameConfig.font);
            int x = 7;
            int y = 85;

            BigTwoCanvas.drawPanel(g, x, y, 78, 40);
            BigTwoCanvas.drawTile(g, BigTwoCanvas.dialogTailImage, x + 78 - 3,
                    y + 12, 5, 1, 3, 0);
            if (selectedIndex != 9) {
                g.drawString(trickTexts[selectedIndex][0], 4, 58,
                        Graphics.LEFT | Graphics.TOP);
                g.drawString(trickTexts[selectedIndex][1], 4, 71,
                        Graphics.LEFT | Graphics.TOP);
                g
                        .drawString(
                                "$" + prices[selectedIndex],
                                128
                                        - GameConfig.font.stringWidth("$"
                                                + prices[selectedIndex]) - 5,
                                58, Graphics.LEFT | Graphics.TOP);
                // Puts the numeral for the selected entry between the prompt's first four
                // characters and its fifth.
                String select = selectPrompt.substring(0, 4) + numerals[selectedIndex] + selectPrompt.substring(4, 5);
                x += 4;
                y += 4;
                g.drawString(select, x, y, Graphics.LEFT | Graphics.TOP);
                g.drawString(stockLabel + counts[selectedIndex], x, y + 13,
                        Graphics.LEFT | Graphics.TOP);
            } else {
                // Index 9 has no description, so only its one text is drawn, centred across the
                // screen.
                g
                        .drawString(
                                trickTexts[selectedIndex][0],
                                (128 - GameConfig.font
                                        .stringWidth(trickTexts[selectedIndex][0])) >> 1,
                                65, Graphics.LEFT | Graphics.TOP);
                x += 13;
                y += 11;
                g.drawString(continueLabel, x, y, Graphics.LEFT | Graphics.TOP);
            }

            // chipScores
            x = 87;
            y = 85;
            BigTwoCanvas.drawTile(g, BigTwoCanvas.headImage, x, y, 8, 1,
                    game.avatarIndices[0] - 1, 0);
            g.drawImage(BigTwoCanvas.barImage, x, y + 32, Graphics.LEFT
                    | Graphics.TOP);
            // Subtraction binds tighter than >>, so this is (36 - width) / 2 and centres the score
            // across 36 pixels; a text 14 pixels wide starts 11 pixels in. The dollar image then
            // sits 1 pixel left of the text.
            int xOffset = 36
                    - BigTwoCanvas.measureText("" + game.chipScores[0]) >> 1;
            BigTwoCanvas.drawText(g, game.chipScores[0] + "", x + xOffset, y
                    + 32 + 3, 0);
            g.drawImage(BigTwoCanvas.dollarImage, x + xOffset
                    - BigTwoCanvas.dollarImage.getWidth() - 1, y + 32 + 2,
                    Graphics.LEFT | Graphics.TOP);
            // ok
            g.drawImage(confirmImage, 0, 117, Graphics.LEFT | Graphics.TOP);
            // pointer bobbing
            blinkFrame = (blinkFrame + 1) % 2;
            break;
        }
        case MODE_DISCARD:
            // A -1 cursor is replaced by the result of the same search setMode runs.
            if (selectedIndex == -1) {
                selectedIndex = nextUsedIndex(selectedIndex);
            }

            g.setColor(0x3081BA);
            g.setFont(GameConfig.font);

            drawHandDetail(g, selectedIndex);
            drawTrickInfo(g, selectedIndex);
            break;
        }
    }

    /**
     * Switching mode also resets the cursor: to the continue entry in MODE_MAIN, and through
     * nextUsedIndex(-1) in MODE_DISCARD.
     */
    public void setMode(int m) {
        mode = m;
        switch (mode) {
        case MODE_MAIN:
            selectedIndex = 9;
            break;
        case MODE_DISCARD:
            selectedIndex = nextUsedIndex(-1);
            break;
        }
    }

    /**
     * The parameter hides the field of the same name, and the icon below reads the field. For the
     * continue entry it redraws the whole table (background, four avatars, three opponents' counts
     * and player 0's hand) under a panel that offers not to use a move; otherwise the panel shows
     * the chosen move's icon and short name.
     */
    public void drawHandDetail(Graphics g, int selectedIndex) {
        int x = 1;
        int y = 57;

        if (selectedIndex == 9) {
            game.drawBackground(g);
            game.drawPlayer0Avatar(g);
            game.drawPlayer1Avatar(g);
            game.drawPlayer2Avatar(g);
            game.drawPlayer3Avatar(g);

            game.drawPlayer1Count(g);
            game.drawPlayer2Count(g);
            game.drawPlayer3Count(g);

            // Cards sit 9 pixels apart from x = 5, and selectionFlags is read at the same index,
            // so it needs at least as many entries as handPiles[0].
            for (int i = 0; i < game.handPiles[0].size(); i++) {
                BigTwoCanvas.drawCard(g, (Card) game.handPiles[0].elementAt(i),
                        5 + 9 * i, ((Integer) game.selectionFlags.elementAt(i))
                                .intValue());
            }
            BigTwoCanvas.drawPanel(g, x, y, 52, 51);
            BigTwoCanvas.drawTile(g, BigTwoCanvas.dialogTailImage, x + 50,
                    y + 36, 5, 1, 3, 0);
            g.setColor(0x3081BA);
            x += 8;
            y += 11;
            g.drawString(notUseLabel, x, y, Graphics.LEFT | Graphics.TOP);
            String select = selectPrompt.substring(2, 4);
            x += 5;
            y += 13;
            g.drawString(select, x, y, Graphics.LEFT | Graphics.TOP);
        } else {
            BigTwoCanvas.drawPanel(g, x, y, 52, 51);
            BigTwoCanvas.drawTile(g, BigTwoCanvas.dialogTailImage, x + 50,
                    y + 36, 5, 1, 3, 0);
            g.drawString(useLabel, x + 3, y + 3, Graphics.LEFT | Graphics.TOP);
            BigTwoCanvas.drawTile(g, itemIcon, x + 16, y + 3 + 13, 10, 1,
                    this.selectedIndex, 0);
            g.drawString("<" + trickTexts[selectedIndex][0].substring(0, 3)
                    + ">", x + 2, y + 3 + 13 + 21, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Shows the chosen move's name and its description, split into lines of four characters, on a
     * right-hand panel; nothing is drawn for the continue entry.
     */
    public void drawTrickInfo(Graphics g, int selectedIndex) {
        int x = 75;
        int y = 51;
        if (selectedIndex != 9) {
            BigTwoCanvas.drawPanel(g, x, y, 53, 57);
            BigTwoCanvas.drawTile(g, BigTwoCanvas.dialogTailImage, x - 3,
                    y + 24, 5, 1, 4, 0);

            g.drawString(trickTexts[selectedIndex][0], x + 3, y + 3,
                    Graphics.LEFT | Graphics.TOP);
            g.drawString(trickTexts[selectedIndex][1].substring(0, 4), x + 3,
                    y + 3 + 13, Graphics.LEFT | Graphics.TOP);
            // Entry 8's description has only four characters, so substring(4, 8) would throw
            // StringIndexOutOfBoundsException; the other descriptions have at least eight, and
            // substring(8) takes the rest.
            if (this.selectedIndex != 8) {
                g.drawString(trickTexts[selectedIndex][1].substring(4, 8),
                        x + 3, y + 3 + 13 + 13, Graphics.LEFT | Graphics.TOP);
                g.drawString(trickTexts[selectedIndex][1].substring(8), x + 3,
                        y + 3 + 13 + 13 + 13, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * Loads the item icon in both modes and the other three images only in MODE_MAIN, so setMode
     * must come first. A failed load is swallowed and leaves the field null, which keeps
     * imagesLoaded false and paint blank.
     */
    protected void loadImages() {
        try {
            itemIcon = Image.createImage("/item_icon.png");
            if (mode == MODE_MAIN) {
                titleImage = Image.createImage("/tricktitle.png");
                pointerImage = Image.createImage("/pointer.png");
                confirmImage = Image.createImage("/confirm.png");
            }
        } catch (Exception e) {
        }
    }

    protected void releaseImages() {
        titleImage = null;
        itemIcon = null;
        pointerImage = null;
        confirmImage = null;
    }

    protected boolean imagesLoaded() {
        if (mode == MODE_MAIN)
            return titleImage != null && itemIcon != null
                    && pointerImage != null && confirmImage != null;
        else
            return itemIcon != null;
    }

    // returns the next screen state for the pressed key
    protected synchronized int handleKey(int keyCode, int state) {
        // Any key not handled below returns the state that was passed in.
        int nextState = state;

        switch (keyCode) {
        case GameConfig.softKeyLeft:
        case Canvas.FIRE:
        case Canvas.KEY_NUM5:
            if (mode == MODE_MAIN) {
                if (selectedIndex == 9) {
                    System.gc();
                    // Runs a garbage collection, then reloads the card images in a loop until
                    // cardImagesLoaded reports success; the call blocks until they load.
                    while (!game.cardImagesLoaded())
                        game.loadCardImages();
                    nextState = BigTwoCanvas.STATE_DEAL;
                } else {
                    // A purchase happens only when the chips cover the price; otherwise the key
                    // does nothing. Example: with 25 chips, entry 4 (price 25) is bought and the
                    // chips drop to 0.
                    if (game.chipScores[0] >= prices[selectedIndex]) {
                        counts[selectedIndex]++;
                        game.chipScores[0] -= prices[selectedIndex];
                    }
                }
            } else if (mode == MODE_DISCARD) {
                if (selectedIndex == 9) {
                    // Declining sets lastAction to -999 and frees this screen's images before the
                    // card images load; turn 1 then goes to the player state, and any other turn
                    // to the AI state.
                    game.lastAction = -999;
                    this.releaseImages();
                    System.gc();
                    while (!game.cardImagesLoaded())
                        game.loadCardImages();
                    if (game.currentTurn != 1)
                        nextState = BigTwoCanvas.STATE_AI_TURN;
                    else
                        nextState = BigTwoCanvas.STATE_PLAYER_TURN;
                    BigTwoCanvas.lastTickTime = System.currentTimeMillis();
                } else {
                    // Using a move takes one from its stock and stores its index in lastAction.
                    counts[selectedIndex]--;
                    System.gc();
                    game.lastAction = selectedIndex;
                    while (!game.cardImagesLoaded())
                        game.loadCardImages();
                    // Entries 0, 1, 3, 4 and 5 go on to a card-selection state with the cursor at
                    // 5; entries 2, 6, 7 and 8 go to an animation state with frameCounter reset.
                    if (selectedIndex == 0 || selectedIndex == 1
                            || selectedIndex == 3 || selectedIndex == 4
                            || selectedIndex == 5) {
                        game.cursorX = 5;
                        nextState = BigTwoCanvas.STATE_TRICK_SELECT;
                    } else {
                        BigTwoCanvas.frameCounter = 0;
                        nextState = BigTwoCanvas.STATE_TRICK_ANIM;
                    }
                }
            }
            break;
        case GameConfig.keyLeft:
        case Canvas.KEY_NUM4:
            if (mode == MODE_MAIN) {
                // In MODE_MAIN, left and right step through 0-9 and stop at the ends; in
                // MODE_DISCARD they skip entries with a zero count.
                if (selectedIndex > 0)
                    selectedIndex--;
            } else
                selectedIndex = prevUsedIndex(selectedIndex);
            break;
        case GameConfig.keyRight:
        case Canvas.KEY_NUM6:
            if (mode == MODE_MAIN) {
                if (selectedIndex < 9)
                    selectedIndex++;
            } else
                selectedIndex = nextUsedIndex(selectedIndex);
            break;
        case GameConfig.keyUp:
        case Canvas.KEY_NUM2:
            // Up and down swap between the two rows of five, in MODE_MAIN only, and keep the
            // column: 7 goes up to 2, and 2 goes down to 7.
            if (mode == MODE_MAIN && selectedIndex >= 5)
                selectedIndex -= 5;
            break;
        case GameConfig.keyDown:
        case Canvas.KEY_NUM8:
            if (mode == MODE_MAIN && selectedIndex <= 4)
                selectedIndex += 5;
            break;
        }
        return nextState;
    }

    /**
     * Returns the next owned entry after currentIndex, or counts.length when none is left, which
     * with nine counts is the continue entry. When nothing is owned, no entries are skipped and it
     * returns currentIndex + 1. From counts.length the search reaches counts.length + 1 and keeps
     * currentIndex. Example with counts {0,0,2,0,0,0,0,0,1}: -1 gives 2, 2 gives 8, 8 gives 9, and
     * 9 stays 9.
     */
    public int nextUsedIndex(int currentIndex) {
        int i = currentIndex + 1;
        if (this.hasCounts()) {
            while (i < counts.length && counts[i] == 0)
                i++;
        }
        if (i == counts.length + 1)
            return currentIndex;
        return i;
    }

    /**
     * Returns the nearest owned entry below currentIndex, or currentIndex itself when the search
     * runs past 0. With the counts above, 9 gives 8, 8 gives 2, and 2 stays 2.
     */
    public int prevUsedIndex(int currentIndex) {
        int i = currentIndex - 1;
        if (this.hasCounts()) {
            while (i >= 0 && counts[i] == 0)
                i--;
        }
        if (i == -1)
            return currentIndex;
        return i;
    }

}

public class Card {

    public int number;

    public int suit;

    public int rank;

    /**
     * num 1 gives suit 0 and rank 3. num 49 gives raw rank 12, so rank 2.
     */
    public Card(int num) {
        number = num;
        suit = (num - 1) % 4;
        // ranks below 12 map to 3..14, the last rank maps to 2
        rank = (num - 1) / 4;
        if (rank < 12)
            rank += 3;
        else
            rank = 2;
    }
}

import static org.junit.Assert.*;

import org.junit.Test;

/** One test a job, run as the handset runs the game. */
public class GameJobsTest {

    @Test
    public void startShowsTheCanvas() throws Exception {
        BigTwoCanvas game = Handset.game();
        assertSame(game, Handset.shown(BigTwoCanvas.class));
        assertEquals(0, game.state);
    }
}

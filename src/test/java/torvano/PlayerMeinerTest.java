/*
 * Copies eins.mp3 from the test resources to 1.mp3 in the working directory and checks that
 * playback through PlayerMeiner actually advances.
 */
package torvano;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class PlayerMeinerTest
{
    /** PlayerMeiner spielt 1.mp3 aus dem Arbeitsordner. */
    @Test
    public void spieltEinsMp3() throws Exception
    {
        Files.copy(getClass().getResourceAsStream("/eins.mp3"), Paths.get("1.mp3"), StandardCopyOption.REPLACE_EXISTING);
        PlayerMeiner meiner = new PlayerMeiner();
        meiner.play();
        // Polls up to 100 times, 100 ms apart, so the test waits about ten seconds at most.
        for (int i = 0; i < 100 && meiner.getPlayer().getMediaTime().getSeconds() < 1; i++) Thread.sleep(100);
        assertTrue(meiner.getPlayer().getMediaTime().getSeconds() >= 1);
        meiner.getPlayer().close();
    }
}

package torvano;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.media.MediaLocator;
import javax.media.Player;

public class PlayerMeiner {

    private Player player = null;
    /**
     * Relative path, resolved against the current working directory.
     */
    File f =new File("1.mp3");


    public void play(){
        try {
            // The locator is created but not kept, and player stays null, so start() throws a
            // NullPointerException rather than playing.
            new MediaLocator(f.toURL());

            player.start();
        } catch (IOException ex) {
                System.out.println(ex.getMessage());
            }


    }

    public Player getPlayer() {
        return player;
    }

    public static void main(String[] args) {
        PlayerMeiner test = new PlayerMeiner();
        Frame ff = new Frame();

        ff.show();
        test.play();
    }
}

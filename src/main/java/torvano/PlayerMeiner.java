/*
 * Plays the file 1.mp3 with a JMF Player. play creates a player from the file's URL and starts it,
 * printing the message of any I/O or no-player failure. main shows an empty AWT frame first.
 */
package torvano;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;

public class PlayerMeiner {

    private Player player = null;
    File f =new File("1.mp3");


    public void play(){
        try {
            // toURL resolves the relative name against the working directory.
            player = Manager.createPlayer(new MediaLocator(f.toURL()));

            player.start();
        } catch (IOException | NoPlayerException ex) {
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

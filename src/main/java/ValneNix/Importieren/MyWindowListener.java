package ValneNix.Importieren;

import ValneNix.PlayerAnsicht;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing an import dialog by its frame enables the main window again, as Abbrechen does.
 */
public class MyWindowListener extends WindowAdapter
{
    private PlayerAnsicht player;

    MyWindowListener(PlayerAnsicht player)
    {
        this.player = player;
    }

    public void windowClosing(WindowEvent arg0)
    {
        player.setEnabled(true);
        player.setVisible(true);
    }
}

package ValneNix.Importieren;

import ValneNix.PlayerAnsicht;

import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing an import dialog by its frame enables the main window again, as Abbrechen does, and
 * removes the dialog's key listener from it.
 */
public class MyWindowListener extends WindowAdapter
{
    private PlayerAnsicht player;
    private KeyListener dialog;

    /**
     * Without a dialog, the dialog field stays null, and removeKeyListener(null) does nothing.
     */
    MyWindowListener(PlayerAnsicht player)
    {
        this.player = player;
    }

    MyWindowListener(PlayerAnsicht player, KeyListener dialog)
    {
        this(player);
        this.dialog = dialog;
    }

    /**
     * Removing the dialog's key listener first stops the main window from passing keys to a closed
     * dialog. Only after that is the main window enabled and shown again.
     */
    public void windowClosing(WindowEvent arg0)
    {
        player.removeKeyListener(dialog);
        player.setEnabled(true);
        player.setVisible(true);
    }
}

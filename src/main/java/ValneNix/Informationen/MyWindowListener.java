package ValneNix.Informationen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Closing the help by its frame does what ESC does: the settings dialog is set back to
 * always-on-top and the help closes.
 */
public class MyWindowListener extends WindowAdapter
{
    private JDialog settings;
    private JDialog dialogHilfe;

    MyWindowListener(JDialog settings, JDialog dialogHilfe)
    {
        this.settings = settings;
        this.dialogHilfe = dialogHilfe;
    }

    /**
     * This restores always-on-top on the settings dialog before the help is disposed, so settings
     * stays above the main window as it does after ESC.
     */
    public void windowClosing(WindowEvent arg0)
    {
        settings.setAlwaysOnTop(true);
        dialogHilfe.dispose();
    }
}

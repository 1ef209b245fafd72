/*
 * Opens the help dialog with a page name that does not exist, clicks each button in its top panel,
 * and collects the pages the editor pane then shows, expecting 14 different ones. The component
 * indexes follow the dialog's layout: child 0 of the content pane is a panel whose child 0 holds
 * the buttons and whose child 1 is the scroll pane around the editor.
 */
package ValneNix.Informationen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Window;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HilfeTest
{
    /** Jeder der 14 Buttons der Hilfe zeigt seine eigene Seite, und die Info-Seite wird gefunden. */
    @Test
    public void alleSeitenWerdenGefunden() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> new Hilfe("keine Seite.htm"));
        JDialog dialog = null;
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing() && "Hilfe".equals(((JDialog) w).getTitle())) dialog = (JDialog) w;
        JPanel grund = (JPanel) dialog.getContentPane().getComponent(0);
        JEditorPane html = (JEditorPane) ((JScrollPane) grund.getComponent(1)).getViewport().getView();
        Set<URL> seiten = new HashSet<>();
        for (Component knopf : ((JPanel) grund.getComponent(0)).getComponents())
        {
            URL vorher = html.getPage();
            SwingUtilities.invokeAndWait(((JButton) knopf)::doClick);
            // die Seite lädt im Hintergrund; eine fehlende bleibt die vorige
            for (int i = 0; i < 50 && html.getPage() == vorher; i++) Thread.sleep(100);
            seiten.add(html.getPage());
        }
        // A pane that never loaded reports null; a button whose page is missing leaves the
        // previous page, which the set merges, so the count falls below 14.
        seiten.remove(null);
        assertEquals(14, seiten.size());
        assertNotNull(Information.class.getResource("html/info.htm"));
        SwingUtilities.invokeAndWait(dialog::dispose);
    }
}

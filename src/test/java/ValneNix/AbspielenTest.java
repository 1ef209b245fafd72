/*
 * Tests playback through the real main window. Each test creates a table, imports the two test MP3
 * files and selects a row. It then presses toolbar buttons and polls the Player's media time, the
 * slider and the clock label until they reach the expected state.
 */
package ValneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Titel abspielen über JMF, mit Zeitanzeige, Regler, Pause, Restzeit und dem nächsten Titel. */
public class AbspielenTest
{
    /** Eine neue Tabelle mit den beiden Testdateien, die Zeile der Datei gewählt. */
    private static PlayerAnsicht tabelleZumAbspielen(String name, String datei) throws Exception
    {
        Programm.neueTabelle(name);
        Programm.importiereOrdner(Programm.mp3Ordner(), 2);
        PlayerAnsicht fenster = Programm.fenster();
        JTable table = fenster.getTable();
        // Import order is not fixed, so the row is found by the file name in column 8.
        int zeile = datei.equals(table.getModel().getValueAt(0, 8)) ? 0 : 1;
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(zeile, zeile));
        return fenster;
    }

    private static double zeit(PlayerAnsicht fenster)
    {
        return fenster.getPlayer() == null ? -1 : fenster.getPlayer().getMediaTime().getSeconds();
    }

    @Test
    public void abspielenPauseUndRestzeit() throws Exception
    {
        PlayerAnsicht fenster = tabelleZumAbspielen("Abspielen", "eins.mp3");
        Programm.drücke("Abspielen");
        // Waits until more than 1.1 s have played, so the paused position is past one whole
        // second.
        Programm.warte(() -> zeit(fenster) > 1.1);
        assertFalse(fenster.getToolbar().getComponentAtIndex(0).isVisible());
        Programm.drücke("Pause");
        double angehalten = zeit(fenster);
        Thread.sleep(500);
        // Over half a second in pause, the media time may move by at most 0.05 s.
        assertEquals(angehalten, zeit(fenster), 0.05);
        assertTrue(fenster.getToolbar().getComponentAtIndex(0).isVisible());
        Programm.warte(() -> fenster.getFramesPerSecond().getValue() == 1 && fenster.getZeit().getText().equals("00:00:01"));
        SwingUtilities.invokeAndWait(fenster.getZeit()::doClick);
        // After the clock is toggled, it shows remaining time, which starts with a minus sign and,
        // for this file, stays below ten seconds.
        Programm.warte(() -> fenster.getZeit().getText().startsWith("-00:00:0"));

        Programm.drücke("Abspielen");
        // Abspielen on the same row resumes the kept player instead of starting a new title.
        Programm.warte(() -> zeit(fenster) > angehalten + 0.3);
        Programm.drücke("Stopp");
        assertEquals(null, fenster.getPlayer());
    }

    @Test
    public void nächsterTitelNachDemEnde() throws Exception
    {
        PlayerAnsicht fenster = tabelleZumAbspielen("Nacheinander", "zwei.mp3");
        SwingUtilities.invokeAndWait(() -> fenster.getTable().setRowSelectionInterval(0, 0));
        Programm.drücke("Abspielen");
        Programm.warte(() -> fenster.getPlayer() != null);
        // Row 0 of two rows, so Weiter is enabled.
        assertTrue(fenster.getToolbar().getComponentAtIndex(4).isEnabled());
        // Waits until the first title has ended, playback has moved to row 1 and the new player
        // has played for 0.2 s.
        Programm.warte(() -> fenster.getTable().getSelectedRow() == 1 && zeit(fenster) > 0.2);
        // Row 1 is the last row, so zeile + 1 < getRowCount() fails and Weiter is disabled.
        assertFalse(fenster.getToolbar().getComponentAtIndex(4).isEnabled());
        Programm.drücke("Stopp");
    }
}

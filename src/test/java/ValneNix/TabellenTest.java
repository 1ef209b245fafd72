/*
 * Creates, renames, deletes and closes tables through the menus and dialogs, then checks the
 * database through DatenAuslesen, the stored list through DialogSetting, and the tabs of the main
 * window. Every test uses its own table name because all tests share one running program and one
 * database.
 */
package ValneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ValneNix.Datenbank.DatenAuslesen;

import org.junit.Test;

/** Tabellen anlegen, umbenennen, löschen und ihre Reiter schließen. */
public class TabellenTest
{
    @Test
    public void tabelleErstellen() throws Exception
    {
        // Spaces and parentheses in the name must be accepted as part of a table name.
        Programm.neueTabelle("Meine Liste (1)");
        assertTrue(new DatenAuslesen().tableExists("Meine Liste (1)"));
        assertTrue(new DialogSetting().getAllTables().contains("Meine Liste (1)"));
    }

    /** Namen mit ` ´ § und leere Namen werden abgelehnt; Esc schließt den Dialog. */
    @Test
    public void ungültigeNamenWerdenAbgelehnt() throws Exception
    {
        Programm.menü("Neue Tabelle");
        Programm.tippe("erstellenFeld", "a§b");
        Programm.drücke("Erstellen");
        // The rejection shows a popup; drücke returns its text and closes it, while the create
        // dialog stays open so the field can be filled again.
        assertTrue(Programm.drücke("OK").contains("Diese Zeichen dürfen nicht benutzt werden"));
        Programm.tippe("erstellenFeld", "");
        Programm.drücke("Erstellen");
        assertTrue(Programm.drücke("OK").contains("Sie müssen einen Namen eingeben!"));
        JTextField feld = Programm.warteAuf(JTextField.class, f -> "erstellenFeld".equals(f.getName()));
        // Escape is sent straight to the field on the event thread; once invokeAndWait returns,
        // the dialog is expected to be closed already.
        SwingUtilities.invokeAndWait(() -> feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        assertFalse(feld.isShowing());
        assertFalse(new DatenAuslesen().tableExists("a§b"));
    }

    @Test
    public void tabelleUmbenennen() throws Exception
    {
        Programm.neueTabelle("Alt");
        Programm.menü("Tabelle umbenennen");
        Programm.tippe("nameFeld", "Umbenannt");
        Programm.drücke("Umbenennen");
        PlayerAnsicht fenster = Programm.fenster();
        // The new tab title can appear after the button returns, so this polls for it.
        Programm.warte(() -> fenster.getTabpane().indexOfTab("Umbenannt") >= 0);
        assertEquals("Umbenannt", fenster.getTabName());
        assertTrue(new DatenAuslesen().tableExists("Umbenannt"));
        assertFalse(new DatenAuslesen().tableExists("Alt"));
        assertTrue(new DialogSetting().getAllTables().contains("Umbenannt"));
        assertFalse(new DialogSetting().getAllTables().contains("Alt"));
    }

    @Test
    public void tabelleLöschen() throws Exception
    {
        Programm.neueTabelle("Weg");
        Programm.menü("Einstellungen");
        // Tables are deleted from the settings dialog: the name goes into löschenFeld, Ja
        // confirms, OK closes the result popup, and Abbrechen closes the settings.
        Programm.tippe("löschenFeld", "Weg");
        Programm.drücke("Löschen");
        Programm.drücke("Ja");
        assertTrue(Programm.drücke("OK").contains("wurde gelöscht"));
        Programm.drücke("Abbrechen");
        assertFalse(new DatenAuslesen().tableExists("Weg"));
        assertFalse(new DialogSetting().getAllTables().contains("Weg"));
        // The deleted table's tab must be gone as well.
        assertEquals(-1, Programm.fenster().getTabpane().indexOfTab("Weg"));
    }

    @Test
    public void tabSchließen() throws Exception
    {
        Programm.neueTabelle("Zu");
        Programm.menü("Tabelle schließen");
        PlayerAnsicht fenster = Programm.fenster();
        Programm.warte(() -> fenster.getTabpane().indexOfTab("Zu") < 0);
        // Closing the tab removes only the tab; the table stays in the database.
        assertTrue(new DatenAuslesen().tableExists("Zu"));
        // die leere Tabelle lässt sich wieder verwenden
        Programm.menü("Neue Tabelle");
        Programm.tippe("erstellenFeld", "Zu");
        Programm.drücke("Erstellen");
        // Creating a name that already exists asks for confirmation, and answering Ja is expected
        // to show the table as a tab again.
        assertTrue(Programm.drücke("Ja").contains("Existiert schon"));
        Programm.warte(() -> fenster.getTabpane().indexOfTab("Zu") >= 0);
    }
}

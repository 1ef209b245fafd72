package ValneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ValneNix.Datenbank.DatenAuslesen;

import org.junit.Test;

/** J4 bis J7: Tabellen anlegen, umbenennen, löschen und ihre Reiter schließen. */
public class TabellenTest
{
    @Test
    public void tabelleErstellen() throws Exception
    {
        Programm.neueTabelle("Meine Liste (1)");
        assertTrue(new DatenAuslesen().tableExists("Meine Liste (1)"));
        assertTrue(new DialogSetting().getAllTables().contains("Meine Liste (1)"));
    }

    @Test
    public void tabelleUmbenennen() throws Exception
    {
        Programm.neueTabelle("Alt");
        Programm.menü("Tabelle umbenennen");
        Programm.tippe("nameFeld", "Umbenannt");
        Programm.drücke("Umbenennen");
        PlayerAnsicht fenster = Programm.fenster();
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
        Programm.tippe("löschenFeld", "Weg");
        Programm.drücke("Löschen");
        Programm.drücke("Ja");
        assertTrue(Programm.drücke("OK").contains("wurde gelöscht"));
        Programm.drücke("Abbrechen");
        assertFalse(new DatenAuslesen().tableExists("Weg"));
        assertFalse(new DialogSetting().getAllTables().contains("Weg"));
        assertEquals(-1, Programm.fenster().getTabpane().indexOfTab("Weg"));
    }

    @Test
    public void tabSchließen() throws Exception
    {
        Programm.neueTabelle("Zu");
        Programm.menü("Tabelle schließen");
        PlayerAnsicht fenster = Programm.fenster();
        Programm.warte(() -> fenster.getTabpane().indexOfTab("Zu") < 0);
        assertTrue(new DatenAuslesen().tableExists("Zu"));
    }
}

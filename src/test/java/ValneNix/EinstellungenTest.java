package ValneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.TestServer;

import org.hsqldb.Server;
import org.junit.Test;

/** Einstellungen speichern und einen anderen Datenbankserver verwenden. */
public class EinstellungenTest
{
    /** Öffnet Extras → Einstellungen; gibt die Häkchen "Standard" für URL, Datenbank, Benutzer und Passwort zurück. */
    private static List<JCheckBox> einstellungen() throws Exception
    {
        Programm.menü("Einstellungen");
        // Choosing the menu item returns before the dialog is up, so this waits for any checkbox
        // inside a dialog with this title.
        Programm.warteAuf(JCheckBox.class, c -> Programm.titel(c).equals("Einstellungen"));
        List<JCheckBox> häkchen = new ArrayList<>();
        // finde stops at the first match, so the predicate always answers false and instead
        // collects every checkbox in component tree order; the index a caller uses depends on that
        // order, with get(0) for the URL, get(2) for the user and get(3) for the password.
        Programm.finde(JCheckBox.class, c -> { if (Programm.titel(c).equals("Einstellungen")) häkchen.add(c); return false; });
        return häkchen;
    }

    private static String feld(String name) throws Exception
    {
        // The isShowing test skips a field with the same component name that is not on screen.
        return Programm.warteAuf(JTextField.class, f -> name.equals(f.getName()) && f.isShowing()).getText();
    }

    @Test
    public void gespeicherteEinstellungenErscheinenWieder() throws Exception
    {
        // Ok prüft den Server mit dem eingetragenen Benutzer, also muss es ihn dort geben
        Programm.fenster();
        try (Connection conn = DriverManager.getConnection(new DialogSetting().geturl(), "sa", ""))
        {
            // The connection is closed by try-with-resources before the dialog opens, so the new
            // user exists on the server before Ok is pressed.
            conn.createStatement().execute("CREATE USER admin PASSWORD \"\" ADMIN");
        }
        JCheckBox benutzerStandard = einstellungen().get(2);
        // Clicking through invokeAndWait lets the checkbox listener finish on the event thread
        // before the name is typed into sname.
        SwingUtilities.invokeAndWait(benutzerStandard::doClick);
        Programm.tippe("sname", "admin");
        Programm.drücke("Ok");
        // A fresh DialogSetting shows the value was written to the stored settings, not only kept
        // in the open dialog.
        assertEquals("admin", new DialogSetting().getname());

        // The checkbox is collected again from the newly opened dialog; the earlier reference was
        // taken from the previous opening.
        benutzerStandard = einstellungen().get(2);
        assertEquals("admin", feld("sname"));
        assertFalse(benutzerStandard.isSelected());
        SwingUtilities.invokeAndWait(benutzerStandard::doClick);
        // Selecting Standard again is expected to put the default name sa back into the field.
        assertEquals("sa", feld("sname"));
        Programm.drücke("Ok");
        assertEquals("sa", new DialogSetting().getname());

        // Enter im Passwortfeld, das keinen Namen hat, tut nichts
        einstellungen();
        JPasswordField passwort = Programm.finde(JPasswordField.class, f -> Programm.titel(f).equals("Einstellungen"));
        // The key press goes straight to the field on the event thread; the test only needs this
        // to throw nothing and leave the dialog open, so Abbrechen can still be pressed.
        SwingUtilities.invokeAndWait(() -> passwort.dispatchEvent(new KeyEvent(passwort, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        Programm.drücke("Abbrechen");
    }

    /** Fehlt die Tabellenliste des eingetragenen Servers, gilt wieder der interne mit seinen Tabellen. */
    @Test
    public void ohneTabellenlisteDesServersGiltDerInterne() throws Exception
    {
        Programm.fenster();
        // The internal server's table list is taken first so it can be compared after the
        // fallback.
        List<String> interneTabellen = new DialogSetting().getAllTables();
        // Deleting the list file for this address makes sure that no table list exists for it.
        new File("127.0.0.3.vtm").delete();
        new DialogSetting().seturl("127.0.0.3");
        // The stored URL is expected to stay the internal localhost one, because the address had
        // no list.
        assertEquals("jdbc:hsqldb:hsql://localhost", new DialogSetting().geturl());
        assertEquals(interneTabellen, new DialogSetting().getAllTables());
    }

    @Test
    public void andererServerUndZurückZumInternen() throws Exception
    {
        Programm.fenster();
        List<String> interneTabellen = new DialogSetting().getAllTables();
        new File("127.0.0.2.vtm").delete();
        // Removes database files from an earlier run so the second server starts with an empty
        // database.
        for (String endung : new String[] {"properties", "script", "log", "data", "backup"})
            new File("zweiter/test." + endung).delete();
        Server zweiter = new Server();
        zweiter.setAddress("127.0.0.2");
        zweiter.setDatabaseName(0, "");
        zweiter.setDatabasePath(0, "file:zweiter/test");
        // setNoSystemExit keeps stop() from ending the test JVM.
        zweiter.setNoSystemExit(true);
        zweiter.setSilent(true);
        zweiter.start();
        // start() can return before the server accepts connections, so this polls until the login
        // works.
        Programm.warte(() -> new TestServer().onlineServer("127.0.0.2", "sa", ""));
        // der Benutzer SA des zweiten Servers hat ein Passwort
        try (Connection conn = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.2", "sa", ""))
        {
            conn.createStatement().execute("SET PASSWORD \"geheim\"");
        }

        List<JCheckBox> häkchen = einstellungen();
        // Both clicks run in one event-thread task and turn off Standard for the URL and for the
        // password.
        SwingUtilities.invokeAndWait(() -> { häkchen.get(0).doClick(); häkchen.get(3).doClick(); });
        Programm.tippe("surl", "127.0.0.2");
        JPasswordField passwort = Programm.finde(JPasswordField.class, f -> Programm.titel(f).equals("Einstellungen"));
        // The password field has no component name, so it is found through its dialog title and
        // filled on the event thread.
        SwingUtilities.invokeAndWait(() -> passwort.setText("geheim"));
        Programm.drücke("Ok");
        // drücke returns the text of the popup that appears after Ok and closes it.
        assertTrue(Programm.drücke("OK").contains("erfolgreich erstellt"));
        assertEquals("jdbc:hsqldb:hsql://127.0.0.2", new DialogSetting().geturl());
        // The new server's list is expected to hold only the freshly created Standard table.
        assertEquals(List.of("Standard"), new DialogSetting().getAllTables());
        assertTrue(new DatenAuslesen().tableExists("Standard"));
        assertTrue(new TestServer().onlineServer());

        // beim nächsten Start ist der Server aus: Main fragt und setzt auf Ja den internen Server
        zweiter.stop();
        // stop() returns before the server is fully down, so this polls until the login fails.
        Programm.warte(() -> !new TestServer().onlineServer());
        new DialogSetting().seturl("localhost");
        assertEquals("jdbc:hsqldb:hsql://localhost", new DialogSetting().geturl());
        assertTrue(new TestServer().onlineServer());
        // Switching back is expected to restore the internal server with the same table list it
        // had before.
        assertEquals(interneTabellen, new DialogSetting().getAllTables());
    }
}

/*
 * Imports MP3 files from a folder, picks single files, and reads a semicolon-separated CSV through
 * the menus, then checks the rows of the shown table by column index. Each test creates its own
 * table with Programm.neueTabelle, and the MP3 tests use a fresh copy folder from
 * Programm.mp3Ordner, so rows from other tests do not mix in. zeile finds a row by the file name
 * in column 8, and prüfeEins checks the tags of eins.mp3 for both the folder import and the
 * single-file import. Further checks cover released resources: the listener on the main window,
 * open file handles, and database sessions.
 */
package ValneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import ValneNix.Importieren.ImportierenOrdner;

import org.junit.Test;

/** MP3-Dateien mit ihren Tags und eine CSV-Datei importieren. */
public class ImportTest
{
    /** Die Zeile der Datei in der gezeigten Tabelle, Spalten wie in der Tabelle. */
    static Object[] zeile(String name) throws Exception
    {
        // Reads the model rather than the view, so the row order on screen does not matter; if no
        // row matches it returns null, and a caller that indexes into the result then fails with a
        // NullPointerException.
        TableModel model = Programm.fenster().getTable().getModel();
        for (int i = 0; i < model.getRowCount(); i++)
            if (model.getValueAt(i, 8).equals(name))
            {
                // Eleven columns, in the order of the CSV header used in
                // nichtÜberschreibenBehältVorhandeneZeilen: artist, title, year, album, comment,
                // genre, drive, path, name, length and size.
                Object[] werte = new Object[11];
                for (int j = 0; j < 11; j++) werte[j] = model.getValueAt(i, j);
                return werte;
            }
        return null;
    }

    static void prüfeEins(File datei) throws Exception
    {
        Object[] eins = zeile("eins.mp3");
        assertEquals("Künstler A", eins[0]);
        assertEquals("Titel Eins", eins[1]);
        // assertEquals compares against a boxed Integer here, so the year column must hold an
        // Integer, not a String.
        assertEquals(2001, eins[2]);
        assertEquals("Album X", eins[3]);
        assertEquals("Kommentar eins", eins[4]);
        assertEquals("Rock", eins[5]);
        // Drive, path and name joined give the whole file path; for example,
        // /home/u/musik1/eins.mp3 splits into "/ho", "me/u/musik1/" and "eins.mp3", the split also
        // used by the CSV row below.
        assertEquals(datei.getPath(), "" + eins[6] + eins[7] + eins[8]);
        assertEquals("00:00:05", eins[9]);
        // The size is bytes divided by 1024 twice, formatted to two decimals in the default
        // locale; for example, 81920 bytes gives 0.078125, shown as 0,08 with a German locale.
        assertEquals(new DecimalFormat("###0.00").format(datei.length() / 1024.0 / 1024.0), eins[10]);
    }

    @Test
    public void importAusOrdner() throws Exception
    {
        File ordner = Programm.mp3Ordner();
        Programm.neueTabelle("Ordner");
        // Two rows are expected because zwei.mp3 lies in the subfolder unter, so the import must
        // search subfolders.
        Programm.importiereOrdner(ordner, 2);
        prüfeEins(new File(ordner, "eins.mp3"));
        Object[] zwei = zeile("zwei.mp3");
        assertEquals("Band B", zwei[0]);
        assertEquals(1999, zwei[2]);
        assertEquals("Pop", zwei[5]);
        assertEquals("00:00:02", zwei[9]);
        // der Dialog hängt nicht mehr am Hauptfenster, und keine Datei bleibt offen
        assertFalse(Arrays.stream(Programm.fenster().getKeyListeners()).anyMatch(l -> l instanceof ImportierenOrdner));
        // /proc/self/fd lists this process's open file descriptors on Linux; none may still point
        // into the imported folder.
        for (File fd : new File("/proc/self/fd").listFiles())
            assertFalse(fd.getCanonicalPath().startsWith(ordner.getCanonicalPath()));
    }

    /** Als Thread gezeigt und am Rahmen geschlossen, gibt der Dialog das Hauptfenster frei. */
    @Test
    public void ordnerDialogAlsThread() throws Exception
    {
        PlayerAnsicht fenster = Programm.fenster();
        // The dialog is run as a Runnable on its own thread, and the thread is expected to end
        // within five seconds while the dialog stays open.
        Thread dialog = new Thread(new ImportierenOrdner(fenster.getTabName(), fenster));
        dialog.start();
        JTextField pfad = Programm.warteAuf(JTextField.class, f -> Programm.titel(f).equals("MP3 Dateien aus Ordner importieren"));
        dialog.join(5000);
        assertFalse(dialog.isAlive());
        Window rahmen = SwingUtilities.getWindowAncestor(pfad);
        // A WINDOW_CLOSING event acts like clicking the frame's close button; afterwards the main
        // window must be enabled again and the dialog must be gone as a key listener.
        SwingUtilities.invokeAndWait(() -> rahmen.dispatchEvent(new WindowEvent(rahmen, WindowEvent.WINDOW_CLOSING)));
        assertTrue(fenster.isEnabled());
        assertFalse(Arrays.stream(fenster.getKeyListeners()).anyMatch(l -> l instanceof ImportierenOrdner));
    }

    @Test
    public void importEinzelneDateien() throws Exception
    {
        File ordner = Programm.mp3Ordner();
        Programm.neueTabelle("Dateien");
        Programm.menü("MP3-Dateien importieren");
        Programm.drücke("Durchsuchen");
        // Files from two different folders are chosen at once; wähle uses setSelectedFiles only
        // when the chooser allows multiple selection.
        Programm.wähle(new File(ordner, "eins.mp3"), new File(ordner, "unter/zwei.mp3"));
        Programm.drücke("Überschreiben");
        Programm.drücke("Importieren");
        Programm.warteAufZeilen(2);
        prüfeEins(new File(ordner, "eins.mp3"));
    }

    static File csv(String... zeilen) throws Exception
    {
        // Each call overwrites the same liste.csv in the working directory and writes lines ending
        // in CRLF.
        File csv = new File("liste.csv").getAbsoluteFile();
        try (FileWriter out = new FileWriter(csv))
        {
            for (String zeile : zeilen) out.write(zeile + "\r\n");
        }
        return csv;
    }

    /** Die offenen Verbindungen zum Datenbankserver, ohne die eigene. */
    private static int verbindungen() throws Exception
    {
        try (Connection conn = DriverManager.getConnection(new DialogSetting().geturl(), "sa", ""))
        {
            ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SYSTEM_SESSIONS");
            rs.next();
            // The count includes this query's own session, hence the minus one.
            return rs.getInt(1) - 1;
        }
    }

    @Test
    public void importAusCsv() throws Exception
    {
        Programm.neueTabelle("Aus CSV");
        // The count is taken before the import, so sessions the import leaves open would raise it.
        int vorher = verbindungen();
        Programm.menü("Importieren aus CSV-Datei");
        // This header puts Name first, while the expected row below is in table order, so the
        // importer has to map columns by header name.
        Programm.wähle(csv("Name;Artist;Titel;Jahr;Album;Kommentar;Genre;Laufwerk;Pfad;Länge;Größe in MB",
                "lied.mp3;Sinéad O'Connor;Lied;1984;Platte;gut;Jazz;/mu;sik/;00:03:10;2,95",
                "ohne.mp3;Can;Vitamin C;;;;Unknown;/tm;p/;00:03:32;3,10"));
        Programm.warteAufZeilen(2);
        assertEquals(Arrays.asList("Sinéad O'Connor", "Lied", 1984, "Platte", "gut", "Jazz", "/mu", "sik/", "lied.mp3", "00:03:10", "2,95"),
                Arrays.asList(zeile("lied.mp3")));
        // ein leeres Jahr bleibt leer
        assertEquals("", zeile("ohne.mp3")[2]);
        // der Import lässt keine Verbindung offen
        assertTrue(verbindungen() <= vorher);

        // eine Datei ohne alle elf Spalten wird abgelehnt
        Programm.menü("Importieren aus CSV-Datei");
        Programm.wähle(csv("Name;Artist;Titel", "neu.mp3;A;B"));
        assertTrue(Programm.drücke("OK").contains("keine CSV-Datei"));
        // The rejected file adds nothing, so the two rows from the first import remain.
        assertEquals(2, Programm.fenster().getTable().getRowCount());
    }

    /** "nicht Überschreiben" importiert neue Dateien und lässt vorhandene Zeilen, wie sie sind. */
    @Test
    public void nichtÜberschreibenBehältVorhandeneZeilen() throws Exception
    {
        File ordner = Programm.mp3Ordner();
        String pfad = ordner.getPath();
        Programm.neueTabelle("Behalten");
        Programm.menü("Importieren aus CSV-Datei");
        Programm.wähle(csv("Artist;Titel;Jahr;Album;Kommentar;Genre;Laufwerk;Pfad;Name;Länge;Größe in MB",
                "Aus CSV;T;2000;A;K;G;" + pfad.substring(0, 3) + ";" + pfad.substring(3) + "/;eins.mp3;00:00:01;0,01"));
        Programm.warteAufZeilen(1);
        // Two rows are expected: the CSV row for eins.mp3 kept as it was, plus the newly imported
        // zwei.mp3.
        Programm.importiereOrdner(ordner, 2, "nicht Überschreiben");
        assertEquals("Aus CSV", zeile("eins.mp3")[0]);
        assertEquals("Band B", zeile("zwei.mp3")[0]);
    }
}

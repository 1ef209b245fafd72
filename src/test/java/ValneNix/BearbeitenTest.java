/*
 * Exercises the editing features end to end through the main window: exporting to CSV and HTML,
 * deleting, cutting, copying and pasting rows, ID3 editing, refreshing, sorting, searching and the
 * saved window layout. Each test builds its own named table from the two test MP3 files, drives
 * menus and dialogs through Programm, and checks the results in the shown table, in the database
 * through DatenAuslesen and, for ID3, in the files through mp3agic.
 */
package ValneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.JTableHeader;

import ValneNix.Datenbank.DatenAuslesen;

import com.mpatric.mp3agic.Mp3File;

import org.junit.Test;

/** Speichern, Zeilen bearbeiten, ID3, aktualisieren, sortieren, suchen, Fensterlayout. */
public class BearbeitenTest
{
    /** Eine neue Tabelle mit den beiden Testdateien; gibt ihren Ordner zurück. */
    private static File tabelleMitDateien(String name) throws Exception
    {
        File ordner = Programm.mp3Ordner();
        Programm.neueTabelle(name);
        Programm.importiereOrdner(ordner, 2);
        return ordner;
    }

    /**
     * Selects every row whose file name in column 8 is among the given names. Adding intervals one
     * by one allows several rows to be selected.
     */
    private static void wähleZeilen(String... namen) throws Exception
    {
        JTable table = Programm.fenster().getTable();
        SwingUtilities.invokeAndWait(() ->
        {
            table.clearSelection();
            for (int i = 0; i < table.getRowCount(); i++)
                for (String name : namen)
                    if (name.equals(table.getModel().getValueAt(i, 8))) table.addRowSelectionInterval(i, i);
        });
    }

    /**
     * table.getModel() is the sorting model, so the values come back in displayed order.
     */
    private static List<String> spalte(int spalte) throws Exception
    {
        JTable table = Programm.fenster().getTable();
        List<String> werte = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++) werte.add(table.getModel().getValueAt(i, spalte).toString());
        return werte;
    }

    private static String lies(File datei) throws Exception
    {
        // A missing file reads as an empty string, so the polling loops below can check it before
        // the export exists.
        return datei.isFile() ? new String(Files.readAllBytes(datei.toPath()), "UTF-8") : "";
    }

    @Test
    public void speichernAlsCsvUndHtml() throws Exception
    {
        tabelleMitDateien("Export");
        // Old exports are deleted first, so the waits see only content written by this test.
        File csv = new File("export.csv").getAbsoluteFile();
        File html = new File("export.html").getAbsoluteFile();
        csv.delete();
        html.delete();
        Programm.menü("Speichern unter");
        Programm.wähle(csv);
        Programm.warte(() -> { try { return lies(csv).contains("Titel Zwei"); } catch (Exception e) { return false; } });
        String inhalt = lies(csv);
        // The CSV starts with a semicolon-separated header line ending in CRLF.
        assertTrue(inhalt.startsWith("Artist;Titel;Jahr;Album;Kommentar;Genre;Laufwerk;Pfad;Name;Länge;Größe in MB\r\n"));
        assertTrue(inhalt.contains("Künstler A;Titel Eins;2001;Album X;Kommentar eins;Rock;"));

        Programm.menü("Speichern unter");
        // The HTML filter is chosen by its description, which contains html, before the file is
        // picked.
        JFileChooser chooser = Programm.warteAuf(JFileChooser.class, c -> c.isShowing());
        SwingUtilities.invokeAndWait(() ->
        {
            for (FileFilter filter : chooser.getChoosableFileFilters())
                if (filter.getDescription().contains("html")) chooser.setFileFilter(filter);
        });
        Programm.wähle(html);
        Programm.warte(() -> { try { return lies(html).endsWith("</HTML>"); } catch (Exception e) { return false; } });
        assertTrue(lies(html).contains("<TH>Größe in MB</TH>"));
        assertTrue(lies(html).contains("<TD>Künstler A</TD>"));
    }

    @Test
    public void zeilenLöschen() throws Exception
    {
        tabelleMitDateien("Löschen");
        wähleZeilen("eins.mp3", "zwei.mp3");
        Programm.menü("Löschen");
        // The question counts the two selected rows. Answering Nein must leave the window enabled
        // again.
        assertTrue(Programm.drücke("Nein").contains("Sollen alle 2 Tabelleneinträge"));
        Programm.warte(Programm.fenster()::isEnabled);
        wähleZeilen("eins.mp3");
        Programm.menü("Löschen");
        Programm.drücke("Ja");
        Programm.warteAufZeilen(1);
        // Only the selected row is deleted, both from the view and from the database.
        assertEquals(1, new DatenAuslesen().getDaten("Löschen").size());
        assertEquals("zwei.mp3", spalte(8).get(0));
    }

    @Test
    public void ausschneidenKopierenUndEinfügen() throws Exception
    {
        tabelleMitDateien("Quelle");
        // eins.mp3 bekommt ein leeres Jahr
        wähleZeilen("eins.mp3");
        Programm.menü("ID3 bearbeiten");
        JTextField jahr = imId3Dialog(JTextField.class).get(3);
        SwingUtilities.invokeAndWait(() -> jahr.setText(""));
        Programm.drücke("OK");
        // Waits until the empty year from the ID3 edit is in the table before copying.
        Programm.warte(() -> { try { return spalte(2).contains(""); } catch (Exception e) { return false; } });
        wähleZeilen("eins.mp3");
        Programm.menü("Kopieren");
        Programm.neueTabelle("Ziel");
        Programm.menü("Einfügen");
        Programm.warteAufZeilen(1);
        // The pasted row keeps its empty year.
        assertEquals(List.of(""), spalte(2));

        Programm.zeigeTab("Quelle");
        wähleZeilen("zwei.mp3");
        Programm.menü("Ausschneiden");
        Programm.warteAufZeilen(1);
        // Ausschneiden removes the row from the source table in the database.
        assertEquals(1, new DatenAuslesen().getDaten("Quelle").size());

        Programm.zeigeTab("Ziel");
        Programm.menü("Einfügen");
        Programm.warteAufZeilen(2);
        assertTrue(spalte(0).containsAll(List.of("Künstler A", "Band B")));
        // ein zweites Einfügen fragt, ob die vorhandene Zeile überschrieben wird
        Programm.menü("Einfügen");
        // Answering Nein to the overwrite question keeps both rows and adds none.
        assertTrue(Programm.drücke("Nein").contains("überschrieben werden?"));
        assertEquals(2, new DatenAuslesen().getDaten("Ziel").size());
    }

    /** Die Textfelder, Häkchen und der Kommentar des ID3-Dialogs, in der Reihenfolge des Dialogs. */
    private static <T extends Component> List<T> imId3Dialog(Class<T> art) throws Exception
    {
        Programm.warteAuf(art, c -> Programm.titel(c).startsWith("ID3"));
        List<T> gefunden = new ArrayList<>();
        Programm.finde(art, c -> { if (Programm.titel(c).startsWith("ID3")) gefunden.add(c); return false; });
        return gefunden;
    }

    @Test
    public void id3EinerZeile() throws Exception
    {
        File ordner = tabelleMitDateien("ID3 eins");
        wähleZeilen("eins.mp3");
        Programm.menü("ID3 bearbeiten");
        List<JTextField> felder = imId3Dialog(JTextField.class);
        // With a single row, the fields start filled from that row.
        assertEquals("Künstler A", felder.get(0).getText());
        String[] neu = {"Neuer Künstler", "Neuer Titel", "Neues Album", "2020", "Jazz"};
        SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < 5; i++) felder.get(i).setText(neu[i]);
            Programm.finde(MyJTextArea.class, a -> true).setText("neuer Kommentar");
        });
        Programm.drücke("OK");
        Programm.warte(() -> { try { return spalte(0).contains("Neuer Künstler"); } catch (Exception e) { return false; } });
        MP3 zeile = (MP3) new DatenAuslesen().getDatenByOption("ID3 eins", "WHERE NAME='eins.mp3'").get(0);
        // The new values are checked in the database row for eins.mp3.
        assertEquals("Neuer Titel|Neues Album|2020|Jazz|neuer Kommentar", zeile.getTitel() + "|" + zeile.getAlbum() + "|" + zeile.getYear() + "|" + zeile.getGenre() + "|" + zeile.getComment());
        Mp3File datei = new Mp3File(new File(ordner, "eins.mp3").getPath());
        assertEquals("Neuer Künstler", datei.getId3v2Tag().getArtist());
        assertEquals("Neuer Titel", datei.getId3v2Tag().getTitle());
        assertEquals("2020", datei.getId3v2Tag().getYear());
        assertEquals("Jazz", datei.getId3v2Tag().getGenreDescription());
        assertEquals("neuer Kommentar", datei.getId3v2Tag().getComment());
        // The album is checked in the ID3v1 tag, and the other fields in the ID3v2 tag.
        assertEquals("Neues Album", datei.getId3v1Tag().getAlbum());
    }

    @Test
    public void id3MehrererZeilen() throws Exception
    {
        File ordner = tabelleMitDateien("ID3 mehrere");
        wähleZeilen("eins.mp3", "zwei.mp3");
        Programm.menü("ID3 bearbeiten");
        List<JTextField> felder = imId3Dialog(JTextField.class);
        List<JCheckBox> häkchen = imId3Dialog(JCheckBox.class);
        // Titel is disabled when several rows are selected.
        assertFalse(felder.get(1).isEnabled());
        SwingUtilities.invokeAndWait(() ->
        {
            felder.get(0).setText("nicht übernommen");
            felder.get(2).setText("Sammlung");
            // Checkboxes exist for dialog rows 0, 2, 3, 4 and 5, so list index 1 is the box for
            // Album. Artist has text but no tick, so it must stay unchanged.
            häkchen.get(1).setSelected(true);
        });
        Programm.drücke("OK");
        Programm.warte(() -> { try { return spalte(3).equals(List.of("Sammlung", "Sammlung")); } catch (Exception e) { return false; } });
        assertTrue(spalte(0).containsAll(List.of("Künstler A", "Band B")));
        // zwei.mp3 lies in the subfolder unter, so the folder import also picked up subfolders.
        assertEquals("Sammlung", new Mp3File(new File(ordner, "unter/zwei.mp3").getPath()).getId3v2Tag().getAlbum());
        assertEquals("Band B", new Mp3File(new File(ordner, "unter/zwei.mp3").getPath()).getId3v2Tag().getArtist());
    }

    @Test
    public void aktualisierenEntferntFehlendeDateien() throws Exception
    {
        File ordner = tabelleMitDateien("Aktuell");
        // After the file is removed from disk, Aktualisieren must drop its row from both the view
        // and the database.
        assertTrue(new File(ordner, "eins.mp3").delete());
        Programm.menü("Aktualisieren");
        Programm.warteAufZeilen(1);
        assertEquals(List.of("zwei.mp3"), spalte(8));
        assertEquals(1, new DatenAuslesen().getDaten("Aktuell").size());
    }

    @Test
    public void sortierenAufUndAbsteigend() throws Exception
    {
        tabelleMitDateien("Sortiert");
        JTable table = Programm.fenster().getTable();
        JTableHeader kopf = table.getTableHeader();
        Rectangle titel = kopf.getHeaderRect(1);
        // Clicks 5 pixels inside the header of column 1 (Titel). The first click sorts ascending,
        // the second descending.
        Runnable klick = () -> kopf.dispatchEvent(new MouseEvent(kopf, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, titel.x + 5, 5, 1, false));
        SwingUtilities.invokeAndWait(klick);
        assertEquals(List.of("Titel Eins", "Titel Zwei"), List.of(table.getValueAt(0, 1), table.getValueAt(1, 1)));
        SwingUtilities.invokeAndWait(klick);
        assertEquals(List.of("Titel Zwei", "Titel Eins"), List.of(table.getValueAt(0, 1), table.getValueAt(1, 1)));
        // eine bearbeitete Zeile lässt die Zeilen so sortiert, wie der Kopf es anzeigt
        wähleZeilen("zwei.mp3");
        Programm.menü("ID3 bearbeiten");
        List<JTextField> felder = imId3Dialog(JTextField.class);
        SwingUtilities.invokeAndWait(() -> felder.get(2).setText("Neues Album"));
        Programm.drücke("OK");
        Programm.warte(() -> { try { return spalte(3).contains("Neues Album"); } catch (Exception e) { return false; } });
        // After the edit, the descending order shown in the header is kept.
        assertEquals(List.of("Titel Zwei", "Titel Eins"), List.of(table.getValueAt(0, 1), table.getValueAt(1, 1)));
        // die Spalte Jahr hält Zahlen
        Rectangle jahr = kopf.getHeaderRect(2);
        SwingUtilities.invokeAndWait(() -> kopf.dispatchEvent(new MouseEvent(kopf, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, jahr.x + 5, 5, 1, false)));
        // The year column returns Integer values, so the comparison is against numbers.
        assertEquals(List.of(1999, 2001), List.of(table.getValueAt(0, 2), table.getValueAt(1, 2)));
        // neue Zeilen zeigen sich so sortiert, wie der Kopf es anzeigt; Jahre nach ihrem Wert
        Programm.neueTabelle("Sortiert CSV");
        Programm.menü("Importieren aus CSV-Datei");
        Programm.wähle(ImportTest.csv("Artist;Titel;Jahr;Album;Kommentar;Genre;Laufwerk;Pfad;Name;Länge;Größe in MB",
                "A;T;2001;;;;/tm;p/;a.mp3;00:00:01;0,01", "B;T;85;;;;/tm;p/;b.mp3;00:00:01;0,01", "C;T;1999;;;;/tm;p/;c.mp3;00:00:01;0,01"));
        Programm.warteAufZeilen(3);
        // Years sort by value, 85 < 1999 < 2001, whereas as text 85 would come after 2001.
        assertEquals(List.of("85", "1999", "2001"), spalte(2));
    }

    @Test
    public void suchen() throws Exception
    {
        tabelleMitDateien("Suche");
        PlayerAnsicht fenster = Programm.fenster();
        // The first text field and the first combo box in the main window belong to the search
        // bar.
        JTextField text = Programm.finde(JTextField.class, f -> SwingUtilities.getWindowAncestor(f) == fenster);
        JComboBox spalte = Programm.finde(JComboBox.class, f -> SwingUtilities.getWindowAncestor(f) == fenster);
        // The uppercase query still matches Künstler A, because both sides are lowercased.
        SwingUtilities.invokeAndWait(() -> { text.setText("KÜNSTLER"); spalte.setSelectedItem("Artist"); });
        Programm.drücke("Suchen");
        assertEquals(List.of("eins.mp3"), spalte(8));
        SwingUtilities.invokeAndWait(() -> spalte.setSelectedItem("Album"));
        Programm.drücke("Suchen");
        assertEquals(0, fenster.getTable().getRowCount());
        SwingUtilities.invokeAndWait(() -> text.setText(""));
        Programm.drücke("Suchen");
        // An empty text shows all rows again.
        assertEquals(2, fenster.getTable().getRowCount());
    }

    @Test
    public void fensterLayoutWirdGespeichertUndGeladen() throws Exception
    {
        PlayerAnsicht fenster = Programm.fenster();
        MyWindowListener listener = null;
        // Finds the layout listener among all of the window's listeners.
        for (java.awt.event.WindowListener l : fenster.getWindowListeners())
            if (l instanceof MyWindowListener) listener = (MyWindowListener) l;
        MyWindowListener layout = listener;
        JTable table = fenster.getTable();
        SwingUtilities.invokeAndWait(() -> table.getColumn("Genre").setPreferredWidth(123));
        Programm.menü("Suchleiste ein/aus");
        SwingUtilities.invokeAndWait(() -> layout.speichern());
        SwingUtilities.invokeAndWait(() -> { table.getColumn("Genre").setPreferredWidth(40); fenster.toolbarSetVisibleTrue(); });
        SwingUtilities.invokeAndWait(() -> layout.windowOpened(null));
        // The test expects windowOpened to restore the width saved by speichern and to hide the
        // search bar again.
        assertEquals(123, table.getColumn("Genre").getPreferredWidth());
        assertFalse(Programm.finde(JTextField.class, f -> SwingUtilities.getWindowAncestor(f) == fenster).isShowing());
        // Turns the search bar back on for the tests that follow.
        Programm.menü("Suchleiste ein/aus");
    }
}

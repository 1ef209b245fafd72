package ValneNix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.swing.table.TableModel;

import org.junit.Test;

/** J8 bis J10: MP3-Dateien mit ihren Tags und eine CSV-Datei importieren. */
public class ImportTest
{
    /** Die Zeile der Datei in der gezeigten Tabelle, Spalten wie in der Tabelle. */
    static Object[] zeile(String name) throws Exception
    {
        TableModel model = Programm.fenster().getTable().getModel();
        for (int i = 0; i < model.getRowCount(); i++)
            if (model.getValueAt(i, 8).equals(name))
            {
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
        assertEquals(2001, eins[2]);
        assertEquals("Album X", eins[3]);
        assertEquals("Kommentar eins", eins[4]);
        assertEquals("Rock", eins[5]);
        assertEquals(datei.getPath(), "" + eins[6] + eins[7] + eins[8]);
        assertEquals("00:00:05", eins[9]);
        assertEquals(new DecimalFormat("###0.00").format(datei.length() / 1024.0 / 1024.0), eins[10]);
    }

    @Test
    public void importAusOrdner() throws Exception
    {
        File ordner = Programm.mp3Ordner();
        Programm.neueTabelle("Ordner");
        Programm.importiereOrdner(ordner, 2);
        prüfeEins(new File(ordner, "eins.mp3"));
        Object[] zwei = zeile("zwei.mp3");
        assertEquals("Band B", zwei[0]);
        assertEquals(1999, zwei[2]);
        assertEquals("Pop", zwei[5]);
        assertEquals("00:00:02", zwei[9]);
    }

    @Test
    public void importEinzelneDateien() throws Exception
    {
        File ordner = Programm.mp3Ordner();
        Programm.neueTabelle("Dateien");
        Programm.menü("MP3-Dateien importieren");
        Programm.drücke("Durchsuchen");
        Programm.wähle(new File(ordner, "eins.mp3"), new File(ordner, "unter/zwei.mp3"));
        Programm.drücke("Überschreiben");
        Programm.drücke("Importieren");
        Programm.warteAufZeilen(2);
        prüfeEins(new File(ordner, "eins.mp3"));
    }

    @Test
    public void importAusCsv() throws Exception
    {
        Programm.neueTabelle("Aus CSV");
        File csv = new File("liste.csv").getAbsoluteFile();
        try (FileWriter out = new FileWriter(csv))
        {
            out.write("Name;Artist;Titel;Jahr;Album;Kommentar;Genre;Laufwerk;Pfad;Länge;Größe in MB\r\n");
            out.write("lied.mp3;Sänger;Lied;1984;Platte;gut;Jazz;/mu;sik/;00:03:10;2,95\r\n");
        }
        Programm.menü("Importieren aus CSV-Datei");
        Programm.wähle(csv);
        Programm.warteAufZeilen(1);
        assertEquals(Arrays.asList("Sänger", "Lied", 1984, "Platte", "gut", "Jazz", "/mu", "sik/", "lied.mp3", "00:03:10", "2,95"),
                Arrays.asList(zeile("lied.mp3")));
    }
}

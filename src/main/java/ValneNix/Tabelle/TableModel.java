/*
 * Presents a Vector of MP3 objects to Swing as a read-only table with eleven columns. getValueAt
 * casts the element at the row index to MP3 and picks an accessor by column index. getColumnName
 * and getColumnClass give each column's header and type by the same indices. setData swaps in a
 * new vector and fires an event so an attached table reloads.
 */
package ValneNix.Tabelle;

import ValneNix.MP3;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableModel extends AbstractTableModel {


    /**
     * The vector is stored by reference and every element must be an MP3, or the casts in
     * getValueAt and getPfadDerDatei fail with a ClassCastException.
     */
    private Vector daten;

    public TableModel(Vector daten) {
        super();
        this.daten = daten;
    }

    public void setData(Vector _data) {
        daten = _data;
        // Without this event an attached JTable would keep its old row count and cached cells.
        fireTableDataChanged();
    }

    public int getRowCount() {
        return daten.size();
    }

    public int getColumnCount() {
        // Matches columns 0 to 10 handled in getValueAt and getColumnName.
        return 11;
    }

    public Class getColumnClass(int col) {
        // Only the year column is declared Integer; any index outside 0 to 10 falls back to
        // Object.
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Integer.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
            case 8:
                return String.class;
            case 9:
                return String.class;
            case 10:
                return String.class;
            default:
                return Object.class;
        }
    }

    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return "Artist";
            case 1:
                return "Titel";
            case 2:
                return "Jahr";
            case 3:
                return "Album";
            case 4:
                return "Kommentar";
            case 5:
                return "Genre";
            case 6:
                return "Laufwerk";
            case 7:
                return "Pfad";
            case 8:
                return "Name";
            case 9:
                return "Länge";
            case 10:
                return "Größe in MB";
            case 11:
                return "";
            default:
                return null;
        }
    }

    /**
     * Gibt den Wert des Elementes zurück.
     * an der übergebenen Collum und Row
     *
     * @param row
     * @param col
     */
    public Object getValueAt(int row, int col) {
        // The row is used directly as a vector index, so an out-of-range row throws
        // ArrayIndexOutOfBoundsException from elementAt.
        MP3 mp3 = (MP3) daten.elementAt(row);
        switch (col) {
            case 0:
                return mp3.getArtist();
            case 1:
                return mp3.getTitel();
            case 2:
                // A year of -1 stands for a missing year and is shown as an empty cell, while 1999
                // becomes Integer 1999.
                if (mp3.getYear() == -1) {
                    return "";
                } else {
                    return new Integer(mp3.getYear());
                }
            case 3:
                return mp3.getAlbum();
            case 4:
                return mp3.getComment();
            case 5:
                return mp3.getGenre();
            case 6:
                return mp3.getLaufwerk();
            case 7:
                return mp3.getPfad();
            case 8:
                return mp3.getName();
            case 9:
                return mp3.getLänge();
            case 10:
                return mp3.getGröße();
            default:
                return null;
        }
    }

    /**
     * liefert den Pfad der MP3Datei auf der übergebenen Row
     */
    public String getPfadDerDatei(int row) {
        MP3 mp3 = (MP3) daten.elementAt(row);
        // The leading empty string makes this string concatenation, and the three parts are joined
        // with nothing between them, e.g. "C:" + "\Musik\" + "lied.mp3" gives "C:\Musik\lied.mp3".
        return "" + mp3.getLaufwerk() + mp3.getPfad() + mp3.getName();
    }

    public boolean isCellEditable(int row, int col) {
        // Every cell is read-only, so a JTable never opens an editor.
        return false;
    }


}

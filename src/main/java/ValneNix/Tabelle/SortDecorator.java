package ValneNix.Tabelle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

//
//------------------Klasse SortDecorator-----------------------------------------------------------
public class SortDecorator extends DefaultTableCellRenderer implements TableModel, TableModelListener
{
    /**
     * Wraps another model and shows its rows through the indexes array, which maps view rows to
     * model rows; the real data is never reordered.
     */
    private TableModel realModel; //Hier wird die eingebundene TableModel Klasse realModel angelegt

    //
    //------------------Variablendeklaration----------------------------------------------------------------
    private int indexes[]; //Array in das die Zeilen-ID eingetragen wird
    public static final int LOGERR = 1;
    public static final int LOGSELECT = 4;
    public static final int LOGFKT = 7;

    private int iColumn=0; //Spalte
    /**
     * Static, so the sort direction shown in the header is shared by all instances.
     */
    private static boolean bDescending = true; //Bei jedem erzeugen Aufsteige Sortierung
    private static ArrayList arSorter = null;
    private final static double FACTOR = 0.95;
    /**
     * 50 acts as "no previous column"; clicking the same column twice in a row sorts it descending
     * and resets this marker.
     */
    int altColumn = 50;
    private boolean sortiert = false; //ob schon nach einer Spalte sortiert wurde
    
    //
    //------------------Konstruktor----------------------------------------------------------------
    public SortDecorator(TableModel model)
    {
        if (model == null)
        {
                throw new IllegalArgumentException("null models are not allowed");
        }

        realModel = model; //Modell zuweisen
        realModel.addTableModelListener(this); //Den Listener auf lauschen setzen
        allocate();
    }

    //------------------Lauchen Methode----------------------------------------------------------------
    public void tableChanged(TableModelEvent e)
    {
        allocate();
        // New rows are sorted again as the header shows: by iColumn, in the last direction.
        if (sortiert && getRowCount() > 0)
        {
            if (bDescending) quicksortAbsteigend(0, getRowCount() - 1);
            else quicksort(0, getRowCount() - 1);
        }
    }


    //------------------Zuweisungen----------------------------------------------------------------
    private void allocate()
    {
        // The array length follows the row count, so it must be rebuilt before getValueAt is used
        // after rows change.
        indexes = new int[getRowCount()];
        for (int i = 0; i < indexes.length; i++)
        {
                indexes[i] = i;
        }
    }
    //------------------Sortiere Methode----------------------------------------------------------------
    public void sort(int column)
    {
        GregorianCalendar zeit = new GregorianCalendar();
        iColumn = column; //Bei Spaltenklicken den Wert übernehmen
        sortiert = true;

        try
        {
            //Array aller aktuell Models holen
            //und mit dem aktuellen Array mit den IDs befüllen.
            if ( altColumn == (  column ) )
            {
                // With zero rows hi is -1, and reading the pivot throws; the exception is only
                // printed.
                quicksortAbsteigend(0, realModel.getRowCount()-1); //Array sortieren
                bDescending = true;
                altColumn = 50;
            }
            else
            {
                quicksort(0, realModel.getRowCount()-1); //Array sortieren
                bDescending = false;
                altColumn = column;
            }
        }
        catch (Exception ex)
        {
                ex.printStackTrace(System.out);
        }
        GregorianCalendar zeitEnde = new GregorianCalendar();
        System.out.println( "Fürs SORTIEREN gebrauchte Millsekunden: " + ( zeitEnde.getTimeInMillis() - zeit.getTimeInMillis() ) );

    }


    //------------------Quicksort Methode---------------------------
    private void quicksort(int lo, int hi)
    {
        // Setzte die notwendigen Variablen.
        int i = lo ;
        int j = hi ;
        String pivot;

        // Prüfe auf welche Art von Wert geprüft werden soll
        if ( realModel.getValueAt(indexes[(lo + hi) / 2], iColumn ).getClass()  == Integer.class )
        {
            Integer jahreszahl = (Integer)realModel.getValueAt(indexes[(lo + hi) / 2], iColumn );
            // Numbers are padded with zeros to one width, so comparing the strings orders them
            // by value (85 before 1999), here, in quicksortAbsteigend and in get.
            pivot = String.format("%010d", jahreszahl);
        }
        else
        {
            // Any cell that is neither an Integer nor a String throws a ClassCastException here.
            pivot = (String) realModel.getValueAt( indexes[ (lo + hi) / 2 ], iColumn ); //Wert der Mitte
            pivot = pivot.toLowerCase(); //Umwandeln zu Kleinschreibung
        }

        // Partitionieren und tauschen
        do
        {
            // Elements equal to the pivot stop both scans, so ties are swapped and the loops stay
            // within lo..hi.
            while (get( indexes[i] ).compareTo( pivot ) < 0)       //Wandel IDd in Object um und Compare es mit dem Pivot
            {
                i++;
            }
            while (get( indexes[j] ).compareTo( pivot ) > 0)       //Wandel IDd in Object um und Compare es mit dem Pivot
            {
                j--;
            }
            // Wenn i kleiner wird als j werden die Werte noche einmal verglichen und getauscht
            if (i <= j)
            {
                swap( i, j );
                i++;
                j--;
            }
        }
        while ( i <= j );

        // Führe anschließend sortieren nocheinmal für die beiden Teilbereiche durch
        if (lo < j)
        {
                quicksort(lo, j);
        }
        if ( i < hi )
        {
                quicksort(i, hi);
        }
    }


    //------------------2. Quicksort Methode, sortiert in umgekehrter Reihenfolge---------------------------
    private void quicksortAbsteigend(int lo, int hi)
    {
        int i = lo ;
        int j = hi ;
        String pivot;

        if (  realModel.getValueAt( indexes[ (lo + hi) / 2 ], iColumn ).getClass()  == Integer.class  )
        {
            Integer jahreszahl = (Integer)realModel.getValueAt(indexes[(lo + hi) / 2], iColumn );
            pivot = String.format("%010d", jahreszahl);
        }
        else
        {
            pivot = (String) realModel.getValueAt( indexes[ (lo + hi) / 2 ], iColumn );
            pivot = pivot.toLowerCase();
        }

        do
        {
            // Mirror of quicksort with the comparisons reversed, which gives descending order.
            while ( get( indexes[ i ] ).compareTo( pivot ) > 0 )
            {
                i++;
            }
            while ( get( indexes[ j ] ).compareTo( pivot ) < 0 )
            {
                j--;
            }
            if ( i <= j )
            {
                swap( i, j );
                i++;
                j--;
            }
        }
        while ( i <= j );

        // Führe anschließend sortieren nocheinmal für die beiden Teilbereiche durch
        if ( lo < j )
        {
            quicksortAbsteigend( lo, j );
        }
        if ( i < hi )
        {
            quicksortAbsteigend( i, hi );
        }
    }

    // Get-Methode um den Wert vom Compare zu bekommen
    private String get(int index)
    {
        String str = "";
        try
        {
            try
            {
                if ( realModel.getValueAt( index, iColumn ).getClass()  == Integer.class )
                {
                    Integer jahreszahl = (Integer)realModel.getValueAt(index, iColumn );
                    str = String.format("%010d", jahreszahl);
                }
                else
                {
                    str = (String)realModel.getValueAt(index, iColumn);
                    str = str.toLowerCase();
                }

            }catch (Exception ex)
            {
                ex.printStackTrace(System.out);
            }
        }
        finally
        {
            // A return in finally also swallows any exception not caught above.
            return str;
        }
    }

    // Swap Methode um zwei IDs zu tauschen
    public void swap(int i, int j)
    {
        int tmp = indexes[i];
        indexes[i] = indexes[j];
        indexes[j] = tmp;
    }

    //------------------Laden der realen Models Werte/Zeilenanzahl----------------------------------------------------------------------
    public int getRowCount()
    {
        return realModel.getRowCount();
    }

    //------------------Laden der realen Models Spaltenanzahl----------------------------------------------------------------------
    public int getColumnCount()
    {
        return realModel.getColumnCount();
    }

    //------------------Laden der realen Models Spaltennamen----------------------------------------------------------------------
    public String getColumnName(int column)
    {
        return realModel.getColumnName(column);
    }

    //------------------Laden der realen Models Spaltenklasse----------------------------------------------------------------------
    public Class getColumnClass(int column)
    {
        return realModel.getColumnClass(column);
    }

    //------------------Laden der realen Models Editierbarkeit----------------------------------------------------------------------
    public boolean isCellEditable(int row, int column)
    {
        return realModel.isCellEditable(row, column);
    }

    //------------------Laden der realen Models Zellenwert an der derzeitigen Stelle----------------------------------------------------------------------
    public Object getValueAt(int row, int column)
    {
        // The view row is translated through indexes; after rows are removed, this relies on
        // tableChanged having rebuilt the array.
        return realModel.getValueAt(indexes[row], column);
    }

    //------------------Setzen der realen Models Spaltenwert an der derzeitigen Stelle----------------------------------------------------------------------
    public void setValueAt(Object value, int row, int column)
    {
        realModel.setValueAt(value, indexes[row], column);
    }

    //------------------Hinzufügen des Listeners----------------------------------------------------------------------
    public void addTableModelListener(TableModelListener l)
    {
        // Listeners are attached to the wrapped model, so they receive its events with unsorted
        // row numbers.
        realModel.addTableModelListener(l);
    }

    //------------------Remove des Listeners----------------------------------------------------------------------
    public void removeTableModelListener(TableModelListener l)
    {
        realModel.removeTableModelListener(l);
    }

    //------------------Anpassung----------------------------------------------------------------------
    public Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Dies holt den Header der Tabelle
        //
        JTableHeader header = new JTableHeader();
        if (table != null)
        {
            header = table.getTableHeader();

            // Dies setzte den anteiligen header
            //
            if ( header != null )
            {
                setForeground( header.getForeground() );
                setBackground( header.getBackground() );
                setFont( header.getFont() );
                setBorder( UIManager.getBorder("TableHeader.cellBorder") );
                setHorizontalAlignment( SwingConstants.CENTER );
                setHorizontalTextPosition( SwingConstants.TRAILING );
            }
        }

        // Time to set the label's text.
        setText( value == null ? "" : value.toString() );
        // Ok, let's create an appropriate icon.
        //
        if ( arSorter == null )
        {
            // arSorter is always null here, so only this single-column branch runs.
            if (table.convertColumnIndexToModel( column ) == iColumn)
            {
                if ( bDescending )
                {
                    setIcon( createAscendingIcon() );
                }
                else
                {
                    setIcon( createDescendingIcon() );
                }
            }
            else
            {
                // No icon.
                //
                setIcon(null);
            }
        }
        else
        {
            // Proceed through the sort columns...
            //
            for ( int x=0; arSorter != null && x != arSorter.size(); ++x )
            {
                // Get this column.
                //
                int z = ((Integer)arSorter.get(x)).intValue();
                if ( table.convertColumnIndexToModel(column) == z )
                {
                    // Compute the background color
                    //for this column - should be slightly different from it's predecessor.
                    //
                    Color color = getBackground();
                    for ( int i = x ; i != arSorter.size() ; ++i )
                    {
                        // Each later sort column darkens the colour by another factor of 0.95,
                        // e.g. 200 becomes 190 after one step.
                        color = new Color(
                            (int)Math.max(color.getRed()   * FACTOR,0),
                            (int)Math.max(color.getGreen() * FACTOR,0),
                            (int)Math.max(color.getBlue()  * FACTOR,0)
                            );
                    }
                    setBackground(color);

                    // Finally, relative to the color create an icon.
                    //
                    if (bDescending)
                    {
                        setIcon( createAscendingIcon() );
                    }
                    else
                    {
                        setIcon( createDescendingIcon() );
                    }
                }
                else if ( !arSorter.contains( new Integer( column ) ) ) 
                {
                    setIcon( null );
                }
            }
        }
        return this;
    }

    //------------------Erstellt das Pfeilchen zur anzeige das es sortiert ist----------------------------------------------------------------------
    public Icon createAscendingIcon()
    {
        return new Icon()
        {
                public int getIconHeight()
                {
                        return 3;
                }

                public int getIconWidth()
                {
                        return 5;
                }

                public void paintIcon(Component c, Graphics g, int x, int y)
                {
                        g.setColor(Color.BLACK);
                        // Draws a five-line triangle pointing down, from nine pixels wide to one
                        // pixel.
                        g.drawLine(x - 2, y - 2, x + 6, y - 2);
                        g.drawLine(x - 1, y - 1, x + 5, y - 1);
                        g.drawLine(x, y, x + 4, y);
                        g.drawLine(x + 1, y + 1, x + 3, y + 1);
                        g.drawLine(x + 2, y + 2, x + 2, y + 2);
                }
        };
    }

    //------------------Erstellt das Pfeilchen zur anzeige das es sortiert ist----------------------------------------------------------------------
    protected Icon createDescendingIcon()
    {
        return new Icon()
            {
                public int getIconHeight()
                {
                        return 3;
                }

                public int getIconWidth()
                {
                        return 5;
                }

                public void paintIcon(Component c, Graphics g, int x, int y)
                {
                        g.setColor(Color.BLACK);
                        // Draws the same triangle pointing up, moved down by two pixels.
                        g.drawLine(x - 2, y + 4, x + 6, y + 4);
                        g.drawLine(x - 1, y + 3, x + 5, y + 3);
                        g.drawLine(x, y + 2, x + 4, y + 2);
                        g.drawLine(x + 1, y + 1, x + 3, y + 1);
                        g.drawLine(x + 2, y, x + 2, y);
                }
        };
    }

}
//
//------------------Ende Klasse SortDecorator-----------------------------------------------------------

/*
 * Deletes the selected rows from the named database table, then reloads the view. Each row is
 * identified by a key built from model columns 6, 7 and 8, formatted by Stringformater and passed
 * to DatenSchreiben.datenlöschen. run does the deletion and then closes the status dialog.
 */
package ValneNix.Tabelle;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.PlayerAnsicht;
import ValneNix.Stringformater;

//
//------------------Klasse TorvanoAusTable-----------------------------------------------------------
public class TorvanoAusTable implements Runnable
{
    private PlayerAnsicht player;
    
    /**
     * Model row numbers to delete; anzahl says how many of them are used, starting at rows[0].
     */
    private int[] rows;
    private int anzahl;
    private String tabName;
    /**
     * True deletes without asking; false asks the user first.
     */
    private boolean option;
    private Status status;
    
    public TorvanoAusTable( PlayerAnsicht player, int[] rows, int anzahl, String tabName, boolean option, Status status )
    {
        this.anzahl = anzahl;
        this.option = option;
        this.player = player;
        this.rows = rows;
        this.tabName = tabName;
        this.status = status;
    }
    
    public void löschen() 
    {
        if ( anzahl != 1 ) 
        {
                // Walks the rows from the last one back to the first.
                for ( int i = ( anzahl - 1 ); i >= 0; i-- )
                {
                    if ( option )
                    {
                        new DatenSchreiben().datenlöschen( new Stringformater().getFormatStringEinzeln( player.getTable().getModel().getValueAt(rows[i],6).toString() + player.getTable().getModel().getValueAt(rows[i],7).toString() + player.getTable().getModel().getValueAt(rows[i],8).toString() ), tabName );
                    }
                    else
                    {
                        // Asked only while option is false: a yes sets option to true, so the
                        // remaining rows are deleted without asking again, and a no on this first
                        // question ends the loop with nothing deleted.
                        option = new Popup().showOptions( "Sollen alle " + anzahl + " Tabelleneinträge" + "\n" +"wirklich gelöscht werden?" );
                        if ( !option )
                        { break; }
                        else
                        {
                            new DatenSchreiben().datenlöschen( new Stringformater().getFormatStringEinzeln( player.getTable().getModel().getValueAt(rows[i],6).toString() + player.getTable().getModel().getValueAt(rows[i],7).toString() + player.getTable().getModel().getValueAt(rows[i],8).toString() ), tabName );
                        }
                    }
                }
        }
        else
        {
            if ( option ) { new DatenSchreiben().datenlöschen( new Stringformater().getFormatStringEinzeln( player.getTable().getModel().getValueAt(rows[0],6).toString() + player.getTable().getModel().getValueAt(rows[0],7).toString() + player.getTable().getModel().getValueAt(rows[0],8).toString() ), tabName ); }
            else
            {
                option = new Popup().showOptions( "Soll der Tabelleneintrag\nwirklich gelöscht werden?" );
                if ( option ) { new DatenSchreiben().datenlöschen( new Stringformater().getFormatStringEinzeln( player.getTable().getModel().getValueAt(rows[0],6).toString() + player.getTable().getModel().getValueAt(rows[0],7).toString() + player.getTable().getModel().getValueAt(rows[0],8).toString() ), tabName ); }
            }
        }  
        // Reloads the table view also when the user declined, so it shows the current database
        // content.
        player.changeTable( tabName );
    }
    
    public void run()
    {
        löschen();
        status.schließen();
    }
    
}
//
//------------------Ende Klasse TorvanoAusTable-----------------------------------------------------------

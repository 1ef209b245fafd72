package ValneNix.Speichern_und_Laden;

import ValneNix.DialogSetting;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.PlayerAnsicht;

import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;

//
//------------------Klasse Speichern-----------------------------------------------------------
public class Speichern extends JFrame implements Runnable
{  
    
    private MeinJFileChooser chooser = new MeinJFileChooser();
    private Popup popup = new Popup();
    private JTable table;
    private boolean 
            stop = false,
            pause = true; 
    private Status status;
    
    private PlayerAnsicht player;
    
    public Speichern( Status status, JTable table, PlayerAnsicht player )
    {
        
        this.player = player;
        this.table = table;
        this.status = status;
        initFileTypen();
    }
    
      //------------------Initialisierungsmethode-----------------------------------------------------------
    private void initFileTypen()
    {               
        chooser.setFileFilter( new MeinFileFilterHtml() );                              //Auf nur Dateien mit der Endung html begrenzen
        // The second setFileFilter call leaves the CSV filter active by default; both remain
        // available to choose.
        chooser.setFileFilter( new MeinFileFilterCsv() );                              //Auf nur Dateien mit der Endung csv begrenzen
        chooser.setDialogTitle( "Speichern unter" );
    }

    //---------------Save-Methode-----------------------------
    public void save()
    {        
        status.setPause( true );
        status.setVisible(false);
        try
        {
            
            if( chooser.showSaveDialog( this ) == JFileChooser.APPROVE_OPTION ) //Abspeichern überprüfen
            {
                FileWriter fw;
                // The filter is identified by its fully qualified class name, so renaming or
                // moving the filter classes breaks the checks below.
                String type =  chooser.getFileFilter().getClass().toString();   //Hier wird der Klassenname des gewählten Filters als String gespeichert
                boolean extensionDerDatei = false;

                //Überprüft ob der Dateiname schon auf .htm, .html bzw. .csv endet
                if ( ( chooser.getSelectedFile().getName().toLowerCase().endsWith(".htm") )
                                ||
                        ( chooser.getSelectedFile().getName().toLowerCase().endsWith(".html") )
                                ||
                        ( chooser.getSelectedFile().getName().toLowerCase().endsWith(".csv") ) )
                { extensionDerDatei = true; }


                // An explicit .csv name wins over the selected filter; otherwise the filter
                // decides the format.
                if ( ( chooser.getSelectedFile().getName().toLowerCase().endsWith(".csv") ) || type.equals( "class ValneNix.Speichern_und_Laden.MeinFileFilterCsv" ) )
                {
                    if (  extensionDerDatei ) { fw = new FileWriter( chooser.getSelectedFile() ); }
                    else                      { fw = new FileWriter( chooser.getSelectedFile() + ".csv" ); }
                    player.setVisible( true );
                    StringBuffer inhalt = getCsvCode();
                    fw.write( inhalt.toString() );   //Stringbuffer wird als String gehohlt und dann erst in den FileWriter gegeben
                    fw.close();
                }
                else if ( ( chooser.getSelectedFile().getName().toLowerCase().endsWith(".htm") ) || ( chooser.getSelectedFile().getName().toLowerCase().endsWith(".html") ) || type.equals( "class ValneNix.Speichern_und_Laden.MeinFileFilterHtml" ) )
                {
                    if (  extensionDerDatei ) { fw = new FileWriter( chooser.getSelectedFile() ); }
                    else                      { fw = new FileWriter( chooser.getSelectedFile() + ".html" ); }
                    player.setVisible( true );
                    StringBuffer inhalt = getHtmlCode();
                    fw.write( inhalt.toString() );   //Stringbuffer wird als String gehohlt und dann erst in den FileWriter gegeben
                    fw.close();
                }
                else
                {
                    popup.showPopup( "Es können nur Html oder Csv Dateien gespeichert werden", "  OK  " );
                }
            }
        }
        catch ( Exception e )
        {
            popup.showPopup( "Es konnte nicht in die Datei geschrieben werden\n" + e , "OK" );
        }

    } 

    //---------------getCodeMethode-----------------------------
    public StringBuffer getCsvCode()
    {
        // One progress step per cell, e.g. 20 rows times 11 columns gives 220 steps.
        int anzahlSchritte = (table.getRowCount() * table.getColumnCount()); //hier wird berechnet wie oft der statusbalken erhöht werden muss damit er komplett ausgereizt ist
        status.setWieOftErhöhen( anzahlSchritte ); //der statusbalken wird auf die erhaltene vestellungsanzahl gesetzt
        status.setVisible( true );
        status.setPause( false );
        // The short pause gives the status dialog time to appear before the loop runs.
        try { Thread.sleep( 100 );  } catch ( Exception e ){}

        StringBuffer csv = new StringBuffer();
        
        //schreibt in ersten zeile die spaltenkoepfe
        for ( int b = 0; b < table.getColumnCount(); b++ )
        {
            if ( b == ( table.getColumnCount() - 1 ) ) 
            { csv.append( table.getColumnName(b) + "\r\n" ); } //\r = Carriage Return, \n = Newline
            else { csv.append( table.getColumnName(b) + ";" ); }
        }

        //schreibt die daten in die spalten und reichts ggf. zur nächsten zeile weiter
         for ( int a = 0; a < table.getRowCount(); a++ )
         {
            for ( int b = 0; b < table.getColumnCount(); b++ )
            {
                status.erhöhen();
                // Cell values are written unquoted, so a value containing ';' or a line break
                // shifts the columns when the file is read back.
                if ( b != ( table.getColumnCount() - 1 ) ) { csv.append( table.getValueAt(a,b) + ";" ); }
                else                                       { csv.append( table.getValueAt(a,b) + "\r\n" ); }
            }
        }
        status.schließen();
        return csv;
    }

    //---------------getHtmlCodeMethode-----------------------------
    public StringBuffer getHtmlCode()
    {
        int anzahlSchritte = (table.getRowCount() * table.getColumnCount()); //hier wird berechnet wie oft der statusbalken erhöht werden muss damit er komplett ausgereizt ist
        status.setWieOftErhöhen( anzahlSchritte ); //der statusbalken wird auf die erhaltene vestellungsanzahl gesetzt
        status.setVisible( true );
        status.setPause( false );

        StringBuffer html = new StringBuffer();
        html.append( "<HTML>\n<TITLE>" );
        html.append( "MP3-Datein aus " + new DialogSetting().gettable() );
        html.append( "</TITLE>\n<BODY bgcolor=#B0FDD2>\n<DIV align=center>\n<H1>MP3-Datein aus " + new DialogSetting().gettable() + "</H1>\n<table width=1000 height=50 border=2 cellpadding='0' cellspacing='0'>\n" );
        html.append( "<TR>" );
        for ( int i = 0; i < table.getColumnCount(); i++ ) { html.append( "\n\t\t<TH>" + table.getColumnName(i) +"</TH>" ); }
        html.append( "</TR>" );
        for ( int a = 0; a < table.getRowCount(); a++ )
         {
            html.append( "\n<TR>" );
            for ( int b = 0; b < table.getColumnCount(); b++ )
            {
                status.erhöhen();
                // A null cell would throw here; empty cells are shown as "~" so the HTML cell is
                // not empty.
                String inhalt = table.getValueAt(a,b).toString();
                if ( inhalt.equals("") ) { html.append( "\n\t\t<TD>" + "~" + "</TD>" ); } //Alle > 127 Zeichen sollten umgewandelt werden
                else                     { html.append( "\n\t\t<TD>" + htmlMaskieren( inhalt ) + "</TD>" ); } //Alle > 127 Zeichen sollten umgewandelt werden
            }
            html.append( "</TR>" );
        }
        html.append("\n</TABLE>");
        html.append( "</DIV></BODY></HTML>" );
        status.schließen();
        return html;
    }

    //HTML-Sonderzeichen im Zelleninhalt maskieren
    private String htmlMaskieren( String text )
    {
        // '&' must be replaced first, or the '&' inside the new entities would be escaped again.
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
    }


    public void setTable( JTable table )
    {
        this.table = table;
    }

    public void run()
    {
        save();
    }

}
//
//------------------Ende Klasse Speichern-----------------------------------------------------------

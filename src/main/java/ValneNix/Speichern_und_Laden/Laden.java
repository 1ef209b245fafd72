/*
 * Loads a semicolon-separated file chosen by the user into a database table. run calls load, which
 * opens the chooser and maps each header name to a column index. The file is rejected unless all
 * eleven known headers were found; otherwise each further line becomes an MP3, and the collected
 * list goes to DatenSchreiben. The status dialog is closed afterwards. The column indices and the
 * data vector are instance state filled during load.
 */
package ValneNix.Speichern_und_Laden;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.MP3;
import ValneNix.PlayerAnsicht;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

//
//------------------Klasse Laden-----------------------------------------------------------
public class Laden extends JFrame implements Runnable
{

    /**
     * Filtered to csv files and directories by MeinFileFilterCsv.
     */
    private JFileChooser chooser;
    private String datei ,tabName;
    private PlayerAnsicht player;
    private boolean 
            stop = false,
            pause = true;
    /**
     * Collects one MP3 per data line and is handed as a whole to DatenSchreiben after the last
     * line.
     */
    private Vector daten;
    /**
     * Column position of each known header in the file; 999 means the header was not found, and
     * load goes on only when none is still 999.
     */
    private int
            artist = 999 ,
            album = 999 ,
            titel = 999 ,
            jahr = 999 ,
            kommentar = 999 ,
            genre = 999 ,
            laufwerk = 999,
            pfad = 999 ,
            name = 999,
            länge = 999 ,
            größe = 999 ;
    
    private DatenSchreiben datenschreiben;
    private Status status;


    //------------------Konstruktor-----------------------------------------------------------
    public Laden( PlayerAnsicht player, String tabName, Status status )
    {
        this.player  = player;
        
        this.tabName = tabName;
        this.status = status;
        initLaden();
    }

    
    //------------------Initialisierungsmethode-----------------------------------------------------------
    private void initLaden()
    {
        //Initialisierung
        chooser = new JFileChooser();
        chooser.setFileFilter( new MeinFileFilterCsv() );                              //Auf nur Dateien mit der Endung csv begrenzen
        chooser.setDialogTitle( "Laden" );
        daten = new Vector(); 
        datenschreiben = new DatenSchreiben();
    }


    //---------------Tableindexe auf 999 stellen-----------------------------
    private void initVari()
    {
        artist = 999 ;
	album = 999 ;
	titel = 999 ;
	jahr = 999 ;
	kommentar = 999 ;
	genre = 999 ;
        laufwerk = 999;
	pfad = 999 ;
        name = 999;
	länge = 999 ;
	größe = 999 ;
    }


    //---------------Load-Methode-----------------------------
    private void load()
    {
        BufferedReader file_in = null;
        try
        {
            if ( chooser.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION ) //Öffnen überprüfen
            {
                datei = chooser.getSelectedFile().getAbsolutePath();                 // Dateipfad
                System.out.println( datei );
                file_in = new BufferedReader( new FileReader( datei ) );     //öffnen zum Lesen

                // The first line is the header; on an empty file readLine returns null and the
                // split throws, which the catch prints, so nothing is loaded.
                setTabellenKopf( file_in.readLine().split( ";" ) );

                // All eleven headers must be present, but their order in the file is free, e.g. a
                // header starting Album;Artist gives album = 0 and artist = 1.
                if( ( ( artist != 999 ) && ( album != 999 ) && ( titel != 999 ) && ( jahr != 999 ) && ( kommentar != 999 ) && ( genre != 999 ) && ( laufwerk != 999 ) && ( pfad != 999 ) && ( name != 999 ) && ( länge != 999 ) && ( größe != 999 ) ) )
                {
                    int i = 0;
                    String s;
                    // String.split drops trailing empty fields, so "a;b;;" yields two elements; a
                    // row shortened this way throws in addToVector if a mapped index lies past its
                    // end.
                    while ( ( s = file_in.readLine() ) != null )
                    {
                        System.out.println( i++ );
                        addToVector( s.split( ";" ) );
                    }
                    // Reached only after every line was read, so any exception while reading
                    // leaves the table untouched.
                    setDatenToTable();
                }
                else
                {
                    new Popup().showPopup("Das ist keine CSV-Datei welche mit \ndem MP3-Verwaltungstool erstellt wurde!\nDeswegen konnte Sie nicht geladen werden!", "OK");
                }
                // The finally block closes again when an exception skipped this line; when the
                // dialog is cancelled file_in stays null and that close throws into its own empty
                // catch.
                file_in.close();
            }
        }catch ( Exception e )
        {
            System.out.println( e );
        }
        finally { try { file_in.close(); } catch ( Exception e ) {} }
        stop = true;
    }


    private void setTabellenKopf( String[] tableKopfArray )
    {

        for(int i = 0; tableKopfArray.length > i; i++ )
	{
            // Names must match exactly, case included; if a name occurs twice the later column
            // wins, and unknown headers are ignored.
            if( tableKopfArray[i].equals( "Artist" ) ){ artist = i; }
            else if( tableKopfArray[i].equals( "Album" ) ){ album = i; }
            else if( tableKopfArray[i].equals( "Titel" ) ){ titel = i; }
            else if( tableKopfArray[i].equals( "Jahr" ) ){ jahr = i; }
            else if( tableKopfArray[i].equals( "Kommentar" ) ){ kommentar = i; }
            else if( tableKopfArray[i].equals( "Genre" ) ){ genre = i; }
            else if( tableKopfArray[i].equals( "Laufwerk" ) ){ laufwerk = i; }
            else if( tableKopfArray[i].equals( "Pfad" ) ){ pfad = i; }
            else if( tableKopfArray[i].equals( "Name" ) ){ name = i; }
            else if( tableKopfArray[i].equals( "Länge" ) ){ länge = i; }
            else if( tableKopfArray[i].equals( "Größe in MB" ) ){ größe = i; }
	}
    }


    private void addToVector( String[] datenString )
    {
        // Each row must hold at least as many fields as the highest mapped index, and a Jahr
        // field that is not empty must parse as an int; otherwise the exception ends the whole load.
        // An empty Jahr field is read as -1, the program's value for an empty year.
        daten.add( new MP3(datenString[ artist ], datenString[ titel ], Integer.parseInt( datenString[ jahr ].equals( "" ) ? "-1" : datenString[ jahr ] ), datenString[ album ], datenString[ kommentar ], datenString[ genre ], datenString[ laufwerk ], datenString[ pfad ], datenString[ name ], datenString[ länge ], datenString[ größe ] ) );
    }

    private void setDatenToTable()
    {
        datenschreiben.setDatenToTablevonCSV(daten , tabName);
    }

    public void run()
    {
        load();
        // Closes the status dialog after load returns, whether the file was loaded, rejected or
        // failed.
        status.schließen();
    }

}
//
//------------------Ende Klasse Laden-----------------------------------------------------------

/*
 * Lets a file chooser show only directories and files whose name ends in .csv, and supplies the
 * label shown for that filter.
 */
package ValneNix.Speichern_und_Laden;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//
//------------------Klasse MeinFileFilterCsv-----------------------------------------------------------
public class MeinFileFilterCsv extends FileFilter 
{
    
    public boolean accept( File f ) 
    {                                                                                               //Enweder *.csv oder ein Verzeichnis sind zugelassen
        // The check ignores case, so data.CSV passes as well; directories pass so the user can
        // still browse into folders.
        if ( f.getName().toLowerCase().endsWith( ".csv" ) || f.isDirectory() ) { return true; }      
        else                                                                   { return false; }    
    }

      public String getDescription() 
    {
    return ( "Als csv Datei(*.csv)" );
    }
    
}
//
//------------------Ende Klasse MeinFileFilterCsv-----------------------------------------------------------

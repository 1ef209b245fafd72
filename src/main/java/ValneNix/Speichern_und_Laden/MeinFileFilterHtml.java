package ValneNix.Speichern_und_Laden;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//
//------------------Klasse MeinFileFilterHtml-----------------------------------------------------------
public class MeinFileFilterHtml extends FileFilter 
{
    
    /**
     * Like MeinFileFilterCsv: *.htm, *.html and directories, so the user can navigate into folders.
     */
    public boolean accept( File f ) 
    {                                                                                               //Enweder *.htm, *.html oder ein Verzeichnis sind zugelassen
        // Case is ignored, so ".HTM" and ".Html" also pass.
        if ( f.getName().toLowerCase().endsWith( ".htm" ) || f.getName().toLowerCase().endsWith( ".html" ) || f.isDirectory() ) { return true; }      
        else                                                                   { return false; }    
    }

      /**
       * The test for saving picks this filter because its description contains "html".
       */
      public String getDescription() 
    {
    return ( "Als html Datei(*.html)" );
    }
    
}
//
//------------------Ende Klasse MeinFileFilterHtml-----------------------------------------------------------

/*
 * Asks before confirming a selection that names an existing, readable file: the choice is accepted
 * at once if the file cannot be opened, otherwise only when the user agrees to overwrite it.
 */
package ValneNix.Speichern_und_Laden;

import ValneNix.Dialoge.Popup;

import java.io.FileReader;

import javax.swing.JFileChooser;

//
//------------------Klasse MeinJFileChooser-----------------------------------------------------------
public class MeinJFileChooser extends JFileChooser
{
    
    private FileReader tester;
    private boolean drin, überschreiben;
    
    public void approveSelection()
    {  
       drin = true;
       
       try
       {
         // Opening a reader serves as the existence test; any failure, such as a new name,
         // approves without asking.
         tester = new FileReader( getSelectedFile() );
         tester.close( );
       }
       catch ( Exception e )
        {   
            drin = false;
            super.approveSelection(); 
        }                   
       
       Popup frage = new Popup();
       if ( drin ) { überschreiben = frage.showOptions( "Soll die Datei übershrieben werden?" ); }
       // When the user declines, the dialog stays open for another choice.
       if ( drin && überschreiben ) { super.approveSelection(); }
       
    }

}
//
//------------------Ende Klasse MeinJFileChooser-----------------------------------------------------------

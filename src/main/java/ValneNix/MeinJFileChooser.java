/*
 * File chooser that asks for confirmation before approving an existing, readable file.
 */
package ValneNix;

import ValneNix.Dialoge.Popup;

import java.io.FileReader;

import javax.swing.JFileChooser;

public class MeinJFileChooser extends JFileChooser{
   private FileReader tester;
   private boolean drin;
   private boolean überschreiben;
   
    /**
     * A file that cannot be opened for reading is approved at once; an openable one is approved
     * only if the user confirms overwriting it.
     */
    public void approveSelection(){
        drin=true;
        try{
        tester=new FileReader(getSelectedFile());
        tester.close();
        }catch(Exception e){
           drin=false;
           super.approveSelection();
          }
          
        Popup frage=new Popup();
        if(drin)
         überschreiben=frage.showOptions(
        "Soll die Datei übershrieben werden?");
        
        if(drin&&überschreiben)
        super.approveSelection();    
 }
 
     
    }

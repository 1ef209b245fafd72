/*
 * File chooser filter listing directories, so the user can browse, and files whose name ends in
 * .mp3 in any letter case.
 */
package ValneNix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MeinFilter extends FileFilter{


    public boolean accept(File f) {
      if (f.getName().toLowerCase().endsWith(".mp3")||
                                             f.isDirectory())
        return true;
     else return false;
    }


    public String getDescription() {
        return "MP3-Dateien";
    }


}

/*
 * Reports every index as unselected while claiming the selection is never empty.
 */
package ValneNix;

import javax.swing.DefaultListSelectionModel;

public class ListSelectionModelEigener extends DefaultListSelectionModel{

    public boolean isSelectionEmpty(){
    return false;
  }
    public boolean isSelectedIndex(int i){
      return false;
    }
}

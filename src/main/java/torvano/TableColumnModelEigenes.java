/*
 * Column model subclass that adds nothing to DefaultTableColumnModel's inherited behaviour.
 */
package torvano;

import javax.swing.table.DefaultTableColumnModel;

public class TableColumnModelEigenes extends DefaultTableColumnModel {


}

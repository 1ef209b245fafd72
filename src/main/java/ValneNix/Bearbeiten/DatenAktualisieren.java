/*
 * Background task that removes database entries whose files are gone. run checks every row of the
 * JTable model, then closes the status dialog and makes the player reload table tabName so the
 * deleted rows disappear.
 */
package ValneNix.Bearbeiten;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Status;
import ValneNix.PlayerAnsicht;

import java.io.File;

import javax.swing.JTable;

public class DatenAktualisieren implements Runnable {
	
	private PlayerAnsicht player;
	private Status status;
	private String tabName;
	private JTable table;
	private String pfad;
	private DatenSchreiben schreiben;

	public DatenAktualisieren(PlayerAnsicht player, Status status, String tabName, JTable table){
		this.player = player;
		this.status = status;
		this.tabName = tabName;
		this.table = table;
	}
	
	private void start(){
		schreiben = new DatenSchreiben();
		
		for(int i=0; i< table.getModel().getRowCount(); i++){
			// The three columns are joined with no separator, so each must carry its own slashes,
			// e.g. "C:/" + "Musik/" + "a.mp3".
			pfad = table.getModel().getValueAt(i, 6).toString() + table.getModel().getValueAt(i, 7).toString() + table.getModel().getValueAt(i, 8).toString();
			if(!new File(pfad).isFile()){
				schreiben.datenlöschen(table.getModel().getValueAt(i, 6).toString(), table.getModel().getValueAt(i, 7).toString(), table.getModel().getValueAt(i, 8).toString(), tabName);
			}else System.out.println("ist datei");
		}
	}
	
	public void run(){
		start();
		
		status.schließen();
		player.changeTable(tabName);
	}
	
}

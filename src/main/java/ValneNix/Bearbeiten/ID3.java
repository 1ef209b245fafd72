/*
 * Background task that saves edited ID3 values for the rows selected in a JTable; run calls
 * speichernID3 and then closes the status dialog. With several rows it sends each file through one
 * ID3bearbeiten via setID3Multi, with flags saying which fields change. With one row it uses
 * setID3, which writes every field including the title. Finally fertig closes the connection the
 * ID3bearbeiten constructor opened, and the player reloads the table and leaves ID3 editing.
 */
package ValneNix.Bearbeiten;

import ValneNix.Dialoge.Status;
import ValneNix.MP3;
import ValneNix.PlayerAnsicht;

import javax.swing.JTable;

public class ID3 implements Runnable{

	private JTable table;
	private String sinterpret, stitel, skommentare, salbum, sjahr, sgenre, tabName;
	private boolean bsinterpret, bskommentare, bsalbum, bsjahr, bsgenre;
	private PlayerAnsicht player;
	private Status status;

	public ID3(JTable table, String tabName, String sinterpret, boolean bsinterpret, String stitel, String skommentare,
			boolean bskommentare, String salbum, boolean bsalbum, String sjahr, boolean bsjahr, String sgenre, boolean bsgenre, Status status, PlayerAnsicht player) {

		this.table = table;

		this.salbum = salbum;
		this.sgenre = sgenre;
		this.sinterpret = sinterpret;
		this.sjahr = sjahr;
		this.skommentare = skommentare;
		this.stitel = stitel;
		this.tabName = tabName;
		this.player = player;
		this.status = status;
		this.bsalbum = bsalbum;
		this.bsgenre = bsgenre;
		this.bsinterpret = bsinterpret;
		this.bsjahr = bsjahr;
		this.bskommentare = bskommentare;
	}

	public void speichernID3() {

		int[] rows = table.getSelectedRows();
		int anzahl = table.getSelectedRowCount();
		ID3bearbeiten bearbeiten = new ID3bearbeiten(tabName);

		// Ein leeres Jahr wird als -1 übergeben
		if (sjahr.equals(""))
			sjahr = "-1";

		// The else branch reads rows[0], so it expects at least one selected row.
		if (anzahl > 1) {

			// Verbindung zur Datenbank wird einmal für alle Dateien aufgebaut

			bearbeiten.connect();

			for (int i = 0; i < anzahl; i++) {

				// The title is passed, but setID3Multi has no flag for it, so in this branch only
				// the five flagged fields can change.
				bearbeiten.setID3Multi(
						new MP3(sinterpret, stitel, Integer.parseInt(sjahr), salbum, skommentare, sgenre, table.getModel().getValueAt(rows[i], 6).toString(), table.getModel().getValueAt(rows[i], 7).toString(), table.getModel().getValueAt(rows[i], 8).toString(), "", ""),
						bsinterpret, bskommentare, bsalbum, bsjahr, bsgenre);

				// i starts at 0, so for three rows the text reads 0, 1 and 2 von 3.
				status.setText("Bitte Warten! " + i + " von " + anzahl + " Geändert.");
			}

			bearbeiten.close();

		} else {
			bearbeiten.setID3(new MP3(sinterpret, stitel, Integer.parseInt(sjahr), salbum, skommentare, sgenre, table.getModel().getValueAt(rows[0], 6).toString(), table.getModel().getValueAt(rows[0], 7).toString(), table.getModel().getValueAt(rows[0], 8).toString(), "", ""));
			status.setText("Bitte Warten! ID3 wird geändert.");
		}

		bearbeiten.fertig();
		player.changeTable(tabName);
		player.abbrechenID3();
	}

	public void run() {
		speichernID3();

		status.schließen();
	}

}

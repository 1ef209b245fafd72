package ValneNix.Bearbeiten;

import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Popup;
import ValneNix.MP3;
import ValneNix.PlayerAnsicht;

import java.util.Vector;

import javax.swing.JTable;

/**
 * Dise Klasse verfügt über Methoden die bei bearbeitung der jTable verwendet
 * werden können. Wie z.B. AUsshcneiden, Kopieren oder das einfügen des Kopiert
 * oder Ausgeschnittenen.
 *
 */

public class TableOptions {
	private DatenSchreiben datenschreiben;
	private DatenAuslesen lesen;
	private String file;

	/**
	 * Holds the last answer from the overwrite popup; 4 means none has been given yet.
	 */
	private int option = 4;

	/**
	 * Copies columns 0 to 10 of each selected row. An empty year becomes -1, and any other
	 * non-number throws NumberFormatException. No selection gives an empty Vector.
	 */
	public Vector kopieren(JTable table) {
		// Sucht die selektierten Zeilen heraus und speichert die Daten mit den
		// hilfeen eines Vectors

		int[] rows = table.getSelectedRows();
		int anzahl = table.getSelectedRowCount();

		Vector vector = new Vector();

		for (int i = 0; i < anzahl; i++) {
			// Ein leeres Jahr wird als -1 übergeben
			String jahr = table.getModel().getValueAt(rows[i], 2).toString();
			if (jahr.equals(""))
				jahr = "-1";
			vector.add(new MP3(
					table.getModel().getValueAt(rows[i], 0).toString(),
					table.getModel().getValueAt(rows[i], 1).toString(),
					Integer.parseInt(jahr),
					table.getModel().getValueAt(rows[i], 3).toString(),
					table.getModel().getValueAt(rows[i], 4).toString(),
					table.getModel().getValueAt(rows[i], 5).toString(),
					table.getModel().getValueAt(rows[i], 6).toString(),
					table.getModel().getValueAt(rows[i], 7).toString(),
					table.getModel().getValueAt(rows[i], 8).toString(),
					table.getModel().getValueAt(rows[i], 9).toString(),
					table.getModel().getValueAt(rows[i], 10).toString()));
		}

		return vector;
	}

	/*
	 * Diese methode dient dazu die Gespeicherten Daten in eine tabelle einzufügen.
	 * 
	 * Ist eine Datei schon vorhanden, wird gefragt ob sie überschrieben werden
	 * soll. Bei 0 wird nur diese Datei überschrieben, bei 2 werden alle weiteren
	 * Dateien ohne Nachfrage überschrieben, bei 3 wird keine weitere vorhandene
	 * Datei mehr überschrieben. Beim Überschreiben wird die alte Datei mit
	 * "datenlöschen" entfernt und anschließend mit "setDatenToTable" in die
	 * Datenbank eingefügt.
	 */
	public void einfügen(JTable table, Vector vector, String tabName, PlayerAnsicht player) {
		datenschreiben = new DatenSchreiben();
		lesen = new DatenAuslesen();

		// Reset so that an "all" or "none" answer from an earlier paste does not carry over.
		this.option = 4;

		for (int i = 0; i < vector.size(); i++) {
			file = ((MP3) vector.elementAt(i)).getLaufwerk()
					+ ((MP3) vector.elementAt(i)).getPfad() + ((MP3) vector.elementAt(i)).getName();

			// Once option is 2, the existence check is skipped and the else branch replaces every
			// remaining entry.
			if (option != 2 && lesen.datenSchonVorhanden(((MP3) vector.elementAt(i)).getLaufwerk(), ((MP3) vector.elementAt(i)).getPfad(),
					((MP3) vector.elementAt(i)).getName(), tabName)) { // Wenn die Datei schon vorhanden ist...

				// Once option is 3, existing files are skipped without asking. Any answer other
				// than 0 or 2 skips just this file.
				if (option != 3) {

					option = new Popup().showOptionsÜberschreiben("Soll die Datei \n\""
							+ ((MP3) vector.elementAt(i)).getLaufwerk() + ((MP3) vector.elementAt(i)).getPfad()
							+ ((MP3) vector.elementAt(i)).getName() + "\"\n" + "überschrieben werden?"); // ...wird ein popup geöffnet.

					// The old row is deleted before the insert, so the entry is replaced.
					if (option == 2
							|| option == 0) { // wenn alle dateien
																								// überschrieben werden oder nur die betroffene
																								// Datei

						datenschreiben.datenlöschen(((MP3) vector.elementAt(i)).getLaufwerk(),
								((MP3) vector.elementAt(i)).getPfad(), ((MP3) vector.elementAt(i)).getName(), tabName); // wird
																												// die
																												// alte
																												// Datei
																												// gelöscht

						datenschreiben.setDatenToTable((MP3) vector.elementAt(i), tabName); // und mit neuen Daten
																							// gefüllt
					}
				}
			} else {

				// New entries also pass through datenlöschen before the insert.
				datenschreiben.datenlöschen(((MP3) vector.elementAt(i)).getLaufwerk(),
						((MP3) vector.elementAt(i)).getPfad(), ((MP3) vector.elementAt(i)).getName(), tabName); // wird
																												// die
																												// alte
																												// Datei
																												// gelöscht
				datenschreiben.setDatenToTable((MP3) vector.elementAt(i), tabName); // und mit neuen Daten
																					// gefüllt
			}
		}

		player.changeTable(tabName);
	}

	/**
	 * Copies before the table is reloaded, since kopieren reads the selected rows from the table
	 * model.
	 */
	public Vector ausschneiden(JTable table, String tabName, PlayerAnsicht player) {
		// Kopeirt zunächst die daten und löscht diese anschließend

		Vector vector = kopieren(table);

		datenlöschen(table, tabName);

		player.changeTable(tabName);

		return vector;
	}

	/**
	 * Rows are found by drive, path and name in columns 6 to 8. The view is not reloaded here.
	 */
	public void datenlöschen(JTable table, String tabName) {
		// Löscht die Daten aus der Datenbank

		datenschreiben = new DatenSchreiben();

		int[] rows = table.getSelectedRows();
		int anzahl = table.getSelectedRowCount();

		for (int i = 0; i < anzahl; i++) {
			datenschreiben
					.datenlöschen(table.getModel().getValueAt(rows[i], 6).toString(),
							table.getModel().getValueAt(rows[i], 7).toString(),
							table.getModel().getValueAt(rows[i], 8).toString(), tabName);
		}
	}

}

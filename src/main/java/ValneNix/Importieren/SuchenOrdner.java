package ValneNix.Importieren;

import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;
import ValneNix.PlayerAnsicht;
import ValneNix.Stringformater;

import java.io.File;
import java.util.Vector;

/**
 * Liest MP3-Dateien aus Ordnern oder einzelnen Dateien ein und schreibt sie
 * in die angegebene Tabelle.
 */

public class SuchenOrdner implements Runnable{

	private File roots = null;//Speichert das Stammverzeichnis
    private String tabName;//Speichert den Name der Tabelle
    private int anzahl = 0;
	private int option = 4;//Speichert die Option
	private Vector eintrag;//Speichert die einzelnen Einträge
	private Vector files = null;
	private Vector daten = new Vector();
	private DatenSchreiben schreiben;//Schreibt die Daten in eine angegebene Tabelle
	private DatenAuslesen lesen;//Liest die Daten aus
	private Status status;
	private PlayerAnsicht player;
	private boolean datenVorhanden = true;

	/**
	 * Konstruktor vom SuchenOrdner
	 */

    public SuchenOrdner(File roots, String tabName, int option, Status status, PlayerAnsicht player) {
	    this.roots = roots;
    	this.tabName = tabName;
	    this.option = option;
	    this.status = status;
	    this.player = player;
    }

	public SuchenOrdner(Vector files, String tabName, int option, Status status) {
		this.tabName = tabName;
	    this.option = option;
	    this.files = files;
	    this.status = status;
	}

	/**
	 * Starten der Klasse
	 *
	 */

	public void start() {
		schreiben = new DatenSchreiben();
		daten = new Vector();
		if(roots != null) {
			System.out.println("Vector davor: " + daten.size());
			// The printed value is the count of MP3 files found; roots.listFiles() returns null
			// for a non-directory, which makes addFilesToVector throw before the loop.
			System.out.println(addFilesToVector(roots.listFiles(), 0));
			System.out.println("Vector: " + daten.size());
		}
		else if((files != null) && (new File(files.elementAt(0).toString()).isFile())) {
			addFilesToTable(files);
		}
		else if((files != null) && (new File(files.elementAt(0).toString()).isDirectory())) {
			File[] dateien = new File[files.size()];
			for(int i = 0; i < files.size(); i++) {
				dateien[i] = new File(files.elementAt(i).toString());
			}
			// The count returned is ignored; start() still falls through to run(), which writes
			// the collected rows.
			addFilesToVectorDirectory(dateien, 0);
			return;
		}
	}

	private void addFilesToTable(Vector files) {
		schreiben = new DatenSchreiben();
		lesen = new DatenAuslesen();

	 	for(int i = 0; i < files.size(); i++) {
	 		// Single files are added without the ".mp3" name check applied to folder contents.
	 		eintrag = new Stringformater().getFormatStringEinzeln(files.elementAt(i).toString());
			daten.add(eintrag);
			status.setText("Bitte warten! Einlesen: " + i);
	 	}
	}

	private void schreiben() {
		try {
			Thread.sleep(1000);
		} catch(Exception e) {}
		schreiben.connect();
	 	for(int i = 0; i < daten.size(); i++) {
	 		status.setText("Bitte warten! Schreiben: " + i + " von " + daten.size());
			// Option 2 overwrites every existing row without asking; option 3 writes only new rows.
			if(option == 2) {
				// Each row uses elements 0, 5 and 3 for the table; element 4 only appears in the
				// overwrite prompt, so every row needs at least six elements.
				schreiben.setDatenToTable(((Vector)daten.elementAt(i)).elementAt(0).toString(), ((Vector)daten.elementAt(i)).elementAt(5).toString(), ((Vector)daten.elementAt(i)).elementAt(3).toString(), tabName, 1);
			}
			else {
					// The return value is taken as "entry already exists"; only then is the user
					// asked, unless option is 3.
					if(schreiben.setDatenToTable(((Vector)daten.elementAt(i)).elementAt(0).toString(), ((Vector)daten.elementAt(i)).elementAt(5).toString(), ((Vector)daten.elementAt(i)).elementAt(3).toString(), tabName, 0) && option != 3) {
						// The answer replaces option for all remaining rows, so choosing 2 here
						// overwrites everything after without further prompts, and 3 keeps all
						// further existing rows.
						option = new Popup().showOptionsÜberschreiben("Soll die Datei \n" + '\"' + ((Vector)daten.elementAt(i)).elementAt(4).toString() + '\"' + "\n" +
																						   "überschrieben werden?");
						if((option == 2) || (option == 0)) {
						  		schreiben.setDatenToTable(((Vector)daten.elementAt(i)).elementAt(0).toString(), ((Vector)daten.elementAt(i)).elementAt(5).toString(), ((Vector)daten.elementAt(i)).elementAt(3).toString(), tabName, 1);
						}
					}
			}
		}

		schreiben.close();
	}

	/**
	 * Walks the tree depth first and returns the running count, so each recursive call must
	 * receive and hand back zähler to keep the status text increasing.
	 */
	private int addFilesToVector(File[] fileArray, int zähler) {
		  int index = 0;

		  for(index=0; index<fileArray.length; index++) {
		  	try {
		  		if(fileArray[index].isDirectory()) {
		  			zähler = addFilesToVector(fileArray[index].listFiles(), zähler);
		  		}
				else if(fileArray[index].getName().toLowerCase().endsWith(".mp3")) {
					zähler++;
					eintrag = new Stringformater().getFormatStringEinzeln(fileArray[index]);
	  				daten.add(eintrag);
					status.setText("Bitte warten! Einlesen: " + zähler);
				}
		  	} catch(Exception e) {
		  		e.printStackTrace();
		  	}
		  }
		  return zähler;
	}

	private int addFilesToVectorDirectory(File[] fileArray, int zähler) {
		  int index = 0;

		  for(index=0; index<fileArray.length; index++) {
		  	try {
		  		if(fileArray[index].isDirectory()) {
		  			zähler = addFilesToVector(fileArray[index].listFiles(), zähler);
		  		}
				else if(fileArray[index].getName().toLowerCase().endsWith(".mp3")) {
					zähler++;
					eintrag = new Stringformater().getFormatStringEinzeln(fileArray[index]);
	  				daten.add(eintrag);
					status.setText("Bitte warten! Einlesen: " + zähler);
					System.out.println(fileArray[index]);
				}
		  	} catch(Exception e) {
		  		e.printStackTrace();
		  	}
		  }
		  return zähler;
	}

	/**
	 * Scan first, then write; the status dialog is closed only after writing, but an exception in
	 * either step leaves it open.
	 */
	public void run() {
		start();
		System.out.println("jetzt");
		schreiben();
		status.schließen();
	}
}

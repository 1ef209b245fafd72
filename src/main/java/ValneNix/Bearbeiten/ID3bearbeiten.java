/*
 * Keeps a song's database row and the tags in its MP3 file in step. The constructor already opens
 * a DatenSchreiben connection, which fertig or close ends. setID3 connects and closes around its
 * own work, writing the whole row and all six tags. setID3Multi builds a SET list of only the
 * flagged columns, writes only those tags, and relies on connect() having created the formatter.
 */
package ValneNix.Bearbeiten;

import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.MP3;
import ValneNix.Stringformater;

import sysalin.id3.MP3File;

/**
 * Diese klasse wurde entworfen um die speicherung von songs zu
 * vereinfachen!. Wird die Klasse mehreremale verwendet muss diese
 * anschließend unbedingt mit der methode:
 * connect(); die Datenbankverbindung aufgebaut und mit der methode:
 * close(); geschlossen werden!
 * 
 * Verwendung: connect() > setID3[Multi](...) > close()
 * 
 */

public class ID3bearbeiten {

	/**
	 * Reassigned for each song and shared by both try blocks of a call.
	 */
	private MP3File file;
	private MP3 mp3;
	private String tabName;
	private DatenSchreiben schreiben;
	private String set;
	/**
	 * True once a column is in set, so each later column gets a leading ", "; with the artist and
	 * year flags set, the result is ARTIST ='A', Year='-1'.
	 */
	private boolean nerster = false;
	
	private Stringformater formater;

	public ID3bearbeiten(String tabName) {
		this.tabName = tabName;
		schreiben = new DatenSchreiben();
		
		schreiben.connect();
	}
	
	public void fertig(){
		schreiben.close();
	}

	public void setID3(MP3 mp3) {

		schreiben.connect();
		
		schreiben.updateID3(mp3, tabName);

		try {
			file = new MP3File(
					mp3.getLaufwerk() + mp3.getPfad() + mp3.getName(),
					0);

		} catch (Exception e) {
			System.err.println("setID3(MP3 mp3) ID3 Schreiben: " + e);
		}

		try {

			file.setAlbum(mp3.getAlbum());
			file.setArtist(mp3.getArtist());
			file.setComment(mp3.getComment());
			file.setGenre(mp3.getGenre());
			file.setTitle(mp3.getTitel());
			// The year goes into the tag as text, so a year left empty in ID3 is stored as "-1".
			file.setYear(String.valueOf(mp3.getYear()));

			file.writeTags();

		} catch (Exception e) {
			System.err.println("setID3(MP3 mp3): " + e);
		}
		
		schreiben.close();
	}
	
	public void connect(){
		schreiben.connect();
		// The formatter exists only after this call, so setID3Multi must follow connect().
		formater = new Stringformater();
	}
	
	public void close(){
		schreiben.close();
	}

	public void setID3Multi(MP3 mp3, boolean bsinterpret, boolean bskommentare, boolean bsalbum, boolean bsjahr,
			boolean bsgenre) {

		// set and nerster are fields, so they are reset for every song.
		set = "";

		nerster = false;

		if (bsinterpret == true) {
			// getCodiertString replaces each ' so the value can stand inside the quotes of the SET
			// list.
			set = "ARTIST ='" + formater.getCodiertString(mp3.getArtist()) + "'";
			nerster = true;
		}

		if (bskommentare == true) {
			if (nerster == true)
				set = set + ", ";

			set = set + "COMMENT='" + formater.getCodiertString(mp3.getComment()) + "'";
			nerster = true;

		}
		if (bsalbum == true) {
			if (nerster == true)
				set = set + ", ";

			set = set + "ALBUM='" + formater.getCodiertString(mp3.getAlbum()) + "'";
			nerster = true;

		}
		if (bsgenre == true) {
			if (nerster == true)
				set = set + ", ";

			set = set + "GENRE='" + formater.getCodiertString(mp3.getGenre()) + "'";
			nerster = true;
		}
		if (bsjahr == true) {
			if (nerster == true)
				set = set + ", ";

			set = set + "Year='" + mp3.getYear() + "'";
			nerster = true;
		}

		// set enthält nur die zu ändernden Spalten

		schreiben.updateID3Multi(mp3, tabName, set);

		try {
			file = new MP3File(
					mp3.getLaufwerk() + mp3.getPfad() + mp3.getName(),
					0);

		} catch (Exception e) {
			System.err.println("setID3(MP3 mp3) ID3 Schreiben: " + e);
			System.out.println(set);
		}

		try {

			// Unlike setID3, this never touches the title or unflagged tags.
			if (bsalbum == true)
				file.setAlbum(mp3.getAlbum());

			if (bsinterpret == true)
				file.setArtist(mp3.getArtist());

			if (bskommentare == true)
				file.setComment(mp3.getComment());

			if (bsgenre == true)
				file.setGenre(mp3.getGenre());

			if (bsjahr == true)
				file.setYear(String.valueOf(mp3.getYear()));

			file.writeTags();

		} catch (Exception e) {
			System.err.println("setID3Multi(MP3 mp3): " + e);
		}

	}

}

/*
 * Writes MP3 metadata rows into HSQLDB tables and creates, renames and drops those tables. Every
 * row has eleven columns in a fixed order: artist, title, year, album, comment, genre, drive,
 * path, name, length and size. Drive, path and name together identify a row for lookups, updates
 * and deletes. Most methods open their own connection through connectToDB and close it in finally.
 * updateID3, updateID3Multi, the String-based setDatenToTable and datenSchonVorhanden instead use
 * the shared conn and stmt, so connect() must run before them and close() after them. The Runnable
 * part only spins until stop() is called.
 */
package ValneNix.Datenbank;

import ValneNix.DialogSetting;
import ValneNix.Dialoge.Popup;
import ValneNix.MP3;
import ValneNix.Stringformater;

import sysalin.id3.MP3File;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DatenSchreiben implements Runnable{

	/**
	 * Shared connection. connectToDB replaces it on every call, and closeDB closes whatever it
	 * currently holds, so nested calls that open their own connection overwrite it.
	 */
	private Connection 			conn;
	/**
	 * Starts true so the first failed connection shows the loss popup. It stays false until a
	 * later connection succeeds, so repeated failures show only one dialog.
	 */
	private boolean 			isConnected = true;
	private DialogSetting 		settings;					// Einlesen von Einstellungen
	/**
	 * Used only by the CSV import, to check for an existing row before inserting.
	 */
	private DatenAuslesen		lesen = new DatenAuslesen();
	private volatile boolean	stop = false;				// gibt an ob der Thread laufen soll oder nicht
	/**
	 * Statement created by connect() and closed by close(). It is shared by every method that does
	 * not open its own connection.
	 */
	private Statement			stmt;

	//------------------------------------VERBINDUNG ZUR DATENBANK----------------------------------

	// verbindung aufbauen
	private void connectToDB(){
		// Rebuilt on each call, so URL, user name and password are read again for every
		// connection.
		settings = new DialogSetting();
		try{
			// Loads the HSQLDB JDBC driver class so that DriverManager can resolve the configured
			// URL.
			Class.forName("org.hsqldb.jdbcDriver");			//init Driver
			System.out.println("OK");
			System.out.println("url: " + settings.geturl());
			System.out.println("name: " + settings.getname());
			conn = DriverManager.getConnection(settings.geturl(),settings.getname(),settings.getpw());
			System.out.println("-----------");
			isConnected = true;
		} catch(Exception e){
			// On failure, conn keeps its previous value, which may be null or an already closed
			// connection. Callers then fail on createStatement and handle that in their own catch
			// blocks.
			if(isConnected){
				// Dialog zum abbrechen anzeigen
				new Popup().showPopup("Sie haben die Verbindung zur Datenbank verloren!"," OK ");
				isConnected = false;
			}
		}
	} // ende connectToDB()

	// Verbindung aufbauen und das gemeinsame Statement anlegen
	public void connect(){
		connectToDB();
		try{
			// Any failure here is swallowed, for example a null conn after a failed connect, and
			// stmt then keeps its old value.
			stmt = conn.createStatement();
		} catch(Exception e){}
	} // ende connect()

	// gemeinsames Statement und Verbindung schließen
	public void close(){
		// Errors are ignored, for example when connect() never ran and stmt is still null. The
		// connection is closed either way.
		try{
			stmt.close();
		} catch(Exception e){}
		closeDB();
	} // ende close()

   // Verbindung zur Datenbank schlißen
   private void closeDB(){
		try{
			conn.close();
	   	} catch(Exception e) { System.out.println(e);}
   } // ende closeDB()

   // Text für ein SQL-Literal in einfachen Hochkommas aufbereiten
   private static String sqlText(Object wert){
		// Doubles every single quote so the value stays inside a '...' literal. For example O'Neil
		// becomes O''Neil. A null value becomes the text "null".
		return String.valueOf(wert).replace("'", "''");
   }

   // Zahl für ein SQL-Literal ohne Hochkommas aufbereiten
   private static String sqlZahl(Object wert){
		// A null value becomes the unquoted SQL keyword null, so the INTEGER year column is left
		// empty.
		if(wert == null)
			return "null";
		// Trims and parses, so " 1999 " becomes 1999. An empty or non-numeric year such as ""
		// throws NumberFormatException, which the calling method's catch block handles.
		return String.valueOf(Integer.parseInt(wert.toString().trim()));
   }

   //------------------------------------DATEN IN TABELLE SCHREIBEN----------------------------------
   // Daten in Tabelle schreiben wenn diese von einer CSV-Datei geladen wurden
   public void setDatenToTablevonCSV(Vector daten,String tabName){
   		// Starts at 4, which matches none of the listed answers, so the first duplicate always
   		// opens the dialog. After "ja_alle" (2), later rows skip the check. After "nein_alle" (3),
   		// later duplicates are skipped without asking.
   		int				option=4;	// 0 = ja, 1 = nein, 2 = ja_alle, 3 = nein_alle
   		Stringformater	format = new Stringformater();
   		Connection		verbindung = null;	// die Verbindung des Statements; datenlöschen ersetzt conn
   		try{
   			connectToDB();												// Verbindung aufbauen
   			// datenlöschen opens and closes its own connection and leaves conn pointing at it. The
   			// connection behind stmt is kept here so that finally can close it.
   			verbindung = conn;
			Statement stmt = conn.createStatement();
			for(int i=0;daten.size()>i;i++){
					// With option 2, every remaining row is deleted and rewritten without asking.
					// Otherwise a row is inserted directly only when lesen finds no match for
					// drive, path and name.
					if(option == 2 || (!lesen.datenSchonVorhanden( ((MP3)daten.elementAt(i)).getLaufwerk(), ((MP3)daten.elementAt(i)).getPfad(), ((MP3)daten.elementAt(i)).getName(), tabName))){
							// Removes any row with the same drive, path and name, so the insert
							// below cannot create a duplicate.
							datenlöschen( ((MP3)daten.elementAt(i)).getLaufwerk(), ((MP3)daten.elementAt(i)).getPfad(), ((MP3)daten.elementAt(i)).getName(), tabName);
							stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) + " VALUES ("
											+ "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getArtist()) + "'"
											+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getTitel()) + "'"
											+ "," + sqlZahl(((MP3)daten.elementAt(i)).getYear())
											+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getAlbum()) + "'"
											+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getComment()) + "'"
											+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getGenre()) + "'"
											+ "," + "'" + sqlText(((MP3)daten.elementAt(i)).getLaufwerk()) + "'"
											+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getPfad()) + "'"
											+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getName()) + "'"
											+ "," + "'" + sqlText(((MP3)daten.elementAt(i)).getLänge()) + "'"
											+ "," + "'" + sqlText(((MP3)daten.elementAt(i)).getGröße()) + "'" + ")");
					} else
						if(option != 3){
							// Reached only for an existing row while option is not 3. The answer
							// replaces option, so 2 or 3 also governs every later row in the loop.
							option = new Popup().showOptionsÜberschreiben("Soll die Datei " + "\n"+ "\"" + ((MP3)daten.elementAt(i)).getLaufwerk() + ((MP3)daten.elementAt(i)).getPfad() + ((MP3)daten.elementAt(i)).getName() + "\"" + "\n" + "überschrieben werden?");
							// Both "ja" (0) and "ja_alle" (2) overwrite this row. "nein" (1)
							// leaves it and asks again at the next duplicate.
							if(option==2 || option==0){
								datenlöschen( ((MP3)daten.elementAt(i)).getLaufwerk(), ((MP3)daten.elementAt(i)).getPfad(), ((MP3)daten.elementAt(i)).getName(), tabName);
								stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) + " VALUES ("
												+ "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getArtist()) + "'"
												+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getTitel()) + "'"
												+ "," + sqlZahl(((MP3)daten.elementAt(i)).getYear())
												+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getAlbum()) + "'"
												+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getComment()) + "'"
												+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getGenre()) + "'"
												+ "," + "'" + sqlText(((MP3)daten.elementAt(i)).getLaufwerk()) + "'"
												+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getPfad()) + "'"
												+ "," + "'" + format.getCodiertString(((MP3)daten.elementAt(i)).getName()) + "'"
												+ "," + "'" + sqlText(((MP3)daten.elementAt(i)).getLänge()) + "'"
												+ "," + "'" + sqlText(((MP3)daten.elementAt(i)).getGröße()) + "'" + ")");
							}
						}
			}

   		} catch(Exception e){
   			System.out.println("Datenschreiben von CSV: " + e);
   		} finally{
   			// Restores the connection opened at the start, which datenlöschen may have replaced,
   			// so closeDB closes the connection the statement belongs to.
   			conn = verbindung;
   			closeDB();
   		}
   } // ende setDatenToTablevonCSV()

   // Daten in Tabelle schreiben wenn sie von der Hauptthread geladen wurden
   // damit zum speichern in der Datenbank die ganze Zeile mit MP3-Werten
   public void setDatenToTable(Vector daten,String tabName){

		Stringformater	format = new Stringformater();
		try{
			connectToDB();						// Verbindung aufbauen
			Statement	stmt = conn.createStatement();
			// The vector is a table row: index 0 is the drive, 3 the file name, 4 the full file
			// path read for ID3 tags, and 5 the directory path. No existing row is deleted first.
			MP3File id3File = new MP3File(daten.elementAt(4).toString());
			//-----------------------------------------------------------------
			if(!id3File.id3v1Exists() && !id3File.id3v2Exists()){
				// A file with neither an ID3v1 nor an ID3v2 tag gets empty tag columns and year 0.
				// Length and size still come from the file. Size is bytes divided twice by 1024,
				// so 5242880 bytes gives 5.0 MB before formatting.
				stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) +	" VALUES ("
								+ "'" + "'"																	// Artist
								+ "," + "'" + "'"															// Titel
								+ "," + 0																	// Year
								+ "," + "'" + "'"															// Album
								+ "," + "'" + "'"															// Comment
								+ "," + "'" + "'"															// Genre
								+ "," + "'" + sqlText(daten.elementAt(0)) + "'"								// Laufwerk
								+ "," + "'" + format.getCodiertString(daten.elementAt(5).toString()) + "'"	// Pfad
								+ "," + "'" + format.getCodiertString(daten.elementAt(3).toString()) + "'"	// Name
								+ "," + "'" + format.getMP3Länge(id3File) + "'"								// Länge
								+ "," + "'" +  format.getFormatDouble(id3File.getFileSize()/1024.0/1024.0)		+ "'" +")");
			} else {
				//-----------------------------------------------------------------
				try{
					// If any tag value fails, for example a year "" that makes sqlZahl throw, the
					// catch below writes the row again with empty tags instead of losing the file.
					stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) +	" VALUES ("
									+ "'" + format.getCodiertString(id3File.getArtist()) + "'"
									+ "," + "'" + format.getCodiertString(id3File.getTitle())	+ "'"
									+ "," + sqlZahl(id3File.getYear())
									+ "," + "'" + format.getCodiertString(id3File.getAlbum()) + "'"
									+ "," + "'" + format.getCodiertString(id3File.getComment()) + "'"
									+ "," + "'" + format.getCodiertString(id3File.getGenre()) + "'"
									+ "," + "'" + sqlText(daten.elementAt(0)) + "'"
									+ "," + "'" + format.getCodiertString(daten.elementAt(5).toString()) + "'"
									+ "," + "'" + format.getCodiertString(daten.elementAt(3).toString()) + "'"
									+ "," + "'" + format.getMP3Länge(id3File) + "'"
									+ "," + "'" +  format.getFormatDouble(id3File.getFileSize()/1024.0/1024.0)		+ "'" +")");
				} catch(Exception e){
					// Same row as for a file without tags. An exception here reaches the outer
					// catch, and the file is not stored.
					stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) +	" VALUES ("
									+ "'" + "'"																	// Artist
									+ "," + "'" + "'"															// Titel
									+ "," + 0																	// Year
									+ "," + "'" + "'"															// Album
									+ "," + "'" + "'"															// Comment
									+ "," + "'" + "'"															// Genre
									+ "," + "'" + sqlText(daten.elementAt(0)) + "'"								// Laufwerk
									+ "," + "'" + format.getCodiertString(daten.elementAt(5).toString()) + "'"	// Pfad
									+ "," + "'" + format.getCodiertString(daten.elementAt(3).toString()) + "'"	// Name
									+ "," + "'" + format.getMP3Länge(id3File) + "'"								// Länge
									+ "," + "'" +  format.getFormatDouble(id3File.getFileSize()/1024.0/1024.0)		+ "'" +")");

				}
			}
			//----------------------------------------------------------------

     	} catch(Exception e){
     		System.out.println(daten.elementAt(3));
     		System.out.println("Datenschreiben setDatenToTable Vector: " + e);
     	} finally{closeDB();}
    } // ende setDatenToTable()

    // Daten in Tabelle schreiben wenn sie von der Hauptthread geladen wurden und ein MP3-Objekt ist
    // damit zum speichern in der Datenbank die ganze Zeile mit MP3-Werten
    public void setDatenToTable(MP3 mp3,String tabName){

		Stringformater	format = new Stringformater();
		try{
			connectToDB();						// Verbindung aufbauen
			Statement	stmt = conn.createStatement();
			// Copies every value from the MP3 object as it is, with no duplicate check and no
			// delete beforehand.
			stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) +	" VALUES ("
								+ "'" + format.getCodiertString(mp3.getArtist()) + "'"
								+ "," + "'" + format.getCodiertString(mp3.getTitel())	+ "'"
								+ "," + sqlZahl(mp3.getYear())
								+ "," + "'" + format.getCodiertString(mp3.getAlbum()) + "'"
								+ "," + "'" + format.getCodiertString(mp3.getComment()) + "'"
								+ "," + "'" + format.getCodiertString(mp3.getGenre()) + "'"
								+ "," + "'" + sqlText(mp3.getLaufwerk()) + "'"
								+ "," + "'" + format.getCodiertString(mp3.getPfad()) + "'"
								+ "," + "'" + format.getCodiertString(mp3.getName()) + "'"
								+ "," + "'" + sqlText(mp3.getLänge()) + "'"
								+ "," + "'" + sqlText(mp3.getGröße())		+ "'" +")");
     	} catch(Exception e){
     		System.out.println(mp3.getName());
     		System.out.println("Datenschreiben setDatenToTable: " + e);
     	} finally{closeDB();}
    } // ende setDatenToTable()

    // ID3-Werte eines Eintrags über das gemeinsame Statement aktualisieren (vorher connect() aufrufen)
    public void updateID3( MP3 mp3, String tabName){

		Stringformater	formater = new Stringformater();
		try{
			// Changes only the six tag columns. Drive, path and name select the row to change, and
			// nothing happens if no row matches.
			stmt.executeQuery("UPDATE " + formater.getCodiertTabname(tabName)
								+" SET "
								+"ARTIST='"	+ formater.getCodiertString(mp3.getArtist()) + "'"
								+",TITEL='"	+ formater.getCodiertString(mp3.getTitel()) + "'"
								+", ALBUM='" + formater.getCodiertString(mp3.getAlbum()) + "'"
								+", Year='"	+ sqlText(mp3.getYear()) + "'"
								+", COMMENT='" + formater.getCodiertString(mp3.getComment())
								+"', GENRE='" + formater.getCodiertString(mp3.getGenre())
								+ "' WHERE "
								+"LAUFWERK" + "='" + sqlText(mp3.getLaufwerk())
								+"' AND PFAD" + "='" + formater.getCodiertString(mp3.getPfad())
								+"' AND NAME" + "='" + formater.getCodiertString(mp3.getName()) + "'" );

     	} catch(Exception e){
     		System.out.println("Daten updaten: " + e);
     	}
    } // ende updateID3()

    // Eintrag mit einer fertigen SET-Klausel über das gemeinsame Statement aktualisieren
    public void updateID3Multi( MP3 mp3, String tabName, String set){

		Stringformater	formater = new Stringformater();
		try{
			// The set text is inserted into the statement verbatim, so the caller must pass a
			// complete SET list with its own quoting and encoding, such as ARTIST='x',GENRE='y'.
			stmt.executeQuery("UPDATE " + formater.getCodiertTabname(tabName)
								+ " SET "
								+ set
								+ " WHERE "
								+"LAUFWERK" + "='" + sqlText(mp3.getLaufwerk())
								+"' AND PFAD" + "='" + formater.getCodiertString(mp3.getPfad())
								+"' AND NAME" + "='" + formater.getCodiertString(mp3.getName()) + "'" );

     	} catch(Exception e){
     		System.out.println("Daten updaten Multi: " + e);
     	}
    } // ende updateID3Multi()


   //------------------------------------DATENBANK & TABELLENERZEUGUNG------------------------------


   /** Tabelle mit dem Name tabName erzeugen
     wenn Tabelle nicht vorhanden
       Tabelle erzeugen
     wenn Tabelle schon vorhanden
        Fehlermeldung ausgeben */
    public boolean setDB(String tabName){

		connectToDB();
		Stringformater format = new Stringformater();
		boolean ergebniss=false;

		try{		 // Verbindungszustand abprüfen
    		Statement stmt = conn.createStatement();
			try{   // prüfen, ob die Tabelle schon vorhanden ist
				// Uses a SELECT as the existence test. execute returns true when a result set
				// comes back, so an existing table leads to the message and false.
				if(stmt.execute("SELECT * FROM " + format.getCodiertTabname(tabName)))
					{ 	// Meldung wenn Tabelle schon vorhanden
						new Popup().showPopup("Die Tabelle " + "\"" + tabName + "\" " + "konnte nicht erstellt werden!" + "\n" + "Diese Tablle existiert schon!" + "\n" + "Bitte einen anderen Namen eingeben!","OK");
						ergebniss = false;
					}
			}catch(SQLException e) {			// wenn Tabelle nicht existent wird diese erzeugt
						// An SQLException from the SELECT is taken to mean the table is missing.
						// If the CREATE fails here, its exception leaves this catch block and
						// reaches the outer catch, which shows the error text.
						stmt.executeQuery("CREATE TABLE " + format.getCodiertTabname(tabName) +
								" (Artist VARCHAR(100)" +
								",Titel  VARCHAR(100)" +
								",Year INTEGER" +
								",Album  VARCHAR(100)" +
								",Comment  VARCHAR(500)" +
								",Genre VARCHAR(100)" +
								",Laufwerk  VARCHAR(17)" +
								",Pfad  VARCHAR(255)" +
								",Name  VARCHAR(100)" +
								",Länge  VARCHAR(8)" +
								",Größe VARCHAR(10)" + ")");

						new Popup().showPopup("Die Tabelle konnte erfolgreich erstellt werden!"," OK ");
						ergebniss = true;
					}
					catch(Exception e)
					{
						new Popup().showPopup("Fehler beim Zugriff auf die Datenbank","OK");
						ergebniss=false;
					}
				}
				catch(Exception e)
				{
					// Also reached when createStatement fails, for example when connectToDB left
					// conn null.
					new Popup().showPopup("Die Tabelle " + "\"" + tabName + "\" " + "konnte nicht erstellt werden!" + "\n" + e.toString(),	" OK ");
					ergebniss=false;
				}
        finally{ closeDB();}
	return ergebniss;
	} // ende setDB()


	public boolean delDB(String tabName){
		boolean 	ergebniss=false;
		connectToDB();
		Stringformater format = new Stringformater();
		try{
    		Statement stmt = conn.createStatement();
			try{   // Tabelle löschen
				// Existence is tested the same way as in setDB. The user must confirm before
				// anything is dropped, and a refusal returns false.
				if(stmt.execute("SELECT * FROM " + format.getCodiertTabname(tabName)))
				{ 	// wenn Tabelle schon vorhanden
						if(new Popup().showOptions("Soll die Tabelle "+ "\"" + tabName + "\" " + "wirklich gelöscht werden?")){
							stmt.executeQuery("DROP TABLE " + format.getCodiertTabname(tabName));
							new Popup().showPopup("Die Tabelle " + "\"" + tabName + "\" " + "wurde gelöscht!","OK");
     						ergebniss=true;
						}
						else {
							new Popup().showPopup("Die Tabelle " + "\"" + tabName + "\" " + "wurde nicht gelöscht!","OK");
     						ergebniss=false;
							}
					}
			}catch(SQLException e) {			// wenn Tabelle nicht existent wird eine Fehlermeldung angezeigt
					// Any SQLException in the inner block ends here, including one thrown by the
					// DROP itself.
					new Popup().showPopup("Die Tabelle ist nicht vorhanden und \nkonnte nicht gelöscht werden!"," OK ");
					ergebniss=false;
					}
					catch(Exception e){
						new Popup().showPopup("Fehler beim Zugriff auf die Datenbank","OK");
						ergebniss=false;
					}
				}
				catch(Exception e){
					new Popup().showPopup("Fehler beim Zugriff auf die Datenbank","OK");
					ergebniss=false;
				}
        finally{ closeDB();}
		return ergebniss;
	} // ende delDB()


	// Tabelle umbenennen
    public boolean renameTable(String altName, String neuName){
		connectToDB();
		Stringformater format = new Stringformater();
		boolean ergebniss=false;
		try{
			try{   // Tabelle umbenennen
    			Statement stmt = conn.createStatement();
				// Both names pass through getCodiertTabname, so callers pass the plain table
				// names. true is returned only when the ALTER ran without an exception.
				stmt.executeQuery("ALTER TABLE " + format.getCodiertTabname(altName) + " RENAME TO " + format.getCodiertTabname(neuName));
				ergebniss=true;
				}catch(SQLException e) {
					new Popup().showPopup("Die Tabelle konnte nicht umbenannt werden!" + "\n" + e.toString()," OK ");
					ergebniss=false;
				}
				catch(Exception e){
					new Popup().showPopup("Fehler beim Zugriff auf die Datenbank","OK");
					ergebniss=false;
				}
			}
        finally{ closeDB();}
	return ergebniss;
	} // ende renameTable()


	// Tabelle nur dann erzeugen, wenn sie nicht vorhanden
    public void setohneDB(String tabName){
		connectToDB();
		Stringformater format = new Stringformater();
		try{		 // Verbindungszustand abprüfen
    	Statement stmt = conn.createStatement();
		try{   // prüfen, ob die Tabelle vorhanden ist
	// Only probes the table. The result is ignored, and only an SQLException leads to creation.
	stmt.execute("SELECT * FROM " + format.getCodiertTabname(tabName));
}catch(SQLException e) {			// wenn Tabelle nicht existent wird diese erzeugt
				// Creates the same columns as setDB, except that the drive column here holds at
				// most three characters instead of seventeen. Failures are silently ignored.
				stmt.executeQuery("CREATE TABLE " + format.getCodiertTabname(tabName) +
							" (Artist VARCHAR(100)" +
							",Titel  VARCHAR(100)" +
							",Year INTEGER" +
							",Album  VARCHAR(100)" +
							",Comment  VARCHAR(500)" +
							",Genre VARCHAR(100)" +
							",Laufwerk  VARCHAR(3)" +
							",Pfad  VARCHAR(255)" +
							",Name  VARCHAR(100)" +
							",Länge  VARCHAR(8)" +
							",Größe VARCHAR(10)" + ")");
			}catch(Exception e){}
		}
		catch(Exception e){
					new Popup().showPopup(e.toString(),"OK");
				 }
        finally{ closeDB();}

	} // ende setohneDB()


   //------------------------------------DATEN LÖSCHEN----------------------------------------------

   // löscht Daten auf einen best Eintrag
   public void datenlöschen(String laufwerk, String pfad, String name, String tabName){

		connectToDB();												// Verbindung aufbauen
		Stringformater	format = new Stringformater();
		try{
			Statement stmt = conn.createStatement();
      		// Opens and closes its own connection, so conn is replaced as a side effect. Only rows
      		// that match drive, path and name exactly are removed.
      		stmt.executeQuery("DELETE FROM " + format.getCodiertTabname(tabName)
      						+ " WHERE LAUFWERK" + "='" + sqlText(laufwerk)
      						+ "' AND PFAD" + "='" + new Stringformater().getCodiertString(pfad)
      						+ "' AND NAME" + "='" +new Stringformater(). getCodiertString(name) + "'");
		}
		catch(Exception e){System.out.println(e);}
		finally{
			closeDB();
		}
   } // ende datenlöschen()

   // löscht Daten auf einen best Eintrag
   public void datenlöschen(Vector daten, String tabName){

		connectToDB();												// Verbindung aufbauen
		Stringformater	format = new Stringformater();
		try{
			Statement stmt = conn.createStatement();
      		// Uses the table-row vector layout: index 0 drive, 5 path, 3 name.
      		stmt.executeQuery("DELETE FROM " + format.getCodiertTabname(tabName) + " WHERE LAUFWERK" + "='" + sqlText(daten.elementAt(0)) + "' AND PFAD" + "='" + new Stringformater().getCodiertString(daten.elementAt(5).toString()) + "' AND NAME" + "='" + new Stringformater().getCodiertString(daten.elementAt(3).toString()) + "'");
		}
		catch(Exception e){System.out.println(e);}
		finally{
			closeDB();
		}
   } // ende datenlöschen()


	// damit der Thread beendet werden kann
	public void stop(){
		// volatile makes this write visible to the loop in run() on another thread.
		stop = true;
	}

	// Thread
	public void run(){
		// Resets the flag on start, so a stop() call made before run() begins has no effect.
		stop = false;
		// Busy-waits without doing any work until stop() is called.
		while(!stop){}
	}

   //------------------------------------DATEN IN TABELLE SCHREIBEN----------------------------------
   // Daten einer Datei direkt aus ihren ID3-Tags über das gemeinsame Statement in die Tabelle schreiben;
   // liefert false, wenn der Eintrag geschrieben wurde
   public boolean setDatenToTable(String laufwerk, String pfad, String name, String tabName,int option){

		Stringformater	format = new Stringformater();
		// The return value is true when nothing was written: the row already exists and option is
		// not 1, or an exception occurred first. It becomes false only after an insert succeeds.
		boolean			zustand = true;
		try{
			// option 1 forces a rewrite. Otherwise datenSchonVorhanden, which uses conn, decides,
			// so connect() must have run.
			if(option==1 || !datenSchonVorhanden(laufwerk, pfad, name, tabName)){
				MP3File id3File = new MP3File(laufwerk + pfad + name);
				// The same file is read a second time with jd3lib. Only its ID3v1 tag is used, to
				// fill gaps in the values read above.
				org.jd3lib.MP3File  jd3File = new org.jd3lib.MP3File(laufwerk + pfad + name);
				//Datei löschen und neu einlesen
				try{
					// Deletes any old row first, so an existing row is replaced rather than
					// duplicated. A failed delete is only printed and the insert still runs.
					stmt.executeQuery("DELETE FROM " + format.getCodiertTabname(tabName)
									+ " WHERE LAUFWERK" + "='" + sqlText(laufwerk)
									+ "' AND PFAD" + "='" + new Stringformater().getCodiertString(pfad)
		      						+ "' AND NAME" + "='" +new Stringformater(). getCodiertString(name) + "'");
				 }catch(Exception e){System.err.println(e);}

				// With no tag of either version, the row gets empty tag columns and year 0, as in
				// the Vector-based method.
				if(!id3File.id3v1Exists() && !id3File.id3v2Exists()){
					stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) +	" VALUES ("
											+ "'" + "'"																	// Artist
											+ "," + "'" + "'"															// Titel
											+ "," + 0																	// Year
											+ "," + "'" + "'"															// Album
											+ "," + "'" + "'"															// Comment
											+ "," + "'" + "'"															// Genre
											+ "," + "'" + sqlText(laufwerk) + "'"										// Laufwerk
											+ "," + "'" + format.getCodiertString(pfad) + "'"							// Pfad
											+ "," + "'" + format.getCodiertString(name) + "'"							// Name
											+ "," + "'" + format.getMP3Länge(id3File) + "'"								// Länge
											+ "," + "'" +  format.getFormatDouble(id3File.getFileSize()/1024.0/1024.0)		+ "'" +")");
				//-----------------------------------------------------------------
				} else {
					String	album = id3File.getAlbum();
					String	artist = id3File.getArtist();
					String	year = id3File.getYear();
					String	genre = id3File.getGenre();
					String 	titel = id3File.getTitle();
					String	comment = id3File.getComment();

					// leere Werte aus dem ID3v1-Tag von jd3lib ergänzen
					if(album.equals("") && jd3File.hasID3v1()){album = jd3File.getID3v1().getAlbum();}
					// Each field is filled from ID3v1 only when it is empty. For example, an album
					// of "" and an ID3v1 album of "Live" gives "Live".
					if(artist.equals("") && jd3File.hasID3v1()){artist = jd3File.getID3v1().getArtist();}
					// The ID3v1 year is turned into text by concatenating it with "", so sqlZahl
					// can parse it like a tag year.
					if(year.equals("") && jd3File.hasID3v1()){year = jd3File.getID3v1().getYear() + "";}
					if(genre.equals("") && jd3File.hasID3v1()){genre = jd3File.getID3v1().getGenre();}
					if(titel.equals("") && jd3File.hasID3v1()){titel = jd3File.getID3v1().getTitle();}
					if(comment.equals("") && jd3File.hasID3v1()){comment = jd3File.getID3v1().getComment();}

					try{
						// A year that sqlZahl cannot parse throws here, and the catch writes an
						// empty-tag row for the file instead.
						stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) +	" VALUES ("
											+ "'" + format.getCodiertString(artist) + "'"
											+ "," + "'" + format.getCodiertString(titel)	+ "'"
											+ "," + sqlZahl(year)
											+ "," + "'" + format.getCodiertString(album) + "'"
											+ "," + "'" + format.getCodiertString(comment) + "'"
											+ "," + "'" + format.getCodiertString(genre) + "'"
											+ "," + "'" + sqlText(laufwerk) + "'"
											+ "," + "'" + format.getCodiertString(pfad) + "'"
											+ "," + "'" + format.getCodiertString(name) + "'"
											+ "," + "'" + format.getMP3Länge(id3File) + "'"
											+ "," + "'" +  format.getFormatDouble(id3File.getFileSize()/1024.0/1024.0)		+ "'" +")");
					} catch(Exception e){
						stmt.executeQuery("INSERT INTO " + format.getCodiertTabname(tabName) +	" VALUES ("
											+ "'" + "'"																	// Artist
											+ "," + "'" + "'"															// Titel
											+ "," + 0																	// Year
											+ "," + "'" + "'"															// Album
											+ "," + "'" + "'"															// Comment
											+ "," + "'" + "'"															// Genre
											+ "," + "'" + sqlText(laufwerk) + "'"										// Laufwerk
											+ "," + "'" + format.getCodiertString(pfad) + "'"							// Pfad
											+ "," + "'" + format.getCodiertString(name) + "'"							// Name
											+ "," + "'" + format.getMP3Länge(id3File) + "'"								// Länge
											+ "," + "'" +  format.getFormatDouble(id3File.getFileSize()/1024.0/1024.0)		+ "'" +")");

					}
				}
				// Reached only after one of the inserts ran without throwing.
				zustand = false;
			}
     	} catch(Exception e){
     		System.out.println("Datenschreiben setDatenToTable Vector: " + e);
     	}
     	return zustand;
    } // ende setDatenToTable()

   //------------------------------------DATENABFRAGE------------------------------------------------
   // DatenSchonVorhanden an Hand des Pfades und des Namen abprüfen
   public boolean datenSchonVorhanden(String laufwerk, String pfad, String name, String tabName){
   		Stringformater	format = new Stringformater();
		int				anzahl = 0;
   		try{
			// Uses the shared conn, not stmt, so the caller must already hold an open connection.
			Statement	stmt = conn.createStatement();
			ResultSet	rs = stmt.executeQuery("SELECT * FROM " + format.getCodiertTabname(tabName)
				+ " WHERE LAUFWERK" + "='" + sqlText(laufwerk)
	      		+ "' AND PFAD" + "='" + new Stringformater().getCodiertString(pfad)
	      		+ "' AND NAME" + "='" +new Stringformater(). getCodiertString(name) + "'");
			// Counts matching rows. Any count above zero means the file is present, so duplicates
			// also return true.
			while (rs.next()){
				anzahl++;
			}
			stmt.close();
   		} catch(SQLException e) {
			System.out.println(e);
			// An SQLException, for example when the table does not exist, shows this popup and
			// leaves anzahl at 0, so the method reports the file as absent.
			new Popup().showPopup("Die Tabelle " + "\"" + tabName + "\" " + "konnte nicht erreicht werden!","OK");
		} catch(Exception e) {System.out.println(e);}
   		// Wenn 0 zurückgegeben wird, ist die Datei nicht vorhanden
   		if(anzahl==0)
   			return false;
   		// The statement was closed only if the query succeeded. After an exception, it is left to
   		// the connection.
   		return true;
	}// ende datenSchonVorhanden

} // ende Klasse DatenSchreiben

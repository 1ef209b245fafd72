/*
 * Reads and checks MP3 tables in an HSQLDB database over JDBC. Each public method opens its own
 * connection with connectToDB, using the URL, user and password from DialogSetting, and keeps it
 * in the shared conn field. It closes that connection with closeDB before returning. Table names
 * are always passed through Stringformater's coded form. Text columns are decoded when rows become
 * MP3 objects, and path and name are coded before lookups. Most failures are printed to the
 * console and shown in Popup dialogs. Some of these dialogs lead into setDB, which creates a
 * table.
 */
package ValneNix.Datenbank;

import ValneNix.DialogSetting;
import ValneNix.Dialoge.Popup;
import ValneNix.MP3;
import ValneNix.Stringformater;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DatenAuslesen{
		
	/**
	 * Connection of the current call; each connectToDB replaces it and closeDB closes it.
	 */
	private Connection conn;
	private boolean isConnected=true;
	/**
	 * Becomes true after the first successful connect and is never reset in this class.
	 */
	private boolean isConnectedOnce=false;
	/**
	 * Recreated on every connect to supply URL, user name and password.
	 */
	private DialogSetting settings;
    
    //Verbindet mit der Datenbank
    private void connectToDB(){
    	settings=new DialogSetting();
        try{
        	// Loads the HSQLDB JDBC driver class so DriverManager can resolve the URL.
        	Class.forName("org.hsqldb.jdbcDriver");
        	conn = DriverManager.getConnection(settings.geturl(), settings.getname(), settings.getpw());
            isConnectedOnce=true;
            isConnected=true;
        }
        catch(Exception e){
            System.out.println(e);
            // After a failed connect, conn keeps its previous value and both flags stay as they
            // were.
            new Popup().showPopup("Sie haben die Verbindung zur Datenbank verloren!", " OK ");
        }
    }

    //Schliesst die Datenbank
    private void closeDB(){
    	try{
    		// A null conn raises NullPointerException here, which is caught and only printed like
    		// any other close error.
    		conn.close();
    	} catch (Exception e){
    		System.out.println(e);
    	}
    }
    
    //Erstellt eine neue Tabelle mit dem angegebenen Namen
    public void setDB(String tabName){
		// Probes for the table with a SELECT first. If the probe succeeds, the name is taken and
		// the user may pick another name, which recurses into setDB. If it throws SQLException,
		// the table is created in the handler below.
		connectToDB();
		Stringformater formater = new Stringformater();
		try {	
			Statement stmt = conn.createStatement();
			try {
				// execute returns true whenever a SELECT yields a result set, so vorhanden is true
				// as soon as the table can be read.
				boolean vorhanden = stmt.execute("SELECT * FROM "+formater.getCodiertTabname(tabName));
    			if(vorhanden){
    				boolean isnew=new Popup().showOptions(
    				"Die Datenbank \""+tabName + "\"" +
    				" konnte nicht erstellt werden!\n" +
    				"Diese Datenbank existiert schon!\n" +
    				"Neuen Namen eingeben?");
    				// Declining leaves the existing table untouched and creates nothing.
    				if(isnew){
    					String name=new Popup().showInput("Bitte einen anderen Namen eingeben!", "Name ändern", JOptionPane.QUESTION_MESSAGE, tabName);
    					closeDB();	// setDB verbindet neu und ersetzt conn
    					setDB(name);
    				}
    			}
			} catch (SQLException e){
				// Tabelle existiert noch nicht und wird angelegt
				stmt.executeQuery("CREATE TABLE "+formater.getCodiertTabname(tabName)+
					" (Artist VARCHAR(100),"+
					"Titel  VARCHAR(100),"+
					"Year INTEGER,"+
					"Album  VARCHAR(100),"+
					"Comment  VARCHAR(500),"+
					"Genre VARCHAR(100),"+
					"Laufwerk  VARCHAR(17),"+
					"Pfad  VARCHAR(255),"+
					"Name  VARCHAR(100),"+
					"Länge  VARCHAR(8),"+
					"Größe VARCHAR(10))");				
				// Shown only when CREATE TABLE returned without throwing.
				new Popup().showPopup("Die Datenbank konnte erfolgreich erstellt werden!", " OK ");
        	} catch (Exception e){
        		// Only non-SQL exceptions from the probe, the dialogs or the recursive call are
        		// caught here and printed.
        		System.out.println("-<<"+e);
        	}
		} catch (Exception e){
			// Also reached when CREATE TABLE fails, because an exception thrown inside the
			// SQLException handler is not caught by its sibling handler.
			new Popup().showPopup("Die Datenbank \""+tabName + "\"" +
			" konnte nicht erstellt werden!", " OK ");
			
			boolean isnew=new Popup().showOptions("Wollen Sie den Namen ändern?");
			if(isnew){
				String name=new Popup().showInput("Bitte einen anderen Namen eingeben!", "Name der Tabelle", JOptionPane.QUESTION_MESSAGE, tabName);
				// Closed before recursing because the recursive setDB connects again and
				// overwrites conn.
				closeDB();
				setDB(name);
			}
			System.out.println(e);
		}
		// After a recursive call, conn is the connection that call already closed; closing a
		// closed JDBC connection has no effect.
		closeDB();
    }
		
    /**
     * Returns every row of the named table as an MP3, decoding the text columns while passing
     * LAUFWERK, LÄNGE and GRÖSSE through as stored. If reading fails partway, the rows read so far
     * are still returned.
     */
    public Vector getDaten(String tab_sql){
    	Vector daten = new Vector();
    	Stringformater formater = new Stringformater();
		
        try {
            connectToDB();
        	Statement stmt = conn.createStatement();
			ResultSet rs=stmt.executeQuery("SELECT * FROM "+formater.getCodiertTabname(tab_sql));
			while(rs.next()){
        		daten.add(new MP3(
				formater.getDecodiertString(rs.getString("ARTIST")), 
				formater.getDecodiertString(rs.getString("TITEL")), 
				rs.getInt("YEAR"), 
				formater.getDecodiertString(rs.getString("ALBUM")), 
				formater.getDecodiertString(rs.getString("COMMENT")), 
				formater.getDecodiertString(rs.getString("GENRE")), 
				rs.getString("LAUFWERK"), 
				formater.getDecodiertString(rs.getString("PFAD")), 
				formater.getDecodiertString(rs.getString("NAME")),
				rs.getString("LÄNGE"),
				rs.getString("GRÖSSE")
				));
			}
        } catch (SQLException es) {
    		// A missing table surfaces as SQLException. The user may then create a table under a
    		// newly entered name, and the returned Vector stays empty.
    		new Popup().showPopup("Die Datenbank konnte nicht gefunden werden!\n"+
    									es, " OK ");
    		boolean neuDB=new Popup().showOptions("Soll eine neue Datenbank erstellt werden?");
    		if(neuDB)
    			setDB(new Popup().showInput("Bitte einen Namen eingeben!", "Name der Tabelle", JOptionPane.QUESTION_MESSAGE, ""));
    	} catch (Exception e) {
    		System.out.println(e);
		} finally {
			// Runs on every path, including after setDB, which opened and closed its own
			// connection.
			closeDB();
		}
		return daten;
    }
    
    /**
     * Works like getDaten but appends where after the coded table name, so it must carry its own
     * keyword; for example "WHERE YEAR=2001" gives SELECT * FROM <coded name> WHERE YEAR=2001. An
     * empty string returns all rows.
     */
    public Vector getDatenByOption(String tab_sql, String where){
    	Vector daten = new Vector();
    	Stringformater formater = new Stringformater();
		
        try {
            connectToDB();
        	Statement stmt = conn.createStatement();
			ResultSet rs=stmt.executeQuery("SELECT * FROM "+formater.getCodiertTabname(tab_sql)+" "+where);
			while(rs.next()){
        		daten.add(new MP3(
				formater.getDecodiertString(rs.getString("ARTIST")), 
				formater.getDecodiertString(rs.getString("TITEL")), 
				rs.getInt("YEAR"), 
				formater.getDecodiertString(rs.getString("ALBUM")), 
				formater.getDecodiertString(rs.getString("COMMENT")), 
				formater.getDecodiertString(rs.getString("GENRE")), 
				rs.getString("LAUFWERK"), 
				formater.getDecodiertString(rs.getString("PFAD")), 
				formater.getDecodiertString(rs.getString("NAME")),
				rs.getString("LÄNGE"),
				rs.getString("GRÖSSE")
				));
			}
        } catch (SQLException es) {
    		new Popup().showPopup("Die Datenbank konnte nicht gefunden werden!\n"+
    									es, " OK ");
    		boolean neuDB=new Popup().showOptions("Soll eine neue Datenbank erstellt werden?");
    		if(neuDB)
    			setDB(new Popup().showInput("Bitte einen Namen eingeben!", "Name der Tabelle", JOptionPane.QUESTION_MESSAGE, ""));
    	} catch (Exception e) {
    		System.out.println(e);
		} finally {
			closeDB();
		}
		return daten;
    }
    
	
	/**
	 * Reports whether at least one row matches drive, path and file name. The Vector must hold the
	 * drive at index 0, the file name at index 3 and the path at index 5.
	 */
	public boolean datenSchonVorhanden(Vector daten, String tabName){
		connectToDB();
		Stringformater formater=new Stringformater();
		int anzahl=0;
		try {
			try {
				PreparedStatement stmt = conn.prepareStatement("SELECT * FROM "+formater.getCodiertTabname(tabName)+" WHERE "+
				"LAUFWERK=? AND "+
				"PFAD=? AND "+
				"NAME=?");
				// The drive is compared uncoded, as getDaten reads LAUFWERK without decoding,
				// while path and name are coded to match their stored form.
				stmt.setString(1, String.valueOf(daten.elementAt(0)));
				stmt.setString(2, new Stringformater().getCodiertString(daten.elementAt(5).toString()));
				stmt.setString(3, new Stringformater().getCodiertString(daten.elementAt(3).toString()));
				ResultSet rs=stmt.executeQuery();
				while(rs.next()){
        			anzahl++;
				}	
        	} catch(SQLException e){
    			// A failed lookup leaves anzahl at 0, so the method reports the row as absent.
    			System.out.println(e);
    			new Popup().showPopup("Die Tabelle \""+tabName+"\" konnte nicht erreicht werden!", "OK");
        	} catch (Exception e){
    			System.out.println(e);
        	}
		} catch (Throwable e) {
        }
        closeDB();
		// Any count above zero means present; for example, two matching rows give anzahl 2 and
		// true.
		if (anzahl==0)
			return false;
		return true;
	}
	
	/**
	 * Performs the same lookup as the Vector overload, with the three keys passed directly.
	 */
	public boolean datenSchonVorhanden(String laufwerk, String pfad, String name, String tabName){
		connectToDB();
		Stringformater formater=new Stringformater();
		int anzahl=0;
		try {
			try {
				PreparedStatement stmt = conn.prepareStatement("SELECT * FROM "+formater.getCodiertTabname(tabName)+" WHERE "+
				"LAUFWERK=? AND "+
				"PFAD=? AND "+
				"NAME=?");
				// String.valueOf turns a null drive into the text "null" rather than a SQL NULL.
				stmt.setString(1, String.valueOf(laufwerk));
				stmt.setString(2, new Stringformater().getCodiertString(pfad));
				stmt.setString(3, new Stringformater().getCodiertString(name));
				ResultSet rs=stmt.executeQuery();
				while(rs.next()){
        			anzahl++;
				}	
        	} catch(SQLException e){
    			System.out.println(e);
    			new Popup().showPopup("Die Tabelle \""+tabName+"\" konnte nicht erreicht werden!", "OK");
        	} catch (Exception e){
    			System.out.println(e);
        	}
		} catch (Throwable e) {
        }
        closeDB();
		if (anzahl==0)
			return false;
		return true;
	}
	
	/**
	 * True only if a SELECT on the coded name runs and yields a result set. Any error, including a
	 * missing table, is swallowed and gives false.
	 */
	public boolean tableExists(String tabName){
		connectToDB();
		Stringformater formater = new Stringformater();
		boolean ergebniss=false;
		try {	
			try {
				Statement stmt = conn.createStatement();
				if(stmt.execute("SELECT * FROM "+formater.getCodiertTabname(tabName))){
					ergebniss=true;
				}
       		} catch (Exception e){
			}
		} catch (Throwable e) {
		}
		closeDB();
		return ergebniss;
	}
	
	/**
	 * Checks that the table has all eleven columns getDaten reads. Without rows, findColumn throws
	 * for any absent label. With rows, building a throwaway MP3 from the first row also tests the
	 * reads and the decoding.
	 */
	public boolean columnOK(String tabName){
		Stringformater formater = new Stringformater();
		boolean ergebniss=false;
        try {
        	try {
        		connectToDB();
        		Statement stmt = conn.createStatement();
				ResultSet rs=stmt.executeQuery("SELECT * FROM "+formater.getCodiertTabname(tabName));
				// Prüft, ob alle erwarteten Spalten lesbar sind; eine leere Tabelle an ihren Namen
				if(!rs.next())
					for(String spalte : new String[]{"ARTIST", "TITEL", "YEAR", "ALBUM", "COMMENT", "GENRE", "LAUFWERK", "PFAD", "NAME", "LÄNGE", "GRÖSSE"})
						rs.findColumn(spalte);
				else
				new MP3(
				formater.getDecodiertString(rs.getString("ARTIST")), 
				formater.getDecodiertString(rs.getString("TITEL")), 
				rs.getInt("YEAR"), 
				formater.getDecodiertString(rs.getString("ALBUM")), 
				formater.getDecodiertString(rs.getString("COMMENT")), 
				formater.getDecodiertString(rs.getString("GENRE")), 
				rs.getString("LAUFWERK"), 
				formater.getDecodiertString(rs.getString("PFAD")), 
				formater.getDecodiertString(rs.getString("NAME")),
				rs.getString("LÄNGE"),
				rs.getString("GRÖSSE")
				);
				// Reached only if no column lookup or conversion threw.
				ergebniss=true;
        	} catch (Exception e) {
    			System.out.println("columnOK: "+e);
			}
        } catch (Throwable e) {
		}
        closeDB();
        return ergebniss;
	}
	
	/**
	 * Works like tableExists, but success is judged only by executeQuery not throwing. Its console
	 * message reuses the columnOK label.
	 */
	public boolean isTable(String tabName){
		Stringformater formater = new Stringformater();
		boolean ergebniss=false;
        try {
        	try {
        		connectToDB();
        		Statement stmt = conn.createStatement();
				stmt.executeQuery("SELECT * FROM "+formater.getCodiertTabname(tabName));
				ergebniss=true;
        	} catch (Exception e) {
    			System.out.println("columnOK: "+e);
			}
        } catch (Throwable e) {
		}
        closeDB();
        return ergebniss;
	}
	
}

/*
 * Starts the HSQLDB server with no arguments on a separate thread.
 */
package ValneNix.Datenbank;

import org.hsqldb.Server;

public class DBServer extends Thread{

	private boolean zustand=false;
	
	public boolean gestartet(){
		return zustand;
	}
	
	public void run(){
		String[] args=new String[0];
		Server.main(args);
	}
}

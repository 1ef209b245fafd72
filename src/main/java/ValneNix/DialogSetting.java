/*
 * Edits and saves the database connection settings and the list of known tables for a
 * PlayerAnsicht window, using a Swing dialog laid out with absolute positions. All state lives in
 * the settings vector. Indexes 0–8 come from settings.vtm: server address, database, user name and
 * password, each followed by its Standard flag, then a first-start flag. Index 9 is the selected
 * table and indexes 10 onward are the table list, both read from a file named after the address
 * plus ".vtm". Every stored line is passed through verschl's verschlüsseln on write and
 * entschlüsseln on read. Buttons and check boxes reach the public no-argument method named in
 * their action command by reflection, and saving writes the fields to disk, reloads the vector and
 * refills the dialog.
 */
package ValneNix;

import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Datenbank.TestServer;
import ValneNix.Dialoge.Popup;
import ValneNix.Informationen.Hilfe;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *  Hauptteil des Einstellungsdialogs
 */
public class DialogSetting implements ActionListener, ItemListener, KeyListener
{
	private JDialog dialogEinstellungen;
	private JPanel grund, datenbank, tabellelöschen, tabelleerstellen;
	private JLabel url, db, name, pw, table, löschTable, erTable;
	private JTextField surl, sdb, sname, slöschTable, serTable;
	private JPasswordField spw;
	private JComboBox stable;
	private JCheckBox ssurl, ssdb, sspw, ssname;
	private JButton lösch, er, ok, abbrechen, standard, übernehmen, aktu;
	private Verschluesseln verschl;
	/**
	 * Layout by index: 0 address, 1 its flag, 2 database, 3 flag, 4 user, 5 flag, 6 password, 7
	 * flag, 8 first-start flag, 9 selected table, 10 onward all tables. The getters and the save
	 * methods depend on these fixed positions.
	 */
	private Vector settings;
	private PlayerAnsicht play;
	private DatenAuslesen lesen;
	/**
	 * Set by ok() before it calls übernehmen(); übernehmen() clears it when the server probe
	 * fails, so the dialog stays open.
	 */
	private boolean schließen=false;

	/**
	 * Konstruktor
	 * @param t Referenz auf die übergeordnete Klasse (PlayerAnsicht)
	 */
	public DialogSetting(PlayerAnsicht t)
	{
		// The components must exist before laden() and schreibenEinstellungen() run, because the
		// latter writes into them; the listeners are added last, so filling the fields fires no
		// item events that would enable Übernehmen.
		verschl=new Verschluesseln();
		play=t;
		anzeigen();
		laden();
		schreibenEinstellungen();
		setListener();
		dialogEinstellungen.setVisible(true);
	}//ende konstruktor

	/**
	 * Konstruktor ohne Referenz auf übergeordnete Klasse
	 */
	public DialogSetting()
	{
		// Builds the dialog without showing it and loads the stored values, so callers can use the
		// getters; no item listeners are attached on this path.
		verschl=new Verschluesseln();
		laden();
		anzeigen();
		schreibenEinstellungen();
	}//ende konstruktor

  //Komponenten
	public void anzeigen()
	{
		// Every component is created on each call, and grund uses a null layout, so each setBounds
		// value is the final pixel position inside its panel.
		dialogEinstellungen=new JDialog();
		grund=new JPanel();
		datenbank=new JPanel();
		tabellelöschen=new JPanel();
		tabelleerstellen=new JPanel();
		url=new JLabel("URL");
		db=new JLabel("Datenbankname");
		name=new JLabel("Benutzername");
		pw=new JLabel("Passwort");
		table=new JLabel("Name der Tabelle");
		löschTable=new JLabel("Tabelle");
		erTable=new JLabel("Tabelle");
		surl=new JTextField();
		sdb=new JTextField();
		sname=new JTextField();
		slöschTable=new JTextField();
		serTable=new JTextField();
		surl.setName("surl");
		sdb.setName("sdb");
		sname.setName("sname");
		serTable.setName("erstellenFeld");
		slöschTable.setName("löschenFeld");
		lösch=createButton("Löschen", "löschen");
		er=createButton("Erstellen", "erstellen");
		ok=createButton("Ok", "ok");
		abbrechen=createButton("Abbrechen","abbrechen");
		standard=createButton("Standard", "standard");
		übernehmen=createButton("Übernehmen", "übernehmen");
		aktu=createButton("Aktualisieren", "aktu");
		spw=new JPasswordField();
		stable=new JComboBox();
		ssurl=createCheckBox("Standard", "setssurl");
		ssname=createCheckBox("Standard", "setssname");
		ssdb=createCheckBox("Standard", "setssdb");
		sspw=createCheckBox("Standard", "setsspw");
		// Übernehmen stays disabled until a key is typed, a check box or table selection changes,
		// or standard() runs; übernehmen() uses this state to decide whether to probe the server.
		übernehmen.setEnabled(false);

		grund.setLayout(null);

		datenbank.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Einstellungen für Datenbank"));
		datenbank.setLayout(null);
			url.setBounds(10,20,100,20);
			datenbank.add(url); //kontrolle
			surl.setBounds(120,20,150,20);
			datenbank.add(surl);   //kontrolle
			ssurl.setBounds(280,20,90,20);
			datenbank.add(ssurl);

			db.setBounds(10,45,100,20);
			datenbank.add(db);  //kontrolle//notwendig
			sdb.setBounds(120,45,150,20);
			datenbank.add(sdb);   //kontrolle
			ssdb.setBounds(280,45,90,20);
			datenbank.add(ssdb);


			name.setBounds(10,70,100,20);
			datenbank.add(name);
			sname.setBounds(120,70,150,20);
			datenbank.add(sname);  //kontrolle
			ssname.setBounds(280,70,90,20);
			datenbank.add(ssname);//notwendig


			pw.setBounds(10,95,100,20);
			datenbank.add(pw);  //notwendig
			spw.setBounds(120,95,150,20);
			datenbank.add(spw);  //kontrolle
			sspw.setBounds(280,95,90,20);
			datenbank.add(sspw);//notwendig


			table.setBounds(10, 120, 100, 20);
			datenbank.add(table);
			stable.setBounds(120, 120, 150, 20);
			datenbank.add(stable);
			aktu.setBounds(280,120, 109, 20);
			datenbank.add(aktu);

		tabellelöschen.setLayout(null);
	    tabellelöschen.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Tabelle löschen"));
	    löschTable.setBounds(10,20,80,20);
			tabellelöschen.add(löschTable);
	    slöschTable.setBounds(80,20,150,20);
			tabellelöschen.add(slöschTable);
		  lösch.setBounds(50,50,150,20);
			tabellelöschen.add(lösch);

		tabelleerstellen.setLayout(null);
	    tabelleerstellen.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK),"Tabelle erstellen"));
	    erTable.setBounds(10,20,80,20);
			tabelleerstellen.add(erTable);
	    serTable.setBounds(80,20,150,20);
			tabelleerstellen.add(serTable);
		  er.setBounds(50,50,150,20);
			tabelleerstellen.add(er);

		datenbank.setBounds(5,5,400,165);
			grund.add(datenbank);
		tabellelöschen.setBounds(410,90,250,80);
			grund.add(tabellelöschen);
		tabelleerstellen.setBounds(410,5,250,80);
			grund.add(tabelleerstellen);

		standard.setBounds(180,200, 100, 20);
			grund.add(standard);
		ok.setBounds(300, 200, 100, 20);
			grund.add(ok);
		abbrechen.setBounds(405,200,100,20);
			grund.add(abbrechen);
		übernehmen.setBounds(510,200,150,20);
			grund.add(übernehmen);

		dialogEinstellungen.setAlwaysOnTop(true);
		dialogEinstellungen.add(grund);
		dialogEinstellungen.setTitle("Einstellungen");
		dialogEinstellungen.pack();
		// setSize after pack replaces the packed size, which a null layout cannot compute anyway.
		dialogEinstellungen.setSize(680,260);
		dialogEinstellungen.setResizable(false);
		dialogEinstellungen.addKeyListener(this);
		// Centres the dialog on the screen, for example with 1920×1080: x = (1920−680)/2 = 620, y
		// = (1080−260)/2 = 410.
		dialogEinstellungen.setLocation((((int)(new JFrame().getToolkit().getScreenSize().getWidth()-dialogEinstellungen.getWidth()))/2),(((int)(new JFrame().getToolkit().getScreenSize().getHeight()-dialogEinstellungen.getHeight()))/2));
	}//ende anzeigen

	public void actionPerformed(ActionEvent ae)
	{
		Class[] keineParameter=new Class[0];
		try
		{
			// The action command string is looked up as a public method with no parameters, so
			// every command given to createButton or createCheckBox must match such a method
			// exactly; the no-argument erstellen() is the one chosen, not its overload. A failed
			// lookup or invoke is only printed.
			Method method=getClass().getMethod(ae.getActionCommand(), keineParameter);
			method.invoke(this, keineParameter);
		}
		catch(Exception e) {System.out.println(e);}
	}//ende actionPerformed

	private JCheckBox createCheckBox(String text, String comm)
	{
		JCheckBox check=new JCheckBox(text);
		check.addActionListener(this);
		check.addKeyListener(this);
		check.setActionCommand(comm);
		return check;
	}

	/**
	 * Ticking the box forces "localhost" and locks the field; unticking only unlocks it and keeps
	 * the current text.
	 */
	public void setssurl()
	{
		if(ssurl.isSelected())
		{
			surl.setText("localhost");
			surl.setEditable(false);
		}
		else
		surl.setEditable(true);
	}//ende Datenbankserver

	public void setssname()
	{
		if(ssname.isSelected())
		{
			sname.setText("sa");
			sname.setEditable(false);
		}
		else
		sname.setEditable(true);
	}//ende Benutzername

	public void setsspw()
	{
		if(sspw.isSelected())
		{
			spw.setText("");                //<<<<<<<< DEFAULTWERT
			spw.setEditable(false);
		}
		else
		spw.setEditable(true);
	}//ende Passwort

	public void setssdb()
	{
		if(ssdb.isSelected())
		{
			sdb.setText("");
			sdb.setEditable(false);
		}
		else
		sdb.setEditable(true);
	}//ende DB

	private JButton createButton(String text, String action)
	{
		JButton button=new JButton(text);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.setActionCommand(action);
		return button;
	}//ende JButton erstellen


	/**
	 * The dialog is taken off always-on-top while popups may appear so they are not hidden behind
	 * it, and it is restored at the end.
	 */
	public void erstellen()   //Tabelle erstellen
	{
		dialogEinstellungen.setAlwaysOnTop(false);
		boolean erstellen=true;
		//ÜBERPRÜFUNG DES EINGEGEBENEN NAMENS
		//Wenn '`', '´' oder '§' enthalten-> nicht erstellen
		for(int i=0;i<serTable.getText().length(); i++)
		{
			// Example: for "a§b" the check hits '§' at index 1, shows the popup and stops. An
			// empty name skips the loop and is caught by the length check below.
			String konrolleT=serTable.getText().charAt(i)+"";
			if(konrolleT.equals("`")||konrolleT.equals("§")||konrolleT.equals("´")){new Popup().showPopup("Diese Zeichen dürfen nicht benutzt werden:\n` ´ §", "OK"); erstellen=false; break;} //<<< Sonderzeichen
		}
		//Wenn n.a-> nicht erstellen
		if(serTable.getText().length()<1){new Popup().showPopup("Sie müssen einen Namen eingeben!", "OK");erstellen=false;}
		//Soll anderweitig benutzte Tabelle unter dem gleichen Namen verwendet werden darf und wenn Tabelle schon existiert mit anderen Spalten existiert!
		//die Tabelle nicht erstellt werden!
		if(erstellen)
		{
			// An existing table is accepted only if columnOK confirms its columns and the user
			// agrees to reuse it; otherwise a new table is created through DatenSchreiben.setDB
			// and added both to the combo box and to the player view.
			if(new DatenAuslesen().tableExists(serTable.getText()))
			{
				if(new DatenAuslesen().columnOK(serTable.getText()))
				{
					if(new Popup().showOptions("Die Tabelle Existiert schon!\nMöchten Sie diese Verwenden?"))
					{
						stable.addItem(serTable.getText());
						play.einfügenNeuTab(serTable.getText());
						serTable.setText("");
					}
				}
				else
				new Popup().showPopup("Die Tabelle könnte nicht erstellt werden!\nSie können diese Tabelle nicht verwenden!","OK");
			}//ende tablExists
			else
			{
				new DatenSchreiben().setDB(serTable.getText());
				stable.addItem(serTable.getText());
				play.einfügenNeuTab(serTable.getText());
				serTable.setText("");
			}
			// Runs whenever the name passed the checks, including when the user declined the reuse
			// question.
			speichern();
		}
		dialogEinstellungen.setAlwaysOnTop(true);
	}//ende erstellen

	/**
	 * Adds the text of the given field to the combo box and saves, without any name check or
	 * database call.
	 */
	public void erstellen(JTextField serTable)   //Tabelle erstellen
	{
		stable.addItem(serTable.getText());
		speichern();
	}//ende erstellen

	public void umbenennen(String altName, String neuName)
	{
		// Index 9 (the selected table) is replaced first; the loop then starts at 9 again, so when
		// 9 already matched it finds the next match in the list. Example: [9:"A", 10:"A", 11:"B"]
		// with ("A","C") gives [9:"C", 10:"C", 11:"B"]. Only the first list match is replaced, and
		// only the vector and its table file are written, not the combo box.
		if(settings.elementAt(9).toString().equals(altName))
		{
			settings.remove(9);
			settings.add(9, neuName);
		}
		for(int i=9;i<settings.size();i++)
		{
			if(settings.elementAt(i).toString().equals(altName))
			{
				settings.remove(i);
				settings.add(i, neuName);
				break;
			}
		}

		speichernVector();
	}//ende Tabelle umbenennen


	public void löschen()   //Tabelle löschen
	{
		dialogEinstellungen.setAlwaysOnTop(false);
		// A delete is attempted only while more than one table is listed, so at least one remains.
		if(stable.getItemCount()>1)
		{
			// The combo box, the tabs and the file change only when delDB reports success.
			if(new DatenSchreiben().delDB(slöschTable.getText()))
			{
				//wenn ja
				//eintrag löschen, tabs schließen
				stable.removeItem(slöschTable.getText());

				// Every tab whose title equals the deleted name is closed through the player view.
				for(int i=0;i<play.getTabpane().getTabCount();i++)
				{
					if(play.getTabpane().getTitleAt(i).equals(slöschTable.getText()))
					{
						play.tabSchließen(slöschTable.getText());
					}
				}

				if(stable.getSelectedItem().equals(slöschTable.getText()))
				{
					if(stable.getItemCount()>0)
					{
						stable.setSelectedIndex(0);
					}
				}
				slöschTable.setText("");
				speichern();
			}//ende if quary
		}
		else new Popup().showPopup("Sie brauchen mindestens 1 Tabelle!", "OK");

		dialogEinstellungen.setAlwaysOnTop(true);
	}//ende löschen

	/**
	 * Applies the defaults to the fields only; nothing is stored until Übernehmen or Ok is used.
	 */
	public void standard()
	{
		ssdb.setSelected(true);
		setssdb();
		sspw.setSelected(true);
		setsspw();
		ssname.setSelected(true);
		setssname();
		ssurl.setSelected(true);
		setssurl();
		übernehmen.setEnabled(true);
	}//ende standard

	/**
	 * Builds the 10-entry default vector: index 8 "true" marks a first start, index 9 selects
	 * "Standard", and there are no list entries at index 10 or later.
	 */
	public void standardNeu()
	{
		settings=new Vector();
		settings.add("localhost");
		settings.add("true");
		settings.add("");
		settings.add("true");
		settings.add("sa");
		settings.add("true");
		settings.add("");
		settings.add("true");
		settings.add("true");
		settings.add("Standard");
	}//ende standardNeu


	private boolean isLocalhost(String url)
	{
		boolean zustand=false;
		try
		{
			if(java.net.InetAddress.getByName(url).getHostAddress().equals(java.net.InetAddress.getLocalHost().getHostAddress()) || url.equals("localhost") || url.equals("127.0.0.1")) {zustand=true;}
		}
		catch(Exception e)
		{

		}
		return zustand;
	}//ende ist Localhost

	private boolean isServer(String server)
	{
		boolean zustand=false;
		// Delegates the reachability check to TestServer with the given address and the current
		// user name and password fields.
		if(new TestServer().onlineServer(server, sname.getText(), spw.getText())) zustand=true;
		return zustand;
	}//ende ist Server


	public void übernehmen()   //speichern
	{
		// When Übernehmen is disabled nothing was changed, so the fields are saved without probing
		// the server.
		if(übernehmen.isEnabled())
		{
			// The address is lower-cased before probing and saving, so it matches the literal
			// "localhost" comparison and the ".vtm" file name.
			surl.setText(surl.getText().toLowerCase());
			// The server is probed with the user name and password typed into the fields.
			if(isServer(surl.getText()))
			{
				// A local address is normalised to "localhost" with its Standard box ticked; any
				// other address is replaced by its resolved numeric address, so the stored address
				// and the table file name use that form.
				if(isLocalhost(surl.getText()))
				{
					surl.setText("localhost");
					ssurl.setSelected(true);
					setssurl();
				}
				else {try{surl.setText(java.net.InetAddress.getByName(surl.getText()).getHostAddress());}catch(Exception e){new Popup().showPopup(e.toString(), "OK");}}
				speichern();
				übernehmen.setEnabled(false);
			}//ende ist server
			else
			{
				dialogEinstellungen.setAlwaysOnTop(false);
				new Popup().showPopup("Falscher Datenbankserver!", "OK");
				schließen=false;
				dialogEinstellungen.setAlwaysOnTop(true);
			}
		}//ende übernehmen ist enabled??
		else speichern();
	}//ende übernehmen

	public void abbrechen()   //abbrechen
	{
		// Re-enables the player window and disposes the dialog; this path uses play, which only
		// the first constructor sets.
		play.setEnabled(true);
		dialogEinstellungen.dispose();
	}//ende abbrechen


	public void ok()   //ok
	{
		// Example: a valid server keeps schließen true and the dialog closes; after "Falscher
		// Datenbankserver!" übernehmen() has set it to false and the dialog stays open.
		schließen=true;
		übernehmen();
		if(schließen)abbrechen();
	}//ende ok

	public void aktu()
	{
		lesen=new DatenAuslesen();
		// Drops each listed table that no longer exists in the database; i-- repeats the current
		// index because removing an item shifts the next one down.
		for(int i=0;i<stable.getItemCount();i++)
		{
			if(!lesen.tableExists(stable.getItemAt(i).toString()))
			{
				stable.removeItem(stable.getItemAt(i).toString());
				i--;
			}
		}
		speichern();
	}

	/**
	 * Writes the nine settings lines in the vector's index order 0–8, with the first-start flag
	 * written as false.
	 */
	public void speichern()
	{
		try
		{
			BufferedWriter file_out=new BufferedWriter(new FileWriter("settings.vtm"));
			file_out.write(verschl.verschlüsseln(surl.getText())+"\r\n");
			file_out.write(verschl.verschlüsseln(ssurl.isSelected())+"\r\n");
			file_out.write(verschl.verschlüsseln(sdb.getText())+"\r\n");
			file_out.write(verschl.verschlüsseln(ssdb.isSelected())+"\r\n");
			file_out.write(verschl.verschlüsseln(sname.getText())+"\r\n");
			file_out.write(verschl.verschlüsseln(ssname.isSelected())+"\r\n");
			file_out.write(verschl.verschlüsseln(spw.getText())+"\r\n");
			file_out.write(verschl.verschlüsseln(sspw.isSelected())+"\r\n");
			file_out.write(verschl.verschlüsseln("false\r\n"));
			file_out.close();
			// If no table file exists for the address yet, it is started with "Standard" as both
			// the selected table and the only list entry, and that table is created in the
			// database if missing.
			File file=new File(surl.getText()+".vtm");
			if(!file.exists())
			{
				file.createNewFile();
				file_out=new BufferedWriter(new FileWriter(surl.getText()+".vtm"));
				file_out.write(verschl.verschlüsseln("Standard")+"\r\n");
				file_out.write(verschl.verschlüsseln("Standard")+"\r\n");
				if(!new DatenAuslesen().isTable("Standard")){new DatenSchreiben().setDB("Standard");}
			}
			else
			{
				// The table list is rewritten only when the address equals the one loaded into the
				// vector. After an address change the existing file of the new address is kept as
				// it is.
				if(settings.elementAt(0).toString().equals(surl.getText()))
				{
					file_out=new BufferedWriter(new FileWriter(settings.elementAt(0).toString()+".vtm"));
					file_out.write(verschl.verschlüsseln(stable.getSelectedItem().toString())+ "\r\n");
					for(int i=0;i<stable.getItemCount();i++)
					{
						file_out.write(verschl.verschlüsseln(stable.getItemAt(i).toString())+ "\r\n");
					}
				}
			}
			file_out.close();
		}
		catch(java.io.IOException ioe){new Popup().showPopup(ioe.toString(), "OK");}
		// Reloads from disk and refills the fields and the combo box, so the dialog shows exactly
		// what was stored, for example the resolved address set by übernehmen().
		laden();
		stable.removeAllItems();
		schreibenEinstellungen();
	}//ende speichern

	private void speichernVector()
	{
		try
		{
			// Rewrites only the table file, indexes 9 to the end, under the address at index 0.
			BufferedWriter file_out=new BufferedWriter(new FileWriter(settings.elementAt(0).toString()+".vtm"));
				for(int i=9;i<settings.size();i++)
				{
					file_out.write(verschl.verschlüsseln(settings.elementAt(i).toString())+ "\r\n");
				}
			file_out.close();
		}
		catch(java.io.IOException ioe){new Popup().showPopup(ioe.toString(), "ok");}
	}

	private void speichernVectorSettings()
	{
		try
		{
			BufferedWriter file_out=new BufferedWriter(new FileWriter("settings.vtm"));
			// Rewrites only settings.vtm from indexes 0–8, so the vector must hold at least nine
			// entries.
			for(int i=0;i<9;i++)
			{
				file_out.write(verschl.verschlüsseln(settings.elementAt(i).toString())+ "\r\n");
			}
			file_out.close();
		}
		catch(java.io.IOException ioe){new Popup().showPopup(ioe.toString(), "ok");}
	}

	//liest settings.vtm und danach die Tabellenliste aus <url>.vtm in den Vector
	private void laden()
	{
		settings=new Vector();
		try
		{
			BufferedReader file_in=new BufferedReader(new FileReader("settings.vtm"));
			String datenEx;
			while ((datenEx=file_in.readLine())!=null) {settings.add(verschl.entschlüsseln(datenEx));}
			file_in.close();
			// The table file name comes from the first line just read, so the address decides
			// which table list is loaded.
			file_in=new BufferedReader(new FileReader(settings.elementAt(0).toString()+".vtm"));
			while ((datenEx=file_in.readLine())!=null) {settings.add(verschl.entschlüsseln(datenEx));}
			file_in.close();
		}
		catch(java.io.IOException ioe)
		{
			System.out.println(ioe);
			try
			{
				// If the file for a non-localhost URL cannot be read, index 0 is replaced by
				// "localhost" and saved to settings.vtm, so the retry reads localhost.vtm. Only a
				// failure with localhost falls back to the defaults and recreates both files.
				if(settings.elementAt(0).toString().equals("localhost"))
				{
					standardNeu();
					erstelleDatei();
				}
				else
				{
					settings.remove(0);
					settings.add(0, "localhost");
					speichernVectorSettings();
					laden();
				}
			}
			catch(Exception e){System.out.println(e);standardNeu();erstelleDatei();}
		}
  }

  /**
   * Creates settings.vtm and localhost.vtm with the same values that standardNeu() puts into the
   * vector, so the files and the vector agree after a fallback. Write failures are ignored, and
   * the popup is shown in every case.
   */
  private void erstelleDatei()
  {
  	try
		{
			new File("settings.vtm").createNewFile();
			new File("localhost.vtm").createNewFile();
		}
		catch(Exception e){System.out.println("konnte nicht erstellt werden");}
		try
		{
			BufferedWriter file_out=new BufferedWriter(new FileWriter("settings.vtm"));
			file_out.write(verschl.verschlüsseln("localhost")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.write(verschl.verschlüsseln("")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.write(verschl.verschlüsseln("sa")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.write(verschl.verschlüsseln("")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.write(verschl.verschlüsseln("true")+"\r\n");
			file_out.close();
			file_out=new BufferedWriter(new FileWriter("localhost.vtm"));
			file_out.write(verschl.verschlüsseln("Standard")+"\r\n");
			file_out.write(verschl.verschlüsseln("Standard")+"\r\n");
			file_out.close();
		}
		catch(java.io.IOException ioe){}
		new Popup().showPopup("Das Programm wird mit Standard Einstellungen gestartet!"," OK ");
  }

  private void schreibenEinstellungen()
  {
  	// A ticked flag re-applies its default through the setter, so for example a stored address is
  	// replaced by "localhost" whenever index 1 is "true".
  	surl.setText(settings.elementAt(0).toString());
		if(settings.elementAt(1).equals("true"))
		{
			ssurl.setSelected(true);
			setssurl();
		}else ssurl.setSelected(false);

		sdb.setText(settings.elementAt(2).toString());
		if(settings.elementAt(3).equals("true"))
		{
			ssdb.setSelected(true);
			setssdb();
		}else ssdb.setSelected(false);

		sname.setText(settings.elementAt(4).toString());
		if(settings.elementAt(5).equals("true"))
		{
			ssname.setSelected(true);
			setssname();
		}else ssname.setSelected(false);

		spw.setText(settings.elementAt(6).toString());
		if(settings.elementAt(7).equals("true"))
		{
			sspw.setSelected(true);
			setsspw();
		}else sspw.setSelected(false);

		// The combo box is filled from index 10 onward and set to index 9; any exception here, for
		// example when index 9 is absent, is swallowed and leaves the combo box as filled so far.
		try
		{
			for(int i=10;i<settings.size();i++) stable.addItem(settings.elementAt(i));
			stable.setSelectedItem(settings.elementAt(9));
		}
		catch(Exception e)
		{
  	}
	}//ende schreiben

	/**
	 * Reports a first start only once: a "true" at index 8 is changed to "false" and saved at
	 * once, so the next call returns false.
	 */
	public boolean isNeu()
	{
		boolean zustand=false;
		if(settings.elementAt(8).equals("true"))
		{
			zustand=true;
			settings.remove(8);
			settings.add(8, "false");
			speichernVectorSettings();
		}
		return zustand;
	}

	public void setListener()
	{
		// Any check box toggle or table selection then enables Übernehmen through
		// itemStateChanged; buttons and check boxes already have the key listener from their
		// create methods.
		ssurl.addItemListener(this);
		ssname.addItemListener(this);
		sspw.addItemListener(this);
		ssdb.addItemListener(this);
		stable.addItemListener(this);
		stable.addKeyListener(this);
		surl.addKeyListener(this);
		sname.addKeyListener(this);
		spw.addKeyListener(this);
		sdb.addKeyListener(this);
		slöschTable.addKeyListener(this);
		serTable.addKeyListener(this);
	}//ende setListener

	public void setAlwaysOnTop(boolean b)
	{
		dialogEinstellungen.setAlwaysOnTop(b);
	}

	/**
	 * Every key typed in a listened component enables Übernehmen, marking the settings as changed.
	 */
	public void keyTyped(KeyEvent ke)
	{
		übernehmen.setEnabled(true);
	}

	public void keyPressed(KeyEvent ke)
	{
		// Escape cancels from any listened component. Enter is matched by component name, and the
		// names set in anzeigen must stay equal to these literals. The password field has no name,
		// so Enter there does nothing special.
		if(ke.getKeyCode()==KeyEvent.VK_ESCAPE)
		{
			abbrechen();
		}
		else if(ke.getKeyCode()==KeyEvent.VK_ENTER&&"erstellenFeld".equals(((Component)ke.getSource()).getName()))
		{
			erstellen();
		}
		else if(ke.getKeyCode()==KeyEvent.VK_ENTER&&"löschenFeld".equals(((Component)ke.getSource()).getName()))
		{
			löschen();
		}
		else if(ke.getKeyCode()==KeyEvent.VK_ENTER&&"surl".equals(((Component)ke.getSource()).getName()))
		{
			ok();
		}
		else if(ke.getKeyCode()==KeyEvent.VK_ENTER&&"sname".equals(((Component)ke.getSource()).getName()))
		{
			ok();
		}
		else if(ke.getKeyCode()==KeyEvent.VK_ENTER&&"sdb".equals(((Component)ke.getSource()).getName()))
		{
			ok();
		}
		else if(ke.getKeyCode()==KeyEvent.VK_F1)
		{
			// The dialog is taken off always-on-top so the help window is not hidden behind it.
			dialogEinstellungen.setAlwaysOnTop(false);
			new Hilfe("einstellungen.htm", dialogEinstellungen);
		}
	}
	public void keyReleased(KeyEvent ke)
	{

	}

	public void itemStateChanged(ItemEvent ie)
  {
   	übernehmen.setEnabled(true);
  }

	public String getpw()
	{
		return settings.elementAt(6).toString();
	}

	public String getdb()
	{
		return settings.elementAt(2).toString();
	}

	public String getname()
	{
		return settings.elementAt(4).toString();
	}

	public String geturl()
	{
		return "jdbc:hsqldb:hsql://"+settings.elementAt(0).toString();
	}

	/**
	 * Sets the address and resets the database, user and password to their defaults with all four
	 * flags "true". Each remove is followed by an add at the same index, so the positions keep
	 * their meaning. Only settings.vtm is written; the table list is not changed.
	 */
	public void seturl(String url)
	{
		settings.remove(0);
	  settings.add(0, url);
	  settings.remove(1);
	  settings.add(1, "true");
	  settings.remove(2);
	  settings.add(2, "");
	  settings.remove(3);
	  settings.add(3, "true");
	  settings.remove(4);
	  settings.add(4, "sa");
	  settings.remove(5);
	  settings.add(5, "true");
	  settings.remove(6);
	  settings.add(6, "");
	  settings.remove(7);
	  settings.add(7, "true");
	  speichernVectorSettings();
	}//ende setUrl

	public String gettable()
	{
		// Returns null when the vector holds no selected-table entry at index 9.
		if(settings.size()>9)return settings.elementAt(9).toString();
		else return null;
	}

	public Vector getAllTables()
	{
		// Returns a new vector with the entries from index 10 on, so changes to it do not affect
		// the settings.
		Vector tabellen=new Vector();
		for(int i=10;i<settings.size();i++) tabellen.addElement(settings.elementAt(i));
		return tabellen;
	}

}//ende Class

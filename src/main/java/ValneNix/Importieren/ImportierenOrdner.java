/*
 * Shows a dialog in which the user types or browses a start folder and chooses how already
 * existing files are treated. The folder is then handed to SuchenOrdner on a new thread, with a
 * Status dialog running on its own thread. Construction only stores the tab name and player; the
 * dialog is built by start or by run, and the setters let the same object be pointed at another
 * tab or player first. Buttons carry method names as action commands that actionPerformed calls by
 * reflection. The import button is enabled only when the path is non-empty and an option is
 * selected. While the dialog is open, the player is disabled and carries this object as a key
 * listener.
 */
package ValneNix.Importieren;

import ValneNix.Dialoge.Status;
import ValneNix.Informationen.Hilfe;
import ValneNix.PlayerAnsicht;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileSystemView;

public class ImportierenOrdner extends JFrame implements ActionListener, ChangeListener, KeyListener,Runnable{
	private JDialog  dialogMP3AusOrdner;
	private JTextField txt;
	private JRadioButton überschreibenJa,überschreibenNein,einzelnFragen;
	private ButtonGroup bg;
	private File mp3Ordner;
	private String tabName;
	private PlayerAnsicht player;
	/**
	 * stop and pause are read and written only by run, which sets both once it has shown the
	 * dialog.
	 */
	private boolean stop=  false;
	private boolean pause= false;
	
	private JButton durchsuchen, importieren, abbrechen;
	
	/**
	 * Builds nothing yet; call start, or run the object on a thread, to show the dialog.
	 */
	public ImportierenOrdner(String tabName, PlayerAnsicht player){
		this.tabName= tabName;
		this.player= player;
	}
	
	public void settabName(String tabName){
		this.tabName= tabName;
	}
	
	public void setPlayer(PlayerAnsicht player){
		this.player= player;
	}
	
	/**
	 * Builds and shows the dialog on the calling thread.
	 */
	public void start(){
		importMP3AusOrdner();
	}
	
	/**
	 * Erzeugt Dialog zum Importieren von MP3-Files aus einem Ordner und seinen Unterordnern
	 */
	private void importMP3AusOrdner(){
		dialogMP3AusOrdner= new JDialog();
		txt= new JTextField();
		JPanel grund= new JPanel();
		JPanel ueberschreiben= new JPanel();
		JPanel pfad= new JPanel();
		überschreibenJa= new JRadioButton("Überschreiben");
		überschreibenNein= new JRadioButton("nicht Überschreiben");
		einzelnFragen= new JRadioButton("einzeln Fragen");
		bg= new ButtonGroup();
		durchsuchen= createButton("Durchsuchen", "durchsuchenOrdner");
		importieren= createButton("Importieren", "importierenAusOrdner");
		abbrechen= createButton("Abbrechen", "abbrechenDialogOrdner");
		
		// The panels use null layouts with fixed pixel bounds sized for the 570 by 205 dialog, so
		// moving a component means changing its coordinates by hand.
		grund.setLayout(null);
		// Stays disabled until dialogEingabeÜberprüfen finds a path and a selected option.
		importieren.setEnabled(false);
		bg.add(überschreibenJa);
		bg.add(überschreibenNein);
		bg.add(einzelnFragen);
		pfad.setLayout(null);
		pfad.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK),"Pfad ab dem gesucht wird"));
		txt.setBounds(10, 20, 400, 20);
		pfad.add(txt);
		durchsuchen.setBounds(415, 20, 120, 20);
		pfad.add(durchsuchen);
		pfad.setBounds(5, 5, 550, 55);
		grund.add(pfad);
		ueberschreiben.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK),"Schon vorhandene Dateien"));
		ueberschreiben.setLayout(new GridLayout(3, 1));
		ueberschreiben.add(überschreibenJa);
		ueberschreiben.add(überschreibenNein);
		ueberschreiben.add(einzelnFragen);
		ueberschreiben.setBounds(5, 60, 170, 100);
		überschreibenJa.addChangeListener(this);
		überschreibenNein.addChangeListener(this);
		einzelnFragen.addChangeListener(this);
		grund.add(ueberschreiben);
		txt.setActionCommand("txt");
		importieren.setBounds(315, 140, 120, 20);
		grund.add(importieren);
		abbrechen.setBounds(435, 140, 120, 20);
		grund.add(abbrechen);
		dialogMP3AusOrdner.add(grund);
		dialogMP3AusOrdner.setTitle("MP3 Dateien aus Ordner importieren");
		dialogMP3AusOrdner.pack();
		dialogMP3AusOrdner.setSize(570, 205);
		dialogMP3AusOrdner.setVisible(true);
		dialogMP3AusOrdner.setLocation(100, 100);
		dialogMP3AusOrdner.setAlwaysOnTop(true);
		dialogMP3AusOrdner.setResizable(false);
		dialogMP3AusOrdner.addWindowListener(new MyWindowListener(player, this));
		setListener();
		// The player is enabled again by abbrechenDialogOrdner, which also runs after an import
		// has been started.
		player.setEnabled(false);
	}
	
	/**
	 * Öffnet JFileChooser zum Ordner auswählen
	 */
	public void durchsuchenOrdner(){
		dialogMP3AusOrdner.setAlwaysOnTop(false);
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The field's current text is used as the start folder when it names an existing
		// directory, otherwise the home directory is used; an empty field or a mistyped path
		// therefore opens the chooser at home.
		File h= new File(txt.getText());
		if(!h.isDirectory()){
		h= FileSystemView.getFileSystemView().getHomeDirectory();
		}
		chooser.setCurrentDirectory(h);
		if (chooser.showOpenDialog(this) == chooser.APPROVE_OPTION){
			// mp3Ordner is overwritten from the text field in importierenAusOrdner, so the field's
			// text is what counts.
			mp3Ordner= chooser.getSelectedFile();
			txt.setText(chooser.getSelectedFile().getAbsolutePath());
			dialogEingabeÜberprüfen();
			dialogMP3AusOrdner.setVisible(true);
		}else dialogMP3AusOrdner.setVisible(true);
		dialogMP3AusOrdner.setAlwaysOnTop(true);
	}
	
	
	/**
	 * The folder is read from the text field, so a path typed by hand is imported just like one
	 * picked with the chooser; the only check made is that the field is not empty. The option maps
	 * to mode 2 for overwriting, 3 for not overwriting, and 4 for asking per file.
	 */
	public void importierenAusOrdner(){
		SuchenOrdner suchenordner;
		mp3Ordner= new File(txt.getText());
		Thread runner;
		Status status= new Status("Dateien werden importiert!", "Bitte Warten!", "Importieren von MP3-Dateien", player);
		// The Status thread keeps its dialog alive until its stop flag is set, for example by
		// schließen.
		new Thread(status).start();
		if(überschreibenJa.isSelected()){
			 suchenordner= new SuchenOrdner(mp3Ordner,tabName, 2, status, player);
			 runner= new Thread(suchenordner);
			 runner.start();
		}else{
			if(überschreibenNein.isSelected()){
				 suchenordner= new SuchenOrdner(mp3Ordner,tabName, 3, status, player);
				 runner= new Thread(suchenordner);
				 runner.start();
			}else{
				 suchenordner= new SuchenOrdner(mp3Ordner,tabName, 4, status, player);
				 runner= new Thread(suchenordner);
				 runner.start();
			}
		}
		// Runs right after both threads start, without waiting for the import, and also detaches
		// this listener from the player.
		abbrechenDialogOrdner(); // zum schließen des Dialogs
	}
	
	private void setListener(){
		dialogMP3AusOrdner.addKeyListener(this);
		txt.addKeyListener(this);
		überschreibenJa.addKeyListener(this);
		überschreibenNein.addKeyListener(this);
		einzelnFragen.addKeyListener(this);
		// Also listens on the player, so F1 and the input check react while the player has focus;
		// closing the dialog removes it again.
		player.addKeyListener(this);
		this.addKeyListener(this);
	}
	
	/**
	 * Erzeugt einen Button mit der Textbezeichnung text und dem ActionCommand action.
	 * Dieser Button wir mit dem ActionListener verbunden. Als Rückgabewert erhalten wir
	 * den erzeugten Button.
	 */
	private JButton createButton(String text, String action) {
		JButton button = new JButton(text);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.setActionCommand(action);
		return button;
	}
	/**
	 * Removing the listener undoes the registration in setListener; without it, the player would
	 * keep forwarding key events to this closed dialog, and opening the dialog again would add a
	 * second listener.
	 */
	public void abbrechenDialogOrdner(){
		dialogMP3AusOrdner.dispose();
		player.removeKeyListener(this);
		player.setEnabled(true);
		player.setVisible(true);
	}
	
	/**
	 * Wir holen über das ActionCommand der Action, die das Ereignis ausgelöst hat, die
	 * gleichnamige Methode aus dem Class-Objekt von this und rufen auf dem resultierenden
	 * Method-Objekt invoke auf.
	 */
	public void actionPerformed(ActionEvent ae) {
		Class [] keineParameter = new Class[0];
		Method method;
		try {
			// getMethod with an empty parameter array finds only no-argument methods such as
			// importierenAusOrdner(); a failed lookup or call is only printed, so the button then
			// silently does nothing.
			method = getClass().getMethod(ae.getActionCommand(), keineParameter);
			method.invoke(this, keineParameter);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		dialogEingabeÜberprüfen();
		
	}

	public void itemStateChanged(ItemEvent arg0) {
		
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
		
	}

	@Override
	public void keyPressed(KeyEvent event) {
		// Always-on-top is dropped so the help window is not covered.
		if(event.getKeyCode()==KeyEvent.VK_F1){
			dialogMP3AusOrdner.setAlwaysOnTop(false);
			new Hilfe("Importieren aus Ordnern.htm");
		}
	}

	@Override
	public void keyReleased(KeyEvent event) {
		// Rechecking after each key makes typing a path into the field enable the button without
		// pressing anything else.
		dialogEingabeÜberprüfen();
	}
	
	public void dialogEingabeÜberprüfen(){
		// For example, the text "C:\Musik" with "einzeln Fragen" selected enables the button; the
		// text is not checked to be an existing directory.
		if(!txt.getText().equals("")  && (überschreibenJa.isSelected() || überschreibenNein.isSelected() || einzelnFragen.isSelected())){
			importieren.setEnabled(true);
		}else{
			importieren.setEnabled(false);
		}
	}

	@Override
	public void run() {
		
		
		// Trace: stop and pause start false, so run waits 500 ms and then executes the inner loop
		// body once. That body builds the dialog and sets both flags to true, so both loops end.
		// Running the same object again returns at once, because stop stays true.
		while(!stop){
			try{
				Thread.sleep(500);
			}catch(Exception e){}
			while(!pause){
				player.setEnabled(false);
				player.setVisible(true);
				System.out.println("an");
				importMP3AusOrdner();
				System.out.println("aus");
				player.setEnabled(true);
				player.setVisible(true);
				pause= true;
				stop= true;
			}
		}
	}
}

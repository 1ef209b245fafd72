/*
 * Shows a dialog in which the user picks single MP3 files with a file chooser, collects them in a
 * list and chooses how already existing files are treated. The list is then handed to SuchenOrdner
 * on a new thread, while a Status dialog runs on a thread of its own. Each button's action command
 * is the name of a public no-argument method of this class, which actionPerformed looks up and
 * calls by reflection. The import button becomes enabled only when the list holds at least one
 * file and one of the three options is selected. The player window stays disabled while the dialog
 * is open.
 */
package ValneNix.Importieren;

import ValneNix.Dialoge.Status;
import ValneNix.Informationen.Hilfe;
import ValneNix.ListSelectionModelEigener;
import ValneNix.MeinFilter;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileSystemView;

public class ImportierenDatei extends JFrame implements ActionListener, ChangeListener, KeyListener,Runnable{
	private JDialog dialogMP3AusDatei;
	private JRadioButton überschreibenJa,überschreibenNein,einzelnFragen;
	private ButtonGroup bg;
	private File mp3Ordner;
	private String tabName;
	private PlayerAnsicht player;
	private JList listMP3Datein;
	private File[] importFiles;
	private JButton durchsuchen, importieren, abbrechen;
	private Vector listdata;
	private JScrollPane listScroll;
	private Status status;
	private JPanel grund, ueberschreiben;
	
	/**
	 * Builds and shows the dialog straight away, so creating the object is all a caller has to do.
	 */
	public ImportierenDatei(String tabName, PlayerAnsicht player){
		this.tabName= tabName;
		this.player= player;
		importMP3Datei();
	}
	
	/**
	 * Components are placed by fixed pixel coordinates on a null layout, sized for the fixed 615
	 * by 455 dialog, so changing the dialog size means moving these bounds by hand.
	 */
	public void importMP3Datei(){
		listdata= new Vector();
		dialogMP3AusDatei= new JDialog();
		durchsuchen= createButton("Durchsuchen", "durchsuchenDatei");
		importieren= createButton("Importieren", "importierenDatei");
		abbrechen= createButton("Abbrechen", "abbrechenDialogDatei");
		dialogMP3AusDatei.setTitle("MP3-Dateien importieren");
		dialogMP3AusDatei.setSize(200, 200);
		listMP3Datein= new JList();
		grund= new JPanel();
		ueberschreiben= new JPanel();
		listScroll= new JScrollPane(listMP3Datein);
		überschreibenJa= new JRadioButton("Überschreiben");
		überschreibenNein= new JRadioButton("nicht Überschreiben");
		einzelnFragen= new JRadioButton("einzeln Fragen");
		ButtonGroup bg= new ButtonGroup();
		
		grund.setLayout(null);
		// Stays disabled until dialogEingabeÜberprüfen finds at least one listed file and a
		// selected option.
		importieren.setEnabled(false);
		listScroll.setBounds(5, 5, 600, 300);
		grund.add(listScroll);
		bg.add(überschreibenJa);
		bg.add(überschreibenNein);
		bg.add(einzelnFragen);
		ueberschreiben.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.BLACK),"Schon vorhandene Dateien"));
		ueberschreiben.setLayout(new GridLayout(3, 1));
		ueberschreiben.add(überschreibenJa);
		ueberschreiben.add(überschreibenNein);
		ueberschreiben.add(einzelnFragen);
		ueberschreiben.setBounds(5, 305, 170, 100);
		überschreibenJa.addChangeListener(this);
		überschreibenNein.addChangeListener(this);
		einzelnFragen.addChangeListener(this);
		grund.add(ueberschreiben);
		durchsuchen.setBounds(195, 385, 120, 20);
		grund.add(durchsuchen);
		importieren.setBounds(315, 385, 120, 20);
		grund.add(importieren);
		abbrechen.setBounds(435, 385, 120, 20);
		grund.add(abbrechen);
		dialogMP3AusDatei.add(grund);
		dialogMP3AusDatei.setAlwaysOnTop(true);
		dialogMP3AusDatei.pack();
		dialogMP3AusDatei.setSize(615, 455);
		dialogMP3AusDatei.setVisible(true);
		dialogMP3AusDatei.setLocation(100, 100);
		dialogMP3AusDatei.setResizable(false);
		dialogMP3AusDatei.addWindowListener(new MyWindowListener(player));
		// The player is enabled again by abbrechenDialogDatei, which runs both on cancel and after
		// an import has been started.
		player.setEnabled(false);
		setListener();
	}
	
	/**
	 * Files from each accepted chooser are appended to listdata, so browsing twice adds to the
	 * earlier selection instead of replacing it, and picking the same file again lists it twice.
	 */
	public void durchsuchenDatei(){
		// Always-on-top is dropped while the chooser is open so the chooser is not hidden behind
		// the dialog, and it is set again after either branch.
		dialogMP3AusDatei.setAlwaysOnTop(false);
		listMP3Datein.setSelectionModel(new ListSelectionModelEigener());
		listMP3Datein.setFocusable(false);
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new MeinFilter());
		chooser.setMultiSelectionEnabled(true);
		File h = FileSystemView.getFileSystemView().getHomeDirectory();
		chooser.setCurrentDirectory(h);
		if (chooser.showOpenDialog(this) == chooser.APPROVE_OPTION){
			importFiles= chooser.getSelectedFiles();
			for(int i=0;i<importFiles.length;i++){
				listdata.addElement(importFiles[i]);
			}
			listMP3Datein.setListData(listdata);
			dialogEingabeÜberprüfen();
			dialogMP3AusDatei.setVisible(true);
		}else dialogMP3AusDatei.setVisible(true);
		dialogMP3AusDatei.setAlwaysOnTop(true);
	}
	
	/**
	 * The selected option becomes SuchenOrdner's mode number: 2 for overwriting, 3 for not
	 * overwriting, and 4 otherwise. The last case stands for asking per file, because the button
	 * can only be pressed when one option is selected.
	 */
	public void importierenDatei(){
		status= new Status("Dateien werden importiert!", "Bitte Warten!", "Importieren von MP3-Dateien", player);
		// Status.run shows the dialog with an indeterminate bar and keeps it alive until its stop
		// flag is set, for example by schließen.
		new Thread(status).start();
		Thread runner;
		if(überschreibenJa.isSelected()){
			SuchenOrdner suchenordner= new SuchenOrdner(listdata,tabName, 2, status);
			runner= new Thread(suchenordner);
			runner.start();
		}else{
			if(überschreibenNein.isSelected()){
				SuchenOrdner suchenordner= new SuchenOrdner(listdata,tabName, 3, status);
				runner= new Thread(suchenordner);
				runner.start();
			}else{
				SuchenOrdner suchenordner= new SuchenOrdner(listdata,tabName, 4, status);
				runner= new Thread(suchenordner);
				runner.start();
			}
		}
		// The dialog is closed and the table refreshed right after the import thread starts,
		// without waiting for the import to finish.
		abbrechenDialogDatei(); // zum schließen des Dialogs
		player.changeTable(tabName);
	}
	
	public void abbrechenDialogDatei(){
		dialogMP3AusDatei.dispose();
		player.setEnabled(true);
		player.setVisible(true);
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
	} // createButton()	
	
	/**
	 * Wir holen über das ActionCommand der Action, die das Ereignis ausgelöst hat, die
	 * gleichnamige Methode aus dem Class-Objekt von this und rufen auf dem resultierenden
	 * Method-Objekt invoke auf.
	 */
	public void actionPerformed(ActionEvent ae) {
		// An empty Class array makes getMethod match only a no-argument method, so the command
		// "durchsuchenDatei" resolves to durchsuchenDatei(). Any lookup or invocation error is
		// only printed, so a renamed method leaves its button doing nothing.
		Class [] keineParameter = new Class[0];
		Method method;
		try {
			method = getClass().getMethod(ae.getActionCommand(), keineParameter);
			method.invoke(this, keineParameter);
		} catch (Exception e) {
			System.out.println("Importieren Datei:  "+ e);
		}
	}
	
	/**
	 * Registers this object as key listener on the dialog and all its parts, so that F1 and the
	 * input check work whichever component has focus.
	 */
	private void setListener(){
		dialogMP3AusDatei.addKeyListener(this);
		überschreibenJa.addKeyListener(this);
		überschreibenNein.addKeyListener(this);
		einzelnFragen.addKeyListener(this);
		listMP3Datein.addKeyListener(this);
		listScroll.addKeyListener(this);
		grund.addKeyListener(this);
		ueberschreiben.addKeyListener(this);
		this.addKeyListener(this);
		
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		// Selecting a radio button is what enables importing once files are listed, so every state
		// change rechecks the inputs.
		dialogEingabeÜberprüfen();
	}

	public void itemStateChanged(ItemEvent event) {
		
	}

	@Override
	public void keyTyped(KeyEvent event) {
		System.out.println(event.getKeyCode());
	}

	@Override
	public void keyPressed(KeyEvent event) {
		// F1 opens the help page for importing single files.
		if(event.getKeyCode()== KeyEvent.VK_F1){
			new Hilfe("importieren von einzelnen.htm");
		}
	}

	@Override
	public void keyReleased(KeyEvent event) {
		// Rechecks the inputs after every key.
		dialogEingabeÜberprüfen();
	}
	
	public void dialogEingabeÜberprüfen(){
		// For example, two listed files with "nicht Überschreiben" selected enable the button,
		// while an empty list keeps it disabled even when an option is chosen.
		if(listMP3Datein.getModel().getSize()!=0 && (überschreibenJa.isSelected() || überschreibenNein.isSelected() || einzelnFragen.isSelected())){
				importieren.setEnabled(true);
		}else{
			importieren.setEnabled(false);
		}
	}

	@Override
	public void run() {
		
		
	}


}

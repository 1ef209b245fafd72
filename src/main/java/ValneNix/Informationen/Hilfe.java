/*
 * Builds and shows a fixed-size help dialog with a column of topic buttons on the left and a
 * read-only HTML pane on the right. Each button's action command is the name of a public
 * no-argument method of this class; actionPerformed looks that method up by reflection and calls
 * it, and the method loads one page from html/help relative to this class. Both constructors build
 * and show the window at once, so creating the object opens the dialog. Pressing Escape closes it,
 * and when it was opened from a settings dialog, that dialog is made always-on-top again first.
 */
package ValneNix.Informationen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Hilfe macht die Anzeige des HTML-Dokumentes und verarbeitet die Tastatur und die Buttons
 * des Hilfe-Fensters.
 *
 * In einer Art Menü neben dem HTML-Dokument befinden sich Buttons.
 * Mit Hilfe dieser Buttons kann man die verschiedenen Textdokumente laden.
 *
 */

public class Hilfe implements ActionListener, KeyListener {

	private JDialog dialogHilfe;//Das Hilfe-Fenster in der JDialog-Form
	private JEditorPane html;//Das Textfeld, in dem das HTML-Dokument angezeigt wird
	private JScrollPane scroll;//Der Rollbalken für den HTML-Bereich
	private JPanel grund;//Der Grundpanel
	private JPanel button;//Der Buttonpanel
	private String startURL;//Der StartBereich der HTML-Seite

	/**
	 * Wird benötigt für den Fall, wenn das Hilfe-Fenster aus den Einstellungen geöffnet wird
	 */

	private JDialog settings = null;

	/**
	 * Konstruktor der Klasse Hilfe
	 *
	 * Beispiel:
	 * Hilfe help = new Hilfe("help.htm");
	 */

	public Hilfe(String startURL) {
		this.startURL = startURL;
		initHilfe();
	}

	/**
	 * Konstruktor der Klasse Hilfe
	 *
	 * Beispiel:
	 * Hilfe help = new Hilfe("help.htm", settings);
	 */

	public Hilfe(String startURL, JDialog settings) {
		this.startURL = startURL;
		// settings must be assigned before initHilfe runs, because initHilfe checks it to decide
		// whether to attach the window listener.
		this.settings = settings;
		initHilfe();
	}

	/**
	 * Methode, in der alle Textfelder, Buttons usw. erstellt werden
	 *
	 */

    public void initHilfe() {

        dialogHilfe = new JDialog();
		html = new JEditorPane();
		scroll = new JScrollPane(html);

        grund = new JPanel();
        button = new JPanel();

		// Both panels use no layout manager, so every component appears only where its setBounds
		// values put it.
		grund.setLayout(null);
		button.setLayout(null);

		html.setEditable(false);

		// The second argument must match a public method name exactly, umlaut included, or the
		// click does nothing but print an error. Buttons are 35 high and placed 40 apart from y 5,
		// so the fourteenth spans y 525 to 560, inside the 600-high panel.
		button.add(createButton("<html>Tastenk\u00fcrzel       </html>", "tastenk\u00fcrzel", 5, 5, 140, 35));
		button.add(createButton("<html>Erstellen einer Tabelle</html>", "tabelle", 5, 45, 140, 35));
		button.add(createButton("<html>Schlie\u00dfen einer Tabelle</html>", "tabelleSchließen", 5, 85, 140, 35));
		button.add(createButton("<html>Importieren aus Ordnern</html>", "mehrTitel", 5, 125, 140, 35));
		button.add(createButton("<html>Importieren von einzelnen Dateien</html>", "einzelneTitel", 5, 165, 140, 35));
		button.add(createButton("<html>Importieren aus CSV-Datei</html>", "importcsv", 5, 205, 140, 35));
		button.add(createButton("<html>L\u00f6schen von Zeilen</html>", "löschenZeilen", 5, 245, 140, 35));
		button.add(createButton("<html>L\u00f6schen von Tabellen</html>", "löschenTabelle", 5, 285, 140, 35));
		button.add(createButton("<html>Bearbeiten vom ID3 Tag</html>", "bearbeitenId3", 5, 325, 140, 35));
		button.add(createButton("<html>Abspielen von Titeln</html>", "play", 5, 365, 140, 35));
		button.add(createButton("<html>Suchen von Titeln</html>", "suchen", 5, 405, 140, 35));
		button.add(createButton("<html>Einstellungen \u00e4ndern</html>", "einstellungen", 5, 445, 140, 35));
		button.add(createButton("<html>Tabelle Sortieren</html>", "sortieren", 5, 485, 140, 35));
		button.add(createButton("<html>Tabelle Aktualisieren</html>", "aktualisieren", 5, 525, 140, 35));

		// Listeners sit on several components, and createButton adds one to each button, so Escape
		// works whichever component has the focus.
		html.addKeyListener(this);
		grund.addKeyListener(this);
		button.addKeyListener(this);

		if(settings != null) {
			dialogHilfe.addWindowListener(new MyWindowListener(settings, dialogHilfe));
		}

		try {
			// The path is resolved relative to this class's package. A missing file gives a null
			// URL, setPage then fails, and the catch leaves the pane empty.
			URL url = getClass().getResource("html/help/"+startURL);
            html.setPage(url);
            html.getPage();
        } catch(Exception e) {
            System.err.println("Hilfe laden " + e);
        }

		button.setBounds(0, 0, 150, 600);
		grund.add(button);
		scroll.setBounds(150, 0, 650, 567);
		grund.add(scroll);

		dialogHilfe.add(grund);
        dialogHilfe.setAlwaysOnTop(false);
		dialogHilfe.setTitle("Hilfe");
		dialogHilfe.pack();
		// This call replaces the size computed by pack; 805 is the 150-wide button column plus the
		// 650-wide scroll pane plus 5.
		dialogHilfe.setSize(805, 600);
		dialogHilfe.setResizable(false);
		dialogHilfe.setVisible(true);
		dialogHilfe.addKeyListener(this);
        // Centers the dialog after it is already visible. For example, on a 1920 by 1080 screen x
        // is (1920-805)/2 = 557 and y is (1080-600)/2 = 240.
        dialogHilfe.setLocation((int)(new JFrame().getToolkit().getScreenSize().getWidth()-dialogHilfe.getWidth())/2, (int)(new JFrame().getToolkit().getScreenSize().getHeight()-dialogHilfe.getHeight())/2);
		dialogHilfe.repaint();
    }

	/**
	 * xx and yy are the width and height passed to setBounds.
	 */
	private JButton createButton(String lab, String act, int x, int y, int xx, int yy) {
		JButton button = new JButton(lab);
		button.addActionListener(this);
		button.addKeyListener(this);
		button.setBounds(x, y, xx, yy);
		button.setActionCommand(act);
		return button;
	}

	/**
	 * getMethod finds only public methods. An unknown command or any exception thrown by the
	 * called method is printed to stderr and otherwise ignored. For example, the command "tabelle"
	 * calls tabelle(), which loads NeueTabelle.htm.
	 */
	public void actionPerformed(ActionEvent ae) {
        Class[] keineParameter = {};
        try {
            Method method = getClass().getMethod(ae.getActionCommand(), keineParameter);
            method.invoke(this, keineParameter);
        } catch(Exception e) {
			System.err.println(e);
		}
    }

	/**
	 * Every page method follows this pattern, and any failure is swallowed without a message,
	 * unlike the start-page load in initHilfe.
	 */
	public void tastenkürzel() {
		try {
  			java.net.URL url = getClass().getResource("html/help/Tastenkuerzel.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

  	public void tabelle() {
		try {
  			java.net.URL url = getClass().getResource("html/help/NeueTabelle.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void tabelleSchließen() {
		try {
  			// File names containing spaces are passed to getResource exactly as written.
  			java.net.URL url = getClass().getResource("html/help/Schliessen Tabelle.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

  	public void mehrTitel() {
		try {
  			java.net.URL url = getClass().getResource("html/help/Importieren aus Ordnern.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

  	public void einzelneTitel() {
		try {
  			java.net.URL url = getClass().getResource("html/help/importieren von einzelnen.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

  	public void löschenZeilen() {
		try {
  			java.net.URL url = getClass().getResource("html/help/loeschenZeilen.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

  	public void löschenTabelle() {
		try {
  			java.net.URL url = getClass().getResource("html/help/loeschenTabelle.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void bearbeitenId3() {
		try {
  			java.net.URL url = getClass().getResource("html/help/bearbeiten ID3.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void play() {
		try {
  			java.net.URL url = getClass().getResource("html/help/play.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void suchen() {
		try {
  			java.net.URL url = getClass().getResource("html/help/suchen.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void einstellungen() {
		try {
  			java.net.URL url = getClass().getResource("html/help/einstellungen.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void sortieren() {
		try {
  			java.net.URL url = getClass().getResource("html/help/sortieren.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void importcsv() {
		try {
  			java.net.URL url = getClass().getResource("html/help/importCSV.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void aktualisieren() {
		try {
  			java.net.URL url = getClass().getResource("html/help/aktualisieren.htm");
  			html.setPage(url);
  			html.repaint();
  		} catch(Exception e) {}
  	}

	public void keyTyped(KeyEvent event) {
	}

	/**
	 * Only Escape is handled. Restoring always-on-top on the settings dialog before dispose keeps
	 * it in front once the help window is gone.
	 */
	public void keyPressed(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if(settings != null) {
			settings.setAlwaysOnTop(true);
		}
			dialogHilfe.dispose();
		}
	}

	public void keyReleased(KeyEvent event) {
	}
}

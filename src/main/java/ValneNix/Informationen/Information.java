/*
 * Shows an always-on-top dialog holding the program's info HTML page and grows it step by step
 * from zero height. run only calls iniInfo, so the animation runs on whatever thread executes the
 * Runnable. Pressing Escape in the dialog or the page disposes it.
 */
package ValneNix.Informationen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

/**
 * Information zeigt den Info-Bereich des Programms an.
 *
 * Die Methode "iniInfo" wird von der Methode "run" des Runnables aufgerufen.
 *
 */

public class Information implements Runnable, KeyListener {

	private JDialog dialogInfo;
	private JEditorPane html;

	/**
	 * Methode, in der alle Textfelder, Buttons usw. erstellt werden
	 *
	 */

	public void iniInfo() {
		dialogInfo = new JDialog();
		html = new JEditorPane();

		html.setEditable(false);

		try {
			URL url = getClass().getResource("html/info.htm");
            html.setPage(url);
            html.getPage();
        } catch(Exception e) {
            System.err.println("Info laden " + e);
        }

		dialogInfo.add(html);
        dialogInfo.setAlwaysOnTop(true);
		dialogInfo.setTitle("Info");
		dialogInfo.pack();
		// Starting at height 0 makes the growth loop below open the dialog from a flat strip.
		dialogInfo.setSize(150, 0);
		dialogInfo.setVisible(true);

		dialogInfo.addKeyListener(this);
		html.addKeyListener(this);

		dialogInfo.setLocation((int)(new JFrame().getToolkit().getScreenSize().getWidth()-dialogInfo.getWidth())/2, (int)(new JFrame().getToolkit().getScreenSize().getHeight()-dialogInfo.getHeight())/2);

		// There are 200 steps of about 5 ms each, roughly one second in all, and the dialog is
		// re-centered after each one. The last pass, i = 199, leaves the dialog at 349 by 199
		// pixels.
		for(int i = 0; i < 200; i++) {
			try {
				Thread.sleep(5);
			} catch(Exception e) {}
			dialogInfo.setSize(150+i, i);
			dialogInfo.setLocation((int)(new JFrame().getToolkit().getScreenSize().getWidth()-dialogInfo.getWidth())/2, (int)(new JFrame().getToolkit().getScreenSize().getHeight()-dialogInfo.getHeight())/2);
		}
		dialogInfo.repaint();
		dialogInfo.setResizable(false);
		dialogInfo.setVisible(true);
	}

	/**
	 * Startet die Klasse
	 */

	public void run() {
		iniInfo();
	}

	public void keyTyped(KeyEvent event) {
	}

	/**
	 * Escape closes the dialog.
	 */
	public void keyPressed(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dialogInfo.dispose();
		}
	}

	public void keyReleased(KeyEvent event) {
	}
}

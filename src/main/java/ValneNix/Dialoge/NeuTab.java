/*
 * Shows a small always-on-top dialog for naming a new table. On Enter or the Erstellen button, it
 * validates the name and then either reuses a compatible existing table or creates a new one.
 * Button presses reach erstellen through reflection on the action command, and Escape closes the
 * dialog. Once a name passes the checks, the dialog is disposed, whichever branch ran.
 */
package ValneNix.Dialoge;

import ValneNix.ButtonEigener;
import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.DialogSetting;
import ValneNix.PlayerAnsicht;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NeuTab implements ActionListener, KeyListener{
	
	private JDialog erstellenTab;
	private JPanel grund;
	private JLabel table;
	private JTextField serTable;
	private JButton er;
	/**
	 * Receives each accepted table name through einfügenNeuTab.
	 */
	private PlayerAnsicht play;
	
	public NeuTab(PlayerAnsicht play){
		this.play=play;
		initTab();
	}
	
	private void initTab(){
		erstellenTab= new JDialog();
		grund=new JPanel();
		table=new JLabel("Name der Tabelle");
		serTable=new JTextField();
		// keyPressed checks this name, so Enter triggers only from this field.
		serTable.setName("erstellenFeld");
		serTable.addKeyListener(this);
		// The action command "erstellen" must equal the public method name, because
		// actionPerformed looks it up by reflection.
		er=new ButtonEigener().createButton("Erstellen", "erstellen", this);
		
		grund.setLayout(null);
		table.setBounds(5, 5, 100, 20);
		grund.add(table);
		serTable.setBounds(110, 5, 150, 20);
		grund.add(serTable);
		er.setBounds(265, 5, 100, 20);
		grund.add(er);

		erstellenTab.setAlwaysOnTop(true);
		erstellenTab.add(grund);
		erstellenTab.setTitle("Neue Tabelle");
		erstellenTab.pack();
		// setSize after pack fixes the dialog at 400 by 70 whatever pack computed.
		erstellenTab.setSize(400, 70);
		erstellenTab.setResizable(false);
		erstellenTab.setVisible(true);
		// Centres the dialog on the screen; for example, a 1920-pixel-wide screen gives x = (1920
		// - 400) / 2 = 760.
		erstellenTab.setLocation(
        	(int)(new JFrame().getToolkit().getScreenSize().getWidth()-erstellenTab.getWidth())/2,
        	(int)(new JFrame().getToolkit().getScreenSize().getHeight()-erstellenTab.getHeight())/2);
	
	}
	
	public void erstellen(){
		// The dialog leaves the top layer so the popups below can appear above it.
		erstellenTab.setAlwaysOnTop(false);
		boolean erstellen=true;
		// Rejects names containing a backtick, section sign or acute accent; the first hit shows
		// one popup and stops the scan.
		for(int i=0;i<serTable.getText().length();i++){
			String zeichen=serTable.getText().charAt(i)+"";
			if(zeichen.equals("`") || zeichen.equals("§") || zeichen.equals("´")){
				new Popup().showPopup("Diese Zeichen dürfen nicht benutzt werden:\n` ´ §", "OK");
				erstellen=false;
				erstellenTab.setAlwaysOnTop(true);
				break;
			}
		}
		// An empty name is rejected here, since the character scan does not run for it.
		if(serTable.getText().length()<1){
			new Popup().showPopup("Sie müssen einen Namen eingeben!", "OK");
			erstellen=false;
		}
		if(erstellen){
			// An existing table is reused only if columnOK accepts it and the user agrees.
			// Otherwise DatenSchreiben creates the table before it is registered.
			if(new DatenAuslesen().tableExists(serTable.getText())){
				if(new DatenAuslesen().columnOK(serTable.getText())){
					if(new Popup().showOptions("Die Tabelle Existiert schon!\nMöchten Sie diese Verwenden?")){
						new DialogSetting().erstellen(serTable);
						play.einfügenNeuTab(serTable.getText());
						erstellenTab.setAlwaysOnTop(true);
					}
				} else {
					new Popup().showPopup("Die Tabelle könnte nicht erstellt werden!\n" +
										  "Sie können diese Tabelle nicht verwenden!","OK");
				}
			}else{
				new DatenSchreiben().setDB(serTable.getText());
				new DialogSetting().erstellen(serTable);
				play.einfügenNeuTab(serTable.getText());
				erstellenTab.setAlwaysOnTop(true);
			}
			// Disposed for every name that passed the checks, even when an existing table was
			// refused.
			erstellenTab.dispose();
		}
	}
	
	// Ruft die Methode auf, die dem ActionCommand des Buttons entspricht
	public void actionPerformed(ActionEvent ae){
		Class[] keineParameter=new Class[0];
		
		try{
			Method method=getClass().getMethod(ae.getActionCommand(), keineParameter);
			// The empty Class array also serves as the argument list, which fits because the
			// target methods take no parameters.
			method.invoke(this, keineParameter);
		}catch (Exception e){
			System.out.println(e);
		}
	}

	public void keyTyped(KeyEvent event){
	}
	
	public void keyPressed(KeyEvent event){
		// The cast assumes the event source is a JTextField; only serTable registers this
		// listener.
		if(event.getKeyCode()==event.VK_ENTER && ((JTextField)event.getSource()).getName().equals("erstellenFeld")){
			erstellen();
		} else if(event.getKeyCode()==event.VK_ESCAPE){
			erstellenTab.dispose();
		}
	}
	
	public void keyReleased(KeyEvent event){
	}


}

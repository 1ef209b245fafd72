/*
 * Shows an always-on-top dialog prefilled with the current table name and renames the table when
 * Enter or the button is used. The database rename runs first through DatenSchreiben. Only if it
 * reports success are the settings, the selected tab's title and the player's table name updated.
 * Escape or any finished attempt closes the dialog.
 */
package ValneNix.Dialoge;

import ValneNix.ButtonEigener;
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
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class RenameTab implements KeyListener, ActionListener{
	
	/**
	 * The old name, passed both to the database rename and to DialogSetting.
	 */
	private String tabName;
	/**
	 * The tab that gets the new title is the currently selected one; it is not looked up by name.
	 */
	private JTabbedPane tabpane;
	private JDialog renameTab;
	private JPanel grund;
	private JButton um;
	private JLabel table;
	private JTextField nameTable;
	private PlayerAnsicht player;
	
	public RenameTab(String tabName, JTabbedPane tabpane, PlayerAnsicht player){
		this.tabName=tabName;
		this.tabpane=tabpane;
		this.player=player;
		initTab();
	}
	
	private void initTab(){
		renameTab= new JDialog();
		grund=new JPanel();
		table=new JLabel("Tabellenname: ");
		nameTable=new JTextField();
		nameTable.setName("nameFeld");
		nameTable.addKeyListener(this);
		nameTable.setText(tabName);
		// The action command "umbenennen" must equal the public method name, because
		// actionPerformed looks it up by reflection.
		um=new ButtonEigener().createButton("Umbenennen", "umbenennen", this);
		
		grund.setLayout(null);
		table.setBounds(5, 5, 100, 20);
		grund.add(table);
		nameTable.setBounds(110, 5, 150, 20);
		grund.add(nameTable);
		um.setBounds(265, 5, 100, 20);
		grund.add(um);

		renameTab.setAlwaysOnTop(true);
		renameTab.add(grund);
		renameTab.setTitle("Tabelle Umbenennen");
		renameTab.pack();
		renameTab.setSize(400, 70);
		renameTab.setResizable(false);
		renameTab.setVisible(true);
		// Centres the 400-by-70 dialog on the screen, as NeuTab does.
		renameTab.setLocation(
        	(int)(new JFrame().getToolkit().getScreenSize().getWidth()-renameTab.getWidth())/2,
        	(int)(new JFrame().getToolkit().getScreenSize().getHeight()-renameTab.getHeight())/2);
	
	}
	
	public void umbenennen(){
		// After a failed rename nothing else changes, but the dialog still closes.
		if(new DatenSchreiben().renameTable(tabName, nameTable.getText())){
			new DialogSetting().umbenennen(tabName, nameTable.getText());
			tabpane.setTitleAt(tabpane.getSelectedIndex(), nameTable.getText());
			player.setTabName(nameTable.getText());
		}
		renameTab.dispose();
	}
	
	public void keyTyped(KeyEvent event){
	}
	
	public void keyPressed(KeyEvent event){
		// The cast assumes the source is a JTextField; only nameTable registers this listener.
		if(event.getKeyCode()==event.VK_ENTER && ((JTextField)event.getSource()).getName().equals("nameFeld")){
			umbenennen();
		} else if(event.getKeyCode()==event.VK_ESCAPE){
			renameTab.dispose();
		}
	}
	
	public void keyReleased(KeyEvent event){
	}
	
	// Ruft die Methode auf, die dem ActionCommand des Buttons entspricht
	public void actionPerformed(ActionEvent ae){
		Class[] keineParameter=new Class[0];
		
		try{
			// Looks up a public no-argument method named after the button's action command and
			// invokes it; any failure is only printed.
			Method method=getClass().getMethod(ae.getActionCommand(), keineParameter);
			method.invoke(this, keineParameter);
		}catch (Exception e){
			System.out.println(e);
		}
	}
}

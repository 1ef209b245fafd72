package ValneNix.Dialoge;

import ValneNix.PlayerAnsicht;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Small progress dialog that is either stepped by the caller or, when run on its own thread, kept
 * on screen until schließen() sets stop.
 */
public class Status implements Runnable{
	private JDialog status;

	private int position;
	private String text, text2, textHead;
	private JPanel grund;
	private JLabel label, label2;
	private JProgressBar progress;
	private int schritte, anzahlDerSchritte;
	private int SchrittePosition= 0;
	private PlayerAnsicht player= null;
	private boolean pause= true;
	private boolean stop= false;
	
	
	public Status(String text, String text2, String textHead, PlayerAnsicht player){
		this.text= text;
		this.text2= text2;
		this.textHead= textHead;
		this.player= player;
		initStatus();
	}
	
	public Status(String text, String text2, String textHead){
		this.text= text;
		this.text2= text2;
		this.textHead= textHead;
		initStatus();
	}
	
	/**
	 * Uses absolute layout. Widths are estimated from the character count: about 5.5 px per
	 * character for the bar, 6 px plus 5 for the labels, 7 for the title.
	 */
	private void initStatus(){
		status = new JDialog();
		progress = new JProgressBar();
		label= new JLabel(text);
		label2= new JLabel(text2);
		status.setTitle(textHead);
		status.setResizable(false);
	
		grund= new JPanel();
		grund.setLayout(null);
		
		// These first bounds only serve pack(); the branches below replace the bar's width.
		progress.setBounds(10,55,(int)(text.length()*5.5),20);
		label.setBounds(10,10,(text.length()*6)+5,14);
		label2.setBounds(10,30,(text2.length()*6)+5,14);
		
		grund.add(progress);
		grund.add(label);
		grund.add(label2);
		
		status.getContentPane().add(grund, BorderLayout.CENTER);
		status.pack();
		// Example: a 40-character title gives 280 px, so the dialog is 320 px wide and the bar 280
		// px, as long as both texts stay under 200 px (about 36 characters).
		if(textHead.length()*7 >200 && (int) (text.length()*5.5) <200 && (int) (text2.length()*5.5) <200){ //wenn nur die überschrift länger als 200 pixel ist
			status.setSize((textHead.length()*7)+40, 120);
			progress.setBounds(10, 55, textHead.length()*7, 20);
		}else if((int) (text.length()*5.5) >=200 && (int) (text2.length()*5.5) >=200){ //wenn beide texte mindestens 200 pixel lang sind
			status.setSize(((int)(text.length()*5.5))+40, 120);
			progress.setBounds(10,55,(int)(text.length()*5.5),20);
		}else{ //sonst standardgröße
			status.setSize(240, 120);
			progress.setBounds(10,55,200,20);
		}
		// Centres the dialog on the screen by using the toolkit's screen size.
		status.setLocation((int)(((new JFrame()).getToolkit().getScreenSize().getWidth()-status.getWidth())/2),(int)(((new JFrame()).getToolkit().getScreenSize().getHeight()-status.getHeight())/2));
	}
	
	/**
	 * setzt neuen Text für standart Status Dialog
	 * @param text
	 */
	public void setText(String text){
		label2.setText(text);
		label2.setSize((text.length()*6)+5,14);
		
	}
	
	/**
	 * setzt den status dialog auf Indeterminate, in der form eines ladebalkens
	 * @param indeterminate
	 */
	public void setIndeterminate(boolean indeterminate){
		progress.setIndeterminate(indeterminate);
	}
	
	
	
	/**
	 * Setzt neue position für Progressbar
	 * @param position
	 */
	public void setProgressPosition(int position){
		progress.setValue(position);
	}
	
	/**
	 * setzt standart dialog auf sichtbar/nicht sichtbar
	 * @param visible
	 */
	public void setVisible(boolean visible){
		status.setVisible(visible);
	}
	
	/**
	 * setzt standart dialog auf immer vorn setzen
	 * @param alwaysOnTop
	 */
	public void setAlwaysOnTop(boolean alwaysOnTop){
		status.setAlwaysOnTop(alwaysOnTop);
	}
	
	/**
	 * schließt den standart status dialog
	 */
	public void schließen(){
		stop= true;
		if(player!= null){
			player.changeTable(player.getTabName());
			player.setEnabled(true);
		}
		status.dispose();
	}
	
	/**
	 * setzt fest wie oft standartDialog erhöht wird
	 * @param anzahl gibt an wie oft standartDialog erhöht wird
	 */
	public void setWieOftErhöhen(int anzahl){
		setIndeterminate(false);
		schritte= 100000/anzahl;
		anzahlDerSchritte= anzahl;
		progress.setMaximum(100000);
	}
	
	/**
	 * erhöht den standart status dialog
	 */
	public void erhöhen(){
		progress.setValue(progress.getValue()+schritte);
		status.repaint();
		status.setVisible(true);
		SchrittePosition++;
	}
	
	/**
	 * 
	 * @return gibt die position von Standart status Dialog in form eines int zurück
	 */
	public int getPosition(){
		return progress.getValue();
	}
	
	/**
	 * 
	 * @return gibt in form eines boolean zurück ob alle Schritte erreicht sind
	 */
	public boolean isFertig(){
		if(SchrittePosition>=anzahlDerSchritte){
			return true;
		}else{
			return false;
		}
		
		
	}
	
	
	/**
	 * Standart status dialog wird nicht mehr aktualisiert und nicht mehr angezeigt
	 * @param pause
	 */
	public void setPause(boolean pause){
		this.pause= pause;
	}
	
	@Override
	public void run() {
		pause= false;
		stop= false;
		setIndeterminate(true);
		status.setVisible(true);
		while(!stop){
			// Any exception in a polling cycle is swallowed and the loop goes on.
			try{
				if(!pause && (!status.isVisible() || player.isActive())){
							status.setVisible(true);
				}
				Thread.sleep(1000);
			}catch(Exception e){}
		}
		status.dispose();
	}

}

/*
 * Wraps JOptionPane in modal dialogs: a one-button warning, a yes/no question, a text prompt and a
 * four-choice overwrite question.
 */
package ValneNix.Dialoge;

import javax.swing.JOptionPane;

public class Popup {
		
	public void showPopup(String msgText, String btnText){
		Object[] message = { 
            msgText };
		Object[] options = { btnText };
		JOptionPane.showOptionDialog(null, message,
        "Fehler", JOptionPane.YES_NO_OPTION,
        JOptionPane.WARNING_MESSAGE, null, options,
        "Ok");
	}
	
	/**
	 * True only when the first option, Ja, is chosen; closing the window returns -1 and so false.
	 */
	public boolean showOptions(String btnQuestion){
		String[] message = { 
            btnQuestion };
		String[] options = { "Ja", "Nein" };
		int jop = JOptionPane.showOptionDialog(null, message,
        "Frage", JOptionPane.YES_NO_OPTION,
        JOptionPane.ERROR_MESSAGE, null, options,
        "Ja");
        if(jop==0){
        	return true;
        }
        return false;
	}
	
	public String showInput(String btnQuestion, String btnTitle, int icon, String btnText){
		Object eingabe=JOptionPane.showInputDialog(null, btnQuestion, btnTitle, icon,null,null,btnText);
		// Cancel yields null. Both null and empty input become "", so callers cannot tell them
		// apart.
		String jop=eingabe==null ? null : eingabe.toString();
		if(jop!=null && !jop.equals("")){
			return jop;
		}
		return "";
	}
	
	public int showOptionsÜberschreiben(String btnQuestion){
		String[] message = { 
            btnQuestion};
		String[] options = { "Ja", "Nein", "Alle Ja", "Alle nein" };
		int jop = JOptionPane.showOptionDialog(null, message,
        "Frage", JOptionPane.YES_NO_OPTION,
        JOptionPane.ERROR_MESSAGE, null, options,
        "Ja");
		// Returns the chosen index from 0 to 3 in the order of options, or -1 if the window is
		// closed.
		return jop;
	}
	
	
}

/*
 * Builds a labelled JButton that reports the given action command to the given listener.
 */
package ValneNix;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ButtonEigener
{
	public JButton createButton(String text, String action,
	ActionListener al)
	{
		JButton button = new JButton(text);
		button.addActionListener(al);
		button.setActionCommand(action);
		return button;
	}
}

/*
 * Change listener whose stateChanged callback ignores every event it receives.
 */
package torvano;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeListenerDialog implements ChangeListener{
    public void stateChanged(ChangeEvent e) {
       }

}

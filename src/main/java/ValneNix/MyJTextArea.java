/*
 * Text area where Tab and Shift+Tab move keyboard focus forward and backward instead of inserting
 * a tab character.
 */
package ValneNix;

import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class MyJTextArea extends JTextArea{

    public MyJTextArea(){
        super();
        KeyStroke strokeA = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false);
        KeyStroke strokeB = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK, false);

        Set set=new HashSet();
        set.add(strokeA);

        // Each set holds a single stroke, so only plain Tab moves focus forward and only Shift+Tab
        // moves it back.
        setFocusTraversalKeys(KeyboardFocusManager.
                              FORWARD_TRAVERSAL_KEYS, set);
        set=new HashSet();
        set.add(strokeB);
        setFocusTraversalKeys(KeyboardFocusManager.
                              BACKWARD_TRAVERSAL_KEYS, set);
    }

}

/*
 * Saves and restores the main window's layout in the file settingswindow.vtm, one value per line:
 * eleven table column widths, whether the search toolbar is visible, and the frame's extended
 * state. windowOpened reads and applies the file through laden() and einstellen(); windowClosing
 * and windowSchließen write it with speichern(), shrink the frame with animation() and end the
 * program. The write order in speichern() and the read indexes in einstellen() must stay in step.
 */
package ValneNix;

import ValneNix.Dialoge.Popup;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JToolBar;

public class MyWindowListener implements WindowListener
{

    private JTable table;
    private Vector settings;
    private JToolBar suchleiste;
    private PlayerAnsicht player;

    MyWindowListener()
    {
    }

    /**
     * The table, search toolbar and frame given here are what loading, saving and the closing
     * animation act on.
     */
    MyWindowListener(JTable table, JToolBar suchleiste, PlayerAnsicht player)
    {
        this.table = table;
        this.suchleiste=suchleiste;
        this.player=player;
    }


    public void windowOpened(WindowEvent arg0)
    {
        try
        {
            // Any exception from loading, including a parse error or a file with too few lines,
            // lands in this popup instead of stopping the window from opening.
            laden();
        }catch(Exception e){
               (new Popup()).showPopup("windowOpened(WindowEvent arg0): "+e.toString(),"OK");}
         System.out.println("gestartet");

    }


    /**
     * Closing through the window control exits with status 5, while windowSchließen exits with 0;
     * both save first and animate before exiting.
     */
    public void windowClosing(WindowEvent arg0)
    {

        System.out.println("beendet");
        speichern();
            animation();

        System.exit(5);
    }
     public void windowSchließen(){
         System.out.println("beendet selbst");
         speichern();
          animation();
         System.exit(0);
     }
    public void windowClosed(WindowEvent arg0)
    {}

    public void windowIconified(WindowEvent arg0)
    {}


    public void windowDeiconified(WindowEvent arg0)
    {}


    public void windowActivated(WindowEvent arg0)
    {}


    public void windowDeactivated(WindowEvent arg0)
    {}

     public void animation(){
         // Step sizes are one hundredth of the current size in whole pixels, e.g. 800 x 500
         // shrinks by 8 x 5 per step to 0 x 0 after 100 steps of about 10 ms; the division
         // remainder is left over, so 805 wide ends at 5.
         int w=player.getWidth()/100;
         int h=player.getHeight()/100;

         for(int i=0;i<100; i++){
             try{Thread.sleep(10);
         }catch(Exception e)
         {(new Popup()).showPopup("animation: "+e.toString(),"OK");}
         player.setSize(player.getWidth()-w,player.getHeight()-h);
         // Recentres after each step so the frame shrinks toward the middle of the screen.
         player.setLocation((int)
                        (new JFrame().getToolkit().getScreenSize().getWidth()-player.getWidth())/2, (int)(new JFrame().getToolkit().getScreenSize().getHeight()- player.getHeight())/2);

        }
     }



    private void laden()
    {
        settings = new Vector();
        // A missing file is created empty; on the next start it exists but has no lines, so
        // einstellen() fails on elementAt(0) and windowOpened reports it.
        if (new File("settingswindow.vtm").exists())
        {
            try
            {
                BufferedReader file_in = new BufferedReader(new FileReader(
                        "settingswindow.vtm"));

                String s;
                // Every line is kept as a string; einstellen() parses them by position.
                while ((s = file_in.readLine()) != null)
                {
                    settings.add(s);
                }
                file_in.close();
                einstellen();

            }
            catch (IOException ioe)
            {
                System.out.println(ioe);
            }
        }
        else
        {
            try
            {
                new File("settingswindow.vtm").createNewFile();
            }
            catch
                    (IOException ioe)
            {
                System.err.println(ioe);
            }
        }
    }

    public void speichern()
    {
        // speichern
        try
        {
            // FileWriter truncates the file, and each value ends in CRLF so readLine() in laden()
            // returns it without the line ending; a write failure is ignored, leaving the file
            // unsaved or partly written.
            BufferedWriter file_out = new BufferedWriter(new FileWriter(
                    "settingswindow.vtm"));
                    file_out.write(
                            table.getColumn("Artist").getPreferredWidth() +
                            "\r\n");
                    file_out.write(table.getColumn("Titel").getPreferredWidth() +
                                   "\r\n");
                    file_out.write(table.getColumn("Jahr").getPreferredWidth() +
                                   "\r\n");
                    file_out.write(table.getColumn("Album").getPreferredWidth()
                                   + "\r\n");
                    file_out.write(table.getColumn("Kommentar").
                                   getPreferredWidth() + "\r\n");
                    file_out.write(table.getColumn("Genre").getPreferredWidth()
                                   + "\r\n");
                    file_out.write(table.getColumn("Laufwerk").
                                   getPreferredWidth() + "\r\n");
                    file_out.write(table.getColumn("Pfad").getPreferredWidth() +
                                   "\r\n");
                    file_out.write(table.getColumn("Name").getPreferredWidth() +
                                   "\r\n");
                    file_out.write(table.getColumn("Länge").getPreferredWidth() +
                                   "\r\n");
                    file_out.write(
                            table.getColumn("Größe in MB").getPreferredWidth() +
                            "\r\n");

                    // Written as the text true or false and read back at index 11 by an exact
                    // equals("true").
                    file_out.write(suchleiste.isVisible()+"\r\n");

                    // Extended state as an int, e.g. 6 for Frame.MAXIMIZED_BOTH, restored from
                    // index 12.
                    file_out.write(player.getExtendedState()+"\r\n");

                    file_out.close();

        } catch (IOException e)
        {

        }
    }

    private void einstellen()
    {
        // Indexes 0 to 10 follow the column order written by speichern(); a non-numeric line
        // throws NumberFormatException up to windowOpened.
        table.getColumn("Artist").setPreferredWidth(Integer.parseInt((String)settings.elementAt(0))
                );
        table.getColumn("Titel").setPreferredWidth(Integer.parseInt((String)settings.elementAt(1))
                );
        table.getColumn("Jahr").setPreferredWidth(Integer.parseInt((String)settings.elementAt(2))
                );
        table.getColumn("Album").setPreferredWidth(Integer.parseInt((String)settings.elementAt(3))
                );
        table.getColumn("Kommentar").setPreferredWidth(
                Integer.parseInt((String) settings.elementAt(4)));
        table.getColumn("Genre").setPreferredWidth(Integer.parseInt((String)settings.elementAt(5))
                );
        table.getColumn("Laufwerk").setPreferredWidth(Integer.parseInt((String)settings.elementAt(6))
                );
        table.getColumn("Pfad").setPreferredWidth(Integer.parseInt((String)settings.elementAt(7))
                );
        table.getColumn("Name").setPreferredWidth(Integer.parseInt((String)settings.elementAt(8))
                );
        table.getColumn("Länge").setPreferredWidth(Integer.parseInt((String)settings.elementAt(9))
                );
        table.getColumn("Größe in MB").setPreferredWidth(Integer.parseInt((String)settings.elementAt(10))

                );

        // Any text other than exactly true at index 11 hides the toolbar.
        if(settings.elementAt(11).equals("true"))
         player.toolbarSetVisibleTrue()    ;
        else
         player.toolbarSetVisibleFalse();
         player.setExtendedState(Integer.parseInt((String)settings.elementAt(12)));

    }
}

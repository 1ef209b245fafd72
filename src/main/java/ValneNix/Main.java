package ValneNix;

import ValneNix.Datenbank.DBServer;
import ValneNix.Datenbank.DatenSchreiben;
import ValneNix.Datenbank.TestServer;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.Status;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class Main extends Thread
{
    //Die Mainmethode

    public static void main(String[] args)
    {      //Den standart look and fill ausrichten
         try
         {
            // Set System L&F
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e)
        {
            //sollte das nicht klappen wird der Standartlook verwendet
        }

        //Wenn das Verwenden eines internen DB-Servers gewählt wurde wird folgendes ausgeführt
        if ((new DialogSetting()).geturl().equals("jdbc:hsqldb:hsql://localhost"))
        {
            //Status Anzeige soll kurz den aktuellen vorgang anzeigen
            Status status = new Status("Server wird gestartet!", "Bitte Warten", "MP3-Verwaltungstool wird geladen!");
            status.setVisible(true);
            status.setIndeterminate(true);

            // Daemon thread, so the database server never keeps the JVM alive after the window
            // closes.
            Thread server = new DBServer();
            server.setDaemon(true);
            server.start();
            //Warten bis der Server gestartet ist
            try{Thread.sleep(5000);
            }catch(Exception e){

            }
         //Wenn die Hauptdatei nicht existiert wird diese jetzt Angelegt
            if((new DialogSetting()).isNeu())
                (new DatenSchreiben()).setohneDB("Standard");

            //Status wird nicht mehr gebraucht
            status.schließen();
         }

            else  //Eigener Server

        //--------Testen ob der online Server zu erreichen ist
            if (!(new TestServer().onlineServer()))
                //Wenn der Server nicht erreichbar ist wird gefragt ob der interne Server benutzt werden soll
                if(new Popup().showOptions("Der Server konnte nicht erreicht werden!\n"+"Möchten Sie den internen Server starten?"))
                //Die url der Datenbank wird auf localhost gesetzt
                {(new DialogSetting()).seturl("localhost");
                //Status Anzeige wird angezeigt
                   Status status = new Status("Server wird gestartet!","Bitte Warten","MP3-Verwaltungstool wird geladen!");
                   status.setVisible(true);
                   status.setIndeterminate(true);
                //Der interne Server wird als eigener Thread gestartet
                Thread server=new DBServer();
                server.setDaemon(true);
                server.start();
                //Warten bis der Server gestartet wurde
                try{Thread.sleep(5000);
                }
                catch(Exception e){
                }
                //Statusanzeige wird nicht mehr gebraucht
                status.schließen();
            }
            else{
              System.exit(0);
              }
        //Wenn der Server erreicht werden konnte wird der interne Server trotzdem gestartet
        // nur eben als Daemon-Thread solange bis das Programm wieder beendet wird
            else{
                // Starts the internal server as well when the online one is reachable.
                Thread server = new DBServer();
                server.setDaemon(true);
                server.start();
            }

        //Hier wird die Status Anzeige verwendet um den Benutzer vom Warten abzulenken
           Status status = new Status("Oberfläche wird geladen!","Bitte Warten","MP3-Verwaltungstool wird geladen!");
           //Hier wird festgelegt wie oft das Fenster erhöht werden soll bis es fertig ist
           status.setWieOftErhöhen(11);

            Laufleiste laufleiste=null;

            PlayerAnsicht f = new PlayerAnsicht("MP3-Verwaltungstool",status);
            //Status wird erhöht
            status.erhöhen();
            // Laufleiste needs the finished window, and the window needs the Laufleiste, so it is
            // built between the two.
            laufleiste=new Laufleiste(f);
            f.setLaufleiste(laufleiste);
            status.erhöhen();

            Thread t2=new Thread(laufleiste);
            t2.start();
            // Leaving pause on would keep the timer thread idle, checking once per second.
            laufleiste.setPause(false);

            // t1 is only created and its priority set; it is never started here.
            Thread t1=new Thread(f);

            t1.setPriority(Thread.NORM_PRIORITY+2);
            t2.setPriority(Thread.MIN_PRIORITY+2);

            f.pack();
            f.setSize(800,500);
            status.erhöhen();
            // Centers the window on the screen using the size set just before.
            f.setLocation((int)
                          (new JFrame().getToolkit().getScreenSize().getWidth()-f.getWidth())/2, (int)(new JFrame().getToolkit().getScreenSize().getHeight()- f.getHeight())/2);
            status.erhöhen();

            f.setVisible(true);
            //Prüfen ob das Fenster fertig ist
            //Bis das update fertig ist wird gewartet ohne weitere befehle auszuführen
            while(status.isFertig()!=true){
            }

            //hier ist das Fenster fertig und die Statusanzeige wird nicht mehr gebraucht
            status.schließen();
    }
}

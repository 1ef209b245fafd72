/*
 * Keeps a PlayerAnsicht's time display in step with playback on a low-priority thread. run()
 * sleeps in one-second steps while paused and, after setPause(false), calls aktu() in a tight loop
 * until paused again. Each pass reads the media time, writes it as elapsed or remaining hh:mm:ss,
 * passes the whole seconds to getFramesPerSecond(), and at the end position calls next() or
 * stop(). setsetzen(false) keeps the loop alive but skips the update, and exceptions in a pass
 * appear in a popup.
 */
package ValneNix;

import ValneNix.Dialoge.Popup;

import java.text.DecimalFormat;

import javax.media.Time;

public class Laufleiste implements java.lang.Runnable
{
    private PlayerAnsicht player;
    private DecimalFormat df = new DecimalFormat("##00");
    private int hh;
    private int mm;
    private int ss;
    private int sec;
    private int sec_in_letzter_hh;
    /**
     * Starts true, so the worker thread does nothing until setPause(false) is called.
     */
    private boolean pause = true;
    private boolean stopped = false;
    private int a;
    /**
     * Media time seen in the previous pass, compared with the current one to notice a time that
     * has not moved.
     */
    private double secAlt=99;
    private int secRest=0;
    private double secd;
    private boolean setzen=true;


    Laufleiste(PlayerAnsicht player)
    {
        this.player=player;
    }

    public void aktu()
    {

            try
            {
            if(player.getPlayer()!=null)
            if(player.getPlayer().Started==600)
            {
                if(setzen==true)
				{
					secd=player.getPlayer().getMediaTime().getSeconds();
					// When the time has not moved since the last pass and toolbar component 1 is
					// visible, the media time is pushed forward by 0.00001 s; otherwise the new
					// value is remembered.
					if(secAlt==secd&&player.getToolbar().getComponentAtIndex(1).isVisible())
					 {
							player.getPlayer().setMediaTime(new Time(player.getPlayer().getMediaTime().getSeconds()+0.00001));
						}
					else
					 secAlt=secd;
                    // Equality with getSecs_in_letzter_hh() sends control to the else branch,
                    // which moves to the next track or stops.
                    if (player.getSecs_in_letzter_hh() != (int) player.getPlayer().getMediaTime().getSeconds())
                    {

                        sec = (int) secd;

                        if (player.getRichtung() == true)
                        {
                            // Splits whole seconds into hours, minutes and seconds, e.g. 3725 s
                            // gives 1 h, 125 s left, 2 min and 5 s, shown as 01:02:05.
                            hh = sec / 3600;
                            sec_in_letzter_hh = sec - hh * 3600;
                            mm = sec_in_letzter_hh / 60;
                            ss = sec_in_letzter_hh - mm * 60;
                            player.getZeit().setText(
                                    df.format(hh) + ":" +
                                    df.format(mm) + ":"
                                    + df.format(ss)
                                           );

                        }
                        else
                        {
                            // Remaining time is the total from getTime(), read as H:M:S, minus the
                            // elapsed seconds; e.g. 00:03:30 with 50 s played gives 160 s, shown
                            // as -00:02:40.
                            secRest = Integer.parseInt(player.getTime().split(":")[0])*60*60 +
                                   Integer.parseInt(player.getTime().split(":")[1])*60 +
                                   Integer.parseInt(player.getTime().split(":")[2]) -
                                   sec;

                            hh = secRest / 3600;
                            sec_in_letzter_hh = secRest - hh * 3600;
                            mm = sec_in_letzter_hh / 60;
                            ss = sec_in_letzter_hh - mm * 60;

                            player.getZeit().setText("-"+
                                                     df.format(hh) + ":" +
                                                     df.format(mm) + ":" +
                                                     df.format(ss)
                                                    );

                        }
                        player.getFramesPerSecond().setValue(sec);

                        Thread.sleep(1);
                        return;
                    }

                    else
		    {
                        if(player.getToolbar().getComponentAtIndex(4).isEnabled())
                        player.next();
			else
				player.stop();
                        return;
		    }
                }

                Thread.sleep(1);
                return;
            }
            // Reached only when there is no player or its Started field is not 600; the wait is
            // then three seconds instead of one millisecond.
            Thread.sleep(3000);
        } catch (Exception e)
        {
            new Popup().showPopup(e.toString(),"OK");
        }
    }

    public void sleep(long time)
    {
        try
        {
            Thread.sleep(time);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    public void setsetzen(boolean wert)
    {    setzen=wert;

    }


    public void run()
    {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        while (!stopped)
        {
            try
            {
                 Thread.sleep(1000);
            }
            catch (Exception e)
            {
                System.out.println(e);
            }
                while(!pause)
                    {
                         aktu();
                    }                                      }

    }

    public void setPause(boolean wert)
    {
        pause=wert;

    }


}

/*
 * Checks the state after the first start through Programm.fenster(): both settings files exist,
 * the stored URL points to the internal localhost server, and the Standard table exists, is the
 * stored table, and is the first tab.
 */
package ValneNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import ValneNix.Datenbank.DatenAuslesen;

import org.junit.Test;

public class ProgrammTest
{
    /** Der erste Start legt die Einstellungen und die Tabelle Standard an und zeigt sie. */
    @Test
    public void startMitStandardTabelle() throws Exception
    {
        PlayerAnsicht fenster = Programm.fenster();
        assertTrue(new File("settings.vtm").isFile() && new File("localhost.vtm").isFile());
        assertEquals("jdbc:hsqldb:hsql://localhost", new DialogSetting().geturl());
        assertTrue(new DatenAuslesen().tableExists("Standard"));
        assertEquals("Standard", new DialogSetting().gettable());
        assertEquals("Standard", fenster.getTabpane().getTitleAt(0));
    }
}

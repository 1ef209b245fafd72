package ValneNix;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Startet das Programm einmal für alle Tests mit Main im Arbeitsordner und bedient seine Fenster
 * wie ein Benutzer: Menüs, Buttons, Felder, Dateiauswahl und die Popups.
 */
public class Programm
{
    /**
     * One main window is shared by every test in the JVM.
     */
    private static PlayerAnsicht fenster;
    private static int ordnerNummer;

    static synchronized PlayerAnsicht fenster() throws Exception
    {
        if (fenster == null)
        {
            // Settings and database files are deleted so the first start sees a fresh state.
            for (String datei : new String[] {"settings.vtm", "localhost.vtm", "settingswindow.vtm", "test.properties", "test.script", "test.log", "test.data", "test.backup"})
                new File(datei).delete();
            // der interne Server hört nur auf 127.0.0.1, so kann ein zweiter auf 127.0.0.2 laufen
            try (FileWriter out = new FileWriter("server.properties")) { out.write("server.address=127.0.0.1\n"); }
            // Main blocks on its first popup, so it runs on its own thread; as a daemon it cannot
            // keep the JVM alive.
            Thread main = new Thread(() -> Main.main(new String[0]));
            main.setDaemon(true);
            main.start();
            // Confirms the first-start popup that Main waits on.
            drücke("OK");
            warte(() -> finde(Component.class, c -> c instanceof PlayerAnsicht && c.isShowing()) != null);
            for (Frame frame : Frame.getFrames())
                if (frame instanceof PlayerAnsicht) fenster = (PlayerAnsicht) frame;
            // Waits up to 30 s for Main to return.
            main.join(30000);
        }
        return fenster;
    }

    static void warte(BooleanSupplier bedingung) throws Exception
    {
        // 300 × 100 ms gives up to 30 s before the test fails.
        for (int i = 0; i < 300; i++)
        {
            if (bedingung.getAsBoolean()) return;
            Thread.sleep(100);
        }
        fail("Zeit abgelaufen");
    }

    /** Die zuletzt gezeigte Komponente dieser Art in einem sichtbaren Fenster, oder null. */
    static <T> T finde(Class<T> art, Predicate<T> passt)
    {
        Window[] fenster = Window.getWindows();
        // Searched from the last window back, so the newest one wins.
        for (int i = fenster.length - 1; i >= 0; i--)
        {
            if (!fenster[i].isShowing()) continue;
            T gefunden = finde(fenster[i], art, passt);
            if (gefunden != null) return gefunden;
        }
        return null;
    }

    private static <T> T finde(Component c, Class<T> art, Predicate<T> passt)
    {
        // Depth first, a container before its children; the first match is returned.
        if (art.isInstance(c) && passt.test(art.cast(c))) return art.cast(c);
        if (c instanceof Container)
            for (Component kind : ((Container) c).getComponents())
            {
                T gefunden = finde(kind, art, passt);
                if (gefunden != null) return gefunden;
            }
        return null;
    }

    static <T> T warteAuf(Class<T> art, Predicate<T> passt) throws Exception
    {
        warte(() -> finde(art, passt) != null);
        // Looks up again, so the result may differ if the windows changed in between.
        return finde(art, passt);
    }

    /** Der Titel des Dialogs, in dem die Komponente steht, sonst "". */
    static String titel(Component c)
    {
        Window w = SwingUtilities.getWindowAncestor(c);
        return w instanceof Dialog ? ((Dialog) w).getTitle() : "";
    }

    /** Drückt den Button mit diesem Text, sobald er zu sehen ist; gibt die Meldung seines Popups zurück. */
    static String drücke(String text) throws Exception
    {
        // String.valueOf turns a null text into "null"; trim ignores surrounding spaces.
        AbstractButton button = warteAuf(AbstractButton.class, b -> b.isShowing() && b.isEnabled() && text.equals(String.valueOf(b.getText()).trim()));
        // The message is read before the click, because the click closes the popup.
        JOptionPane pane = (JOptionPane) SwingUtilities.getAncestorOfClass(JOptionPane.class, button);
        String meldung = "";
        if (pane != null)
            for (Object teil : (Object[]) pane.getMessage()) meldung += teil;
        klicke(button);
        return meldung;
    }

    /** Wählt einen Menüeintrag wie mit der Maus; die Aktion läuft im Event-Thread weiter. */
    static void menü(String text) throws Exception
    {
        klicke(suche(fenster().getJMenuBar(), text));
    }

    /**
     * Klickt im Event-Thread und wartet, bis die Aktion fertig ist oder in einem modalen Dialog
     * steht, dessen Ereignisschleife dann das leere invokeAndWait abarbeitet.
     */
    private static void klicke(AbstractButton button) throws Exception
    {
        // invokeLater keeps the test thread from blocking when the click opens a modal dialog.
        SwingUtilities.invokeLater(button::doClick);
        // Returns once the click has finished, or once a modal dialog's event loop has run this
        // empty task.
        SwingUtilities.invokeAndWait(() -> {});
    }

    private static JMenuItem suche(MenuElement menü, String text)
    {
        for (MenuElement kind : menü.getSubElements())
        {
            // Exact text match, depth first; null if no item matches.
            if (kind instanceof JMenuItem && text.equals(((JMenuItem) kind).getText())) return (JMenuItem) kind;
            JMenuItem gefunden = suche(kind, text);
            if (gefunden != null) return gefunden;
        }
        return null;
    }

    static void tippe(String feldName, String text) throws Exception
    {
        JTextField feld = warteAuf(JTextField.class, f -> feldName.equals(f.getName()));
        SwingUtilities.invokeAndWait(() -> feld.setText(text));
    }

    /** Wählt in der gezeigten Dateiauswahl diese Dateien und bestätigt. */
    static void wähle(File... dateien) throws Exception
    {
        JFileChooser chooser = warteAuf(JFileChooser.class, c -> c.isShowing());
        // Not awaited, because approving may open further modal dialogs.
        SwingUtilities.invokeLater(() ->
        {
            // With single selection, only the first file is used.
            if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(dateien);
            else chooser.setSelectedFile(dateien[0]);
            chooser.approveSelection();
        });
    }

    /** Ein neuer Ordner mit den beiden MP3-Dateien der Testdaten, zwei.mp3 in einem Unterordner. */
    static File mp3Ordner() throws Exception
    {
        // A new numbered folder for each call, so tests never share files.
        File ordner = new File("musik" + (++ordnerNummer)).getAbsoluteFile();
        new File(ordner, "unter").mkdirs();
        Files.copy(Programm.class.getResourceAsStream("/eins.mp3"), new File(ordner, "eins.mp3").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(Programm.class.getResourceAsStream("/zwei.mp3"), new File(ordner, "unter/zwei.mp3").toPath(), StandardCopyOption.REPLACE_EXISTING);
        return ordner;
    }

    /** Datei → Neue Tabelle, wie ein Benutzer sie anlegt. */
    static void neueTabelle(String name) throws Exception
    {
        menü("Neue Tabelle");
        tippe("erstellenFeld", name);
        drücke("Erstellen");
        drücke("OK");
        // The new table must be the shown tab before the next step.
        warte(() -> name.equals(fenster.getTabName()));
    }

    /** Datei → Importieren aus Ordner in die gezeigte Tabelle; wartet auf die Zeilen. */
    static void importiereOrdner(File ordner, int zeilen) throws Exception
    {
        importiereOrdner(ordner, zeilen, "Überschreiben");
    }

    static void importiereOrdner(File ordner, int zeilen, String vorhandene) throws Exception
    {
        menü("Importieren aus Ordner");
        JTextField pfad = warteAuf(JTextField.class, f -> titel(f).equals("MP3 Dateien aus Ordner importieren"));
        SwingUtilities.invokeAndWait(() -> pfad.setText(ordner.getPath()));
        drücke(vorhandene);
        drücke("Importieren");
        warteAufZeilen(zeilen);
    }

    /** Zeigt den Reiter der Tabelle, wie ein Klick auf ihn. */
    static void zeigeTab(String name) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> fenster.getTabpane().setSelectedIndex(fenster.getTabpane().indexOfTab(name)));
    }

    static void warteAufZeilen(int zeilen) throws Exception
    {
        // Waits for exactly this many rows, not at least.
        warte(() -> fenster.getTable().getRowCount() == zeilen);
    }
}

/*
 * Builds and drives the main window of the MP3 player, with a tab for each stored table, one
 * shared JTable of file rows, a playback toolbar, a search bar and menus. Every menu item and
 * button is wired to actionPerformed, which calls the public no-argument method named by its
 * action command, so command strings and method names must match exactly. On a tab change, rows
 * flow from DatenAuslesen into the field alle, and suchen filters alle into the TableModel that
 * the SortDecorator wraps for the JTable. Playback keeps one JMF Player in a volatile field, and
 * spielen always stops and closes the previous one before it creates the next.
 */
package ValneNix;

import ValneNix.Bearbeiten.DatenAktualisieren;
import ValneNix.Bearbeiten.ID3;
import ValneNix.Bearbeiten.TableOptions;
import ValneNix.Datenbank.DatenAuslesen;
import ValneNix.Dialoge.NeuTab;
import ValneNix.Dialoge.Popup;
import ValneNix.Dialoge.RenameTab;
import ValneNix.Dialoge.Status;
import ValneNix.Importieren.ImportierenDatei;
import ValneNix.Importieren.ImportierenOrdner;
import ValneNix.Informationen.Hilfe;
import ValneNix.Informationen.Information;
import ValneNix.Speichern_und_Laden.Laden;
import ValneNix.Speichern_und_Laden.Speichern;
import ValneNix.Tabelle.SortDecorator;
import ValneNix.Tabelle.TableModel;
import ValneNix.Tabelle.TorvanoAusTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.Time;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Das Hauptfenster: ein Reiter je Tabelle, die Tabelle der MP3-Dateien, die Abspielleiste
 * (toolbar), die Suchleiste und die Menüs. Jedes Menü und jeder Button trägt als
 * ActionCommand den Namen einer öffentlichen Methode ohne Parameter, die actionPerformed aufruft.
 */
public class PlayerAnsicht extends JFrame implements Runnable, ActionListener, ChangeListener, MouseListener
{
    private JTabbedPane tabpane;
    private JTable table;
    /**
     * model holds only the rows that pass the search. sorter wraps it and serves as both the
     * JTable's model and its header renderer, so sorted display and header clicks both go through
     * it.
     */
    private TableModel model;
    private SortDecorator sorter;
    private Vector alle = new Vector();            //alle geladenen Zeilen, die Suche zeigt einen Teil davon
    private String tabName;
    private Vector kopiert;                        //mit Kopieren oder Ausschneiden gemerkte Zeilen
    private JToolBar toolbar, suchleiste;
    /**
     * Seek slider counted in whole seconds. It runs 0..0 until spielen sets its maximum to the
     * title's length.
     */
    private JSlider framesPerSecond;
    private JButton zeit;
    private JTextField suchText;
    private JComboBox suchSpalte;
    private MyWindowListener fenster;
    /**
     * Set from outside through setLaufleiste. mousePressed and mouseReleased ignore the slider
     * while this is null.
     */
    private Laufleiste laufleiste;

    /**
     * Volatile because it is also read off the event thread, for example through getPlayer in the
     * tests. It is null whenever no title is loaded.
     */
    private volatile Player player;
    private int zeile;                             //Zeile des gespielten Titels
    /**
     * Length of the current title as hh:mm:ss, built in spielen from secs_in_letzter_hh.
     */
    private String time;
    /**
     * Length of the current title in whole seconds, truncated from the JMF duration.
     */
    private int secs_in_letzter_hh;
    private boolean richtung = true;               //true: gespielte Zeit, false: Restzeit

    /**
     * Rebuilt on every call of id3Bearbeiten, so id3Speichern always reads the fields of the
     * latest dialog.
     */
    private JDialog dialogID3;
    private JTextField[] id3Felder;                //Interpret, Titel, Album, Jahr, Genre
    private JCheckBox[] id3Boxen;                  //dazu Kommentar an Stelle 5
    private MyJTextArea kommentar;

    public PlayerAnsicht(String titel, Status status)
    {
        super(titel);
        DialogSetting settings = new DialogSetting();
        // The Status counts seven steps here, one erhöhen after each finished section of the
        // window.
        status.erhöhen();

        setJMenuBar(createMenus());
        status.erhöhen();

        model = new TableModel(alle);
        sorter = new SortDecorator(model);
        table = new JTable(sorter);
        // The header is drawn by the SortDecorator, and the header's mouse listener lets
        // mouseClicked sort by the clicked column.
        table.getTableHeader().setDefaultRenderer(sorter);
        table.getTableHeader().addMouseListener(this);
        status.erhöhen();

        tabpane = new JTabbedPane();
        Vector tabellen = settings.getAllTables();
        // Tabs carry only empty panels and serve as selectors. The single table below them shows
        // whichever tab is selected.
        for (int i = 0; i < tabellen.size(); i++)
            tabpane.addTab(tabellen.elementAt(i).toString(), new JPanel());
        tabName = settings.gettable();
        // The last used table is reselected if it still exists. Otherwise tabName falls back to
        // the selected tab, which is the first after adding. With no tabs at all, tabName keeps
        // the stored name.
        if (tabpane.indexOfTab(tabName) >= 0)
            tabpane.setSelectedIndex(tabpane.indexOfTab(tabName));
        else if (tabpane.getTabCount() > 0)
            tabName = tabpane.getTitleAt(tabpane.getSelectedIndex());
        // The listener is added only after the initial selection, so selecting here does not load
        // rows before the search bar exists, which suchen needs.
        tabpane.addChangeListener(this);
        status.erhöhen();

        toolbar = new JToolBar();
        toolbar.add(createButton("Abspielen", "abspielen"));
        toolbar.add(createButton("Pause", "pause"));
        toolbar.add(createButton("Stopp", "stop"));
        toolbar.add(createButton("Zurück", "zurück"));
        toolbar.add(createButton("Weiter", "next"));
        // Buttons are addressed by index: 0 Abspielen, 1 Pause, 2 Stopp, 3 Zurück, 4 Weiter. Pause
        // starts hidden, and both skip buttons stay disabled until spielen sets them.
        toolbar.getComponentAtIndex(1).setVisible(false);
        toolbar.getComponentAtIndex(3).setEnabled(false);
        toolbar.getComponentAtIndex(4).setEnabled(false);
        framesPerSecond = new JSlider(0, 0, 0);
        framesPerSecond.addMouseListener(this);
        toolbar.add(framesPerSecond);
        // Clicking the clock calls zeitUmschalten, which flips between elapsed and remaining time.
        zeit = createButton("00:00:00", "zeitUmschalten");
        toolbar.add(zeit);
        status.erhöhen();

        suchleiste = new JToolBar();
        suchText = new JTextField(20);
        // Enter in the text field runs the same search as the Suchen button.
        suchText.addActionListener(this);
        suchText.setActionCommand("suchen");
        suchSpalte = new JComboBox();
        // The items follow model column order, so suchen can use the selected index directly as
        // the column index.
        for (int i = 0; i < model.getColumnCount(); i++)
            suchSpalte.addItem(model.getColumnName(i));
        suchleiste.add(new JLabel("Suchen nach: "));
        suchleiste.add(suchText);
        suchleiste.add(suchSpalte);
        suchleiste.add(createButton("Suchen", "suchen"));
        status.erhöhen();

        JPanel leisten = new JPanel();
        leisten.setLayout(new BoxLayout(leisten, BoxLayout.Y_AXIS));
        toolbar.setAlignmentX(LEFT_ALIGNMENT);
        suchleiste.setAlignmentX(LEFT_ALIGNMENT);
        leisten.add(toolbar);
        leisten.add(suchleiste);
        JPanel mitte = new JPanel(new BorderLayout());
        mitte.add(tabpane, BorderLayout.NORTH);
        mitte.add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(leisten, BorderLayout.NORTH);
        getContentPane().add(mitte, BorderLayout.CENTER);

        // With DO_NOTHING_ON_CLOSE, closing by the frame is left entirely to this listener, which
        // beenden also calls.
        fenster = new MyWindowListener(table, suchleiste, this);
        addWindowListener(fenster);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Loads the initial rows only now, because every component that suchen touches exists at
        // this point.
        if (tabName != null)
            changeTable(tabName);
        status.erhöhen();
    }

    private JMenuBar createMenus()
    {
        JMenuBar leiste = new JMenuBar();
        JMenu datei = new JMenu("Datei");
        datei.add(createItem("Neue Tabelle", "neueTabelle", null));
        datei.add(createItem("Tabelle umbenennen", "tabelleUmbenennen", null));
        datei.add(createItem("Tabelle schließen", "tabelleSchließen", null));
        datei.addSeparator();
        datei.add(createItem("Importieren aus Ordner", "importierenOrdner", null));
        datei.add(createItem("MP3-Dateien importieren", "importierenDateien", null));
        datei.add(createItem("Importieren aus CSV-Datei", "importierenCSV", null));
        datei.add(createItem("Speichern unter", "speichernUnter", null));
        datei.addSeparator();
        datei.add(createItem("Beenden", "beenden", null));
        JMenu bearbeiten = new JMenu("Bearbeiten");
        bearbeiten.add(createItem("Ausschneiden", "ausschneiden", null));
        bearbeiten.add(createItem("Kopieren", "kopieren", null));
        bearbeiten.add(createItem("Einfügen", "einfügen", null));
        // Only Löschen (Delete key) and Hilfe (F1) get accelerators. A null key stroke leaves an
        // item without one.
        bearbeiten.add(createItem("Löschen", "löschen", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0)));
        bearbeiten.addSeparator();
        bearbeiten.add(createItem("ID3 bearbeiten", "id3Bearbeiten", null));
        bearbeiten.add(createItem("Aktualisieren", "aktualisieren", null));
        JMenu extras = new JMenu("Extras");
        extras.add(createItem("Einstellungen", "einstellungen", null));
        extras.add(createItem("Suchleiste ein/aus", "suchleiste", null));
        JMenu hilfe = new JMenu("Hilfe");
        hilfe.add(createItem("Hilfe", "hilfe", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)));
        hilfe.add(createItem("Info", "info", null));
        leiste.add(datei);
        leiste.add(bearbeiten);
        leiste.add(extras);
        leiste.add(hilfe);
        return leiste;
    }

    private JMenuItem createItem(String text, String action, KeyStroke taste)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(this);
        item.setActionCommand(action);
        item.setAccelerator(taste);
        return item;
    }

    private JButton createButton(String text, String action)
    {
        return new ButtonEigener().createButton(text, action, this);
    }

    public void actionPerformed(ActionEvent ae)
    {
        Class[] keineParameter = new Class[0];
        try
        {
            // getMethod finds only public methods, so the command suchen reaches suchen() but can
            // never reach a private helper like spielen. An unknown command, or an exception
            // thrown by the called method and wrapped by invoke, ends up in the catch and is
            // printed.
            Method method = getClass().getMethod(ae.getActionCommand(), keineParameter);
            method.invoke(this, keineParameter);
        }
        catch (Exception e) {System.out.println(e);}
    }

    /** Main legt einen Thread mit dem Fenster an, startet ihn aber nicht. */
    public void run()
    {
    }

    //------------------Tabellen und Reiter----------------------------------------------------------

    public void stateChanged(ChangeEvent e)
    {
        // While the last tab is being removed, the index is -1. tabSchließen clears the view
        // itself in that case.
        if (tabpane.getSelectedIndex() >= 0)
        {
            tabName = tabpane.getTitleAt(tabpane.getSelectedIndex());
            changeTable(tabName);
        }
    }

    /**
     * Lädt die Zeilen der Tabelle und zeigt sie, mit der Suche der Suchleiste gefiltert. Beides
     * geschieht im Event-Thread, so zeigt von mehreren Aufrufen aus Workern der letzte den Stand
     * der Datenbank.
     */
    public void changeTable(final String tab)
    {
        Runnable zeigen = new Runnable()
        {
            public void run()
            {
                // Replaces alle with fresh database rows before filtering, so the current search
                // text stays applied across table changes.
                alle = new DatenAuslesen().getDaten(tab);
                suchen();
            }
        };
        try
        {
            // invokeAndWait cannot be called from the event thread itself, so the work runs
            // directly there. From a worker thread, invokeAndWait blocks the caller until the rows
            // are shown.
            if (SwingUtilities.isEventDispatchThread()) zeigen.run();
            else SwingUtilities.invokeAndWait(zeigen);
        }
        catch (Exception e) {System.out.println(e);}
    }

    public void einfügenNeuTab(String name)
    {
        // A name that is already present is not added twice. Selecting the tab fires stateChanged,
        // which loads its rows when the index actually changes.
        if (tabpane.indexOfTab(name) < 0)
            tabpane.addTab(name, new JPanel());
        tabpane.setSelectedIndex(tabpane.indexOfTab(name));
    }

    public void tabSchließen(String name)
    {
        // Removing the selected tab moves the selection, and stateChanged then loads the
        // neighbouring table. Only when no tab is left is the view cleared here, since the index
        // is then -1.
        if (tabpane.indexOfTab(name) >= 0)
            tabpane.removeTabAt(tabpane.indexOfTab(name));
        if (tabpane.getTabCount() == 0)
        {
            tabName = null;
            alle = new Vector();
            suchen();
        }
    }

    public JTabbedPane getTabpane() { return tabpane; }

    public String getTabName() { return tabName; }

    public void setTabName(String tabName) { this.tabName = tabName; }

    public JTable getTable() { return table; }

    public void setLaufleiste(Laufleiste laufleiste) { this.laufleiste = laufleiste; }

    public void toolbarSetVisibleTrue() { suchleiste.setVisible(true); }

    public void toolbarSetVisibleFalse() { suchleiste.setVisible(false); }

    //------------------Menü Datei-------------------------------------------------------------------

    public void neueTabelle() { new NeuTab(this); }

    public void tabelleUmbenennen() { new RenameTab(tabName, tabpane, this); }

    /**
     * tabSchließen only changes the tab pane and the shown rows.
     */
    public void tabelleSchließen() { tabSchließen(tabName); }

    public void importierenOrdner() { new ImportierenOrdner(tabName, this).start(); }

    public void importierenDateien() { new ImportierenDatei(tabName, this); }

    public void importierenCSV()
    {
        // Laden runs on its own thread, with a Status window, so the event thread stays free while
        // the file loads.
        new Thread(new Laden(this, tabName, new Status("CSV-Datei wird geladen!", "Bitte Warten!", "Importieren aus CSV-Datei", this))).start();
    }

    public void speichernUnter()
    {
        new Thread(new Speichern(new Status("Tabelle wird gespeichert!", "Bitte Warten!", "Speichern unter", this), table, this)).start();
    }

    public void beenden() { fenster.windowSchließen(); }

    //------------------Menü Bearbeiten--------------------------------------------------------------

    public void ausschneiden() { kopiert = new TableOptions().ausschneiden(table, tabName, this); }

    public void kopieren() { kopiert = new TableOptions().kopieren(table); }

    public void einfügen()
    {
        // Nothing happens until Kopieren or Ausschneiden has filled kopiert. The rows stay in
        // kopiert afterwards, so they can be pasted again.
        if (kopiert != null) new TableOptions().einfügen(table, kopiert, tabName, this);
    }

    public void löschen()
    {
        // Without a selection the menu item does nothing.
        if (table.getSelectedRowCount() > 0)
        {
            Status status = new Status("Zeilen werden gelöscht!", "Bitte Warten!", "Löschen", this);
            setEnabled(false);
            new Thread(status).start();
            // Row indices are taken as shown, which is in sorted order. The same Status object is
            // handed to the worker.
            new Thread(new TorvanoAusTable(this, table.getSelectedRows(), table.getSelectedRowCount(), tabName, false, status)).start();
        }
    }

    public void aktualisieren()
    {
        Status status = new Status("Tabelle wird aktualisiert!", "Bitte Warten!", "Aktualisieren", this);
        setEnabled(false);
        new Thread(status).start();
        new Thread(new DatenAktualisieren(this, status, tabName, table)).start();
    }

    /** Dialog für die ID3-Tags der gewählten Zeilen; bei mehreren ändert jedes Häkchen sein Feld in allen. */
    public void id3Bearbeiten()
    {
        // No dialog opens for an empty selection.
        int anzahl = table.getSelectedRowCount();
        if (anzahl == 0) return;
        String[] namen = {"Interpret", "Titel", "Album", "Jahr", "Genre", "Kommentar"};
        // Maps each dialog row to a model column. For example, Album is the dialog's third row but
        // reads column 3, Jahr reads 2, Genre 5 and Kommentar 4.
        int[] spalten = {0, 1, 3, 2, 5, 4};
        dialogID3 = new JDialog();
        JPanel grund = new JPanel();
        // With no layout manager, every component is placed by setBounds in rows 25 pixels apart.
        // For example, row 3 (Jahr) sits at y = 10 + 3 * 25 = 85.
        grund.setLayout(null);
        id3Felder = new JTextField[5];
        id3Boxen = new JCheckBox[6];
        kommentar = new MyJTextArea();
        for (int i = 0; i < 6; i++)
        {
            JLabel label = new JLabel(namen[i]);
            label.setBounds(10, 10 + i * 25, 90, 20);
            grund.add(label);
            JComponent feld = i < 5 ? (id3Felder[i] = new JTextField()) : new JScrollPane(kommentar);
            feld.setBounds(100, 10 + i * 25, 250, i < 5 ? 20 : 60);
            grund.add(feld);
            // For one row, the fields are filled from that row. For several rows, the fields start
            // empty and every field except Titel gets a checkbox, so id3Boxen[1] stays null.
            if (anzahl == 1)
            {
                // table.getModel() is the SortDecorator, so the view row index reads the row as it
                // is shown.
                String wert = table.getModel().getValueAt(table.getSelectedRow(), spalten[i]).toString();
                if (i < 5) id3Felder[i].setText(wert);
                else kommentar.setText(wert);
            }
            else if (i != 1)
            {
                id3Boxen[i] = new JCheckBox();
                id3Boxen[i].setBounds(355, 10 + i * 25, 25, 20);
                grund.add(id3Boxen[i]);
            }
        }
        // Titel can only be edited when a single file is selected.
        id3Felder[1].setEnabled(anzahl == 1);
        JButton ok = createButton("OK", "id3Speichern");
        ok.setBounds(100, 205, 120, 20);
        grund.add(ok);
        JButton abbrechen = createButton("Abbrechen", "abbrechenID3");
        abbrechen.setBounds(230, 205, 120, 20);
        grund.add(abbrechen);
        dialogID3.add(grund);
        dialogID3.setTitle(anzahl == 1 ? "ID3 bearbeiten" : "ID3 von " + anzahl + " Dateien bearbeiten");
        dialogID3.setSize(400, 270);
        dialogID3.setResizable(false);
        dialogID3.setAlwaysOnTop(true);
        dialogID3.setLocationRelativeTo(this);
        dialogID3.setVisible(true);
    }

    private boolean id3Ändern(int i)
    {
        // A missing checkbox means the field is applied. That holds for every field with one row,
        // and for Titel in any case; with several rows only the ticked fields count.
        return id3Boxen[i] == null || id3Boxen[i].isSelected();
    }

    public void id3Speichern()
    {
        Status status = new Status("ID3-Tags werden geändert!", "Bitte Warten!", "ID3 bearbeiten", this);
        new Thread(status).start();
        // Titel is passed without a flag. The other five fields pass id3Ändern for their dialog
        // row, with Kommentar at index 5.
        new Thread(new ID3(table, tabName, id3Felder[0].getText(), id3Ändern(0), id3Felder[1].getText(), kommentar.getText(), id3Ändern(5),
                id3Felder[2].getText(), id3Ändern(2), id3Felder[3].getText(), id3Ändern(3), id3Felder[4].getText(), id3Ändern(4), status, this)).start();
    }

    public void abbrechenID3()
    {
        if (dialogID3 != null) dialogID3.dispose();
    }

    //------------------Menü Extras und Hilfe--------------------------------------------------------

    public void einstellungen() { new DialogSetting(this); }

    public void suchleiste() { suchleiste.setVisible(!suchleiste.isVisible()); }

    public void hilfe() { new Hilfe("Tastenkuerzel.htm"); }

    public void info() { new Thread(new Information()).start(); }

    //------------------Suchleiste und Sortieren-----------------------------------------------------

    /** Zeigt die geladenen Zeilen, deren gewählte Spalte den Text enthält; ohne Text alle. */
    public void suchen()
    {
        // Case-insensitive substring match. An empty text is contained in every value, so all rows
        // show. Example: KÜNSTLER becomes künstler and matches Künstler A.
        String text = suchText.getText().toLowerCase();
        // A throwaway TableModel over alle gives cell access by column index without touching the
        // displayed model.
        TableModel alleModel = new TableModel(alle);
        Vector treffer = new Vector();
        for (int i = 0; i < alle.size(); i++)
            if (alleModel.getValueAt(i, suchSpalte.getSelectedIndex()).toString().toLowerCase().contains(text))
                treffer.add(alle.elementAt(i));
        model.setData(treffer);
    }

    public void mouseClicked(MouseEvent e)
    {
        if (e.getSource() == table.getTableHeader())
        {
            // columnAtPoint returns the view column. Converting it to the model column keeps
            // sorting correct after columns are dragged. The repaints refresh both the rows and
            // the header that the sorter draws.
            sorter.sort(table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())));
            table.repaint();
            table.getTableHeader().repaint();
        }
    }

    /** Solange der Regler gezogen wird, setzt die Laufleiste ihn nicht. */
    public void mousePressed(MouseEvent e)
    {
        if (e.getSource() == framesPerSecond && laufleiste != null) laufleiste.setsetzen(false);
    }

    public void mouseReleased(MouseEvent e)
    {
        if (e.getSource() == framesPerSecond && laufleiste != null)
        {
            // Seeks to the slider's value in whole seconds before the bar may move the slider
            // again.
            if (player != null) player.setMediaTime(new Time((double) framesPerSecond.getValue()));
            laufleiste.setsetzen(true);
        }
    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    //------------------Abspielen--------------------------------------------------------------------

    public Player getPlayer() { return player; }

    public JToolBar getToolbar() { return toolbar; }

    public JSlider getFramesPerSecond() { return framesPerSecond; }

    public JButton getZeit() { return zeit; }

    public boolean getRichtung() { return richtung; }

    public String getTime() { return time; }

    public int getSecs_in_letzter_hh() { return secs_in_letzter_hh; }

    public void zeitUmschalten() { richtung = !richtung; }

    /** Spielt die gewählte Zeile; ein angehaltener Titel auf dieser Zeile spielt weiter. */
    public void abspielen()
    {
        // No selection (-1) counts as the first row. Resuming needs a live player on the same row;
        // otherwise a new title starts. On an empty table nothing happens, because 0 < 0 fails.
        int gewählt = Math.max(table.getSelectedRow(), 0);
        if (player != null && gewählt == zeile)
        {
            player.start();
            zeigeSpielen(true);
        }
        else if (gewählt < table.getRowCount()) spielen(gewählt);
    }

    private void spielen(int neueZeile)
    {
        // Closes any previous player and resets the slider, the clock and the play button first.
        stop();
        zeile = neueZeile;
        table.setRowSelectionInterval(zeile, zeile);
        // The file path joins columns 6, 7 and 8. For example, /tm + p/ + a.mp3 gives /tmp/a.mp3.
        String pfad = table.getModel().getValueAt(zeile, 6).toString() + table.getModel().getValueAt(zeile, 7) + table.getModel().getValueAt(zeile, 8);
        try
        {
            Player neu = Manager.createRealizedPlayer(new MediaLocator(new File(pfad).toURI().toURL()));
            secs_in_letzter_hh = (int) neu.getDuration().getSeconds();
            DecimalFormat df = new DecimalFormat("##00");
            // Example: 3725 s gives 3725 / 3600 = 1, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, shown
            // as 01:02:05. The pattern ##00 pads each part to two digits.
            time = df.format(secs_in_letzter_hh / 3600) + ":" + df.format(secs_in_letzter_hh % 3600 / 60) + ":" + df.format(secs_in_letzter_hh % 60);
            framesPerSecond.setMaximum(secs_in_letzter_hh);
            // Zurück is enabled only after the first row, and Weiter only before the last row.
            toolbar.getComponentAtIndex(3).setEnabled(zeile > 0);
            toolbar.getComponentAtIndex(4).setEnabled(zeile + 1 < table.getRowCount());
            // The field is set only after the player is realized and the toolbar is updated, so
            // getPlayer stays null until playback starts.
            player = neu;
            neu.start();
            zeigeSpielen(true);
        }
        catch (Exception e)
        {
            // If creating the player fails, player stays null from stop(), and the message shows
            // the path and the exception.
            new Popup().showPopup("Die Datei kann nicht abgespielt werden!\n" + pfad + "\n" + e, "OK");
        }
    }

    /** Während ein Titel spielt, steht Pause an der Stelle von Abspielen. */
    private void zeigeSpielen(boolean spielt)
    {
        toolbar.getComponentAtIndex(0).setVisible(!spielt);
        toolbar.getComponentAtIndex(1).setVisible(spielt);
    }

    public void pause()
    {
        // The player is stopped but kept open, so abspielen on the same row can resume it.
        if (player != null) player.stop();
        zeigeSpielen(false);
    }

    public void stop()
    {
        // The field is cleared before closing, so getPlayer reports null as soon as stopping
        // begins.
        Player alt = player;
        player = null;
        if (alt != null) alt.close();
        framesPerSecond.setValue(0);
        zeit.setText("00:00:00");
        zeigeSpielen(false);
    }

    public void next()
    {
        // The bound is checked against the row count at call time, so Weiter on the last row does
        // nothing.
        if (zeile + 1 < table.getRowCount()) spielen(zeile + 1);
    }

    public void zurück()
    {
        if (zeile > 0) spielen(zeile - 1);
    }
}

/*
 * Edits the dawn and sunset times stored per calendar day in the configuration's ldawnSunset list,
 * shown on a year calendar. The user types two times, and in edit mode each day clicked gets a new
 * entry with those times, replacing any entry for that day. The day is then drawn with a colour
 * based on day length and the times as text. On selection the panel redraws the calendar from the
 * list and places Load and Save buttons in the window bar; deselection removes them. The buttons
 * read and write the list as a JSON file, and loading replaces the whole list.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.configuration.types.M_DawnSunset_List;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatFileChooser;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.calendar.CalendarInterval;
import art.library.gui.flat.calendar.FlatCalendarYear;
import art.library.gui.flat.listeners.FlatCalendarListener;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_DawnSunset;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.time.LocalTime;
import java.util.Calendar;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.MaskFormatter;

public class PanelConfigurationControllerCalendarDawnSunset extends PanelConfigurationGeneric {
    private M_ControllerConfiguration m_controllerConfiguration = null;

    private FlatTableInput tableDawn = null;
    private FlatTableInput tableSunset = null;
    private FlatCalendarYear flatCalendarYear = null;
    private PanelConfigurationGeneric panelTimes = null;

    private FlatButton buttonLoad = null;
    private FlatButton buttonSave = null;

    public PanelConfigurationControllerCalendarDawnSunset(M_ControllerConfiguration m_controllerConfiguration) {
        this.m_controllerConfiguration = m_controllerConfiguration;
        initialise();
        // initialise sets the time fields editable, but this call turns editing off, so clicks do
        // nothing until the parent passes editable(true). The calendar stays empty until the first
        // selection.
        editable(false);
    }

    @Override
    public void editable(boolean value) {
        // The dawn table's editable state also decides whether a calendar click changes the list.
        tableDawn.setEditable(value);
        tableSunset.setEditable(value);
        grants();
    }

    @Override
    public void selection() {
        reload();
        try {
            // The file buttons stand in the window's bar while this tab is shown
            ((FlatWindow) SwingUtilities.getRoot(this)).addButtonMenu(buttonLoad, buttonSave);
        } catch (Exception e) {
        }
    }

    @Override
    public void deselection() {
        // Removes the two buttons that selection added to the window bar.
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        window.removeComponentMenu(buttonLoad);
        window.removeComponentMenu(buttonSave);
    }

    @Override
    public void grants() {
        this.revalidate();
        this.repaint();
    }

    private void reload() {
        // The calendar shows the days of the list alone: those drawn before, such as the days of
        // a list a file replaced, are cleared first.
        flatCalendarYear.lFlatCalendarMonth.forEach(month -> month.mselection.clear());
        try {
            // Draws one coloured day for each entry; an exception, for example from a null list,
            // stops the drawing and is ignored.
            for (M_DawnSunset dawnset : m_controllerConfiguration.ldawnSunset) {
                selection(dawnset);
            }

        } catch (Exception e) {

        }

        grants();
        this.revalidate();
        this.repaint();
    }

    private void initialise() {

        // The two buttons are made once here and placed in, or removed from, the window bar on
        // each selection and deselection.
        buttonLoad = new FlatButton(Shared.getMessage("&Load"));
        buttonLoad.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/import-archive.png"));
        buttonLoad.setPreferredSize(new Dimension(buttonLoad.getStringWidth(), 0));
        buttonLoad.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                load();
            }
        });

        buttonSave = new FlatButton(Shared.getMessage("&Save"));
        buttonSave.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/export-archive.png"));
        buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
        buttonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                save();
            }
        });

        panelTimes = new PanelConfigurationGeneric();
        try {

            // Accepts only two digits, a colon and two digits. Each table takes a mask of its own,
            // as a mask serves one field at a time.
            MaskFormatter mask = new MaskFormatter("##:##");
            tableDawn = new FlatTableInput(200);
            tableDawn.addFormatedText(Shared.getMessage("Dawn time"), mask);

            tableSunset = new FlatTableInput(200);
            tableSunset.addFormatedText(Shared.getMessage("Sunset time"), new MaskFormatter("##:##"));

            // Initial times that a click uses until the user types others.
            tableDawn.setValue(Shared.getMessage("Dawn time"), "08:00");
            tableSunset.setValue(Shared.getMessage("Sunset time"), "20:00");

        } catch (Exception exception) {
            // Nothing to do
        }

        tableDawn.setEditable(true);
        tableSunset.setEditable(true);
        tableDawn.revalidate();

        panelTimes.setLayout(new GridLayout(1, 2));
        panelTimes.add(tableDawn.getScrollPane());
        panelTimes.add(tableSunset.getScrollPane());
        panelTimes.setRaisedBorder(0, 0, 1, 0);
        // The strip is one table row high plus one pixel, which leaves room for the raised bottom
        // border.
        panelTimes.setSize(0, tableDawn.getDimensionHeight() + 1);

        PanelConfigurationGeneric panelCalendar = new PanelConfigurationGeneric();
        // Shows the year that is current when the panel is built.
        flatCalendarYear = new FlatCalendarYear(Calendar.getInstance().get(Calendar.YEAR), 4, 3);
        flatCalendarYear.addListener(new FlatCalendarListener() {
            @Override
            public void selected(long timestamp) {
                // Converts the clicked day's timestamp to a Calendar so the day and month can be
                // read.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                selection(calendar);
            }

        });

        panelCalendar.setLayout(new BorderLayout());
        panelCalendar.add(flatCalendarYear, BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        this.add(panelTimes, BorderLayout.NORTH);
        this.add(panelCalendar, BorderLayout.CENTER);
    }

    /**
     * In edit mode, the day clicked takes the dawn and sunset times typed, in place of its entry.
     */
    private void selection(Calendar calendar) {
        // Outside edit mode, a click neither changes nor draws anything.
        if (!tableDawn.isEditable()) return;
        M_DawnSunset dawnset = new M_DawnSunset();
        dawnset.day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so January is stored as 1.
        dawnset.month = calendar.get(Calendar.MONTH) + 1;
        // Times are stored as minutes after midnight: "08:00" gives 28800 seconds / 60 = 480.
        // Parsing comes before the list is changed, so text that cannot be parsed leaves
        // ldawnSunset as it was.
        dawnset.dawn = LocalTime.parse((String) tableDawn.getValue(Shared.getMessage("Dawn time"))).toSecondOfDay() / 60;
        dawnset.sunset = LocalTime.parse((String) tableSunset.getValue(Shared.getMessage("Sunset time"))).toSecondOfDay() / 60;
        // After the remove and add, this method leaves at most one entry for the clicked day and
        // month.
        m_controllerConfiguration.ldawnSunset.removeIf(old -> old.day == dawnset.day && old.month == dawnset.month);
        m_controllerConfiguration.ldawnSunset.add(dawnset);
        selection(dawnset);
    }

    private void selection(M_DawnSunset dawnset) {
        CalendarInterval interval = new CalendarInterval();
        interval.timestamp1 = dawnset.getTimestamp();
        interval.timestamp2 = 0;
        // The hue falls as the day lengthens: 08:00 to 20:00 is 720 minutes, 0.95 - 0.95 * 720 /
        // 1080 ≈ 0.317; a 1080-minute span gives hue 0, and a zero span gives 0.95.
        interval.background = new Color(Color.HSBtoRGB((float) (0.95 - 0.95f * (dawnset.sunset - dawnset.dawn) / 1080.0f), 1f, 1f));
        interval.foreground = Color.black;
        // Minutes are split back into hours and minutes on two lines; 480 and 1200 give "08:00"
        // and "20:00".
        interval.text = String.format("%02d", dawnset.dawn / 60) + ":" + String.format("%02d", dawnset.dawn % 60) + "\r\n" + String.format("%02d", dawnset.sunset / 60) + ":" + String.format("%02d", dawnset.sunset % 60);

        flatCalendarYear.addSelectionInterval(interval);
    }

    private void load() {

        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

            // Opens in the working directory, or in "." when that property is missing.
            FlatFileChooser filechooser = new FlatFileChooser(System.getProperty("user.dir", "."));
            filechooser.setDialogTitle(Shared.getMessage("Open file"));
            filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("JSON", "json", "json");
            filechooser.addChoosableFileFilter(filter);
            filechooser.setFileFilter(filter);
            int returnValue = filechooser.showDialog(window, Shared.getMessage("Open file"));

            if (returnValue == JFileChooser.APPROVE_OPTION) {
                try {
                    File file = filechooser.getSelectedFile();

                    // The list is replaced only after the file has been read without error, so a
                    // bad file keeps the current entries; the new list is taken as it is, not
                    // merged with the old one.
                    M_DawnSunset_List result = Serialization.deserialize(M_DawnSunset_List.class, file);

                    m_controllerConfiguration.ldawnSunset = result.days;

                    reload();

                } catch (Exception exception) {
                    // Any failure while reading, for example malformed JSON, shows this message
                    // instead.
                    FlatDialog.showDialog(window, Shared.getMessage("Error"), Shared.getMessage("Invalid or wrong file"), true, FlatDialog.INFORMATION);
                }
            }

        } catch (Exception exception) {

        }
    }

    private void save() {
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            FlatFileChooser filechooser = new FlatFileChooser(System.getProperty("user.dir", "."));
            filechooser.setDialogTitle(Shared.getMessage("Save file"));
            filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            FileNameExtensionFilter filter = new FileNameExtensionFilter("JSON", "json");
            filechooser.addChoosableFileFilter(filter);
            filechooser.setFileFilter(filter);
            int returnValue = filechooser.showDialog(window, Shared.getMessage("Save file"));
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                File file = filechooser.getSelectedFile();
                String filename = file.getName();
                // Adds the extension only when the name holds no ".json" anywhere; for example,
                // "days" becomes "days.json".
                if (filename.indexOf(".json") < 0)
                    filename = filename + ".json";
                // Rebuilds the file from the parent folder so the extension added above becomes
                // part of the path.
                file = new File(file.getParentFile().getAbsolutePath() + "/" + filename);
                if (file.exists()) {
                    int answer = FlatDialog.showDialog(window, Shared.getMessage("Warning"), Shared.getMessage("Filename already exists. Do yo want to replace it?"), true, FlatDialog.QUESTION);
                    // Only answer 0 goes on to overwrite the file; any other answer returns
                    // without writing.
                    if (answer != 0) {
                        return;
                    }
                }
                // Wraps the list in the same type that load reads, so a saved file can be loaded
                // back.
                M_DawnSunset_List result = new M_DawnSunset_List();
                result.days = m_controllerConfiguration.ldawnSunset;
                Serialization.serialize(result, file);
                FlatDialog.showDialog(window, Shared.getMessage("Save"), Shared.getMessage("Information saved"), true, FlatDialog.INFORMATION);
            }
        } catch (Exception exception) {
            // Any failure, such as an error while writing, is shown with the exception's text and
            // no parent window.
            FlatDialog.showDialog(null, Shared.getMessage("Error"), exception.toString(), true, FlatDialog.ERROR);
        }
    }
}

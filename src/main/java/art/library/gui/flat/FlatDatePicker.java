package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Date field with a calendar popup. The type chooses what is picked: 0 date and time, 1 date, 2
 * month. The precision of the time shown is 0 hours, 1 minutes, 2 seconds. The text can also be
 * typed (applied with Enter, as the field loses the focus or as the date is read). Listeners hear
 * every change (timeChanged), every date picked or typed (time) and the search button when there
 * is one (search).
 */
public class FlatDatePicker extends FlatPanel {

    public static final byte TYPE_DATE_TIME = 0;
    public static final byte TYPE_DATE = 1;
    public static final byte TYPE_MONTH = 2;

    private final byte type;
    private final SimpleDateFormat format;
    private final FlatTextField textField = new FlatTextField();
    private final FlatButton buttonCalendar = new FlatButton("\u25BE");
    private final List<DatePickerListener> listeners = new ArrayList<>();
    private long timestamp;

    public FlatDatePicker(byte type, int precision, boolean editable, boolean searchButton) {
        this(System.currentTimeMillis(), type, precision);
        textField.setEditable(editable);
        if (searchButton) {
            FlatButton buttonSearch = new FlatButton("\u2315");
            buttonSearch.getLook().horizontalAlignment = SwingConstants.CENTER;
            buttonSearch.revalidate();
            buttonSearch.setPreferredSize(new Dimension(24, 0));
            // getTimestamp applies any typed text first, so search hears the date shown.
            buttonSearch.addActionListener(e -> new ArrayList<>(listeners).forEach(listener -> listener.search(getTimestamp())));
            add(buttonSearch, BorderLayout.WEST);
        }
    }

    public FlatDatePicker(long time, byte type, int precision) {
        this.type = type;
        // Months give MM/yyyy, dates dd/MM/yyyy; with time, precision 0 or below shows hours, 1
        // minutes, and 2 or more seconds, so 5 gives dd/MM/yyyy HH:mm:ss.
        String pattern = type == TYPE_MONTH ? "MM/yyyy" : type == TYPE_DATE ? "dd/MM/yyyy"
                : precision <= 0 ? "dd/MM/yyyy HH" : precision == 1 ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy HH:mm:ss";
        // The pattern goes through getMessage, so the text shown and parsed follows the message
        // configured for it.
        format = new SimpleDateFormat(FlatGUI.configuration.getMessage(pattern));
        textField.getLook().border = false;
        textField.revalidate();
        textField.addActionListener(e -> typed());
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                take();
            }
        });
        buttonCalendar.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonCalendar.getLook().border = false;
        buttonCalendar.revalidate();
        buttonCalendar.setPreferredSize(new Dimension(24, 0));
        buttonCalendar.addActionListener(e -> showCalendar());
        setLayout(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        add(buttonCalendar, BorderLayout.EAST);
        // Set last, once the format and the field exist; no listener is registered yet, so none
        // hears this first value.
        setTimestamp(time);
    }

    /**
     * Takes the text typed when it is not the date held, so the date shown is the one used: a
     * click on Search can come before the field hears that it lost the focus.
     */
    private void take() {
        // Comparing with the formatted date keeps an unchanged field from being parsed again and
        // from sending time events on every focus loss or read.
        if (!textField.getText().equals(format.format(new Date(timestamp)))) typed();
    }

    private void typed() {
        try {
            // SimpleDateFormat is lenient by default: day 31 of month 02 parses into the next
            // month, and setTimestamp then shows that date.
            setTimestamp(format.parse(textField.getText()).getTime());
            // Listeners are notified from a copy, so one of them may add a listener while it is
            // being notified.
            new ArrayList<>(listeners).forEach(listener -> listener.time(timestamp));
        } catch (Exception ex) {
            textField.setText(format.format(new Date(timestamp)));
        }
    }

    public void addListener(DatePickerListener listener) {
        listeners.add(listener);
    }

    public long getTimestamp() {
        take();
        return timestamp;
    }

    public Date getTime() {
        return new Date(getTimestamp());
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        textField.setText(format.format(new Date(timestamp)));
        new ArrayList<>(listeners).forEach(listener -> listener.timeChanged(timestamp));
    }

    /**
     * A null timestamp leaves the picker as it is.
     */
    public void setTimestamp(Long timestamp) {
        if (timestamp != null) setTimestamp(timestamp.longValue());
    }

    /**
     * The whole date is the least it shows: the width of its text in the field's font and of its
     * buttons.
     */
    @Override
    public Dimension getMinimumSize() {
        // Width of the layout's preferred size, the whole date text plus the buttons, so the date
        // is not cut; the height stays the panel's.
        return new Dimension(getLayout().preferredLayoutSize(this).width, super.getMinimumSize().height);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        buttonCalendar.setEnabled(enabled);
    }

    /**
     * Popup with the days of the month (or the months of the year for TYPE_MONTH); picking one
     * keeps the time of day.
     */
    private void showCalendar() {
        FlatPopup popup = new FlatPopup();
        Calendar shown = Calendar.getInstance();
        // The view starts at the date held; the arrows move only the view, and the date changes
        // only when a button is picked.
        shown.setTimeInMillis(timestamp);
        FlatPanel grid = new FlatPanel();
        FlatLabel title = new FlatLabel();
        title.getLook().horizontalAlignment = SwingConstants.CENTER;
        title.revalidate();
        Runnable[] fill = new Runnable[1];
        fill[0] = () -> {
            grid.removeAll();
            if (type == TYPE_MONTH) {
                title.setText(String.valueOf(shown.get(Calendar.YEAR)));
                grid.setLayout(new GridLayout(3, 4));
                for (int month = 0; month < 12; month++) {
                    int value = month;
                    grid.add(pickButton(new SimpleDateFormat("MMM").format(new Date(monthTime(shown, month))), () -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestamp);
                        calendar.set(Calendar.YEAR, shown.get(Calendar.YEAR));
                        // Day 1 is set before the month, so a date on the 31st moved to a shorter
                        // month does not roll into the month after.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, value);
                        pick(popup, calendar.getTimeInMillis());
                    }));
                }
            } else {
                title.setText(new SimpleDateFormat("MMMM yyyy").format(shown.getTime()));
                // Zero rows: as many rows of seven as the blanks and the days need.
                grid.setLayout(new GridLayout(0, 7));
                Calendar first = (Calendar) shown.clone();
                first.set(Calendar.DAY_OF_MONTH, 1);
                // Blank cells before day 1 make Monday the first column: Sunday (DAY_OF_WEEK 1)
                // gives (1+5)%7 = 6 blanks, Monday (2) gives 0.
                int offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                for (int i = 0; i < offset; i++) grid.add(new FlatLabel());
                for (int day = 1; day <= shown.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                    int value = day;
                    grid.add(pickButton(String.valueOf(day), () -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestamp);
                        // Year, month and day come from the grid; the hours, minutes and seconds
                        // stay those of the date held.
                        calendar.set(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), value);
                        pick(popup, calendar.getTimeInMillis());
                    }));
                }
            }
            grid.revalidate();
            grid.repaint();
        };
        FlatButton previous = pickButton("\u25C0", () -> {
            shown.add(type == TYPE_MONTH ? Calendar.YEAR : Calendar.MONTH, -1);
            fill[0].run();
        });
        FlatButton next = pickButton("\u25B6", () -> {
            shown.add(type == TYPE_MONTH ? Calendar.YEAR : Calendar.MONTH, 1);
            fill[0].run();
        });
        FlatPanel header = new FlatPanel();
        header.setLayout(new BorderLayout());
        header.add(previous, BorderLayout.WEST);
        header.add(title, BorderLayout.CENTER);
        header.add(next, BorderLayout.EAST);
        fill[0].run();
        popup.setLayout(new BorderLayout());
        popup.add(header, BorderLayout.NORTH);
        popup.add(grid, BorderLayout.CENTER);
        popup.setPreferredSize(new Dimension(240, 200));
        // Opened just under the picker.
        popup.show(this, 0, getHeight());
    }

    private static long monthTime(Calendar shown, int month) {
        Calendar calendar = (Calendar) shown.clone();
        // Day 1 before the month, so the name is that of the month asked for even when the shown
        // day lies past its end, as day 30 does for February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        return calendar.getTimeInMillis();
    }

    private FlatButton pickButton(String text, Runnable action) {
        FlatButton button = new FlatButton(text);
        button.getLook().horizontalAlignment = SwingConstants.CENTER;
        button.getLook().border = false;
        button.getLook().margin = new java.awt.Insets(0, 2, 0, 2);
        button.revalidate();
        button.addActionListener(e -> action.run());
        return button;
    }

    private void pick(FlatPopup popup, long time) {
        popup.setVisible(false);
        setTimestamp(time);
        // time is sent after the timeChanged that setTimestamp has already sent.
        new ArrayList<>(listeners).forEach(listener -> listener.time(timestamp));
    }

    /**
     * Events of the picker.
     */
    public abstract class DatePickerListener {
        /** A date was picked or typed. */
        public abstract void time(long timestamp);

        /** The date changed, for any reason. */
        public abstract void timeChanged(long timestamp);

        /** The search button was pressed. */
        public abstract void search(long timestamp);
    }
}

/*
 * Lets the user build a weekly schedule of deferred commands. A day and an HH:MM time are picked
 * and added as WeeklyTask rows to a table. fillWeeklySchedule later turns each row into a
 * 15-minute interval counted in milliseconds from Monday 00:00. Holding + or - steps the time
 * field a minute at a time, through a background loop that pushes each change onto the event
 * thread. Rows are saved to and restored from the workspace state under consecutive keys
 * weeklyTask-0, weeklyTask-1 and so on; initialise must run before either, since it creates the
 * table.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions.deferred;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatFormattedTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.client.WorkspaceState;
import art.library.model.transactions.scheduler.ScheduledTaskProcedure;
import art.library.model.transactions.scheduler.ScheduledTaskProcedureInterval;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class RTZ32_TabDeferredCommandsWeekly extends AbstractPanelDeferredCommands implements IWorkspaceComponent{
    /**
     * The only store of tasks, read by fillWeeklySchedule and by both workspace methods.
     */
    private FlatTableVerticalFilter tableSelectedDays;
    private ArticFlatPanel panelCard;

    @Override
    public String getWorkspaceComponentIdentifier(){
        return "weekly_deferred_commands";
    }

    @Override
    public void loadWorkspaceCustomState(WorkspaceState workspaceState){
        // Reads keys from weeklyTask-0 upward and stops at the first index with no value, so saved
        // rows must be numbered without gaps, as fillWorkspaceCustomValues writes them. Loaded
        // rows are added to whatever the table already holds.
        for(int i=0;i<Integer.MAX_VALUE;i++){
            Optional<WeeklyTask> weeklyOpt=workspaceState.getValueOpt(WeeklyTask.class, "weeklyTask-"+i);
            if(!weeklyOpt.isPresent())
                break;

            tableSelectedDays.tableData.addData(weeklyOpt.get());
        }
    }

    @Override
    public void fillWorkspaceCustomValues(WorkspaceState workspaceState){
        // Each row is saved under weeklyTask-i by its position in the table, with i starting at 0;
        // an empty table writes nothing.
        if(tableSelectedDays.getData()!=null && tableSelectedDays.getData().length>0){
            for(int i=0;i<tableSelectedDays.getData().length;i++){
                workspaceState.saveValue("weeklyTask-"+i, tableSelectedDays.getData()[i]);
            }
        }
    }

    public static class MyWorkspaceValueBean{
        public Object[] objects;
    }

    /**
     * Day numbers run from 1 for Monday to 7 for Sunday. fillWeeklySchedule uses them as offsets
     * from the start of the week, and getDayNumber builds the table's sort key from them.
     */
    public enum DAY_OF_WEEK{
        MONDAY("Monday", 1),
        TUESDAY("Tuesday", 2),
        WEDNESDAY("Wednesday", 3),
        THURSDAY("Thursday", 4),
        FRIDAY("Friday", 5),
        SATURDAY("Saturday", 6),
        SUNDAY("Sunday", 7);

        public String dayName;
        public int dayNumber;

        private DAY_OF_WEEK(){}

        private DAY_OF_WEEK(String dayName, int dayNumber){
            this.dayName=dayName;
            this.dayNumber=dayNumber;
        }

        /**
         * The label in the combo and the table is the day name passed through Shared.getMessage.
         */
        @Override
        @JsonIgnore
        public String toString(){
            return Shared.getMessage(dayName);
        }
    }

    public RTZ32_TabDeferredCommandsWeekly(){
        super(AbstractPanelDeferredCommands.DEFERRED_COMMAND_TYPE.WEEKLY);
    }

    @Override
    protected void initialise(){
        ArticFlatPanel panel=new ArticFlatPanel();

        tableSelectedDays=new FlatTableVerticalFilter();
        // This column shows getDayNumber, e.g. 3.083 for Wednesday 08:30. It is the sort column
        // set below, so rows stay ordered by day and then by time.
        tableSelectedDays.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "getDayNumber", 0.0f, false, false, SwingConstants.LEFT));
        tableSelectedDays.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Week day"), "getName", 0.6f, false, true, SwingConstants.LEFT));
        tableSelectedDays.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Hour"), "getHour", 0.4f, false, true, SwingConstants.LEFT));
        tableSelectedDays.initialise();
        tableSelectedDays.tableData.properties.sortNameColumn=Shared.getMessage("Number");
        tableSelectedDays.tableData.properties.sortAscendent=true;
        tableSelectedDays.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableSelectedDays.setMinimumSize(new Dimension(0, 0));
        // Cells cannot be edited in place; rows change only through the add and remove buttons and
        // the delete handler.
        tableSelectedDays.setEditable(false);
        tableSelectedDays.allowEditing(false);
        tableSelectedDays.addFlatTableListener(new FlatTableListener(){
            @Override
            public void doubleClick(Object[] objects){}
            @Override
            public void selection(Object[] objects){}
            @Override
            public void modified(Object object){}
            @Override
            public void add(int i){}

            @Override
            public void delete(Object[] objects, KeyEvent evt){
                // Removes the given rows from the data, then clears the selection so it points at
                // no removed row.
                for(Object obj:objects)
                    tableSelectedDays.tableData.removeData(obj);
                tableSelectedDays.clearSelection();
                tableSelectedDays.repaint();
            }

            @Override
            public void button(Object source, Object[] values){}
        });

        ArticFlatPanel panelTimeSelection=new ArticFlatPanel();

        FlatComboBox comboDaySelection=new FlatComboBox();
        comboDaySelection.setItems(DAY_OF_WEEK.values());
        comboDaySelection.setPreferredSize(new Dimension(150, 24));

        try{
            // The mask takes two digits, a colon and two digits. An unfilled position reads as a
            // space, which the stepping loops treat as 0.
            FlatFormattedTextField formattedTextField=new FlatFormattedTextField(new MaskFormatter("##:##"));
            formattedTextField.setPreferredSize(new Dimension(60, 24));
            formattedTextFieldEvents(formattedTextField);

            //card panel
            panelCard=new ArticFlatPanel();

            //add weekly task button
            FlatButton buttonAddTask=new FlatButton(Shared.getMessage("Add weekly task"));
            buttonAddTask.setIcon("data/art.client/icons/24x24/add-task.png");
            buttonAddTask.getLook().horizontalAlignment=SwingConstants.CENTER;
            buttonAddTask.revalidate();
            buttonAddTask.setFocusPainted(false);
            buttonAddTask.setPreferredSize(new Dimension(0, 24));
            buttonAddTask.addActionListener(evt->{
                WeeklyTask task=new WeeklyTask();
                // The text is split at the colon into hour and minute, and setValues caps them at
                // 23 and 59, so 99:75 becomes 23:59.
                task.setValues((DAY_OF_WEEK) comboDaySelection.getSelectedItem(), Integer.valueOf(formattedTextField.getText().split(":")[0]), Integer.valueOf(formattedTextField.getText().split(":")[1]));

                // A task equal in day, hour and minute to one already in the table is dropped, so
                // each slot appears once.
                for(Object obj:tableSelectedDays.getData())
                    if(obj.equals(task))
                        return;

                tableSelectedDays.tableData.addData(task);
                tableSelectedDays.repaint();
            });

            //remove weekly task button
            FlatButton buttonRemoveTask=new FlatButton(Shared.getMessage("Remove weekly task"));
            buttonRemoveTask.setIcon("data/art.client/icons/24x24/remove-task.png");
            buttonRemoveTask.getLook().horizontalAlignment=SwingConstants.CENTER;
            buttonRemoveTask.revalidate();
            buttonRemoveTask.setFocusPainted(false);
            buttonRemoveTask.setPreferredSize(new Dimension(0, 24));
            buttonRemoveTask.addActionListener(evt->{
                // Removes only the rows selected in the table.
                Stream.of(tableSelectedDays.getSelectedData()).forEach(tableSelectedDays.tableData::removeData);

                tableSelectedDays.clearSelection();
                tableSelectedDays.repaint();
            });

            //add buttons to card panel
            panelCard.setLayout(new CardLayout());
            // CardLayout shows the first card added, the add button, until another card is shown.
            panelCard.add("add", buttonAddTask);
            panelCard.add("remove", buttonRemoveTask);

            //lay out day selection, hour field and buttons
            panelTimeSelection.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill=GridBagConstraints.VERTICAL;
            constraints.anchor=GridBagConstraints.WEST;
            constraints.gridx = 0;
            constraints.gridy = 0;

            constraints.weightx = 0.0;
            constraints.weighty = 1.0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            panelTimeSelection.add(ArticFlatPanel.getPanelWith(comboDaySelection).withRightBorder(), constraints);

            constraints.gridx=1;
            panelTimeSelection.add(ArticFlatPanel.getPanelWith(formattedTextField).withLeftAndRightBorders(), constraints);

            // The card panel takes all spare width, while the combo and the time field keep their
            // preferred widths.
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.gridx=2;
            constraints.gridy=0;
            constraints.gridwidth = 2;
            panelTimeSelection.add(ArticFlatPanel.getPanelWith(panelCard).withLeftBorder(), constraints);
        }catch (ParseException e1){}

        panel.setNorthComponent(panelTimeSelection.withBottomBorder());
        panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableSelectedDays).withTopBorder());
        panel.setPreferredSize(new Dimension(0, 200));

        setCenterComponent(panel);
    }

    /**
     * Events of the formatted text field
     * @param formattedTextField
     */
    public void formattedTextFieldEvents(FlatFormattedTextField formattedTextField){
        formattedTextField.addFocusListener(new FocusAdapter(){
            @Override
            public void focusLost(FocusEvent e){
                // Losing focus sends a synthetic release of + and of - to every key listener. This
                // clears both pressed flags, so a running loop stops even when the real release
                // went to another component.
                for(KeyListener k:formattedTextField.getKeyListeners()){
                    k.keyReleased(new KeyEvent(formattedTextField, 0, 0, 0, KeyEvent.VK_PLUS, '+'));
                    k.keyReleased(new KeyEvent(formattedTextField, 0, 0, 0, KeyEvent.VK_MINUS, '-'));
                }
            }
        });

        formattedTextField.addKeyListener(new KeyAdapter(){
            // Read by the background loops, hence volatile; each flag stays true from the typed
            // key until its release.
            private volatile boolean plusPressed=false;
            private volatile boolean minusPressed=false;
            // Counts started loops. Each loop keeps the id it started with and ends once a newer
            // loop has begun.
            private volatile int loopId=0;
            // Key codes of the last pressed key and of the keys that started each loop. The
            // release of that key ends its loop, whatever character it reports.
            private int lastPressedCode=KeyEvent.VK_UNDEFINED;
            private int plusKeyCode=KeyEvent.VK_UNDEFINED;
            private int minusKeyCode=KeyEvent.VK_UNDEFINED;

            @Override
            public void keyPressed(KeyEvent e){
                // keyPressed arrives before keyTyped, so the code stored here is that of the key
                // typing the + or -.
                lastPressedCode=e.getKeyCode();
            }

            @Override
            public void keyTyped(KeyEvent e){
                // Auto-repeat sends keyTyped again while the key is held; the start methods then
                // return early because the flag is already set.
                switch(e.getKeyChar()){
                    case '+' -> { plusKeyCode=lastPressedCode; startPlusKeyEvent(); }
                    case '-' -> { minusKeyCode=lastPressedCode; startMinusKeyEvent(); }
                }
            }

            @Override
            public void keyReleased(KeyEvent e){
                // A release ends a loop by the stored key code and also by its character. The
                // character check covers the synthetic releases sent on focus loss.
                if(e.getKeyCode()!=KeyEvent.VK_UNDEFINED && e.getKeyCode()==plusKeyCode)
                    plusPressed=false;
                if(e.getKeyCode()!=KeyEvent.VK_UNDEFINED && e.getKeyCode()==minusKeyCode)
                    minusPressed=false;
                switch(e.getKeyChar()){
                    case '+' -> plusPressed=false;
                    case '-' -> minusPressed=false;
                }
            }

            private void startPlusKeyEvent(){
                // Only one direction runs at a time: typing + while - is held does nothing.
                if(plusPressed || minusPressed)
                    return;
                plusPressed=true;
                int id=++loopId;
                // The loop runs off the event thread and only schedules each change with
                // invokeLater, then waits 100 ms. Holding the key therefore steps the time about
                // ten minutes per second.
                CompletableFuture.runAsync(()->{
                    while(plusPressed && id==loopId){
                        SwingUtilities.invokeLater(()->{
                            String currentText=formattedTextField.getText();
                            // A blank part counts as 0, so an unfilled field steps to 00:01.
                            int hour=currentText.split(":")[0].trim().isEmpty() ? 0 : Integer.valueOf(currentText.split(":")[0]);
                            int minute=currentText.split(":")[1].trim().isEmpty() ? 0 : Integer.valueOf(currentText.split(":")[1]);

                            // E.g. 10:59 becomes 11:00, and 23:59 wraps to 00:00.
                            if(minute<59){
                                minute++;
                            }else{
                                minute=0;
                                if(hour<23)
                                    hour++;
                                else
                                    hour=0;
                            }

                            String hourString=String.format("%02d", hour);
                            String minuteString=String.format("%02d", minute);
                            // Builds HH:MM with both parts zero-padded, e.g. 7 and 5 give 07:05,
                            // which fits the two-digit mask.
                            String result="%h:%m";
                            result=result.replace("%h", hourString);
                            result=result.replace("%m", minuteString);
                            formattedTextField.setText(result);
                        });

                        //sleep
                        ArticSwingUtils.sleep(100);
                    }
                });
            }

            private void startMinusKeyEvent(){
                if(minusPressed || plusPressed)
                    return;
                minusPressed=true;
                int id=++loopId;
                CompletableFuture.runAsync(()->{
                    while(minusPressed && id==loopId){
                        SwingUtilities.invokeLater(()->{
                            String currentText=formattedTextField.getText();
                            int hour=currentText.split(":")[0].trim().isEmpty() ? 0 : Integer.valueOf(currentText.split(":")[0]);
                            int minute=currentText.split(":")[1].trim().isEmpty() ? 0 : Integer.valueOf(currentText.split(":")[1]);

                            // E.g. 11:00 becomes 10:59, and 00:00 wraps to 23:59.
                            if(minute>0){
                                minute--;
                            }else{
                                minute=59;
                                if(hour>0)
                                    hour--;
                                else
                                    hour=23;
                            }

                            String hourString=String.format("%02d", hour);
                            String minuteString=String.format("%02d", minute);
                            String result="%h:%m";
                            result=result.replace("%h", hourString);
                            result=result.replace("%m", minuteString);
                            formattedTextField.setText(result);
                        });

                        //sleep
                        ArticSwingUtils.sleep(100);
                    }
                });
            }
        });
    }

    /**
     * Fills an specific ScheduledTaskProcedure
     * @throws Exception
     */
    @Override
    protected void fillSpecificSchedule(ScheduledTaskProcedure scheduledTaskProcedure)throws Exception{
        throw new Exception("Not implemented");
    }

    /**
     * {@inheritDoc}
     * @param scheduledTaskProcedure
     * @throws Exception
     */
    @Override
    protected void fillWeeklySchedule(ScheduledTaskProcedure scheduledTaskProcedure)throws Exception{
        // An empty table is an error, so a schedule is filled only with at least one interval.
        if(tableSelectedDays.getData().length<1)
            throw new Exception(Shared.getMessage("No weekly intervals selected"));

        // Any earlier weekly list on the procedure is replaced, not extended.
        scheduledTaskProcedure.weekly=new ArrayList<>();

        long minuteMillis=60L*1000L;
        long hourMillis=60L*60L*1000L;
        long dayMillis=24L*60L*60L*1000L;

        for(Object obj:tableSelectedDays.getData()){
            WeeklyTask task=WeeklyTask.class.cast(obj);
            //process "from"
            long from=(task.day.dayNumber-1)*dayMillis;
            // E.g. Wednesday 08:30 gives 2 × 86,400,000 + 8 × 3,600,000 + 30 × 60,000 =
            // 203,400,000 ms, and the interval ends 900,000 ms later at 204,300,000.
            from+=task.hour*hourMillis;
            from+=task.minute*minuteMillis;

            ScheduledTaskProcedureInterval interval=new ScheduledTaskProcedureInterval();
            interval.from=from;
            interval.to=from+15L*minuteMillis;

            scheduledTaskProcedure.weekly.add(interval);
        }
    }

    public static class WeeklyTask{
        public DAY_OF_WEEK day;
        public int hour;
        public int minute;

        @JsonIgnore
        public void setValues(DAY_OF_WEEK day, int hour, int minute){
            this.day=day;
            // Only upper bounds are applied; values below 0 are kept as given.
            this.hour=Math.min(23, hour);
            this.minute=Math.min(59, minute);
        }

        @JsonIgnore
        public String getName(){
            return day.toString();
        }

        @JsonIgnore
        public float getDayNumber(){
            // Joins the day, a two-digit hour and a two-digit minute into one decimal, e.g. Friday
            // 14:07 gives 5.1407, so sorting by it orders by day and then by time.
            return Float.parseFloat(String.valueOf(day.dayNumber) + "." + String.format("%02d", hour) + String.format("%02d", minute));
        }

        @JsonIgnore
        public String getHour(){
            String hourString=String.format("%02d", hour);
            String minuteString=String.format("%02d", minute);
            String result="%h:%m";
            result=result.replace("%h", hourString);
            result=result.replace("%m", minuteString);
            return result;
        }

        @Override
        @JsonIgnore
        public boolean equals(Object obj){
            // Two tasks are equal when day, hour and minute match; any other object falls back to
            // identity comparison.
            if(obj instanceof WeeklyTask)
                return WeeklyTask.class.cast(obj).day.equals(this.day)
                            && WeeklyTask.class.cast(obj).hour==this.hour
                            && WeeklyTask.class.cast(obj).minute==this.minute;

            return super.equals(obj);
        }
    }
}

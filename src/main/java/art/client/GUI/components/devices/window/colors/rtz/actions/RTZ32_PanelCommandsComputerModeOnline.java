/*
 * Action panel that edits three operating-mode codes in the online section of an RTZ32 command
 * set: synchronism, trolley demands and bus demands. Each code has a private enum whose entries
 * pair a number with a message key. initialise adds one combo box per enum and preselects the
 * entry matching the code already stored in commands.online.computerMode. It then attaches
 * listeners that write the chosen entry's number back into that same field. The shared COMBO_ITEM
 * interface lets all three listeners read the number the same way, and the panel's preferred
 * height is taken from the finished table.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsComputerModeOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands>
{
    /**
     * Synchronism choices with codes 0 to 3; getSynchro maps a stored code back to its entry.
     */
    private enum SYNCHRO_VALUES implements COMBO_ITEM
    {
        SYNCHRONISM_NONE(0x00, "Unsynchronizable"),
        SYNCHRONISM_1(0x01, "Synchronism 1"),
        SYNCHRONISM_2(0x02, "Synchronism 2"),
        SYNCHRONISM_3(0x03, "Synchronism 3"),
        ;

        /**
         * Code written into the command field. text is a message key, translated each time
         * toString is called, so the combo shows the current translation.
         */
        private final int value;
        private final String text;

        // Konstruktor inicjalizujący obiekt
        SYNCHRO_VALUES(int value, String text)
        {
            this.value = value;
            this.text = text;
        }

        // Zwraca wartość pozycji
        @Override
        public int getValue() { return this.value; }

        // Zwraca tekst reprezentujący
        @Override
        public String toString() { return Shared.getMessage(this.text); }

        // Metoda zwracająca obiekt dla wskazanej liczby synchronizacji
        public static SYNCHRO_VALUES getSynchro(int value)
        {
            // Linear search over the four entries. A code with no entry, for example 7, yields
            // SYNCHRONISM_NONE, so the combo always gets a valid selection.
            return Stream.of(SYNCHRO_VALUES.values())
                    .filter(val -> val.getValue() == value).findAny().orElse(SYNCHRONISM_NONE);
        }
    }

    /**
     * Trolley demand choices with codes 0 to 3, looked up the same way with code 0 as the
     * fallback.
     */
    private enum TROLLEY_VALUES implements COMBO_ITEM
    {
        TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION(0x00, "No demands inhibition"),
        TROLLEY_DEMANDS_DPS_EMERGENCY_CANCELATION(0x01, "DPS emergency cancelation"),
        TROLLEY_DEMANDS_EMERGENCY_CANCELATION(0x02, "Emergency cancelation"),
        TROLLEY_DEMANDS_DEMANDS_NOT_ALLOWED(0x03, "Demands not allowed"),
        ;

        private final int value;
        private final String text;

        // Konstruktor inicjalizujący obiekt
        TROLLEY_VALUES(int value, String text)
        {
            this.value = value;
            this.text = text;
        }

        // Zwraca wartość pozycji
        @Override
        public int getValue() { return this.value; }

        // Zwraca tekst reprezentujący
        @Override
        public String toString() { return Shared.getMessage(this.text); }

        // Metoda zwracająca obiekt dla wskazanej wartości żądań trolejbusu
        public static TROLLEY_VALUES getTrolley(int value)
        {
            return Stream.of(TROLLEY_VALUES.values())
                    .filter(val -> val.getValue() == value).findAny().orElse(TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION);
        }
    }

    private enum BUS_VALUES implements COMBO_ITEM
    {
        BUS_PRIORITY_INHIBITION(0x00, "Bus priority inhibition"),
        BUS_PRIORITY_ACTIVE(0x01, "Active bus priority"),
        ;

        private final int value;
        private final String text;

        // Konstruktor inicjalizujący obiekt
        BUS_VALUES(int value, String text)
        {
            this.value = value;
            this.text = text;
        }

        // Zwraca wartość pozycji
        @Override
        public int getValue() { return this.value; }

        // Zwraca tekst reprezentujący
        @Override
        public String toString() { return Shared.getMessage(this.text); }

        // Metoda zwracająca obiekt dla wskazanej wartości priorytetu autobusu
        public static BUS_VALUES getBus(int value)
        {
            // Bus priority has only codes 0 and 1; any other stored code, such as 2, is shown as
            // BUS_PRIORITY_INHIBITION.
            return Stream.of(BUS_VALUES.values())
                    .filter(val -> val.getValue() == value).findAny().orElse(BUS_PRIORITY_INHIBITION);
        }
    }

    // Metoda wstępnie wypełniająca kontrolki
    @Override
    public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands)
    {
        FlatTableInput table = new FlatTableInput(200);
        table.addTitle(Shared.getMessage("Operating mode"));

        // Parametry trybu pracy
        table.addComboBox(Shared.getMessage("Synchronism"), SYNCHRO_VALUES.values(), 24);
        table.addComboBox(Shared.getMessage("Trolley demands"), TROLLEY_VALUES.values(), 24);
        table.addComboBox(Shared.getMessage("Bus demands"), BUS_VALUES.values(), 24);

        // Preselection happens before any listener is attached, so the initial values cannot write
        // back into the commands. If a fallback entry is shown, the stored code stays as it was
        // until the user picks something.
        table.setValue(Shared.getMessage("Synchronism"), SYNCHRO_VALUES.getSynchro(commands.online.computerMode.synchronism));
        table.setValue(Shared.getMessage("Trolley demands"), TROLLEY_VALUES.getTrolley(commands.online.computerMode.trolleyDemands));
        table.setValue(Shared.getMessage("Bus demands"), BUS_VALUES.getBus(commands.online.computerMode.busDemands));

        // Aktualizacja komend po zmianie wyboru
        FlatComboBox.class
                .cast(table.getComponentValue(Shared.getMessage("Synchronism")))
                .addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // A selection change can also report the old entry as DESELECTED. Only
                        // SELECTED events write, so the field ends up holding the new entry's
                        // code.
                        if (e.getStateChange() == ItemEvent.SELECTED) commands.online.computerMode.synchronism
                                = COMBO_ITEM.class.cast(e.getItem()).getValue();
                    }
                });

        FlatComboBox.class
                .cast(table.getComponentValue(Shared.getMessage("Trolley demands")))
                .addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // Same pattern for trolley demands; the cast to COMBO_ITEM holds because
                        // every entry in this combo is a TROLLEY_VALUES.
                        if (e.getStateChange() == ItemEvent.SELECTED) commands.online.computerMode.trolleyDemands
                                = COMBO_ITEM.class.cast(e.getItem()).getValue();
                    }
                });

        FlatComboBox.class
                .cast(table.getComponentValue(Shared.getMessage("Bus demands")))
                .addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // Bus combo entries are BUS_VALUES, so this cast holds and the chosen code
                        // goes into the online bus demands field.
                        if (e.getStateChange() == ItemEvent.SELECTED) commands.online.computerMode.busDemands
                                = COMBO_ITEM.class.cast(e.getItem()).getValue();
                    }
                });

        // Edycja kontrolki
        table.setEditable(true);

        // Zbudowanie kontenera
        this.setLayout(new BorderLayout());
        this.add(table.getScrollPane(), BorderLayout.CENTER);
        this.revalidate();
        // Once the table is added, the preferred height below is taken from the table so a
        // containing layout can fit every row; width 0 leaves the width to that layout.
        this.repaint();

        // Ustawienie żądanej wysokość panelu
        this.setPreferredSize(new Dimension(0, table.getDimensionHeight()));
    }

    /**
     * Lets the listeners read a code from any of the three enums through one cast. toString is
     * redeclared so the combo text comes from each enum's translated label.
     */
    private interface COMBO_ITEM
    {
        int getValue();
        String toString();
    }
}

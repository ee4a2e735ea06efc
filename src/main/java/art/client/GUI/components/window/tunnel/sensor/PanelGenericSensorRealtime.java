/*
 * Shows one read-only numeric reading from a device's realtime data, with optional units, in the
 * left half of a two-column panel whose right half stays empty. The constructor builds the table
 * and then loads a first value. timer() repeats that load through reload(), which finds the
 * realtime object's public field named "value" by reflection and writes it to the table's "Value"
 * row. The other panel hooks do nothing.
 */
package art.client.GUI.components.window.tunnel.sensor;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceRealtime;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public class PanelGenericSensorRealtime extends ArticPanel {
    private final Device device;
    private final String units;
    private FlatTableInput tableInputSensorRealtime;

    public PanelGenericSensorRealtime(Device device, String units) {
        // Units are checked here because initialise() calls isEmpty() on them; an empty string
        // means the Value row gets no unit label.
        Objects.requireNonNull(units, "Sensor units shouldn't be null");
        this.units = units;
        this.device = device;
        initialise();
        reload();
    }

    private void initialise() {
        FlatPanel panel_main = new FlatPanel();
        FlatPanel panel_left = new FlatPanel();

        tableInputSensorRealtime = new FlatTableInput(150);
        tableInputSensorRealtime.addNumericTextField(Shared.getMessage("Value"), 0.0, 0.0, 24);
        if (!units.isEmpty())
            tableInputSensorRealtime.setMeasurementUnits(Shared.getMessage("Value"), Shared.getMessage(units), 100, 2);
        tableInputSensorRealtime.setEditable(false);
        tableInputSensorRealtime.revalidate();
        tableInputSensorRealtime.repaint();

        panel_left.setRaisedBorder(0, 0, 0, 1);
        panel_left.setLayout(new BorderLayout());
        panel_left.add(tableInputSensorRealtime.getScrollPane());

        FlatPanel panel_right = new FlatPanel();
        panel_right.setRaisedBorder(0, 1, 0, 0);
        panel_right.setLayout(new BorderLayout());

        panel_main.setLayout(new GridLayout(1, 2));
        panel_main.add(panel_left);
        panel_main.add(panel_right);

        setLayout(new BorderLayout());
        add(panel_main);

        revalidate();
        repaint();
    }

    @Override
    public void grants() {

    }

    @Override
    public void help() {

    }

    /**
     * Periodic refresh just reruns reload(), so the shown value follows the device's latest
     * realtime object.
     */
    @Override
    public void timer() {
        reload();
    }

    @Override
    public void print() {

    }

    @Override
    public void reload() {
        // With no realtime data yet, the table keeps whatever it showed before.
        if (device.getDeviceRealtime() == null) return;
        // The reduce over the public fields yields an empty Optional only when the class has no
        // public fields, and then nothing is written.
        Optional<Field> sensorValueField = Stream.of(device.getDeviceRealtime().getClass().getFields())
                .reduce(this::findSensorValueField);
        sensorValueField.ifPresent(this::setTableSensorValueFromField);
    }

    private void setTableSensorValueFromField(Field sensorFieldValue) {
        DeviceRealtime realtime = device.getDeviceRealtime();
        try {
            // getDouble accepts primitive numeric fields by widening, so an int 7 shows as 7.0. A
            // boxed or non-numeric field throws, and the exception is swallowed, leaving the
            // displayed value unchanged.
            tableInputSensorRealtime.setValue(Shared.getMessage("Value"), sensorFieldValue.getDouble(realtime));
        } catch (Exception ignore) {
        }
    }

    // Keeps the last public field named "value" found on the realtime object
    private Field findSensorValueField(Field accumulated, Field next) {
        return "value".equals(next.getName()) ?
                next :
                accumulated;
    }

    @Override
    public void edit(boolean bEdit) {
    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {
    }
}

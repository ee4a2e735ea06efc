/*
 * Shows an anemometer's live wind direction and wind speed in a two-column panel. The left column
 * holds the value table and the right column is empty. The constructor builds the layout once.
 * Each reload reads the device's current realtime object, turns the direction into text with the
 * status panel's helper and writes both values into the table. Timer ticks just call reload, so
 * the values refresh on every tick.
 */
package art.client.GUI.components.devices.window.anemometer.realtime;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.anemometer.status.PanelAnemometerStatusGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.tunnel.enviromental.anemometer.AnemometerRealtime;

import java.awt.BorderLayout;
import java.awt.GridLayout;

public class PanelAnemometerRealtime extends ArticPanel {

    /**
     * Kept so that reload can ask for the device's latest realtime object each time, instead of
     * caching one snapshot.
     */
    private final Device device;
    /**
     * Created in initialise, which the constructor runs before anything else, so reload can use it
     * without a null check.
     */
    private FlatTableInput tableInputSensorRealtime;

    public PanelAnemometerRealtime(Device device) {
        this.device = device;
        initialise();
    }

    private void initialise() {
        // instantiate GUI components
        FlatPanel panelMain = new FlatPanel();
        FlatPanel panelLeft = new FlatPanel();
        tableInputSensorRealtime = new FlatTableInput(150);
        tableInputSensorRealtime.addTextField(Shared.getMessage("Wind direction"), 24);
        // The "Wind speed" key is used here, in setMeasurementUnits and in reload's setValue, so
        // the three labels must stay identical to address the same row.
        tableInputSensorRealtime.addNumericTextField(Shared.getMessage("Wind speed"), 0, 0d, 24);
        tableInputSensorRealtime.setMeasurementUnits(Shared.getMessage("Wind speed"), Shared.getMessage("m/s"), 100, 2);
        FlatPanel panelRight = new FlatPanel();

        // build GUI
        panelLeft.setRaisedBorder(0, 0, 0, 1);
        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(tableInputSensorRealtime.getScrollPane());

        panelRight.setRaisedBorder(0, 1, 0, 0);
        panelRight.setLayout(new BorderLayout());

        // One row and two columns split the width equally between the value table and the empty
        // right panel.
        panelMain.setLayout(new GridLayout(1, 2));
        panelMain.add(panelLeft);
        panelMain.add(panelRight);

        setLayout(new BorderLayout());
        add(panelMain);
        revalidate();
        repaint();
    }

    @Override
    public void reload() {
        // With no realtime data yet, the table keeps whatever it showed before.
        if (this.device.getDeviceRealtime() == null) {
            return;
        }

        // Assumes the device's realtime object is an AnemometerRealtime; any other type throws
        // ClassCastException here.
        AnemometerRealtime anemometerRealtime = (AnemometerRealtime) this.device.getDeviceRealtime();
        tableInputSensorRealtime.setValue(Shared.getMessage("Wind direction"), PanelAnemometerStatusGeneral.getWindDirectionToString(anemometerRealtime.windDirection));
        tableInputSensorRealtime.setValue(Shared.getMessage("Wind speed"), anemometerRealtime.windSpeed);
    }

    @Override
    public void grants() {
    }

    @Override
    public void help() {
    }

    @Override
    public void timer() {
        // Every timer tick repeats a full reload of both values.
        reload();
    }

    @Override
    public void print() {
    }

    @Override
    public void edit(boolean bln) {
    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {
    }
}

/*
 * Shows an ETD device's general and connection properties in a two-column input table, one row per
 * property. The constructor builds the rows with initialise and then fills them with reload;
 * reload needs the table, so that order matters. reload first writes each value into its row, then
 * hands the table the owning object and field name for the same row. The timer and edit calls both
 * re-run reload with the stored information. While the table is editable, reload does nothing, so
 * incoming data cannot overwrite rows the user is changing.
 */
package art.client.GUI.components.devices.window.etdrtz.information;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.information.EtdInformationConnection;

import java.awt.BorderLayout;
import java.awt.Dimension;

import static art.client.models.Shared.getMessage;

public class PanelEtdZaragozaInformationGeneralDetail extends FlatPanel
{
   private FlatPanel panelDetailed;
   private FlatTableInput tableDetailed;

   /**
    * Last value passed to edit; whether reload skips is decided by the table's editable state,
    * which edit sets from this flag.
    */
   private boolean editing;
   /**
    * Holds the information most recently accepted by reload; the timer and edit use it to refresh
    * the rows.
    */
   private EtdInformation information;

   public PanelEtdZaragozaInformationGeneralDetail(EtdInformation etdInformation)
   {
      this.information = etdInformation;

      initialise();
      reload(information);
   }

   public void timer()
   {
      reload(information);
   }
   /**
    * Switches the table's editable state and then reloads. Entering edit mode makes that reload
    * return at once. Leaving it fills the rows again from the stored information.
    */
   public void edit(boolean value)
   {
      this.editing = value;
      tableDetailed.setEditable(editing);

      reload(information);
   }

   public void reload(EtdInformation etdInformation)
   {
      // The early return also skips the assignment below, so information passed in during editing
      // is dropped rather than stored.
      if (tableDetailed.isEditable())
         return;

      this.information = etdInformation;

      EtdInformationConnection connection;

      // A null argument becomes an empty EtdInformation so every row can still be filled. A
      // missing connection is created on the passed object itself, which changes the caller's
      // model.
      if (information == null)
         information = new EtdInformation();
      if (information.connection == null)
         information.connection = new EtdInformationConnection();
      connection = information.connection;

      // Values
      tableDetailed.setValue(getMessage("Manufacturer"), information.manufacturer);
      // Every setValue and setField key is the translated label, so it must match the label given
      // to the same row in initialise, or that row is not found.
      tableDetailed.setValue(getMessage("Model"), information.model);
      tableDetailed.setValue(getMessage("Firmware version"), information.firmwareVersion);
      tableDetailed.setValue(getMessage("Serial number"), information.serialNumber);
      tableDetailed.setValue(getMessage("Hardware identifier"), information.hardwareId);
      tableDetailed.setValue(getMessage("Protocol"), information.protocol);
      tableDetailed.setValue(getMessage("Period"), information.period);
      tableDetailed.setValue(getMessage("Integration period"), information.integrationPeriod);
      tableDetailed.setValue(getMessage("Realtime period"), information.realTimePeriod);
      tableDetailed.setValue(getMessage("Realtime saving periods"), information.realTimeSavingPeriods);
      tableDetailed.setValue(getMessage("Associated device"), information.associatedDevice);
      tableDetailed.setValue(getMessage("Polling"), information.polling);

      tableDetailed.setValue(getMessage("Address"), connection.address);
      tableDetailed.setValue(getMessage("User"), connection.user);
      tableDetailed.setValue(getMessage("Password"), connection.password);
      tableDetailed.setValue(getMessage("Port"), connection.port);
      tableDetailed.setValue(getMessage("Timeout"), connection.timeout);

      // Fields
      tableDetailed.setField(getMessage("Manufacturer"), information, "manufacturer");
      // Each field-name string names a member of information or of connection, and the matching
      // setValue call reads that same member.
      tableDetailed.setField(getMessage("Model"), information, "model");
      tableDetailed.setField(getMessage("Firmware version"), information, "firmwareVersion");
      tableDetailed.setField(getMessage("Serial number"), information, "serialNumber");
      tableDetailed.setField(getMessage("Hardware identifier"), information, "hardwareId");
      tableDetailed.setField(getMessage("Protocol"), information, "protocol");
      tableDetailed.setField(getMessage("Period"), information, "period");
      tableDetailed.setField(getMessage("Integration period"), information, "integrationPeriod");
      tableDetailed.setField(getMessage("Realtime period"), information, "realTimePeriod");
      tableDetailed.setField(getMessage("Realtime saving periods"), information, "realTimeSavingPeriods");
      tableDetailed.setField(getMessage("Associated device"), information, "associatedDevice");
      tableDetailed.setField(getMessage("Polling"), information, "polling");

      tableDetailed.setField(getMessage("Address"), connection, "address");
      tableDetailed.setField(getMessage("User"), connection, "user");
      tableDetailed.setField(getMessage("Password"), connection, "password");
      tableDetailed.setField(getMessage("Port"), connection, "port");
      tableDetailed.setField(getMessage("Timeout"), connection, "timeout");
   }

   private void initialise()
   {
      panelDetailed = new FlatPanel();
      // Rows are added from top to bottom in display order. Text rows hold the string properties
      // and numeric rows hold the period, port and timeout values.
      tableDetailed = new FlatTableInput(200);

      tableDetailed.addTitle(getMessage("Detailed information"), 26);
      tableDetailed.addTextField(getMessage("Manufacturer"), 24);
      tableDetailed.addTextField(getMessage("Model"), 24);
      tableDetailed.addTextField(getMessage("Firmware version"), 24);
      tableDetailed.addTextField(getMessage("Serial number"), 24);
      tableDetailed.addTextField(getMessage("Hardware identifier"), 24);
      tableDetailed.addTextField(getMessage("Protocol"), 24);
      tableDetailed.addNumericTextField(getMessage("Period"), 0D, 0D, 24);
      tableDetailed.addNumericTextField(getMessage("Integration period"), 0D, 0D, 24);
      tableDetailed.addNumericTextField(getMessage("Realtime period"), 0D, 0D, 24);
      tableDetailed.addNumericTextField(getMessage("Realtime saving periods"), 0D, 0D, 24);
      tableDetailed.addTextField(getMessage("Associated device"), 24);
      tableDetailed.addNumericTextField(getMessage("Polling"), 0D, 0D, 24);
      tableDetailed.setMeasurementUnits(getMessage("Polling status"), getMessage("seconds"), 100, 0);

      tableDetailed.addTextField(getMessage("Address"), 24);
      tableDetailed.addTextField(getMessage("User"), 24);
      tableDetailed.addTextField(getMessage("Password"), 24);
      tableDetailed.addNumericTextField(getMessage("Port"), 0D, 0D, 24);
      tableDetailed.addNumericTextField(getMessage("Timeout"), 0D, 0D, 24);
      tableDetailed.setMeasurementUnits(getMessage("Timeout"), getMessage("seconds"), 100, 0);

      // The table starts read-only, and reload relies on this: only edit(true) makes it skip.
      tableDetailed.setEditable(false);
      tableDetailed.revalidate();

      panelDetailed.setLayout(new BorderLayout());
      panelDetailed.setMinimumSize(new Dimension(0, 0));
      // The detail panel asks for the full table height plus one pixel as its preferred height.
      // For a table 400 pixels high, that gives 401.
      panelDetailed.setPreferredSize(new Dimension(0, tableDetailed.getDimensionHeight() + 1));
      panelDetailed.add(tableDetailed.getScrollPane(), BorderLayout.CENTER);
      panelDetailed.setRaisedBorder(0, 0, 1, 0);

      setLayout(new BorderLayout());
      add(panelDetailed, BorderLayout.CENTER);
      setMinimumSize(new Dimension(0, 0));
      // The outer panel asks for a zero size, so its container decides how large it is.
      setPreferredSize(new Dimension(0, 0));
   }

   /**
    * Gives containers the table height, so they can size a split or scroll area to fit every row.
    */
   public int getTableDimensionHeight()
   {
      return tableDetailed.getDimensionHeight();
   }
}

/*
 * Displays the ATEX vehicle and holder record for a detected plate in a scrollable label/field
 * table. reload(Object, String) clears the form, reads the detection's timestamp by reflection,
 * fetches the record for the device, plate and time, and passes it to reload(VehicleATEX5). That
 * method first rebuilds the table through fillTableFields, adding each holder section only when
 * its data is present. It then fills fields by label, so labels created in the builders must match
 * those used when filling.
 */
package art.client.gost.devices.common;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.invokes.InvokesAccessEnforcement;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;

import java.util.Optional;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Panel displaying the ATEX vehicle and holder data
 */
public class PanelAtex extends ArticFlatPanel {
	/**
	 * Device whose ATEX record is queried in reload(Object, String).
	 */
	private final Device device;

	/**
	 * Main labels and text fields
	 */
	private FlatTableInput tableInputAtex;

	/**
	 * Constructor
	 *
	 * @param device GOST device
	 */
	public PanelAtex(Device device) {
		this.device = device;
		// Builds the table with a null record, so only the vehicle rows and the two section titles
		// exist until the first reload.
		initialise();
	}


	/**
	 * Clean all fields and text
	 */
	public void clear() {
		// Blanks every field the current table holds; the table's rows are not changed.
		tableInputAtex.getComponentsNames().forEach(name -> tableInputAtex.setValue(name, ""));
	}

	/**
	 * Reload the table data with the given ATEX data
	 */
	public void reload(VehicleATEX5 atx) {
		//Rebuild table fields depending on the available data
		fillTableFields(atx);

		try {
			// An exception on any vehicle or vehicle-address line is swallowed here and skips
			// every later line, holder sections included, leaving those fields as rebuilt and
			// empty.
			try {
				//Fill vehicle's data
				tableInputAtex.setValue(Gost.getMessage("Color"), atx.datosTecnicos.color.descripcion);
				tableInputAtex.setValue(Gost.getMessage("Brand"), atx.datosGenerales.descripcionVehiculo.marca.descripcion);
				tableInputAtex.setValue(Gost.getMessage("Model"), atx.datosGenerales.descripcionVehiculo.modelo);

				//Fill address data
				tableInputAtex.setValue(Gost.getMessage("Street"), atx.datosGenerales.domicilioVehiculo.calle.replaceAll("\\s{2,}", " ").trim());
				// Keeps the low 16 bits and zero-pads to five digits, so 8001 shows as "08001".
				tableInputAtex.setValue(Gost.getMessage("Postal code"), String.format("%05d", atx.datosGenerales.domicilioVehiculo.codPostal & 0xFFFF));
				tableInputAtex.setValue(Gost.getMessage("Municipality"), String.valueOf(atx.datosGenerales.domicilioVehiculo.municipio));
				tableInputAtex.setValue(Gost.getMessage("Province"), String.valueOf(atx.datosGenerales.domicilioVehiculo.provincia.descripcion));
				tableInputAtex.setValue(Gost.getMessage("Village"), String.valueOf(atx.datosGenerales.domicilioVehiculo.pueblo));

				//May not have home data
				try {
					// Holder address labels end in a space so they stay distinct from the vehicle
					// address rows with the same message text.
					if (atx.datosGenerales.titular.domicilio != null) {
						// Collapses runs of two or more spaces and trims, so "Main   St " becomes
						// "Main St".
						tableInputAtex.setValue(Gost.getMessage("Street") + " ", atx.datosGenerales.titular.domicilio.calle.replaceAll("\\s{2,}", " ").trim());
						tableInputAtex.setValue(Gost.getMessage("Postal code") + " ", String.format("%05d", atx.datosGenerales.titular.domicilio.codPostal & 0xFFFF));
						tableInputAtex.setValue(Gost.getMessage("Municipality") + " ", atx.datosGenerales.titular.domicilio.municipio);
						tableInputAtex.setValue(Gost.getMessage("Province") + " ", atx.datosGenerales.titular.domicilio.provincia.descripcion);
						tableInputAtex.setValue(Gost.getMessage("Village") + " ", atx.datosGenerales.titular.domicilio.pueblo);
					}
				} catch (Exception ignored) {
				}

				//May not have physical person's ID data
				try {
					// Each holder section has its own try, so a null higher in the chain skips
					// only that section.
					if (atx.datosGenerales.titular.datosPersona.identificacionPFisica != null) {
						tableInputAtex.setValue(Gost.getMessage("Name"), atx.datosGenerales.titular.datosPersona.identificacionPFisica.nombre);
						tableInputAtex.setValue(Gost.getMessage("Surname 1"), atx.datosGenerales.titular.datosPersona.identificacionPFisica.apellido1);
						tableInputAtex.setValue(Gost.getMessage("Surname 2"), atx.datosGenerales.titular.datosPersona.identificacionPFisica.apellido2);
						// The birth date calendar is turned into epoch milliseconds before
						// short-date formatting.
						tableInputAtex.setValue(Gost.getMessage("Birth date"), ArticSwingUtils.DataMapping.getShortDateString(atx.datosGenerales.titular.datosPersona.identificacionPFisica.fechaNacimiento.toGregorianCalendar().getTimeInMillis()));
						tableInputAtex.setValue(Gost.getMessage("NIF"), atx.datosGenerales.titular.datosPersona.identificacionPFisica.idDocumento);
						tableInputAtex.setValue(Gost.getMessage("Sex"), atx.datosGenerales.titular.datosPersona.identificacionPFisica.sexo);
					}
				} catch (Exception ignored) {
				}

				//May not have legal person's ID data
				try {
					if (atx.datosGenerales.titular.datosPersona.identificacionPJuridica != null) {
						tableInputAtex.setValue(Gost.getMessage("CIF"), atx.datosGenerales.titular.datosPersona.identificacionPJuridica.cif);
						tableInputAtex.setValue(Gost.getMessage("Indicador Dev PJ"), atx.datosGenerales.titular.datosPersona.identificacionPJuridica.indicadorDevPJ);
						tableInputAtex.setValue(Gost.getMessage("Social reason"), atx.datosGenerales.titular.datosPersona.identificacionPJuridica.razonSocial);
					}
				} catch (Exception ignored) {
				}

				//Use holder dates only if greater than 0
				try {
					if (atx.datosGenerales.titular != null) {
						// A null or non-positive value leaves the field empty, so 0 is never shown
						// as a date.
						if (atx.datosGenerales.titular.desde != null && atx.datosGenerales.titular.desde > 0) {
							tableInputAtex.setValue(Gost.getMessage("Holder from"), ArticSwingUtils.DataMapping.getDateString(atx.datosGenerales.titular.desde));
						}
						if (atx.datosGenerales.titular.hasta != null && atx.datosGenerales.titular.hasta > 0) {
							tableInputAtex.setValue(Gost.getMessage("Holder to"), ArticSwingUtils.DataMapping.getDateString(atx.datosGenerales.titular.hasta));
						}
					}
				} catch (Exception ignored) {
				}
			} catch (Exception ignored) {
			}
		} catch (Exception ex) {
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Gost.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
		}
	}

	/**
	 * Reload the panel and return data
	 *
	 * @param detection Detection data for retrieve the data stored.
	 */
	public Optional<VehicleATEX5> reload(Object detection, String plate) {
		// Clearing first means that a failed lookup or an absent record leaves the previous layout
		// on screen with empty values.
		clear();
		try {
			//Retrieve the timestamp directly from the detection
			Optional<Long> timestamp = ArticSwingUtils.Reflection.getValueOpt("timestamp", detection);
			// If the detection yields no timestamp, get() throws; the catch below shows the
			// message and returns an empty Optional.
			Optional<VehicleATEX5> atex = InvokesAccessEnforcement.getAtex(device, plate, timestamp.get());
			// The table is rebuilt and filled only when a record came back; the caller receives
			// the same Optional either way.
			atex.ifPresent(this::reload);
			return atex;
		} catch (Exception ex) {
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Gost.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
			return Optional.empty();
		}
	}

	/**
	 * Initialise main components
	 */
	private void initialise() {
		// A null record gives the base layout: vehicle rows plus the "Vehicle" and "Holder"
		// titles.
		fillTableFields(null);
	}

	/**
	 * Builds the fields for the ATEX table
	 */
	public void fillTableFields(VehicleATEX5 atx) {
		// Each call creates a new table, 150 wide in the library's units, replacing the old one
		// and any values it held; the values are filled afterwards by reload.
		tableInputAtex = new FlatTableInput(150);
		tableInputAtex.addTitle(Gost.getMessage("Vehicle"), 24);
		tableInputAtex.addTextField(Gost.getMessage("Color"), 24);
		tableInputAtex.addTextField(Gost.getMessage("Brand"), 24);
		tableInputAtex.addTextField(Gost.getMessage("Model"), 24);
		tableInputAtex.addTextField(Gost.getMessage("Street"), 24);
		tableInputAtex.addTextField(Gost.getMessage("Postal code"), 24);
		tableInputAtex.addTextField(Gost.getMessage("Municipality"), 24);
		tableInputAtex.addTextField(Gost.getMessage("Province"), 24);
		tableInputAtex.addTextField(Gost.getMessage("Village"), 24);
		tableInputAtex.addTitle(Gost.getMessage("Holder"), 24);
		// Section order here sets the row order on screen: physical person, legal person, home
		// address, then holder dates.
		createPhysicalPersonRows(atx);
		createLegalPersonRows(atx);
		createHomeRows(atx);
		createFromToRows(atx);
		// Swaps the new table's scroll pane into the panel; revalidate and repaint make the
		// changed row set appear.
		setCenterComponent(tableInputAtex.getScrollPane());
		tableInputAtex.revalidate();
		tableInputAtex.repaint();
	}

	/**
	 * Creates the corresponding fields for when the legal person identification is used, in other case it will not create them
	 */
	public void createLegalPersonRows(VehicleATEX5 atx) {
		try {
			// Any null along this chain throws, and the catch drops the three legal-person rows
			// without affecting other sections.
			if (atx != null && atx.datosGenerales.titular.datosPersona.identificacionPJuridica.cif != null) {
				tableInputAtex.addTextField(Gost.getMessage("CIF"), 24);
				// The legal-person indicator is shown as a Yes/No checkbox rather than a text
				// field.
				tableInputAtex.addCheckBox(Gost.getMessage("Indicador Dev PJ"), Gost.getMessage("Yes"), Gost.getMessage("No"), 24);
				tableInputAtex.addTextField(Gost.getMessage("Social reason"), 24);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Creates the corresponding fields for when the physical person identification is used, in other case it will not create them
	 */
	public void createPhysicalPersonRows(VehicleATEX5 atx) {
		try {
			// A non-null first name marks a physical-person holder; a null link in the chain skips
			// these six rows.
			if (atx != null && atx.datosGenerales.titular.datosPersona.identificacionPFisica.nombre != null) {
				tableInputAtex.addTextField(Gost.getMessage("Name"), 24);
				tableInputAtex.addTextField(Gost.getMessage("Surname 1"), 24);
				tableInputAtex.addTextField(Gost.getMessage("Surname 2"), 24);
				tableInputAtex.addTextField(Gost.getMessage("Birth date"), 24);
				tableInputAtex.addTextField(Gost.getMessage("NIF"), 24);
				tableInputAtex.addTextField(Gost.getMessage("Sex"), 24);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Creates the corresponding fields for when the home data is used, in other case it will not create them
	 */
	public void createHomeRows(VehicleATEX5 atx) {
		try {
			// The home rows are added only when the holder's address has a street value.
			if (atx != null && atx.datosGenerales.titular.domicilio.calle != null) {
				tableInputAtex.addTextField(Gost.getMessage("Street") + " ", 24);
				tableInputAtex.addTextField(Gost.getMessage("Postal code") + " ", 24);
				tableInputAtex.addTextField(Gost.getMessage("Municipality") + " ", 24);
				tableInputAtex.addTextField(Gost.getMessage("Province") + " ", 24);
				tableInputAtex.addTextField(Gost.getMessage("Village") + " ", 24);
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Creates the holder from/to date fields when ATEX data is available
	 */
	public void createFromToRows(VehicleATEX5 atx) {
		// The date rows are added for any non-null record, even when both dates are absent or zero
		// and stay blank.
		if (atx != null) {
			try {
				tableInputAtex.addTextField(Gost.getMessage("Holder from"), 24);
				tableInputAtex.addTextField(Gost.getMessage("Holder to"), 24);
			} catch (Exception ignored) {
			}
		}
	}
}

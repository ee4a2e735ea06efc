/*
 * Shows a device's installation details (type, installation, polling) in a three-row text table
 * titled "Detailed information". getPanelContent builds the table and stores two lambdas: one
 * clears and refills the rows, the other toggles editability. reload and edit only call those
 * lambdas, so getPanelContent must run before either of them. reload(information) keeps the given
 * information, and reload() shows it in preference to the device's own information whenever it is
 * non-null.
 */
package art.client.GUI.components.devices.window.enforcement.accessenforcement.information;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.gost.Gost;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.access.AccessEnforcementInformation;

import java.awt.Component;
import java.util.function.Consumer;

@SuppressWarnings("serial")
public class AccessEnforcementPanelInformation extends AbstractGenericDevicePanel<AccessEnforcement>implements IAsyncInit, IWorkspaceComponent {

	private FlatTableInput tableInformation;
	private Consumer<AccessEnforcementInformation> reloadTableInformation;
	private Consumer<Boolean> editTableInformation;

	/**
	 * Set by reload(AccessEnforcementInformation); while it is null, reload() shows
	 * device.getDeviceInformation() instead.
	 */
	private AccessEnforcementInformation information = null;

	public AccessEnforcementPanelInformation(AccessEnforcement device) {
		super(device);
	}

	@Override
	protected void initialise() {
	}

	public void reload(AccessEnforcementInformation information) {
		this.information = information;
		reload();
	}

	@Override
	public void reload() {
		reloadTableInformation.accept(information != null ? information : device.getDeviceInformation());
	}

	@Override
	public void edit(boolean value) {
		editTableInformation.accept(value);
	}

	@Override
	public Component getPanelContent() {

		try {

			final ArticFlatPanel panel = new ArticFlatPanel();

			this.tableInformation = new FlatTableInput(200);
			this.tableInformation.addTitle(Shared.getMessage("Detailed information"), 24);
			this.tableInformation.addTextField(Gost.getMessage("Type"));
			this.tableInformation.addTextField(Gost.getMessage("Installation"));
			this.tableInformation.addTextField(Gost.getMessage("Polling"));
			// Each refill blanks every named row before writing the three values. The parameter
			// shadows the field of the same name, so the value passed in by reload is what gets
			// shown.
			this.reloadTableInformation = information -> {
				clearTableValues();
				this.tableInformation.setValue(Gost.getMessage("Type"), information.type);
				this.tableInformation.setValue(Gost.getMessage("Installation"), information.installation);
				this.tableInformation.setValue(Gost.getMessage("Polling"), information.polling);
			};
			this.editTableInformation = this.tableInformation::setEditable;
			panel.setCenterComponent(this.tableInformation.getScrollPane());
			return panel;
		} catch (Exception ex) {
			return new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), ex);
		}
	}

	/**
	 * Writes an empty string into every row the table reports by name.
	 */
	public void clearTableValues() {
		this.tableInformation.getComponentsNames().forEach(name -> this.tableInformation.setValue(name, ""));
	}

	@Override
	public String getWorkspaceComponentIdentifier() {
		return "AccessEnforcementPanelStatus";
	}
}

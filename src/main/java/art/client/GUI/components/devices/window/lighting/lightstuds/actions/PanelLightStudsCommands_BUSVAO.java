package art.client.GUI.components.devices.window.lighting.lightstuds.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;
import art.library.model.devices.lighting.lightstuds.commands.LightStudsCommands_BUSVAO_Circuit;
import art.library.model.devices.lighting.lightstuds.commands.LigthStudsCommands_BUSVAO;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of BUSVAO light studs: the brightness level of one circuit, 0 switching it off.
 */
public class PanelLightStudsCommands_BUSVAO extends AbstractPanelDeviceCommands<LightStuds, LightStudsCommands> {

	public PanelLightStudsCommands_BUSVAO(LightStuds device) {
		super(device);
	}

	public PanelLightStudsCommands_BUSVAO(LightStuds device, LightStudsCommands commands) {
		super(device, commands);
	}

	public PanelLightStudsCommands_BUSVAO(LightStuds device, LightStudsCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
		super(device, commands, tableResults, flatTabbedPane);
	}

	enum ButtonsPosition implements ICommandsButton<LightStuds, LightStudsCommands> {
		Circuit_brightness;

		@SuppressWarnings("rawtypes")
		@Override
		public void actionPerformed(LightStudsCommands commands, Supplier<LightStudsCommands> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, LightStuds device) {
			// Deselecting drops the whole busvao command, with every circuit in it.
			if (!isButtonSelected.apply(this)) {
				commands.busvao = null;
			}
		}

		@Override
		public Optional<PanelButtonCommands> getLinkedPanel() {
			return Optional.of(new PanelButtonCommands<LightStuds, LightStudsCommands>() {
				@Override
				public void initialise(LightStuds device, LightStudsCommands commands) {
					// One circuit is ordered at a time; circuits are numbered from 1.
					if (commands.busvao == null || commands.busvao.circuits == null || commands.busvao.circuits.isEmpty()) {
						// A null or empty list is replaced by a single circuit 1, so get(0) below
						// always has an element.
						commands.busvao = new LigthStudsCommands_BUSVAO();
						commands.busvao.circuits = new ArrayList<>();
						LightStudsCommands_BUSVAO_Circuit circuit = new LightStudsCommands_BUSVAO_Circuit();
						circuit.number = 1;
						commands.busvao.circuits.add(circuit);
					}
					// Only the first circuit is shown and edited; any further circuits in the list
					// are left unchanged.
					LightStudsCommands_BUSVAO_Circuit circuit = commands.busvao.circuits.get(0);
					FlatTableInput tableInput = new FlatTableInput(150);
					tableInput.addNumericTextField(Shared.getMessage("Circuit"), 1, 0, 24);
					tableInput.addNumericTextField(Shared.getMessage("Brightness level"), 0, 5, 24);
					tableInput.setValue(Shared.getMessage("Circuit"), circuit.number);
					tableInput.setValue(Shared.getMessage("Brightness level"), circuit.brightnessLevel);
					// Both rows write into this circuit, which is the first element of
					// commands.busvao.circuits.
					tableInput.setField(Shared.getMessage("Circuit"), circuit, "number");
					tableInput.setField(Shared.getMessage("Brightness level"), circuit, "brightnessLevel");
					tableInput.setEditable(true);
					setCenterComponent(tableInput.getScrollPane());
				}
			});
		}

		@Override
		public boolean commandsMatch(LightStudsCommands loadCommands) {
			// Any loaded commands with a busvao part match, whatever their circuits hold.
			return loadCommands.busvao != null;
		}

		@Override
		public Optional<String> validateCommands(LightStudsCommands commands) {
			// Rejects a circuit number below 1 and a level outside 0 to 5; for example, circuit 0
			// or level 6 fails. A null busvao goes straight to the default check.
			if (commands.busvao != null && commands.busvao.circuits.stream().anyMatch(circuit -> circuit.number < 1 || circuit.brightnessLevel < 0 || circuit.brightnessLevel > 5)) {
				return Optional.of(Shared.getMessage("Circuit or brightness level not valid"));
			}
			// Commands that pass still go through the default check of the interface.
			return ICommandsButton.super.validateCommands(commands);
		}
	}
}

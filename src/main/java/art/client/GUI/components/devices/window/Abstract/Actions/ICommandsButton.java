package art.client.GUI.components.devices.window.Abstract.Actions;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * One action button of a commands panel, usually an enum constant: it fills or clears its part of
 * the commands, says whether loaded commands select it and may link a panel with its values.
 */
public interface ICommandsButton<T extends Device, Y extends DeviceCommands> {

	/**
	 * Runs on every click, after the button changed its selection.
	 */
	void actionPerformed(Y commands, Supplier<Y> emptyCommands, Function<ICommandsButton, Boolean> isButtonSelected, T device);

	/**
	 * Panel shown on the right while the button is selected.
	 */
	Optional<PanelButtonCommands> getLinkedPanel();

	/**
	 * True when the loaded commands hold this button's command, so the button is selected.
	 */
	boolean commandsMatch(Y loadCommands);

	/**
	 * A message when the values of the command are not valid; empty when they can be sent.
	 */
	default Optional<String> validateCommands(Y commands) {
		// Empty by default, so a button that takes no values never stops the commands from being
		// sent.
		return Optional.empty();
	}

	/**
	 * Name of the button; null takes the name of the enum constant.
	 */
	default String getButtonName() {
		return null;
	}

	/**
	 * Buttons deselected when this one is selected.
	 */
	default ICommandsButton[] notSelectionableWith() {
		// A new empty array on each call: a button excludes no other unless it overrides this.
		return new ICommandsButton[0];
	}

	/**
	 * Title of the group of buttons that starts with this one.
	 */
	default Optional<String> hasTitle() {
		return Optional.empty();
	}

	/**
	 * True when the command changes the look of the device, so its graphic is shown.
	 */
	default boolean hasAspect() {
		// By default no graphic is shown for the button's command.
		return false;
	}

	/**
	 * Called once the commands have been sent.
	 */
	default void commandsSent(Y commands) {
	}
}

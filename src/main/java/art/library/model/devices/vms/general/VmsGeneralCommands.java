package art.library.model.devices.vms.general;

import art.library.model.Model;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every field is optional; null leaves that setting alone. An empty sequence clears the sign.
 */
@JsonPropertyOrder({"Sequence", "Timeout", "Priority", "Brightness mode", "Brightness level"})
public class VmsGeneralCommands extends DeviceCommands {

	// Messages to show in turn.
	@JsonProperty("Sequence")
	public List<VmsGeneralCommandsMessage> sequence = null;
	
	// Minutes the sequence stays.
	@JsonProperty("Timeout")
	public Integer timeout = null;
	
	// Raw priority, as in the status.
	@JsonProperty("Priority")
	public Integer priority = null;
	
	// 1 automatic, 2 manual.
	@JsonProperty("Brightness mode")
	public Integer brightnessMode = null;
	
	// Only read in manual mode.
	@JsonProperty("Brightness level")
	public Integer brightnessLevel = null;
	
	
	// Names one action for the command log. Nothing set gives the message for "?". Brightness and
	// priority give "Set brightness, Priority". A non-empty sequence with a timeout gives only
	// "Send message".
	@JsonIgnore
	@Override
	public String getActionName(String language) {
		
		// "?" is kept when nothing is set.
		String actionName = "?";
		
		if ((this.brightnessMode != null) || (this.brightnessLevel != null)) {
			actionName = "Set brightness";
		}
		
		// The message wins over the brightness when both are set.
		if (this.sequence != null) {
			if (this.sequence.isEmpty()) {
				// An empty list is a clear, not a send. A null list means no message command at
				// all.
				actionName = "Clear message";
			}
			else {
				actionName = "Send message";
			}
		}
		// Without a message, a timeout and a priority sent are named too, after a brightness, e.g.
		// "Priority" or "Set brightness, Timeout".
		else if ((this.timeout != null) || (this.priority != null)) {
			List<String> result = new ArrayList<String>();
			if (!actionName.equals("?")) result.add(Model.getMessage(language, actionName));
			if (this.timeout != null) result.add(Model.getMessage(language, "Timeout"));
			if (this.priority != null) result.add(Model.getMessage(language, "Priority"));
			// Returns early, so the joined names are not passed through getMessage a second time.
			return String.join(", ", result);
		}
		
		// Here actionName is one of the fixed keys or "?", and each is looked up as a message key.
		return Model.getMessage(language, actionName);
	}
	
	
	@JsonIgnore
	@Override
	public List<String> getActions(String language) {
		
		List<String> result = new ArrayList<String>();
		
		// A fixed list, whatever fields are set. Timeout and priority are never offered as actions
		// on their own.
		for (String action : Arrays.asList(new String[] {"Send message", "Clear message", "Set brightness"})) {
			result.add(Model.getMessage(language, action));
		}
		
		return result;
	}
	
	
	// One line per set field, in field order. Unlike the action name, a sequence does not hide the
	// timeout, priority or brightness lines.
	@JsonIgnore
	@Override
	public List<String> getDescription(String language) {
		
		List<String> result = new ArrayList<String>();
		
		if (this.sequence != null) {
			if (this.sequence.isEmpty()) {
				// For an empty sequence this is the only line. The loop below then adds nothing.
				result.add(Model.getMessage(language, "Clear message"));
			}
			// One line per message, by name, e.g. "Message:Roadworks".
			for (VmsGeneralCommandsMessage message : this.sequence) {
				result.add(Model.getMessage(language, "Message") + ":" + ((message.name != null) ? message.name : "?"));
			}
		}
		
		if (this.timeout != null) {
			// Timeout and priority are printed as raw numbers, with no unit added.
			result.add(Model.getMessage(language, "Timeout") + ":" + this.timeout);
		}
		
		if (this.priority != null) {
			result.add(Model.getMessage(language, "Priority") + ":" + this.priority);
		}
		
		if (this.brightnessMode != null) {
			// Any mode other than 1 shows as Manual, including values other than 2.
			result.add(Model.getMessage(language, "Brightness mode") + ":" + Model.getMessage(language, (this.brightnessMode == 1) ? "Auto" : "Manual"));
		}
		
		if (this.brightnessLevel != null) {
			result.add(Model.getMessage(language, "Brightness level") + ":" + this.brightnessLevel);
		}
		
		return result;
	}
	
}

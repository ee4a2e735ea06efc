package art.library.model.devices;

import art.library.model.Model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Commands sent to one device. Each command is a public field, null when the device must leave
 * that setting alone; the texts below name the fields by their JSON names, translated to the given
 * language (null for the default one). Subclasses word them their own way.
 */
public abstract class DeviceCommands {

	@JsonProperty("Device identifier")
	public String deviceIdentifier = null;


	@JsonIgnore
	public String getActionName() {
		return this.getActionName(null);
	}

	// The commands that are set, e.g. "Plan, Mode"; "?" when none is. A yes/no command set to no
	// says so, e.g. "Open: No" for a close.
	@JsonIgnore
	public String getActionName(String language) {
		List<String> result = new ArrayList<String>();
		for (Field field : this.getCommandFields()) {
			try {
				if (field.get(this) != null) {
					// Boolean.FALSE.equals is true only for a Boolean false, so other values are
					// listed without ": No".
					result.add(Model.getMessage(language, getName(field)) + (Boolean.FALSE.equals(field.get(this)) ? ": " + Model.getMessage(language, "No") : ""));
				}
			} catch (Exception e) {
			}
		}
		// With no command set the result is "?", never an empty string.
		return result.isEmpty() ? "?" : String.join(", ", result);
	}

	// True when no command is set.
	@JsonIgnore
	public boolean isEmpty() {
		for (Field field : this.getCommandFields()) {
			try {
				// A field that cannot be read counts as unset.
				if (field.get(this) != null) return false;
			} catch (Exception e) {
			}
		}
		return true;
	}

	@JsonIgnore
	public List<String> getActions() {
		return this.getActions(null);
	}

	// Every command the type can carry, set or not.
	@JsonIgnore
	public List<String> getActions(String language) {
		List<String> result = new ArrayList<String>();
		for (Field field : this.getCommandFields()) {
			result.add(Model.getMessage(language, getName(field)));
		}
		return result;
	}

	// One line per command that is set, e.g. "Plan:3".
	@JsonIgnore
	public List<String> getDescription(String language) {
		List<String> result = new ArrayList<String>();
		for (Field field : this.getCommandFields()) {
			try {
				Object value = field.get(this);
				if (value != null) {
					result.add(Model.getMessage(language, getName(field)) + ":" + value);
				}
			} catch (Exception e) {
			}
		}
		return result;
	}


	// Public instance fields of the subclasses, the device identifier left out.
	@JsonIgnore
	private List<Field> getCommandFields() {
		List<Field> result = new ArrayList<Field>();
		// Stops before DeviceCommands, so deviceIdentifier is never a command. Field order follows
		// getDeclaredFields, which Java does not guarantee.
		for (Class<?> clazz = this.getClass(); clazz != DeviceCommands.class; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				// A primitive field is never null, so it always counts as set and isEmpty is then
				// always false.
				if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
					result.add(field);
				}
			}
		}
		return result;
	}

	@JsonIgnore
	private static String getName(Field field) {
		JsonProperty property = field.getAnnotation(JsonProperty.class);
		// The JSON name is also the key looked up in the translations.
		return (property != null) ? property.value() : field.getName();
	}
}

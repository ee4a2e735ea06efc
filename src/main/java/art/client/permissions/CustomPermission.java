/*
 * Defines the fixed set of named application permissions as enum constants. Each constant pairs a
 * display group with a name, and wraps the one CustomPermission instance built for it when the
 * enum is initialised. Callers such as ModelSession test a constant directly, for example
 * PERMISSION.GENERAL_MAP_WINDOW.visitable(). The check is passed on to that wrapped instance
 * through the IPermission interface. The identifier seen through IPermission is the group and name
 * joined with a semicolon.
 */
package art.client.permissions;

import art.client.permissions.interfaces.IPermission;

import java.util.Objects;

/**
 * Custom permission used to check whether a user is allowed to visit, edit or execute parts of the application.
 * @see IPermission
 */
public class CustomPermission implements IPermission{
	/**
	 * Private grouping of permissions. Each constant only supplies the group text that becomes the
	 * first half of a permission name, so renaming a group's text changes every permission name in
	 * it.
	 */
	private enum PERMISSION_GROUP{
		GENERAL("General"),
		
		CALENDAR("Calendar"),
		GOST("Gost"),
		DEBUGGING("Debugging"),
		
		MAP("Map"),
		
		MESSAGES("Messages"),
		DEVICE_MANAGER("Device manager"),
		MAP_WINDOW("Map window"),
		GIS_MANAGER("External layers"),
		SESSION_MANAGEMENT("Session management"),
		MAP_HISTORICAL_WINDOW("Map historical window"),
		RTZ("RTZ"),
		SETTINGS_WINDOW("Settings window"),
		USER_WINDOW("User window")
		;
		/**
		 * Group text stored exactly as given, including spaces, for example "Device manager".
		 */
		private final String group;
		private PERMISSION_GROUP(String group) {
			this.group = group;
		}
		public String getGroup() {
			return this.group;
		}
	}
		
	/**
	 * Public permission constants. The constructor of CustomPermission is private, so these
	 * constants hold the only instances that can exist.
	 */
	public enum PERMISSION{
		DEBUGGING_VISIT_DEBUGGER_WINDOW(PERMISSION_GROUP.DEBUGGING, "Visit debugger window"),
		DEBUGGING_TRANSLATION_MODE(PERMISSION_GROUP.DEBUGGING, "Translation mode"),
		
		GENERAL_VISIT_PENDING_TRANSLATIONS(PERMISSION_GROUP.GENERAL, "Visit pending translations"),
		GENERAL_TRANSLATIONS(PERMISSION_GROUP.GENERAL, "Translations"),
		/**
		 * Some names are class-like strings. They are used exactly as written, like any other
		 * name.
		 */
		GENERAL_MAP_WINDOW(PERMISSION_GROUP.GENERAL, "art.client.Windows.Map.MapWindow"),
		GENERAL_MAP_HISTORICAL_WINDOW(PERMISSION_GROUP.GENERAL, "Map historical window"),
		GENERAL_LAYERS_LIST_WINDOW(PERMISSION_GROUP.GENERAL, "Show art.client.GUI.LayersListWindow"),
		GENERAL_PERMISSION_MANAGEMENT_WINDOW(PERMISSION_GROUP.GENERAL, "art.client.GUI.PermissionsManagementWindow"),
		GENERAL_HELP_WINDOW(PERMISSION_GROUP.GENERAL, "Help window"),
		GENERAL_ETD_HISTORICAL_WINDOW(PERMISSION_GROUP.GENERAL, "ETD historical window"),
		GENERAL_METEO_HISTORICAL_WINDOW(PERMISSION_GROUP.GENERAL, "Meteo historical window"),
		GENERAL_CONFIGURATION_LAYER_WINDOW(PERMISSION_GROUP.GENERAL, "Configuration layer window"),
		GENERAL_EXIT_APPLICATION(PERMISSION_GROUP.GENERAL, "Exit application"),
		GENERAL_USER_WINDOW(PERMISSION_GROUP.GENERAL, "User window"),
		GENERAL_USER_WINDOW_EDIT(PERMISSION_GROUP.GENERAL, "User window edition"),
		GENERAL_SESSION_MANAGEMENT_WINDOW(PERMISSION_GROUP.GENERAL, "Session management window"),
		GENERAL_ALARMS_MANAGEMENT_WINDOW(PERMISSION_GROUP.GENERAL, "Alarms management window"),
		GENERAL_SETTINGS_WINDOW(PERMISSION_GROUP.GENERAL, "Settings window"),
		GENERAL_WINDOW_VMS_MESSAGE_LIBRARY(PERMISSION_GROUP.GENERAL, "VMS Message library window"),
		GENERAL_WINDOW_VMS_PICTOGRAM_LIBRARY(PERMISSION_GROUP.GENERAL, "VMS pictogram library window"),
		GENERAL_WINDOW_MONITOR(PERMISSION_GROUP.GENERAL, "Monitor window"),
		GENERAL_WINDOW_MULTI_MONITOR(PERMISSION_GROUP.GENERAL, "Multi monitor window"),
		GENERAL_WINDOW_SEQUENCE_MANAGEMENT(PERMISSION_GROUP.GENERAL, "Sequence management window"),
		GENERAL_WINDOW_MACROS(PERMISSION_GROUP.GENERAL, "Macros window"),

		DEVICE_MANAGER_WINDOW(PERMISSION_GROUP.DEVICE_MANAGER,"Open window"),
		DEVICE_MANAGER_MODIFY(PERMISSION_GROUP.DEVICE_MANAGER,"Modify"),
		DEVICE_MANAGER_DELETE(PERMISSION_GROUP.DEVICE_MANAGER,"Delete"),
		
		GOST_MENU(PERMISSION_GROUP.GOST, "Gost menu"),
		GOST_EDIT_TIMETABLES(PERMISSION_GROUP.GOST, "Edit timetables"),
		GOST_CREATE_CONTRACTS(PERMISSION_GROUP.GOST,"Create contracts"),
		GOST_CREATE_TIMETABLES(PERMISSION_GROUP.GOST, "Create timetables"),
		GOST_DELETE_TIMETABLES(PERMISSION_GROUP.GOST, "Delete timetables"),
		GOST_VISIT_TIMETABLES(PERMISSION_GROUP.GOST, "Visit timetables"),
		GOST_VISIT_CALENDARS(PERMISSION_GROUP.GOST, "Visit calendars"),
		GOST_VISIT_CONTRACTS(PERMISSION_GROUP.GOST, "Visit contracts"),
		GOST_VISIT_DETECTIONS(PERMISSION_GROUP.GOST, "Visit detections"),
		GOST_VISIT_ACCESS_PROFILES(PERMISSION_GROUP.GOST, "Visit access profiles"),
		GOST_VISIT_BLACK_LIST(PERMISSION_GROUP.GOST, "Visit black list"),
		GOST_DISABLE_CONTRACTS(PERMISSION_GROUP.GOST,"Disable contracts"),
		GOST_ENABLE_CONTRACTS(PERMISSION_GROUP.GOST,"Enable contracts"),
		GOST_EDIT_CONTRACTS(PERMISSION_GROUP.GOST,"Edit contracts"),
		GOST_LIST_CONTRACTS(PERMISSION_GROUP.GOST,"List contracts"),
		GOST_LIST_DETECTIONS(PERMISSION_GROUP.GOST,"List detections"),
		GOST_EDIT_DETECTIONS(PERMISSION_GROUP.GOST,"Edit detections"),
		GOST_PROCESS_ACCESS_ENFORCEMENT_VIOLATIONS(PERMISSION_GROUP.GOST, "Process Access Enforcement violations"),
		GOST_PROCESS_RED_ENFORCEMENT_VIOLATIONS(PERMISSION_GROUP.GOST, "Process Red Enforcement violations"),
		GOST_PROCESS_SPEED_ENFORCEMENT_VIOLATIONS(PERMISSION_GROUP.GOST, "Process Speed Enforcement violations"),
		GOST_EDIT_CALENDARS(PERMISSION_GROUP.GOST,"Edit calendars"),
		GOST_CREATE_CALENDARS(PERMISSION_GROUP.GOST, "Create calendars"),
		GOST_DELETE_CALENDARS(PERMISSION_GROUP.GOST, "Delete calendars"),
		
		/**
		 * Names need only be distinct together with their group. Here "Options" gives
		 * "Map;Options", while MAP_WINDOW_OPTIONS gives "Map window;Options".
		 */
		MAP_EDITION(PERMISSION_GROUP.MAP,"Edit devices location"),
		MAP_EDITION_EDIT_DEVICES(PERMISSION_GROUP.MAP,"Edit devices"),
		MAP_EDITION_OPTIONS(PERMISSION_GROUP.MAP,"Options"),
		SETTINGS_MESSAGES_WINDOW(PERMISSION_GROUP.MESSAGES, "Messages"),
		SETTINGS_MESSAGES_CREATE_MESSAGE(PERMISSION_GROUP.MESSAGES, "Create new message"),
		SETTINGS_MESSAGES_DELETE_MESSAGE(PERMISSION_GROUP.MESSAGES, "Delete message"),
		SETTINGS_MESSAGES_EDIT_MESSAGE(PERMISSION_GROUP.MESSAGES, "Edit message"),

		SETTINGS_WINDOWS_MANAGER(PERMISSION_GROUP.SETTINGS_WINDOW, "Windows manager"),
		SETTINGS_SAVE_WINDOWS_SETTINGS(PERMISSION_GROUP.SETTINGS_WINDOW, "Save windows settings"),
		SETTINGS_LOAD_WINDOWS_SETTINGS(PERMISSION_GROUP.SETTINGS_WINDOW, "Load windows settings"),
				
		MAP_WINDOW_LAYERS(PERMISSION_GROUP.MAP_WINDOW, "Layers"),
		MAP_WINDOW_DEVICE_LAYERS(PERMISSION_GROUP.MAP_WINDOW, "Device Layers"),
		MAP_WINDOW_MAP_DISTRIBUTION(PERMISSION_GROUP.MAP_WINDOW, "Map distribution"),
		MAP_WINDOW_MAP_INFORMATION(PERMISSION_GROUP.MAP_WINDOW, "Map information"),
		MAP_WINDOW_OPTIONS(PERMISSION_GROUP.MAP_WINDOW, "Options"),
		MAP_WINDOW_ALARMS(PERMISSION_GROUP.MAP_WINDOW, "Alarms"),
		
		USER_WINDOW_ADD(PERMISSION_GROUP.USER_WINDOW,"Add"),
		USER_WINDOW_DELETE(PERMISSION_GROUP.USER_WINDOW,"Delete"),
		
		MAP_HISTORICAL_WINDOW_OPTIONS(PERMISSION_GROUP.MAP_HISTORICAL_WINDOW, "Options"),
		GIS_MANAGER_WINDOW(PERMISSION_GROUP.GIS_MANAGER, "Open window"),
		
		GIS_MANAGER_PANEL_LAYERS_LIST(PERMISSION_GROUP.GIS_MANAGER, "External layers panel"),
		GIS_MANAGER_EXTERNAL_LAYERS(PERMISSION_GROUP.GIS_MANAGER, "External layers panel"),
		GIS_MANAGER_CONFIGURATION_LAYERS_V2(PERMISSION_GROUP.GIS_MANAGER, "Panel configuration layers V2"),
		
		SESSION_MANAGEMENT_CONNECT(PERMISSION_GROUP.SESSION_MANAGEMENT, "Connect"),
		SESSION_MANAGEMENT_DISCONNECT(PERMISSION_GROUP.SESSION_MANAGEMENT, "Disconnect"),
		
		SYNCHRO_HISTORICAL_WINDOW(PERMISSION_GROUP.RTZ, "Synchro historical window"),
		EVENT_HISTORICAL_WINDOW(PERMISSION_GROUP.RTZ, "Event historical window"),
		EDIT_SYNC_SOURCES(PERMISSION_GROUP.RTZ, "Edit sync sources"),
		VISIT_HOLIDAYS_CALENDAR(PERMISSION_GROUP.CALENDAR,"Visit holidays calendar"),
		EDIT_HOLIDAYS_CALENDAR(PERMISSION_GROUP.CALENDAR,"Edit holidays calendar");

		/**
		 * Built once per constant and shared by every caller of get().
		 */
		private final CustomPermission permission;
		
		/**
		 * Converts the group enum to its text here, so the permission holds plain strings and
		 * never holds the private group enum.
		 */
		private PERMISSION(PERMISSION_GROUP permission_group, String name) {
			this.permission = new CustomPermission(permission_group.getGroup(), name);
		}
		/**
		 * Returns the same shared instance on every call.
		 */
		public CustomPermission get() {
			return this.permission;
		}
		/**
		 * Defined on the wrapped permission through IPermission; this class adds no logic of its
		 * own.
		 */
		public boolean visitable() {
			return this.permission.visitable();
		}
		public boolean editable() {
			return this.permission.editable();
		}
		public boolean executable() {
			return this.permission.executable();
		}
		/**
		 * The not-forms are plain negations of the matching checks. They read better in conditions
		 * such as a disabled state.
		 */
		public boolean notVisitable() {
			return !visitable();
		}
		public boolean notEditable() {
			return !editable();
		}
		public boolean notExecutable() {
			return !executable();
		}
	}
	/**
	 * Both values are final and non-null, set once in the constructor.
	 */
	final private String group, name;
	
	private CustomPermission(String group, String name) {
		// A null group or name throws NullPointerException. Because constants call this during
		// enum initialisation, such a value would stop the PERMISSION enum from loading.
		Objects.requireNonNull(group);
		Objects.requireNonNull(name);
		this.group = group;
		this.name = name;
	}

	/**
	 * Joins group and name with a semicolon. For example, GOST_MENU yields "Gost;Gost menu" and
	 * DEVICE_MANAGER_DELETE yields "Device manager;Delete".
	 */
	@Override
	public String getPermissionName() {
		return this.group + ";" + this.name;
	}
	/**
	 * Gives the two halves separately, without the semicolon join.
	 */
	public String getCustomPermissionGroup() {
		return this.group;
	}
	public String getCustomPermissionName() {
		return this.name;
	}
}

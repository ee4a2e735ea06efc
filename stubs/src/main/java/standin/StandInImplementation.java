// Stand-in server (not part of the client): what it answers. The real servers command field
// devices; this one answers the client's calls from its data file and keeps in memory what the
// client sends, so that a later read returns it.
package standin;

import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceActionResult;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.DeviceSymbol;
import art.library.model.devices.application.Application;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.MuraRealtime;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.cctv.mura.MuraConfiguration;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerCommands;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_ControllerStatus;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
import art.library.model.devices.colors.controller.M.configuration.M_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.tables.M_ControllerReader;
import art.library.model.devices.colors.controller.M.types.SPTP.M_SPTP_Demand;
import art.library.model.devices.colors.controller.M.types.SPTP.M_SPTP_Demand_Result;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerRealtime;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerStatus;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Reading;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Configuration_Write;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Forcings;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Pendings;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Persistent_Configuration;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Persistent_Configurations;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Report_Information;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.model.devices.vms.general.VmsGeneralStatus;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.model.devices.vms.general.status.VmsGeneralStatusMessage;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Synchronism_Source;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Calculate_TMAX_TIMF_Result;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdRealtime;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection;
import art.library.model.devices.gost.red.types.RedEnforment_Result_Detections;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.gost.types.black.Blacklist;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;
import art.library.model.devices.gost.types.permissions.List_Detections;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.types.Chronos_Detection_Summary;
import art.library.model.devices.lpr.chronos.types.Chronos_List_Detections;
import art.library.model.report.ReportStatus;
import art.library.model.report.ReportStatus_Parameters;
import art.library.model.report.ReportTable;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.devices.user.UserIdentification;
import art.library.model.general.ModelFile;
import art.library.model.transactions.gmao.spi.accidentability.Accident;
import art.library.model.transactions.gmao.spi.dictionary.Dictionary;
import art.library.model.transactions.gmao.spi.payments.Customer;
import art.library.model.transactions.gmao.spi.payments.Rate;
import art.library.model.transactions.holidaycalendar.Holiday;
import art.library.model.transactions.javalib.JavaLibraries;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.permissions.PermissionFeature;
import art.library.model.transactions.sessions.Session;
import art.library.model.transactions.sessions.SessionConfiguration;
import art.library.model.transactions.sessions.SessionIdentification;
import art.library.model.transactions.traces.Trace;
import art.library.model.transactions.traces.TraceResult;
import art.library.model.transactions.users.UserProfile;
import art.library.utils.licence.Licence;
import art.servers.controller.ListenerImplementation;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One public method per operation, named as the operation. The calls of the servers (transactions,
 * devices, reports, back offices) come on the stand-in's port; those of a device on its own port
 * (DeviceServer), where an operation that takes the device as well answers for that device.
 */
public class StandInImplementation extends ListenerImplementation {

	// Parameters that every call carries; the others are the call's own.
	private static final List<String> STANDARD = Arrays.asList("service", "operation", "language", "username", "token", "console", "computer", InteropParameters.BODY_CONTENT);

	private final Map<String, UserIdentification> identifications = new LinkedHashMap<String, UserIdentification>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, UserProfile> profiles = new LinkedHashMap<String, UserProfile>();
	private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	private final Map<String, Map<String, Object>> objects = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> records = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Holiday> holidays = new LinkedHashMap<String, Holiday>();
	private RTZ32_Synchronism_Source[] synchronismSources = new RTZ32_Synchronism_Source[0];
	private final List<Trace> traces = new ArrayList<Trace>();
	private final Map<String, String> decisions = new LinkedHashMap<String, String>();
	private final Map<String, List<DeviceCommands>> commands = new LinkedHashMap<String, List<DeviceCommands>>();
	private final Map<Long, Object> detections = new LinkedHashMap<Long, Object>();
	private final Map<Long, Access_Contract> contracts = new LinkedHashMap<Long, Access_Contract>();
	// Programs of the traffic controllers, by controller and number
	private final Map<String, RTZ32_Information_Program> programs = new LinkedHashMap<String, RTZ32_Information_Program>();
	// When each controller was asked for real time, and for its tables
	private final Map<String, Long> realtime = new LinkedHashMap<String, Long>();
	private final Map<String, Long> reading = new LinkedHashMap<String, Long>();
	// The configurations written to each controller, and its maps
	private final Map<String, List<RTZ32_Persistent_Configuration>> configurations = new LinkedHashMap<String, List<RTZ32_Persistent_Configuration>>();
	private final Map<String, Map<String, byte[]>> maps = new LinkedHashMap<String, Map<String, byte[]>>();
	// What was, by time: the states of the devices and the history of the saved objects
	private final List<Map.Entry<Long, Object>> history = new ArrayList<Map.Entry<Long, Object>>();
	private final Map<ReportStatus, byte[]> reports = new LinkedHashMap<ReportStatus, byte[]>();
	private final StandInData data;
	private final String address;
	private final int port;
	private int served = 0;
	private ConfigurationLanguage language;

	public StandInImplementation(StandInData data, String address, int port) {
		this.data = data;
		this.address = address;
		this.port = port;
		this.language = data.language;
		for (UserIdentification identification : data.identifications) this.identifications.put(identification.username, identification);
		for (User user : data.users) this.users.put(user.getIdentifier(), user);
		for (UserProfile profile : data.profiles) this.profiles.put(profile.name, profile);
		for (Device device : data.devices) serve(device);
		// The sample detections are moved in time together, the newest to an hour ago, so that the
		// search of the last day that the detection windows start with finds them.
		long later = System.currentTimeMillis() - 3600000 - Arrays.stream(data.detections).mapToLong(detection -> (Long) field(detection, "timestamp")).max().orElse(0);
		for (Object detection : data.detections) {
			later(detection, later);
			if (field(detection, "states") != null) for (Object state : (List<?>) field(detection, "states")) later(state, later);
			this.detections.put((Long) field(detection, "number"), detection);
		}
		// The sample priority demands likewise, for the search of the last day their window starts with.
		later = System.currentTimeMillis() - 3600000 - data.priorityDemands.values().stream().flatMap(Arrays::stream).mapToLong(demand -> demand.timestamp).max().orElse(0);
		for (M_SPTP_Demand[] demands : data.priorityDemands.values()) for (M_SPTP_Demand demand : demands) later(demand, later);
		for (Access_Contract contract : data.contracts) this.contracts.put(contract.identifier, contract);
		for (Dictionary dictionary : data.dictionaries) this.records.computeIfAbsent("Dictionary", kind -> new LinkedHashMap<String, Object>()).put(dictionary.name, dictionary);
		for (Blacklist_Vehicle vehicle : data.blacklistVehicles) this.records.computeIfAbsent("BlacklistVehicle", kind -> new LinkedHashMap<String, Object>()).put(String.valueOf(vehicle.identifier), vehicle);
		for (RTZ32_Information_Program program : data.programs) {
			// A working copy in the data file starts as its controller's configuration.
			if (program.configuration == null) program.configuration = Serialization.clone((RTZ32_ControllerConfiguration) this.devices.get(program.device).configuration);
			this.programs.put(program.device + "&;" + program.program, program);
		}
	}

	/**
	 * A device is served on the next port from the stand-in's + 10, up to + 98 (+ 1 is left to the
	 * client's listener); an application device is the server itself, on the stand-in's port, where
	 * the client looks for it. The client calls a device on its external address unless its subnet
	 * is configured, so both are set.
	 */
	private void serve(Device device) {
		device.information.serverAddress = address;
		device.information.serverPort = (device instanceof Application) ? port : port + 10 + served++;
		device.information.serverAddressExternal = address;
		device.information.serverPortExternal = device.information.serverPort;
		long now = System.currentTimeMillis();
		device.setLastTimestampInformationUpdate(now);
		device.setLastTimestampStatusUpdate(now);
		device.setLastTimestampConfigurationUpdate(now);
		if (device instanceof RTZ32_Controller) ((RTZ32_ControllerStatus) device.status).rtz32.general = StandInDevices.general((RTZ32_Controller) device, now);
		// A junction controller's windows edit its ALUVISA model, built from its tables as the
		// server builds it once it has read them.
		if (device instanceof M_Controller) ((M_ControllerConfiguration) device.configuration).toAluvisa();
		this.devices.put(device.getIdentifier(), device);
		keep(device);
		if (!(device instanceof Application)) StandIn.listen(new DeviceServer(device.getIdentifier(), device.information.serverPort), device.information.serverPort);
	}

	/**
	 * The server of one device: each call that reaches its port is answered for that device, and
	 * logged.
	 */
	public class DeviceServer extends ListenerImplementation {

		private final String identifier;
		private final int port;

		DeviceServer(String identifier, int port) {
			this.identifier = identifier;
			this.port = port;
		}

		@Override
		public InteropResponse get(InteropParameters parameters) throws SerializationException {
			return call(parameters);
		}

		@Override
		public InteropResponse set(InteropParameters parameters) throws SerializationException {
			return call(parameters);
		}

		@Override
		public InteropResponse art(InteropParameters parameters) throws SerializationException {
			return call(parameters);
		}

		private InteropResponse call(InteropParameters parameters) throws SerializationException {
			System.out.println(this.identifier + " (port " + this.port + "): " + parameters.getParameterValue("operation"));
			return answer(parameters, this.identifier);
		}
	}

	@Override
	public InteropResponse get(InteropParameters parameters) throws SerializationException {
		return answer(parameters, null);
	}

	@Override
	public InteropResponse set(InteropParameters parameters) throws SerializationException {
		return answer(parameters, null);
	}

	@Override
	public InteropResponse art(InteropParameters parameters) throws SerializationException {
		return answer(parameters, null);
	}

	/**
	 * Runs the public method named as the operation, with the device of the port where it takes
	 * one (null on the stand-in's port), one call at a time; else a back-office record.
	 */
	private synchronized InteropResponse answer(InteropParameters parameters, String identifier) throws SerializationException {
		String operation = String.valueOf(parameters.getParameterValue("operation"));
		for (Method method : this.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(operation) || Arrays.asList("get", "set", "art").contains(operation) || types.length == 0 || types[0] != InteropParameters.class) continue;
			try {
				return (InteropResponse) ((types.length == 1) ? method.invoke(this, parameters) : method.invoke(this, parameters, this.devices.get(identifier)));
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof SerializationException) throw (SerializationException) e.getCause();
				throw new SerializationException(String.valueOf(e.getCause()), e.getCause());
			} catch (IllegalAccessException e) {
				throw new SerializationException(e.getMessage(), e);
			}
		}
		return record(parameters);
	}

	/** What the client sent last to a device, oldest first. */
	public List<DeviceCommands> getCommands(String identifier) {
		return this.commands.getOrDefault(identifier, new ArrayList<DeviceCommands>());
	}

	// Sessions and users

	public InteropResponse startSession(InteropParameters parameters) throws SerializationException {
		UserIdentification[] lidentification = (UserIdentification[]) parameters.getBodyContent();
		Session session = new Session();
		session.identifier = UUID.randomUUID().toString();
		session.identification = (SessionIdentification) parameters.getParameterValue("identification");
		session.configuration = new SessionConfiguration();
		for (UserIdentification identification : lidentification) {
			UserIdentification known = this.identifications.get(identification.username);
			if (known == null || !known.password.equals(identification.password)) {
				throw new SerializationException("Wrong user or password");
			}
			session.luserIdentification.add(known);
			UserProfile profile = this.profiles.get(known.group);
			if (profile != null && profile.permissions != null) {
				session.configuration.permissions.lPermissionFeature.addAll(profile.permissions.lPermissionFeature);
				session.configuration.permissions.lPermissionDeviceFeature.addAll(profile.permissions.lPermissionDeviceFeature);
				session.configuration.permissions.lPermissionDeviceRead.addAll(profile.permissions.lPermissionDeviceRead);
				session.configuration.permissions.lPermissionDeviceWrite.addAll(profile.permissions.lPermissionDeviceWrite);
				session.configuration.lalarmConfiguration.addAll(profile.alarms);
			}
		}
		this.sessions.put(session.identifier, session);
		// the sessions manager reads them as saved objects of their class
		this.objects.computeIfAbsent(Session.class.getName(), name -> new LinkedHashMap<String, Object>()).put(session.identifier, session);
		return new InteropResponse(session);
	}

	// No directory here knows the computer's user: the client asks for a login.
	public InteropResponse getUserLDAP(InteropParameters parameters) throws SerializationException {
		throw new SerializationException("User " + parameters.getParameterValue("user") + " not found");
	}

	public InteropResponse getUsers(InteropParameters parameters) {
		String[] lusername = (String[]) parameters.getParameterValue("usernames");
		List<User> result = new ArrayList<User>();
		for (User user : this.users.values()) {
			if (lusername == null || Arrays.asList(lusername).contains(user.getIdentifier())) result.add(user);
		}
		return new InteropResponse(result.toArray(new User[0]));
	}

	public InteropResponse addUsers(InteropParameters parameters) {
		for (User user : (User[]) parameters.getBodyContent()) {
			this.users.put(user.getIdentifier(), user);
			UserIdentification identification = this.identifications.computeIfAbsent(user.getIdentifier(), name -> new UserIdentification());
			identification.username = user.getIdentifier();
			identification.group = user.information.group;
			if (user.getDeviceInformation().password != null) identification.password = user.getDeviceInformation().password;
		}
		return new InteropResponse(Boolean.TRUE);
	}

	public InteropResponse deleteUsers(InteropParameters parameters) {
		for (String username : (String[]) parameters.getBodyContent()) {
			this.users.remove(username);
			this.identifications.remove(username);
		}
		return new InteropResponse(Boolean.TRUE);
	}

	// The profiles for the transactions server, the device groups for a device server.
	public InteropResponse getGroups(InteropParameters parameters) {
		if ("transactions".equals(parameters.getParameterValue("service"))) {
			return new InteropResponse(this.profiles.keySet().toArray(new String[0]));
		}
		return new InteropResponse(this.devices.values().stream().map(device -> device.information.group).filter(group -> group != null).distinct().toArray(String[]::new));
	}

	public InteropResponse getUsersIdentification(InteropParameters parameters) {
		List<String> lgroup = Arrays.asList((String[]) parameters.getParameterValue("groups"));
		return new InteropResponse(this.identifications.values().stream().filter(identification -> lgroup.contains(identification.group)).toArray(UserIdentification[]::new));
	}

	public InteropResponse getPermissions(InteropParameters parameters) {
		return new InteropResponse(this.data.permissions);
	}

	public InteropResponse getAlarmsInformation(InteropParameters parameters) {
		return new InteropResponse(this.data.alarmsInformation);
	}

	// The alarm settings of the profile of the user named (with the client's own encoding).
	public InteropResponse getAlarmsUserConfiguration(InteropParameters parameters) throws Exception {
		String user = ((String[]) parameters.getBodyContent())[0];
		List<UserAlarmConfiguration> result = new ArrayList<UserAlarmConfiguration>();
		for (UserIdentification identification : this.identifications.values()) {
			UserProfile profile = this.profiles.get(identification.group);
			if (Licence.checkEncription(identification.username, user) && profile != null) result.addAll(profile.alarms);
		}
		return new InteropResponse(result.toArray(new UserAlarmConfiguration[0]));
	}

	public InteropResponse getConfigurationLanguage(InteropParameters parameters) {
		return new InteropResponse(this.language);
	}

	public InteropResponse setConfigurationLanguage(InteropParameters parameters) {
		this.language = (ConfigurationLanguage) parameters.getBodyContent();
		return new InteropResponse(Boolean.TRUE);
	}

	public InteropResponse listProfiles(InteropParameters parameters) {
		return new InteropResponse(this.profiles.keySet().toArray(new String[0]));
	}

	public InteropResponse getProfile(InteropParameters parameters) {
		return new InteropResponse(new Object[] {this.profiles.get(parameters.getParameterValue("name"))});
	}

	public InteropResponse setProfile(InteropParameters parameters) {
		UserProfile profile = (UserProfile) parameters.getBodyContent();
		profile.name = String.valueOf(parameters.getParameterValue("name"));
		this.profiles.put(profile.name, profile);
		return new InteropResponse(Boolean.TRUE);
	}

	public InteropResponse removeProfile(InteropParameters parameters) {
		return new InteropResponse(this.profiles.remove(parameters.getParameterValue("name")) != null);
	}

	// Devices

	public InteropResponse getApplication(InteropParameters parameters) {
		long timestamp = number(parameters, "timestamp");
		return new InteropResponse(this.devices.values().stream().filter(device -> device instanceof Application && update(device).getLastTimestampUpdate() > timestamp).toArray(Device[]::new));
	}

	public InteropResponse getDevices(InteropParameters parameters) {
		String[] lgroup = (String[]) parameters.getParameterValue("groups");
		long timestamp = (lgroup == null) ? number(parameters, "timestamp") : -1;
		return new InteropResponse(this.devices.values().stream()
				.filter(device -> (lgroup == null) ? update(device).getLastTimestampUpdate() > timestamp : Arrays.asList(lgroup).contains(device.information.group))
				.toArray(Device[]::new));
	}

	public InteropResponse getSymbols(InteropParameters parameters) {
		return new InteropResponse(new DeviceSymbol[0]);
	}

	public InteropResponse getDevicesRealtime(InteropParameters parameters) {
		DeviceRealtime[] lrealtime = this.devices.values().stream().map(device -> update(device).getDeviceRealtime()).filter(realtime -> realtime != null).toArray(DeviceRealtime[]::new);
		// A table read is over once its end has been reported: it makes no more real time.
		this.reading.keySet().removeIf(identifier -> ((RTZ32_ControllerRealtime) this.devices.get(identifier).realtime).rtz32.reading.status == RTZ32_Realtime_Reading.READING_OK);
		return new InteropResponse(lrealtime);
	}

	/**
	 * What changes by itself: an application's status is this server's own (its process, memory,
	 * threads, disk), read every few seconds; a traffic or junction controller asked for real time
	 * has it.
	 */
	private Device update(Device device) {
		long now = System.currentTimeMillis();
		if (device instanceof Application && now - device.getLastTimestampStatusUpdate() > 5000) {
			device.status = StandInDevices.application(device.status.status);
			device.setLastTimestampStatusUpdate(now);
		}
		if (device instanceof RTZ32_Controller && (this.realtime.containsKey(device.getIdentifier()) || this.reading.containsKey(device.getIdentifier()))) {
			device.realtime = StandInDevices.realtime((RTZ32_Controller) device, this.realtime.get(device.getIdentifier()), this.reading.get(device.getIdentifier()), now);
		}
		if (device instanceof M_Controller && this.realtime.containsKey(device.getIdentifier())) device.realtime = StandInDevices.realtime((M_Controller) device, now);
		if (device.realtime != null) device.realtime.identifier = device.getIdentifier();
		return device;
	}

	public InteropResponse getProtocols(InteropParameters parameters) {
		return new InteropResponse(new String[] {"stand-in"});
	}

	// A device, or only its information, is added or replaced; it keeps its server, a new one
	// gets one. A junction controller's configuration is written as the server writes it: its
	// tables made from the ALUVISA model edited, and the model built again from them.
	public InteropResponse addDevices(InteropParameters parameters) throws Exception {
		long now = System.currentTimeMillis();
		for (Object object : (Object[]) parameters.getBodyContent()) {
			if (object instanceof M_Controller) ((Device) object).configuration = M_ControllerReader.load((M_ControllerConfiguration) ((Device) object).configuration);
			DeviceInformation information = (object instanceof Device) ? ((Device) object).information : (DeviceInformation) object;
			Device device = this.devices.get(information.getIdentifier());
			if (device == null && !(object instanceof Device)) return new InteropResponse(Boolean.FALSE);
			if (device == null) {
				serve((Device) object);
				continue;
			}
			information.serverAddress = device.information.serverAddress;
			information.serverPort = device.information.serverPort;
			information.serverAddressExternal = device.information.serverAddressExternal;
			information.serverPortExternal = device.information.serverPortExternal;
			if (object instanceof Device) this.devices.put(information.getIdentifier(), device = (Device) object);
			device.information = information;
			device.setLastTimestampInformationUpdate(now);
			keep(device);
		}
		return new InteropResponse(Boolean.TRUE);
	}

	public InteropResponse existDevice(InteropParameters parameters) {
		return new InteropResponse(new Boolean[] {this.devices.containsKey(parameters.getParameterValue("identifier"))});
	}

	public InteropResponse deleteDevices(InteropParameters parameters) {
		for (String identifier : (String[]) parameters.getBodyContent()) this.devices.remove(identifier);
		return new InteropResponse(Boolean.TRUE);
	}

	/**
	 * Commands reach the device of the port, which keeps them and carries out what the stand-in
	 * can show: a traffic or junction controller switches its real time; a traffic controller reads
	 * its tables, takes a configuration written (kept in its history) or a plan; a sign shows the
	 * messages sent. Each leaves an event of the device. On the stand-in's port no device is
	 * named, and a user whose profile may not write on the device is refused: -1.
	 */
	public InteropResponse sendCommands(InteropParameters parameters, Device device) {
		DeviceCommands deviceCommands = (DeviceCommands) parameters.getBodyContent();
		DeviceAction action = new DeviceAction();
		action.resultCode = (device != null && writes(parameters, device)) ? 1 : -1;
		if (action.resultCode != 1) return new InteropResponse(new DeviceAction[] {action});
		long now = System.currentTimeMillis();
		action.deviceInformation = device.information;
		this.commands.computeIfAbsent(device.getIdentifier(), identifier -> new ArrayList<DeviceCommands>()).add(deviceCommands);
		RTZ32_Commands_Online online = (deviceCommands instanceof RTZ32_ControllerCommands) ? ((RTZ32_ControllerCommands) deviceCommands).online : null;
		// A junction controller's real time (1 on, 0 off) shows in its status; off, it stays as it was.
		Integer switched = (deviceCommands instanceof M_ControllerCommands) ? ((M_ControllerCommands) deviceCommands).realtime : (online != null && online.realtime != null) ? (online.realtime ? 1 : 0) : null;
		if (switched != null) {
			if (switched == 1) this.realtime.put(device.getIdentifier(), now);
			else this.realtime.remove(device.getIdentifier());
			if (device instanceof RTZ32_Controller) device.realtime = StandInDevices.realtime((RTZ32_Controller) device, this.realtime.get(device.getIdentifier()), this.reading.get(device.getIdentifier()), now);
			else {
				((M_ControllerStatus) device.status).groupsRealtime = ((M_ControllerStatus) device.status).detectorsRealtime = switched;
				device.setLastTimestampStatusUpdate(now);
				update(device);
			}
		}
		if (online != null && online.configurationRead != null) this.reading.put(device.getIdentifier(), now);
		if (online != null && online.configurationWrite != null && online.configurationWrite.configuration != null) {
			((RTZ32_ControllerConfiguration) device.configuration).rtz32 = written(device, online.configurationWrite);
			RTZ32_Persistent_Configuration written = new RTZ32_Persistent_Configuration();
			written.datetime = now;
			written.description = online.configurationWrite.description;
			written.configuration = Serialization.clone((RTZ32_ControllerConfiguration) device.configuration);
			this.configurations.computeIfAbsent(device.getIdentifier(), identifier -> new ArrayList<RTZ32_Persistent_Configuration>()).add(written);
			device.setLastTimestampConfigurationUpdate(now);
		}
		if (online != null && online.plan != null) {
			((RTZ32_ControllerStatus) device.status).rtz32.plan.number = online.plan.number;
			((RTZ32_ControllerStatus) device.status).rtz32.plan.offset = online.plan.offset;
			((RTZ32_ControllerStatus) device.status).rtz32.general = StandInDevices.general((RTZ32_Controller) device, now);
			device.setLastTimestampStatusUpdate(now);
		}
		if (deviceCommands instanceof RTZ32_ControllerCommands && held(((RTZ32_ControllerStatus) device.status).rtz32, (RTZ32_ControllerCommands) deviceCommands)) device.setLastTimestampStatusUpdate(now);
		if (deviceCommands instanceof VmsGeneralCommands && ((VmsGeneralCommands) deviceCommands).sequence != null) {
			VmsGeneralStatus status = (VmsGeneralStatus) device.status;
			status.lmessage.clear();
			for (VmsGeneralCommandsMessage message : ((VmsGeneralCommands) deviceCommands).sequence) {
				VmsGeneralStatusMessage shown = new VmsGeneralStatusMessage();
				shown.folder = message.folder;
				shown.name = message.name;
				shown.time = message.time;
				shown.document = message.document;
				status.lmessage.add(shown);
			}
			device.setLastTimestampStatusUpdate(now);
		}
		// Online commands are traced with every action they carry, as their description lists them;
		// it has no line for clearing the pendings, named as its action is.
		List<String> actions = (online != null) ? online.getDescription(null) : null;
		if (actions != null && Boolean.TRUE.equals(online.clearPendings)) actions.add(Model.getMessage(null, "Clear pendings"));
		String name = (actions != null) ? String.join(", ", actions) : deviceCommands.getActionName();
		Trace trace = trace(parameters, Trace.TRACE_CONTROLLER_EVENT, name, device.getIdentifier());
		trace.stack = "Command";
		if (device.getLastTimestampUpdate() >= now) keep(device);
		return new InteropResponse(new DeviceAction[] {action});
	}

	// Whether a user who asks may command the device: its profile lets it write there.
	private boolean writes(InteropParameters parameters, Device device) {
		for (String username : String.valueOf(parameters.getParameterValue("username")).split(",")) {
			UserIdentification identification = this.identifications.get(username.trim());
			UserProfile profile = (identification == null) ? null : this.profiles.get(identification.group);
			if (profile != null && profile.permissions.lPermissionDeviceWrite.stream().anyMatch(permission -> device.getIdentifier().equals(permission.device))) return true;
		}
		return false;
	}

	// A trace of this server, kept: who asked for what, on which resource.
	private Trace trace(InteropParameters parameters, byte type, String action, String resource) {
		Trace trace = new Trace();
		trace.timestamp = System.currentTimeMillis();
		trace.type = type;
		trace.eventType = Trace.TRACE_EVENT_TYPE_INFORMATION;
		trace.username = String.valueOf(parameters.getParameterValue("username"));
		trace.sourceComputer = (String) parameters.getParameterValue("computer");
		trace.service = (parameters.getParameterValue("service") == null) ? "devices" : String.valueOf(parameters.getParameterValue("service"));
		trace.result = "Done";
		trace.application = this.devices.values().stream().filter(device -> device instanceof Application).map(Device::getIdentifier).findFirst().orElse(null);
		trace.action = action;
		trace.resource = resource;
		this.traces.add(trace);
		return trace;
	}

	// The vehicles a detector counted since the timestamp (at most the last minute).
	public InteropResponse getVehicles(InteropParameters parameters, Device device) throws SerializationException {
		if (!(device instanceof Etd)) throw new SerializationException("Not a traffic detector");
		long now = System.currentTimeMillis();
		EtdRealtime realtime = StandInDevices.vehicles((Etd) device, Math.max(number(parameters, "timestamp"), now - 60000), now);
		return new InteropResponse(new Object[] {realtime});
	}

	// Videowalls: the source of a window of the layout shown, changed on the wall.
	public InteropResponse setWindowSource(InteropParameters parameters, Device device) {
		return windowSource(device, String.valueOf(parameters.getParameterValue("caption")), String.valueOf(parameters.getParameterValue("source")), MuraRealtime.SOURCE_TYPE_SOURCE);
	}

	public InteropResponse setSequence(InteropParameters parameters, Device device) {
		CameraInformationSequence sequence = (CameraInformationSequence) parameters.getBodyContent();
		return windowSource(device, String.valueOf(parameters.getParameterValue("window")), sequence.name, MuraRealtime.SOURCE_TYPE_SEQUENCE);
	}

	private InteropResponse windowSource(Device device, String caption, String source, String type) {
		DeviceActionResult result = new DeviceActionResult();
		MuraConfigurationLayoutWindow window = (device instanceof Mura) ? ((Mura) device).getCurrentLayout().getWindow(caption) : null;
		result.resultCode = (window == null) ? -1 : 1;
		if (window != null) {
			window.source = source;
			window.sourceType = type;
			device.realtime.lastTimestampUpdate = System.currentTimeMillis();
		}
		return new InteropResponse(result);
	}

	// The wall shows the layout of its configuration with that name.
	public InteropResponse applyLayout(InteropParameters parameters, Device device) throws SerializationException {
		Object name = parameters.getParameterValue("layout");
		MuraConfigurationLayout layout = (device instanceof Mura) ? ((MuraConfiguration) device.configuration).llayout.stream().filter(candidate -> candidate.name.equals(name)).findFirst().orElse(null) : null;
		if (layout == null) throw new SerializationException("No layout " + name);
		((MuraRealtime) device.realtime).layout = Serialization.clone(layout);
		device.realtime.lastTimestampUpdate = System.currentTimeMillis();
		return new InteropResponse(Boolean.TRUE);
	}

	// The device drawn as it is, or as the copy or the commands in the body would leave it.
	public InteropResponse getScalableVectorGraphics(InteropParameters parameters, Device device) throws SerializationException {
		if (device == null) throw new SerializationException("No device on this port");
		Object body = parameters.getBodyContent();
		Device shown = (body instanceof Device) ? (Device) body : device;
		String language = String.valueOf(parameters.getParameterValue("language"));
		return new InteropResponse(new Object[] {StandInDevices.svg(shown, this.language.messages.get(language), (body instanceof DeviceCommands) ? ((DeviceCommands) body).getActionName() : null)});
	}

	/**
	 * The traces of a device (of the one named, else of the port's): what this server left on it,
	 * or, for an application, what it did, between from and to, a page of limit from offset; asked
	 * only with a timestamp, every trace since.
	 */
	public InteropResponse getTraces(InteropParameters parameters, Device device) {
		Object identifier = parameters.getParameterValue("identifier");
		String name = (identifier != null) ? identifier.toString() : (device != null) ? device.getIdentifier() : null;
		boolean since = parameters.getParameterValue("timestamp") != null;
		long from = since ? number(parameters, "timestamp") : number(parameters, "from");
		long to = since ? Long.MAX_VALUE : number(parameters, "to");
		List<Trace> list = new ArrayList<Trace>();
		for (Trace trace : this.traces) {
			if (trace.timestamp >= from && trace.timestamp <= to && (since || name == null || name.equals(trace.resource) || name.equals(trace.application))) list.add(trace);
		}
		return new InteropResponse(result(parameters, list, from, to, Trace.TRACE_NONE));
	}

	public InteropResponse getEventTraces(InteropParameters parameters) {
		return traces(parameters, Trace.TRACE_CONTROLLER_EVENT);
	}

	public InteropResponse getSyncTraces(InteropParameters parameters) {
		return traces(parameters, Trace.TRACE_CONTROLLER_SYNCHRO);
	}

	// The traces of that type between from and to, a page of limit from offset, with their total.
	private InteropResponse traces(InteropParameters parameters, byte type) {
		long from = number(parameters, "from"), to = number(parameters, "to");
		List<Trace> list = new ArrayList<Trace>();
		for (Trace trace : this.traces) if (trace.type == type && trace.timestamp >= from && trace.timestamp <= to) list.add(trace);
		return new InteropResponse(result(parameters, list, from, to, type));
	}

	private static TraceResult result(InteropParameters parameters, List<Trace> list, long from, long to, byte type) {
		TraceResult result = new TraceResult();
		result.timestampfrom = from;
		result.timestampto = to;
		result.type = type;
		result.total = list.size();
		result.offset = number(parameters, "offset");
		result.limit = number(parameters, "limit");
		result.traces = new ArrayList<Trace>(page(list, result.offset, result.limit));
		return result;
	}

	// The synchronisation sources of the traffic controllers, one list for all.
	public InteropResponse getSynchronismSources(InteropParameters parameters) {
		return new InteropResponse(this.synchronismSources);
	}

	// Each change leaves a synchronisation trace naming the sources now in use.
	public InteropResponse setSynchronismSources(InteropParameters parameters) {
		this.synchronismSources = (RTZ32_Synchronism_Source[]) parameters.getBodyContent();
		trace(parameters, Trace.TRACE_CONTROLLER_SYNCHRO, "Synchronism sources changed", Arrays.stream(this.synchronismSources).map(source -> source.name + " (" + source.cycle + " s)").collect(java.util.stream.Collectors.joining(", ")));
		return new InteropResponse(Boolean.TRUE);
	}

	// Saved objects (workspaces, macros, procedures, scheduled tasks, resources), by class,
	// folder and name

	private Map<String, Object> objects(InteropParameters parameters) {
		String classname = String.valueOf(parameters.getParameterValue("classname")).replace("[]", "");
		// arrays may come under the JVM's name, "[Lname;"
		if (classname.startsWith("[L")) classname = classname.substring(2, classname.length() - 1);
		return this.objects.computeIfAbsent(classname, name -> new LinkedHashMap<String, Object>());
	}

	private static String key(Object object) {
		return field(object, "folder") + "&;" + field(object, "name");
	}

	private static void later(Object object, long by) {
		try {
			object.getClass().getField("timestamp").setLong(object, (Long) field(object, "timestamp") + by);
		} catch (Exception e) {
		}
	}

	private static Object field(Object object, String name) {
		try {
			return object.getClass().getField(name).get(object);
		} catch (Exception e) {
			return null;
		}
	}

	private static Object[] body(InteropParameters parameters) {
		Object body = parameters.getBodyContent();
		return (body instanceof Object[]) ? (Object[]) body : new Object[] {body};
	}

	public InteropResponse getObjectsFolders(InteropParameters parameters) {
		return new InteropResponse(objects(parameters).values().stream().map(object -> String.valueOf(field(object, "folder"))).distinct().toArray(String[]::new));
	}

	public InteropResponse getObjectsSummary(InteropParameters parameters) {
		Object folder = parameters.getParameterValue("folder");
		boolean like = parameters.getParameterValue("folder_like") != null;
		return new InteropResponse(objects(parameters).values().stream()
				.filter(object -> folder == null || (like ? String.valueOf(field(object, "folder")).startsWith(folder.toString()) : folder.equals(field(object, "folder"))))
				.toArray());
	}

	/**
	 * With a name, the one object; between two times, the states kept of the devices of that class
	 * (and its subclasses) or the history kept of the objects of that class; else those of the
	 * folder, or all.
	 */
	public InteropResponse getObjects(InteropParameters parameters) {
		Object folder = parameters.getParameterValue("folder");
		Object name = parameters.getParameterValue("name");
		if (name != null) {
			return new InteropResponse(new Object[] {objects(parameters).get(folder + "&;" + name)});
		}
		if (parameters.getParameterValue("from") != null) {
			long from = number(parameters, "from"), to = number(parameters, "to");
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<Long, Object> state : this.history) {
				boolean kind = false;
				for (Class<?> type = state.getValue().getClass(); type != null; type = type.getSuperclass()) kind |= type.getName().equals(parameters.getParameterValue("classname"));
				if (kind && state.getKey() >= from && state.getKey() <= to) list.add(state.getValue());
			}
			return new InteropResponse(new Object[] {list.toArray()});
		}
		return new InteropResponse(objects(parameters).values().stream().filter(object -> folder == null || folder.equals(field(object, "folder"))).toArray());
	}

	public InteropResponse addObject(InteropParameters parameters) {
		for (Object object : body(parameters)) objects(parameters).put(key(object), object);
		return new InteropResponse(Boolean.TRUE);
	}

	// Kept apart from the live objects, with the time it came.
	public InteropResponse addHistoricalObject(InteropParameters parameters) {
		for (Object object : body(parameters)) this.history.add(Map.entry(System.currentTimeMillis(), object));
		return new InteropResponse(Boolean.TRUE);
	}

	// A device's state is kept each time it changes, with the time of the change.
	private void keep(Device device) {
		this.history.add(Map.entry(device.getLastTimestampUpdate(), Serialization.clone(device)));
	}

	public InteropResponse removeObject(InteropParameters parameters) {
		boolean removed = false;
		for (Object object : body(parameters)) removed |= objects(parameters).remove(key(object)) != null;
		return new InteropResponse(removed);
	}

	public InteropResponse renameObjectFolder(InteropParameters parameters) throws SerializationException {
		Object previous = parameters.getParameterValue("previousFolder");
		Map<String, Object> map = objects(parameters);
		for (Object object : new ArrayList<Object>(map.values())) {
			if (previous.equals(field(object, "folder"))) {
				map.remove(key(object));
				try {
					object.getClass().getField("folder").set(object, parameters.getParameterValue("newFolder"));
				} catch (Exception e) {
					throw new SerializationException(e.getMessage());
				}
				map.put(key(object), object);
			}
		}
		return new InteropResponse(Boolean.TRUE);
	}

	// With from and to, the tasks whose specific time falls between them.
	public InteropResponse getScheduledTasks(InteropParameters parameters) {
		long from = number(parameters, "from");
		long to = parameters.getParameterValue("to") == null ? Long.MAX_VALUE : number(parameters, "to");
		return new InteropResponse(scheduledTasks().stream()
				.filter(task -> task.scheduledTask == null || (task.scheduledTask.specificTimestamp >= from && task.scheduledTask.specificTimestamp < to))
				.toArray(ScheduledTask[]::new));
	}

	// A task whose time has come waits for the user's decision until one is given.
	public InteropResponse getScheduledProceduresManual(InteropParameters parameters) {
		long now = System.currentTimeMillis();
		return new InteropResponse(scheduledTasks().stream()
				.filter(task -> task.scheduledTask != null && task.scheduledTask.enabled && task.scheduledTask.specificTimestamp > 0 && task.scheduledTask.specificTimestamp <= now)
				.filter(task -> !this.decisions.containsKey(task.name))
				.toArray(ScheduledTask[]::new));
	}

	public InteropResponse isScheduledProcedureValid(InteropParameters parameters) {
		return new InteropResponse(!this.decisions.containsKey(((ScheduledTask) parameters.getBodyContent()).name));
	}

	public InteropResponse setScheduledProcedureState(InteropParameters parameters) {
		this.decisions.put(((ScheduledTask) parameters.getBodyContent()).name, String.valueOf(parameters.getParameterValue("accept")));
		return new InteropResponse(Boolean.TRUE);
	}

	/** The user's answer ("yes" or "no") to a scheduled procedure, null before one. */
	public String getScheduledProcedureState(String name) {
		return this.decisions.get(name);
	}

	private List<ScheduledTask> scheduledTasks() {
		List<ScheduledTask> list = new ArrayList<ScheduledTask>();
		for (Object task : this.objects.getOrDefault(ScheduledTask.class.getName(), new LinkedHashMap<String, Object>()).values()) list.add((ScheduledTask) task);
		return list;
	}

	// The Java programs of the data file, by name.
	public InteropResponse listJavaLibraries(InteropParameters parameters) {
		JavaLibraries libraries = new JavaLibraries();
		libraries.lirbaries.addAll(Arrays.asList(this.data.javaLibraries));
		return new InteropResponse(libraries);
	}

	/**
	 * A program's jar, made here: "folder\\Name.jar" is the class standin.library.Name of the
	 * stand-in, with its inner classes, run as the jar's main class.
	 */
	public InteropResponse getJavaLibrary(InteropParameters parameters) throws SerializationException {
		String name = String.valueOf(parameters.getParameterValue("name"));
		if (Arrays.stream(this.data.javaLibraries).noneMatch(library -> library.name.equals(name))) throw new SerializationException("No Java library " + name);
		String main = "standin/library/" + name.substring(name.lastIndexOf('\\') + 1).replace(".jar", "");
		java.util.jar.Manifest manifest = new java.util.jar.Manifest();
		manifest.getMainAttributes().put(java.util.jar.Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(java.util.jar.Attributes.Name.MAIN_CLASS, main.replace('/', '.'));
		java.io.ByteArrayOutputStream jar = new java.io.ByteArrayOutputStream();
		try (java.util.jar.JarOutputStream out = new java.util.jar.JarOutputStream(jar, manifest)) {
			File folder = new File(StandInImplementation.class.getResource("/" + main + ".class").toURI()).getParentFile();
			String simple = main.substring(main.lastIndexOf('/') + 1);
			for (File file : folder.listFiles((directory, each) -> each.equals(simple + ".class") || each.startsWith(simple + "$"))) {
				out.putNextEntry(new java.util.zip.ZipEntry("standin/library/" + file.getName()));
				out.write(java.nio.file.Files.readAllBytes(file.toPath()));
				out.closeEntry();
			}
		} catch (Exception e) {
			throw new SerializationException("The Java library " + name + " cannot be made: " + e.getMessage());
		}
		return new InteropResponse(new Object[] {jar.toByteArray()});
	}

	/**
	 * The files under a folder of the data's files folder, by name and extension. A picture kept
	 * as plain text (PPM, P3) is listed and served as PNG.
	 */
	public InteropResponse listFiles(InteropParameters parameters) {
		File[] files = new File(this.data.files, String.valueOf(parameters.getParameterValue("folder"))).listFiles(File::isFile);
		List<ModelFile> list = new ArrayList<ModelFile>();
		for (File file : (files == null) ? new File[0] : files) {
			ModelFile model = new ModelFile();
			model.folder = String.valueOf(parameters.getParameterValue("folder"));
			model.name = file.getName().substring(0, file.getName().lastIndexOf('.'));
			model.extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).replace("ppm", "png");
			list.add(model);
		}
		list.sort(java.util.Comparator.comparing(model -> model.name));
		return new InteropResponse(new Object[] {list.toArray(new ModelFile[0])});
	}

	public InteropResponse getFile(InteropParameters parameters) throws SerializationException {
		File file = new File(new File(this.data.files, String.valueOf(parameters.getParameterValue("folder"))), parameters.getParameterValue("name") + "." + parameters.getParameterValue("extension"));
		File picture = new File(file.getParentFile(), parameters.getParameterValue("name") + ".ppm");
		try {
			if (file.isFile()) return new InteropResponse(new Object[] {java.nio.file.Files.readAllBytes(file.toPath())});
			if ("png".equals(parameters.getParameterValue("extension")) && picture.isFile()) {
				String[] values = java.nio.file.Files.readString(picture.toPath()).replaceAll("#[^\\n]*", "").trim().split("\\s+");
				java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Integer.parseInt(values[1]), Integer.parseInt(values[2]), java.awt.image.BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < image.getWidth() * image.getHeight(); i++) {
					image.setRGB(i % image.getWidth(), i / image.getWidth(), new java.awt.Color(Integer.parseInt(values[4 + 3 * i]), Integer.parseInt(values[5 + 3 * i]), Integer.parseInt(values[6 + 3 * i])).getRGB());
				}
				java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
				javax.imageio.ImageIO.write(image, "png", png);
				return new InteropResponse(new Object[] {png.toByteArray()});
			}
		} catch (Exception e) {
			throw new SerializationException("The file " + file + " cannot be read: " + e.getMessage());
		}
		throw new SerializationException("No file " + parameters.getParameterValue("folder") + "/" + file.getName());
	}

	// Reports: one, the devices served here, as text; or the table the client sends.
	public InteropResponse getReportTasks(InteropParameters parameters) {
		art.library.model.report.ReportTask task = new art.library.model.report.ReportTask();
		task.name = "Devices";
		task.description = "The devices of the server";
		return new InteropResponse(new art.library.model.report.ReportTask[] {task});
	}

	public InteropResponse getReport(InteropParameters parameters) {
		if (!"report".equals(parameters.getParameterValue("service"))) return request(parameters);
		StringBuilder text = new StringBuilder();
		if (parameters.getBodyContent() instanceof ReportTable) {
			ReportTable table = (ReportTable) parameters.getBodyContent();
			text.append(String.join(";", table.header)).append('\n');
			for (String[] row : table.content) text.append(String.join(";", row)).append('\n');
		}
		else for (Device device : this.devices.values()) text.append(device.getIdentifier()).append(';').append(device.getClass().getSimpleName()).append('\n');
		InteropResponse response = new InteropResponse(new Object[] {text.toString().getBytes()});
		response.name = parameters.getParameterValue("report") + ".csv";
		return response;
	}

	// Holidays, by date

	public InteropResponse createHoliday(InteropParameters parameters) {
		for (Holiday holiday : (Holiday[]) parameters.getBodyContent()) this.holidays.put(holiday.year + "-" + holiday.month + "-" + holiday.day, holiday);
		return new InteropResponse(Boolean.TRUE);
	}

	public InteropResponse readHolidayYear(InteropParameters parameters) {
		int year = (int) number(parameters, "year");
		return new InteropResponse(this.holidays.values().stream().filter(holiday -> holiday.year == year).toArray(Holiday[]::new));
	}

	public InteropResponse deleteHolidayYear(InteropParameters parameters) {
		int year = (int) number(parameters, "year");
		return new InteropResponse(this.holidays.values().removeIf(holiday -> holiday.year == year));
	}

	// Detections of the enforcement and plate reading devices, by number. The list answers in the
	// form of the device class asked for (the "type" or the device of the filter): full red light
	// detections, or summaries.

	public InteropResponse listDetections(InteropParameters parameters) throws SerializationException {
		String filter = (String) parameters.getParameterValue("filter");
		Object type = parameters.getParameterValue("type");
		Device found = this.devices.values().stream()
				.filter(candidate -> type != null ? candidate.getClass().getName().equals(type) : filter != null && filter.matches("(?is).*\\bdevice\\s+like.*") && like(filter, "device", candidate.getIdentifier()))
				.findFirst().orElse(null);
		List<Object> list = new ArrayList<Object>();
		for (Object detection : this.detections.values()) {
			DeviceInformation information = (DeviceInformation) field(detection, "device");
			Device owner = this.devices.get(information.getIdentifier());
			if ((found == null || owner.getClass() == found.getClass()) && like(filter, "device", information.getIdentifier())
					&& like(filter, "plate", plate(detection)) && like(filter, "datetime", DATETIME.format(new java.util.Date((Long) field(detection, "timestamp"))))
					&& like(filter, "state", (state(detection) == null) ? null : String.valueOf(field(state(detection), "state")))) {
				list.add(detection);
			}
		}
		// asked with no type nor device, in the form of the first one's device
		Device device = (found == null && !list.isEmpty()) ? this.devices.get(((DeviceInformation) field(list.get(0), "device")).getIdentifier()) : found;
		long offset = number(parameters, parameters.getParameterValue("offset") != null ? "offset" : "number");
		int limit = (int) number(parameters, "limit");
		List<Object> page = list.subList((int) Math.min(offset, list.size()), (int) Math.min(list.size(), offset + (limit > 0 ? limit : list.size())));
		if (device instanceof RedEnforcement) {
			RedEnforment_Result_Detections result = new RedEnforment_Result_Detections();
			result.offset = offset;
			result.limit = limit;
			result.totalDetections = list.size();
			for (Object detection : page) result.detections.add((RedEnforcement_Detection) detection);
			return new InteropResponse(result);
		}
		List<Object> summaries = new ArrayList<Object>();
		for (Object detection : page) summaries.add(summary(detection));
		if (device instanceof Chronos) {
			Chronos_List_Detections result = new Chronos_List_Detections();
			result.filter = filter;
			result.total = (long) list.size();
			result.offset = (int) offset;
			result.limit = limit;
			result.detectionsSummary = new ArrayList<Chronos_Detection_Summary>();
			for (Object summary : summaries) result.detectionsSummary.add((Chronos_Detection_Summary) summary);
			return new InteropResponse(result);
		}
		List_Detections result = new List_Detections();
		result.filter = filter;
		result.total = (long) list.size();
		result.offset = (int) offset;
		result.limit = limit;
		// speed summaries travel in the same list
		result.detectionsSummary = summaries;
		return new InteropResponse(result);
	}

	public InteropResponse getDetection(InteropParameters parameters) {
		return new InteropResponse(new Object[] {this.detections.get(number(parameters, "identifier"))});
	}

	// The state sent becomes the detection's last, its revision, validation or discard stamped with
	// the time it is stored (the client names only who); the stand-in keeps no images, so a frame
	// chosen changes nothing.
	@SuppressWarnings("unchecked")
	public InteropResponse setDetection(InteropParameters parameters) throws SerializationException {
		Object detection = this.detections.get(number(parameters, "number"));
		Object body = parameters.getBodyContent();
		if (detection == null) return new InteropResponse(Boolean.FALSE);
		if (body == null || !body.getClass().getSimpleName().endsWith("_Detection_State")) return new InteropResponse(Boolean.TRUE);
		for (String name : new String[] {"revision", "validation", "discarded"}) {
			Object block = field(body, name);
			try {
				if (block != null && (long) field(block, "timestamp") == 0) block.getClass().getField("timestamp").setLong(block, System.currentTimeMillis());
			} catch (Exception e) {
				throw new SerializationException(e.getMessage());
			}
		}
		((List<Object>) field(detection, "states")).add(body);
		return new InteropResponse(Boolean.TRUE);
	}

	// A plate may enter where a contract for it holds at that time ("yyyy-MM-dd HH:mm:ss").
	public InteropResponse getPermission(InteropParameters parameters) throws SerializationException {
		long timestamp;
		try {
			timestamp = DATETIME.parse(String.valueOf(parameters.getParameterValue("timestamp"))).getTime();
		} catch (java.text.ParseException e) {
			throw new SerializationException(e.getMessage());
		}
		String plate = String.valueOf(parameters.getParameterValue("plate"));
		Object identifier = parameters.getParameterValue("identifier");
		return new InteropResponse(this.contracts.values().stream().anyMatch(contract -> plate.equalsIgnoreCase(contract.vehicle.plate)
				&& (contract.profile.device == null || contract.profile.device.equals(identifier))
				&& contract.profile.commencement <= timestamp && (contract.profile.expiration == 0 || timestamp <= contract.profile.expiration)));
	}

	public InteropResponse getVehicleATEX5(InteropParameters parameters) throws SerializationException {
		VehicleATEX5 vehicle = this.data.vehicles.get(String.valueOf(parameters.getParameterValue("plate")));
		if (vehicle == null) throw new SerializationException("No vehicle registered with plate " + parameters.getParameterValue("plate"));
		return new InteropResponse(new Object[] {vehicle});
	}

	// The summary of a detection: its class's own, filled from it.
	private static Object summary(Object detection) throws SerializationException {
		try {
			Object summary = Class.forName(detection.getClass().getName() + "_Summary").getConstructor().newInstance();
			DeviceInformation information = (DeviceInformation) field(detection, "device");
			Object state = state(detection);
			Map<String, Object> values = new LinkedHashMap<String, Object>();
			values.put("number", field(detection, "number"));
			values.put("timestamp", field(detection, "timestamp"));
			values.put("deviceIdentifier", information.getIdentifier());
			values.put("deviceName", information.name);
			values.put("plate", plate(detection));
			values.put("black", field(detection, "black"));
			if (state != null) {
				values.put("state", ((Number) field(state, "state")).intValue());
				values.put("stateName", state.getClass().getMethod("getDescription", int.class).invoke(null, ((Number) field(state, "state")).intValue()));
			}
			for (Map.Entry<String, Object> value : values.entrySet()) {
				try {
					summary.getClass().getField(value.getKey()).set(summary, value.getValue());
				} catch (NoSuchFieldException e) {
				}
			}
			return summary;
		} catch (Exception e) {
			throw new SerializationException(e.getMessage());
		}
	}

	private static Object state(Object detection) {
		List<?> states = (List<?>) field(detection, "states");
		return (states == null || states.isEmpty()) ? null : states.get(states.size() - 1);
	}

	// The plate read: the vehicle's, or that of one of its readings (radar, camera).
	private static String plate(Object detection) {
		Object state = state(detection);
		Object vehicle = field(state != null ? state : detection, "vehicle");
		if (vehicle == null) return null;
		if (field(vehicle, "plate") != null) return (String) field(vehicle, "plate");
		for (java.lang.reflect.Field reading : vehicle.getClass().getFields()) {
			Object plate = field(field(vehicle, reading.getName()), "plate");
			if (plate instanceof String) return (String) plate;
		}
		return null;
	}

	private static final java.text.SimpleDateFormat DATETIME = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final java.time.format.DateTimeFormatter MINUTES = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");

	/**
	 * Whether the values meet the conditions the filter puts on that column, each held by one of
	 * them: "column LIKE '..%..'", "column >= '...'" (or <=, >, <, =), "column IN (a, b)", also on
	 * a field of a JSON value ("->> 'Column')::TEXT LIKE UPPER('...')"), joined by AND; a column
	 * the filter does not name always does. A date "dd-MM-yyyy HH:mm", or a number written with no
	 * quotes, is compared with the time in milliseconds a value holds, which a value without one
	 * does not meet.
	 */
	private static boolean like(String filter, String column, String... values) {
		if (filter == null) return true;
		java.util.regex.Matcher condition = java.util.regex.Pattern.compile("(?i)(?:\\w+\\.)?\\b" + column + "'?\\)?(?:::\\w+)?\\s+(?:(like|>=|<=|>|<|=)\\s+(?:UPPER\\s*\\(\\s*)?(?:'((?:[^']|'')*)'|(-?\\d+))|IN\\s*\\(([^)]*)\\))").matcher(filter);
		while (condition.find()) {
			boolean holds = false;
			for (String value : values) {
				String text = (value == null) ? "" : value;
				if (condition.group(4) != null) {
					holds |= Arrays.stream(condition.group(4).split(",")).map(each -> each.trim().replace("'", "")).anyMatch(text::equals);
					continue;
				}
				String operand = (condition.group(3) != null) ? condition.group(3) : condition.group(2).replace("''", "'");
				boolean date = operand.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"), number = condition.group(3) != null;
				if ((date || number) && !text.matches("-?\\d+")) continue;
				int sign = Integer.signum(date ? Long.compare(Long.parseLong(text), java.time.LocalDateTime.parse(operand, MINUTES).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())
						: number ? Long.compare(Long.parseLong(text), Long.parseLong(operand)) : text.compareTo(operand));
				holds |= condition.group(1).equalsIgnoreCase("like")
						? text.toUpperCase().matches(java.util.regex.Pattern.quote(operand.toUpperCase()).replace("%", "\\E.*\\Q"))
						: condition.group(1).contains((sign < 0) ? "<" : (sign > 0) ? ">" : "=");
			}
			if (!holds) return false;
		}
		return true;
	}

	/**
	 * Whether a record meets the filter: its conditions, each as the record holds it, joined by AND
	 * and OR within parentheses as written (a parenthesis left open closes at the end).
	 */
	private static boolean where(String filter, java.util.function.Predicate<String> holds) {
		java.util.LinkedList<Object> tokens = new java.util.LinkedList<Object>();
		java.util.regex.Matcher token = java.util.regex.Pattern.compile("(?i)(?:\\(\\s*value\\s*->\\s*'\\w+'\\s*->>\\s*'[^']+'\\s*\\)(?:::\\w+)?|(?:\\w+\\.)?\\w+)\\s+"
				+ "(?:(?:like|>=|<=|>|<|=)\\s+(?:UPPER\\s*\\(\\s*'(?:[^']|'')*'\\s*\\)|'(?:[^']|'')*'|-?\\d+)|IN\\s*\\([^)]*\\))|\\b(?:AND|OR)\\b|[()]").matcher((filter == null) ? "" : filter);
		while (token.find()) tokens.add(token.group().matches("(?i)AND|OR|[()]") ? token.group().toUpperCase() : holds.test(token.group()));
		return group(tokens);
	}

	// Whether the tokens up to the end, or to the ")" that closes their group, hold: AND before OR.
	private static boolean group(java.util.LinkedList<Object> tokens) {
		boolean any = false, all = true;
		for (Object token; (token = tokens.poll()) != null && !")".equals(token);) {
			if ("OR".equals(token)) {
				any |= all;
				all = true;
			} else if (!"AND".equals(token)) all &= "(".equals(token) ? group(tokens) : (Boolean) token;
		}
		return any | all;
	}

	// The black list: a page of the vehicles that the filter lets through, with their total.
	public InteropResponse listBlacklistVehicles(InteropParameters parameters) {
		String filter = (String) parameters.getParameterValue("filter");
		List<Blacklist_Vehicle> list = new ArrayList<Blacklist_Vehicle>();
		for (Object record : this.records.getOrDefault("BlacklistVehicle", new LinkedHashMap<String, Object>()).values()) {
			Blacklist_Vehicle vehicle = (Blacklist_Vehicle) record;
			String start = String.valueOf(field(vehicle.timestamps, "startTimestamp")), end = String.valueOf(field(vehicle.timestamps, "endTimestamp"));
			if (where(filter, condition -> like(condition, "plate", vehicle.plate) && like(condition, "brand", vehicle.brand) && like(condition, "model", vehicle.model) && like(condition, "color", vehicle.color)
					&& like(condition, "reason", vehicle.reason) && like(condition, "startTimestamp", start) && like(condition, "endTimestamp", end) && like(condition, "End timestamp", end))) list.add(vehicle);
		}
		sort(list, parameters, Map.<String, java.util.function.Function<Blacklist_Vehicle, Object>>of("plate", vehicle -> vehicle.plate, "brand", vehicle -> vehicle.brand, "model", vehicle -> vehicle.model,
				"color", vehicle -> vehicle.color, "reason", vehicle -> vehicle.reason, "startTimestamp", vehicle -> field(vehicle.timestamps, "startTimestamp"), "endTimestamp", vehicle -> field(vehicle.timestamps, "endTimestamp")));
		Blacklist result = new Blacklist();
		result.filter = filter;
		result.order = (String) parameters.getParameterValue("order");
		result.total = (long) list.size();
		result.offset = (int) number(parameters, "offset");
		result.limit = (int) number(parameters, "limit");
		result.pages = (int) Math.ceil(list.size() / (double) Math.max(1, result.limit));
		result.vehicles = new ArrayList<Blacklist_Vehicle>(page(list, result.offset, result.limit));
		return new InteropResponse(result);
	}

	public InteropResponse listBlacklistReasons(InteropParameters parameters) {
		return new InteropResponse(new Object[] {this.data.blacklistReasons});
	}

	// The list in the order asked, "column ASC" or "column DESC", by the value each column takes of
	// an element (nulls first); with no order, or one of a column it does not know, as it was.
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> void sort(List<T> list, InteropParameters parameters, Map<String, java.util.function.Function<T, Object>> columns) {
		String[] order = String.valueOf(parameters.getParameterValue("order")).trim().split("\\s+");
		java.util.function.Function<T, Object> column = columns.get(order[0]);
		if (column == null) return;
		java.util.Comparator<T> comparator = java.util.Comparator.comparing(each -> (Comparable) column.apply(each), java.util.Comparator.nullsFirst(java.util.Comparator.naturalOrder()));
		list.sort((order.length > 1 && order[1].equalsIgnoreCase("DESC")) ? comparator.reversed() : comparator);
	}

	// The part of the list from offset, at most limit long (all of it for no limit).
	private static <T> List<T> page(List<T> list, long offset, long limit) {
		int first = (int) Math.min(Math.max(0, offset), list.size());
		return list.subList(first, (int) Math.min(list.size(), first + (limit > 0 ? limit : list.size())));
	}

	// Access contracts, by identifier

	public InteropResponse listContracts(InteropParameters parameters) {
		String filter = (String) parameters.getParameterValue("filter");
		List<Access_Contract> list = new ArrayList<Access_Contract>();
		for (Access_Contract contract : this.contracts.values()) {
			String[] names = {contract.person.name, (contract.representative == null) ? null : contract.representative.name};
			String[] surnames = {contract.person.surnames, (contract.representative == null) ? null : contract.representative.surnames};
			if (where(filter, condition -> like(condition, "type", contract.type) && like(condition, "nifcif", contract.person.nifcif) && like(condition, "name", names) && like(condition, "surnames", surnames)
					&& like(condition, "identifier", String.valueOf(contract.identifier)) && like(condition, "device", contract.profile.device) && like(condition, "plate", contract.vehicle.plate)
					&& like(condition, "calendar", String.valueOf(contract.profile.calendar)) && like(condition, "commencement", String.valueOf(contract.profile.commencement))
					&& like(condition, "expiration", String.valueOf(contract.profile.expiration)) && like(condition, "unsubscribe", String.valueOf(contract.timestamps.unsubscribeTimestamp)))) {
				list.add(contract);
			}
		}
		sort(list, parameters, Map.<String, java.util.function.Function<Access_Contract, Object>>of("identifier", contract -> contract.identifier, "type", contract -> contract.type,
				"nifcif", contract -> contract.person.nifcif, "device", contract -> contract.profile.device, "plate", contract -> contract.vehicle.plate, "calendar", contract -> contract.profile.calendar,
				"commencement", contract -> contract.profile.commencement, "expiration", contract -> contract.profile.expiration, "unsubscribe", contract -> contract.timestamps.unsubscribeTimestamp));
		List<Access_Contract_Summary> summaries = new ArrayList<Access_Contract_Summary>();
		for (Access_Contract contract : page(list, number(parameters, "offset"), number(parameters, "limit"))) {
			Access_Contract_Summary summary = new Access_Contract_Summary();
			summary.identifier = contract.identifier;
			summary.type = contract.type;
			summary.plate = contract.vehicle.plate;
			summary.nifcif = contract.person.nifcif;
			summary.name = contract.person.name;
			summary.surnames = contract.person.surnames;
			summary.commencement = contract.profile.commencement;
			summary.expiration = contract.profile.expiration;
			summaries.add(summary);
		}
		return new InteropResponse(new Object[] {summaries.toArray(new Access_Contract_Summary[0])});
	}

	public InteropResponse addContract(InteropParameters parameters) {
		Access_Contract contract = (Access_Contract) parameters.getBodyContent();
		contract.identifier = this.contracts.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
		contract.timestamps.creationTimestamp = System.currentTimeMillis();
		this.contracts.put(contract.identifier, contract);
		return new InteropResponse(Boolean.TRUE);
	}

	public InteropResponse updateContract(InteropParameters parameters) {
		Access_Contract contract = (Access_Contract) parameters.getBodyContent();
		contract.timestamps.updateTimestamp = System.currentTimeMillis();
		return new InteropResponse(this.contracts.replace(contract.identifier, contract) != null);
	}

	public InteropResponse getContract(InteropParameters parameters) {
		return new InteropResponse(new Object[] {this.contracts.get(number(parameters, "identifier"))});
	}

	// The newest contract of the same person.
	public InteropResponse getLastContract(InteropParameters parameters) {
		String nifcif = ((Access_Contract) parameters.getBodyContent()).person.nifcif;
		return new InteropResponse(new Object[] {this.contracts.values().stream().filter(contract -> nifcif != null && nifcif.equalsIgnoreCase(contract.person.nifcif))
				.reduce((first, second) -> second).orElse(null)});
	}

	public InteropResponse listContractTypes(InteropParameters parameters) {
		return new InteropResponse(new Object[] {this.data.contractTypes});
	}

	// Programs of a traffic controller, by number: 0 is the configuration read from the
	// controller, the others are working copies.

	public InteropResponse listPrograms(InteropParameters parameters, Device device) {
		RTZ32_Information_Programs result = new RTZ32_Information_Programs();
		program(device, 0);
		for (RTZ32_Information_Program program : this.programs.values()) if (program.device.equals(device.getIdentifier())) result.programs.add(program);
		return new InteropResponse(result);
	}

	public InteropResponse getProgram(InteropParameters parameters, Device device) {
		return new InteropResponse(new Object[] {program(device, (int) number(parameters, "program"))});
	}

	// The program kept; 0, before any is kept, is the controller's configuration.
	private RTZ32_Information_Program program(Device device, int number) {
		RTZ32_Information_Program program = this.programs.get(device.getIdentifier() + "&;" + number);
		if (program == null && number == 0) {
			program = new RTZ32_Information_Program();
			program.device = device.getIdentifier();
			program.description = "Real";
			program.creation = new java.util.Date();
			program.validated = true;
			program.configuration = Serialization.clone((RTZ32_ControllerConfiguration) device.configuration);
			this.programs.put(device.getIdentifier() + "&;0", program);
		}
		return program;
	}

	public InteropResponse addProgram(InteropParameters parameters, Device device) {
		RTZ32_Information_Program program = (RTZ32_Information_Program) parameters.getBodyContent();
		program.device = device.getIdentifier();
		this.programs.put(program.device + "&;" + program.program, program);
		return new InteropResponse(Boolean.TRUE);
	}

	// Kept as sent; validated ("normal", "eprom") when every program has a cycle and each
	// variable phase ends within it; saved with no validation ("none") it stays as validated as it
	// was.
	public InteropResponse saveProgram(InteropParameters parameters, Device device) {
		RTZ32_Information_Program program = (RTZ32_Information_Program) parameters.getBodyContent();
		RTZ32_Validation_Result result = new RTZ32_Validation_Result();
		boolean validate = !"none".equals(parameters.getParameterValue("type"));
		for (RTZ32_Configuration_Program configuration : programs(program)) {
			if (configuration.cycle <= 0) result.errors.add("Program " + configuration.number + ": no cycle");
			for (RTZ32_Configuration_Program_VariablePhase phase : configuration.variablePhases) {
				if (phase != null && (phase.startTime > configuration.cycle || phase.endTime > configuration.cycle)) result.errors.add("Program " + configuration.number + ": phase " + phase.phase + " beyond the cycle");
			}
		}
		RTZ32_Information_Program previous = program(device, program.program);
		if (!validate) result.errors.clear();
		program.device = device.getIdentifier();
		program.validated = validate ? result.errors.isEmpty() : (previous != null && previous.validated);
		if (result.errors.isEmpty()) this.programs.put(program.device + "&;" + program.program, program);
		return new InteropResponse(result);
	}

	public InteropResponse deleteProgram(InteropParameters parameters, Device device) {
		return new InteropResponse(this.programs.remove(device.getIdentifier() + "&;" + number(parameters, "program")) != null);
	}

	// Per variable phase in use (of some length) of the program asked for: its longest green
	// (from start to end, round the cycle) and the time it leaves the others; the least of those
	// is the general one.
	public InteropResponse calculateTimes(InteropParameters parameters) {
		RTZ32_Information_Program program = (RTZ32_Information_Program) parameters.getBodyContent();
		RTZ32_Calculate_TMAX_TIMF_Result result = new RTZ32_Calculate_TMAX_TIMF_Result();
		result.ltmax = new ArrayList<Integer>();
		result.ltimf = new ArrayList<Integer>();
		RTZ32_Configuration_Program configuration = program.configuration.rtz32.getProgram(program.program);
		for (RTZ32_Configuration_Program_VariablePhase phase : configuration.variablePhases) {
			if (phase == null || phase.startTime == phase.endTime) continue;
			int tmax = (phase.endTime - phase.startTime + configuration.cycle) % Math.max(1, configuration.cycle);
			result.ltmax.add(tmax);
			result.ltimf.add(configuration.cycle - tmax);
		}
		result.general_timf = result.ltimf.stream().min(Integer::compare).orElse(null);
		return new InteropResponse(result);
	}

	private static List<RTZ32_Configuration_Program> programs(RTZ32_Information_Program program) {
		List<RTZ32_Configuration_Program> list = new ArrayList<RTZ32_Configuration_Program>();
		if (program.configuration != null && program.configuration.rtz32 != null) {
			for (RTZ32_Configuration_Program configuration : program.configuration.rtz32.programs) if (configuration != null) list.add(configuration);
		}
		return list;
	}

	/**
	 * What writing would leave in the controller: its configuration with the distribution tables
	 * (the programs named, or all) and the operating tables (the rest) of the one sent, as asked.
	 */
	private static RTZ32_Configuration written(Device device, RTZ32_Commands_Configuration_Write write) {
		RTZ32_Configuration current = ((RTZ32_ControllerConfiguration) device.configuration).rtz32;
		RTZ32_Configuration result = Serialization.clone(write.operationTables ? write.configuration : current);
		RTZ32_Configuration programs = Serialization.clone(write.distributionTables ? write.configuration : current);
		for (int i = 0; i < result.programs.length; i++) {
			boolean named = write.programs == null || write.programs.contains(i + 1);
			result.programs[i] = (named ? programs : Serialization.clone(current)).programs[i];
		}
		return result;
	}

	/**
	 * What a traffic controller is forced to stays in its status until a liberate of its kind; the
	 * online commands it is sent wait there as pendings until its status shows them, or they are
	 * cleared. Whether the status changed.
	 */
	private static boolean held(RTZ32_Status status, RTZ32_ControllerCommands commands) {
		RTZ32_Commands_Forcings forcing = commands.forcings;
		if (forcing != null) {
			// a liberate carries no value of its kind
			RTZ32_Status_Forcings forcings = status.forcings = (status.forcings == null) ? new RTZ32_Status_Forcings() : status.forcings;
			if (forcing.control != null || Boolean.TRUE.equals(forcing.liberate_control)) forcings.control = forcing.control;
			if (forcing.computerMode != null || Boolean.TRUE.equals(forcing.liberate_computer_mode)) forcings.computerMode = forcing.computerMode;
			if (forcing.centralized != null || Boolean.TRUE.equals(forcing.liberate_centralized)) forcings.centralized = forcing.centralized;
			if (forcing.colorsMode != null || Boolean.TRUE.equals(forcing.liberate_colors)) forcings.colorsMode = forcing.colorsMode;
			if (forcing.plan != null || Boolean.TRUE.equals(forcing.liberate_plan)) forcings.plan = forcing.plan;
		}
		RTZ32_Commands_Online online = commands.online;
		boolean sent = online != null && (online.control != null || online.computerMode != null || online.centralized != null || online.colorsMode != null || online.plan != null || Boolean.TRUE.equals(online.clearPendings));
		if (sent) {
			RTZ32_Status_Pendings pendings = status.pendings = (status.pendings == null || Boolean.TRUE.equals(online.clearPendings)) ? new RTZ32_Status_Pendings() : status.pendings;
			if (online.control != null) pendings.control = online.control;
			if (online.computerMode != null) pendings.computerMode = online.computerMode;
			if (online.centralized != null) pendings.centralized = online.centralized;
			if (online.colorsMode != null) pendings.colorsMode = online.colorsMode;
			if (online.plan != null) pendings.plan = online.plan;
			pendings.update(status);
		}
		return forcing != null || sent;
	}

	public InteropResponse previewConfiguration(InteropParameters parameters, Device device) {
		return new InteropResponse(written(device, (RTZ32_Commands_Configuration_Write) parameters.getBodyContent()));
	}

	// The configurations written to the controller between from and to, and one by its time.
	public InteropResponse listConfigurations(InteropParameters parameters, Device device) {
		long from = number(parameters, "from"), to = number(parameters, "to");
		RTZ32_Persistent_Configurations result = new RTZ32_Persistent_Configurations();
		for (RTZ32_Persistent_Configuration configuration : this.configurations.getOrDefault(device.getIdentifier(), new ArrayList<RTZ32_Persistent_Configuration>())) {
			if (configuration.datetime >= from && configuration.datetime <= to) result.configurations.add(configuration);
		}
		return new InteropResponse(result);
	}

	public InteropResponse getConfiguration(InteropParameters parameters, Device device) {
		long timestamp = number(parameters, "timestamp");
		return new InteropResponse(new Object[] {this.configurations.getOrDefault(device.getIdentifier(), new ArrayList<RTZ32_Persistent_Configuration>()).stream()
				.filter(configuration -> configuration.datetime == timestamp).findFirst().orElse(null)});
	}

	/**
	 * The tables sent (or the program, for a court or CCT print) as text, one line each, in a file
	 * named for the controller and the format asked for.
	 */
	public InteropResponse print(InteropParameters parameters, Device device) {
		RTZ32_Report_Information report = (RTZ32_Report_Information) parameters.getBodyContent();
		Object type = parameters.getParameterValue("type");
		RTZ32_Configuration configuration = (report.program != null) ? report.program.configuration.rtz32 : report.configuration;
		StringBuilder text = new StringBuilder(device.information.name + (type != null ? " - " + type : "") + "\n");
		for (RTZ32_Configuration_Program program : configuration.programs) {
			if (program == null || program.isEmpty() || (report.program != null && program.number != report.program.program)) continue;
			text.append("Program ").append(program.number).append(';').append(program.description).append(";cycle ").append(program.cycle).append('\n');
			for (RTZ32_Configuration_Program_VariablePhase phase : program.variablePhases) {
				if (phase != null && !phase.isEmpty()) text.append("  phase ").append(phase.phase).append(';').append(phase.startTime).append(';').append(phase.endTime).append('\n');
			}
		}
		InteropResponse response = new InteropResponse(new Object[] {text.toString().getBytes()});
		response.name = device.getIdentifier() + "." + parameters.getParameterValue("format");
		return response;
	}

	// The configuration of a junction controller as text: its traffic groups, or ("...-subregulador")
	// the phases and plans of its subcontrollers.
	public InteropResponse getPrint(InteropParameters parameters, Device device) throws SerializationException {
		if (!(device instanceof M_Controller)) throw new SerializationException("Not a junction controller");
		M_ControllerConfiguration configuration = (M_ControllerConfiguration) device.configuration;
		StringBuilder text = new StringBuilder(device.information.name + ";" + parameters.getParameterValue("report") + "\n");
		if (String.valueOf(parameters.getParameterValue("report")).endsWith("subregulador")) {
			for (M_SubcontrollerConfiguration subcontroller : configuration.lsubcontroller) {
				text.append("Subcontroller ").append(subcontroller.number).append('\n');
				for (M_Phase phase : subcontroller.lphaseStable) text.append("  phase ").append(phase.number).append(";colours ").append(phase.lcolor).append('\n');
				for (M_Plan plan : subcontroller.lplan) text.append("  plan ").append(plan.number).append(";structure ").append(plan.structure).append(";offset ").append(plan.offset).append(";times ").append(plan.lPhaseTime).append('\n');
			}
		} else {
			for (M_TrafficGroup group : configuration.ltrafficGroup) text.append("Group ").append(group.number).append(";type ").append(group.type).append(";incompatible ").append(group.lincompatibility).append('\n');
		}
		return new InteropResponse(new Object[] {text.toString().getBytes()});
	}

	// A snapshot of a camera: its picture now, drawn.
	public InteropResponse getImage(InteropParameters parameters, Device device) throws SerializationException {
		if (!(device instanceof Camera)) throw new SerializationException("Not a camera");
		return new InteropResponse(new Object[] {StandInDevices.snapshot(device)});
	}

	// The maps of a controller, by name: it starts with its own drawing.

	private Map<String, byte[]> maps(Device device) {
		return this.maps.computeIfAbsent(device.getIdentifier(), identifier -> new LinkedHashMap<String, byte[]>(Map.of(device.information.name, StandInDevices.svg(device, this.language.messages.get("en_GB"), null))));
	}

	public InteropResponse listMaps(InteropParameters parameters, Device device) {
		return new InteropResponse(new Object[] {maps(device).keySet().toArray(new String[0])});
	}

	public InteropResponse getMap(InteropParameters parameters, Device device) {
		return new InteropResponse(new Object[] {maps(device).get(parameters.getParameterValue("name"))});
	}

	public InteropResponse addMap(InteropParameters parameters, Device device) {
		maps(device).put(String.valueOf(parameters.getParameterValue("name")), (byte[]) parameters.getBodyContent());
		return new InteropResponse(Boolean.TRUE);
	}

	public InteropResponse deleteMap(InteropParameters parameters, Device device) {
		return new InteropResponse(maps(device).remove(parameters.getParameterValue("name")) != null);
	}

	// The bus priority demands the controller named received between from and to, oldest first: a
	// page of limit from offset, with their total.
	public InteropResponse getBusDemands(InteropParameters parameters) {
		long from = number(parameters, "from"), to = number(parameters, "to");
		List<M_SPTP_Demand> list = new ArrayList<M_SPTP_Demand>();
		for (M_SPTP_Demand demand : this.data.priorityDemands.getOrDefault(String.valueOf(parameters.getParameterValue("controller")), new M_SPTP_Demand[0])) {
			if (demand.timestamp >= from && demand.timestamp <= to) list.add(demand);
		}
		list.sort((first, second) -> Long.compare(first.timestamp, second.timestamp));
		M_SPTP_Demand_Result result = new M_SPTP_Demand_Result();
		result.total = list.size();
		result.demands = new ArrayList<M_SPTP_Demand>(page(list, number(parameters, "offset"), number(parameters, "limit")));
		return new InteropResponse(result);
	}

	// Reports of the management servers, made on request and kept until deleted: the parameters
	// asked for, one a line.

	private InteropResponse request(InteropParameters parameters) {
		ReportStatus report = new ReportStatus();
		report.identifier = UUID.randomUUID().toString();
		report.name = parameters.getParameterValue("report") + "." + parameters.getParameterValue("format");
		report.user = String.valueOf(parameters.getParameterValue("username"));
		report.timestampStart = System.currentTimeMillis();
		StringBuilder text = new StringBuilder();
		for (InteropParameter parameter : parameters.lparameter) {
			if (STANDARD.contains(parameter.name)) continue;
			ReportStatus_Parameters value = new ReportStatus_Parameters();
			value.name = parameter.name;
			value.value = String.valueOf(parameter.value);
			report.parameters.add(value);
			text.append(value.name).append(';').append(value.value).append('\n');
		}
		report.state = ReportStatus.STATUS_FINISHED_PROPERLY;
		report.progress = 100;
		report.timestampEnd = System.currentTimeMillis();
		this.reports.put(report, text.toString().getBytes());
		return new InteropResponse(report);
	}

	public InteropResponse listReports(InteropParameters parameters) {
		return new InteropResponse(new Object[] {this.reports.keySet().toArray(new ReportStatus[0])});
	}

	public InteropResponse downloadReport(InteropParameters parameters) {
		for (Map.Entry<ReportStatus, byte[]> report : this.reports.entrySet()) {
			if (report.getKey().identifier.equals(parameters.getParameterValue("identifier"))) {
				InteropResponse response = new InteropResponse(new Object[] {report.getValue()});
				response.name = report.getKey().name;
				return response;
			}
		}
		return new InteropResponse();
	}

	public InteropResponse deleteReport(InteropParameters parameters) {
		return new InteropResponse(this.reports.keySet().removeIf(report -> report.identifier.equals(parameters.getParameterValue("identifier"))));
	}

	// The kinds of record of the back offices, with their class.
	private static final Map<String, Class<?>> KINDS = Map.of("Dictionary", Dictionary.class, "Segment", art.library.model.transactions.gmao.spi.traffic.Segment.class,
			"Customer", Customer.class, "Rate", Rate.class, "Accident", Accident.class, "Calendar", Access_Calendar.class, "CalendarYear", Access_Calendar_Year.class,
			"Timetable", Access_Calendar_Timetable.class, "BlacklistVehicle", Blacklist_Vehicle.class);

	/**
	 * Records of the back offices: "list<Kind>s" lists, "get<Kind>" reads one by the call's own
	 * parameters, "set<Kind>", "add<Kind>" or "update<Kind>" stores the body, "delete<Kind>"
	 * deletes. A record is kept by the parameters that read it, else by the first of its fields
	 * identifier, number and name; a new one (0) gets the next number, written in it. Any other
	 * operation is unknown.
	 */
	private InteropResponse record(InteropParameters parameters) throws SerializationException {
		String operation = String.valueOf(parameters.getParameterValue("operation"));
		for (String verb : new String[] {"list", "get", "set", "add", "update", "delete"}) {
			String kind = operation.startsWith(verb) ? operation.substring(verb.length()) : "";
			if (verb.equals("list") && kind.endsWith("s")) kind = kind.substring(0, kind.length() - 1);
			if (!KINDS.containsKey(kind)) continue;
			Map<String, Object> map = this.records.computeIfAbsent(kind, k -> new LinkedHashMap<String, Object>());
			switch (verb) {
			case "list":
				return new InteropResponse(new Object[] {map.values().toArray((Object[]) Array.newInstance(KINDS.get(kind), 0))});
			case "get":
				return new InteropResponse(new Object[] {map.get(own(parameters))});
			case "delete":
				return new InteropResponse(map.remove(own(parameters)) != null);
			default:
				Object body = parameters.getBodyContent();
				String key = own(parameters);
				map.put(key.isEmpty() ? identity(body, map) : key, body);
				return new InteropResponse(Boolean.TRUE);
			}
		}
		throw new SerializationException("Unknown operation " + operation);
	}

	// The values of the call's own parameters, past the standard ones.
	private static String own(InteropParameters parameters) {
		StringBuilder key = new StringBuilder();
		for (InteropParameter parameter : parameters.lparameter) {
			if (!STANDARD.contains(parameter.name)) key.append(key.length() > 0 ? "&;" : "").append(parameter.value);
		}
		return key.toString();
	}

	// What names a record: the first of these fields that its class has; a number still 0 or
	// missing is given the next one.
	private static String identity(Object record, Map<String, Object> map) throws SerializationException {
		for (String name : new String[] {"identifier", "number", "name"}) {
			try {
				java.lang.reflect.Field field = record.getClass().getField(name);
				Object value = field.get(record);
				if (field.getType() == String.class) return String.valueOf(value);
				if (value != null && ((Number) value).longValue() != 0) return String.valueOf(value);
				long next = map.keySet().stream().mapToLong(Long::parseLong).max().orElse(0) + 1;
				field.set(record, (field.getType() == int.class || field.getType() == Integer.class) ? (Object) (int) next : (Object) next);
				return String.valueOf(next);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new SerializationException(e.getMessage(), e);
			}
		}
		throw new SerializationException("A " + record.getClass().getSimpleName() + " has no identifier");
	}

	private static long number(InteropParameters parameters, String name) {
		Object value = parameters.getParameterValue(name);
		return (value == null) ? 0 : Long.parseLong(value.toString());
	}
}

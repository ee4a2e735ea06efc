// Stand-in server (not part of the client): what its devices show by themselves. The real devices
// report it from the field; here it is worked out from what the stand-in holds.
package standin;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.application.ApplicationStatus;
import art.library.model.devices.application.status.ApplicationStatusMemory;
import art.library.model.devices.application.status.ApplicationStatusOperatingSystem;
import art.library.model.devices.application.status.ApplicationStatusRuntime;
import art.library.model.devices.application.status.ApplicationStatusStorage;
import art.library.model.devices.application.status.ApplicationStatusThread;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerRealtime;
import art.library.model.devices.colors.controller.M.M_ControllerStatusSubcontroller;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_Structure;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeGroup;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeSubcontroller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerRealtime;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Counters;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Cycle_Distribution;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Groups;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Impulse_Groups;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Impulse_Phase;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Phase;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Reading;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_DateTime;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_General;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Segment;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdRealtime;
import art.library.model.devices.etd.EtdStatus;
import art.library.model.devices.etd.status.EtdStatusLane;
import art.library.model.devices.etd.status.EtdStatusVehicle;
import art.library.model.transactions.messages.ConfigurationMessages;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * The status of an application (this server's process), the general status, real time and table
 * reading of a traffic controller, the real time of a junction controller, the vehicles a
 * detector counts, a camera's picture and the drawing of a device.
 */
class StandInDevices {

	// Seconds a table read takes.
	private static final int READING = 6;

	/** This process as the status of an application. */
	static ApplicationStatus application(int state) {
		long now = System.currentTimeMillis();
		RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
		MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
		ThreadMXBean threads = ManagementFactory.getThreadMXBean();
		com.sun.management.OperatingSystemMXBean system = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		ApplicationStatus status = new ApplicationStatus();
		status.status = state;
		status.started = runtime.getStartTime();
		status.memory = new ApplicationStatusMemory();
		status.memory.timestamp = now;
		status.memory.usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		status.memory.heapMemoryUsage_init = memory.getHeapMemoryUsage().getInit();
		status.memory.heapMemoryUsage_used = memory.getHeapMemoryUsage().getUsed();
		status.memory.heapMemoryUsage_committed = memory.getHeapMemoryUsage().getCommitted();
		status.memory.heapMemoryUsage_max = memory.getHeapMemoryUsage().getMax();
		status.memory.nonheapMemoryUsage_init = memory.getNonHeapMemoryUsage().getInit();
		status.memory.nonheapMemoryUsage_used = memory.getNonHeapMemoryUsage().getUsed();
		status.memory.nonheapMemoryUsage_committed = memory.getNonHeapMemoryUsage().getCommitted();
		status.memory.nonheapMemoryUsage_max = memory.getNonHeapMemoryUsage().getMax();
		status.thread = new ApplicationStatusThread();
		status.thread.timestamp = now;
		status.thread.totalStartedThreadCount = threads.getTotalStartedThreadCount();
		status.thread.threadCount = threads.getThreadCount();
		status.thread.peakThreadCount = threads.getPeakThreadCount();
		status.thread.daemonThreadCount = threads.getDaemonThreadCount();
		status.runtime = new ApplicationStatusRuntime();
		status.runtime.timestamp = now;
		status.runtime.startTime = runtime.getStartTime();
		status.runtime.upTime = runtime.getUptime();
		status.runtime.javaVmSpecificationVersion = runtime.getSpecVersion();
		status.runtime.javaRuntimeVersion = System.getProperty("java.runtime.version");
		status.runtime.javaClassVersion = System.getProperty("java.class.version");
		status.runtime.userCountry = Locale.getDefault().getCountry();
		status.runtime.userLanguage = Locale.getDefault().getLanguage();
		status.runtime.userTimeZone = TimeZone.getDefault().getID();
		status.system = new ApplicationStatusOperatingSystem();
		status.system.timestamp = now;
		status.system.name = system.getName();
		status.system.version = system.getVersion();
		status.system.arch = system.getArch();
		status.system.availableProcessors = system.getAvailableProcessors();
		status.system.systemLoadAverage = system.getSystemLoadAverage();
		status.system.systemCpuLoad = system.getCpuLoad();
		status.system.processCpuLoad = system.getProcessCpuLoad();
		status.system.processCpuTime = system.getProcessCpuTime();
		status.system.committedVirtualMemorySize = system.getCommittedVirtualMemorySize();
		status.system.totalPhysicalMemorySize = system.getTotalMemorySize();
		status.system.freePhysicalMemorySize = system.getFreeMemorySize();
		status.system.totalSwapSpaceSize = system.getTotalSwapSpaceSize();
		status.system.freeSwapSpaceSize = system.getFreeSwapSpaceSize();
		status.storage = new ApplicationStatusStorage();
		status.storage.timestamp = now;
		File folder = new File(".");
		status.storage.totalSpace = folder.getTotalSpace();
		status.storage.freeSpace = folder.getFreeSpace();
		status.storage.usableSpace = folder.getUsableSpace();
		return status;
	}

	/**
	 * The real time of a controller since it was asked for (null: not asked), from the program of
	 * its plan: the colour of each group now, the current phase, and the colours and phases of
	 * the last cycle and of this one so far. A table read asked for at reading is in progress for
	 * some seconds, then read: the controller's configuration.
	 */
	static RTZ32_ControllerRealtime realtime(RTZ32_Controller controller, Long since, Long reading, long now) {
		RTZ32_ControllerRealtime realtime = new RTZ32_ControllerRealtime();
		realtime.lastTimestampUpdate = now;
		RTZ32_Configuration configuration = controller.getDeviceConfiguration().rtz32;
		if (reading != null) {
			long elapsed = (now - reading) / 1000;
			realtime.rtz32.reading = new RTZ32_Realtime_Reading();
			realtime.rtz32.reading.timestamp = reading;
			realtime.rtz32.reading.status = (elapsed < READING) ? RTZ32_Realtime_Reading.READING_IN_PROGRESS : RTZ32_Realtime_Reading.READING_OK;
			realtime.rtz32.reading.progress = Math.min(100, elapsed * 100f / READING);
			realtime.rtz32.reading.table = 1 + (int) (Math.min(elapsed, READING) * 98 / READING);
			if (elapsed >= READING) realtime.rtz32.reading.configuration = Serialization.clone(configuration);
		}
		if (since == null) return realtime;
		int plan = controller.getDeviceStatus().rtz32.plan.number;
		RTZ32_Configuration_Program program = configuration.getProgram(plan);
		int cycle = Math.max(1, program.cycle);
		RTZ32_Distribution distribution = new RTZ32_Distribution(configuration, plan);
		long start = now - ((now / 1000) % cycle) * 1000;
		int second = (int) ((now - start) / 1000);
		realtime.rtz32.junctionRealtime = true;
		realtime.rtz32.counters = new RTZ32_Realtime_Counters();
		realtime.rtz32.counters.currentCycleStartTimestamp = start;
		realtime.rtz32.counters.previousCycleStartTimestamp = start - cycle * 1000L;
		realtime.rtz32.groups = new RTZ32_Realtime_Groups();
		realtime.rtz32.groups.colors = colors(configuration, distribution, second);
		realtime.rtz32.phase = new RTZ32_Realtime_Phase();
		realtime.rtz32.phase.number = phase(program, second);
		realtime.rtz32.phase.cycle = second;
		realtime.rtz32.cycles = new ArrayList<RTZ32_Realtime_Cycle_Distribution>(Arrays.asList(cycle(configuration, program, distribution, cycle - 1), cycle(configuration, program, distribution, second)));
		return realtime;
	}

	/**
	 * The real time of a junction controller now: each subcontroller runs its plan from the
	 * tables, the phases of the plan's structure (fixed, then actuated) one after another for the
	 * plan's times, from its offset; its groups show the colours of the phase under way.
	 */
	static M_ControllerRealtime realtime(M_Controller controller, long now) {
		M_ControllerRealtime realtime = new M_ControllerRealtime();
		realtime.lastTimestampUpdate = now;
		for (M_ControllerStatusSubcontroller status : controller.getDeviceStatus().lsubcontroller) {
			M_SubcontrollerConfiguration configuration = controller.getDeviceConfiguration().getSubcontroller(status.number);
			M_Plan plan = configuration.lplan.stream().filter(candidate -> candidate.number == status.plan).findFirst().get();
			M_Structure structure = configuration.getStructure(plan.structure);
			List<Integer> phases = new ArrayList<Integer>(structure.lFixedPhase);
			phases.addAll(structure.lActuatedPhase);
			M_ControllerRealtimeSubcontroller subcontroller = new M_ControllerRealtimeSubcontroller();
			subcontroller.number = status.number;
			subcontroller.plan = plan.number;
			subcontroller.cycle = Math.floorMod(now / 1000 - plan.offset, Math.max(1, plan.lPhaseTime.stream().mapToInt(Integer::intValue).sum()));
			int start = 0, position = 0;
			while (position < phases.size() - 1 && start + plan.lPhaseTime.get(position) <= subcontroller.cycle) start += plan.lPhaseTime.get(position++);
			subcontroller.phase = phases.get(position);
			realtime.lsubcontroller.add(subcontroller);
			for (int i = 0; i < configuration.ltrafficGroup.size(); i++) {
				M_ControllerRealtimeGroup group = new M_ControllerRealtimeGroup();
				group.number = configuration.ltrafficGroup.get(i);
				group.color = configuration.getPhaseStable(subcontroller.phase).lcolor.get(i);
				realtime.lgroup.add(group);
			}
		}
		return realtime;
	}

	/**
	 * The general status of a controller from the program of its plan: in colours while that
	 * program has a cycle, else flashing; commanded from the centre unless it is not centralized;
	 * its distribution in place since the given time, which its clock reports with the status.
	 */
	static RTZ32_Status_General general(RTZ32_Controller controller, long since) {
		RTZ32_Status_General general = new RTZ32_Status_General();
		RTZ32_Status_DateTime datetime = controller.getDeviceStatus().rtz32.datetime = new RTZ32_Status_DateTime();
		datetime.timestamp = datetime.timestampDistribution = since;
		RTZ32_Configuration_Program program = controller.getDeviceConfiguration().rtz32.getProgram(controller.getDeviceStatus().rtz32.plan.number);
		general.state = (program != null && program.cycle > 0) ? RTZ32_Status_General.STATE_COLORS : RTZ32_Status_General.STATE_FLASHING;
		general.control = (controller.getDeviceInformation().mode == RTZ32_ControllerInformation.MODE_NON_CENTRALIZED) ? RTZ32_Status_General.CONTROL_LOCAL : RTZ32_Status_General.CONTROL_COMPUTER;
		general.lastDistributionTimestamp = since;
		return general;
	}

	// The changes of colours and phases of a cycle up to this second.
	private static RTZ32_Realtime_Cycle_Distribution cycle(RTZ32_Configuration configuration, RTZ32_Configuration_Program program, RTZ32_Distribution distribution, int last) {
		RTZ32_Realtime_Cycle_Distribution cycle = new RTZ32_Realtime_Cycle_Distribution();
		int[] previous = null;
		int previousPhase = -1;
		for (int second = 0; second <= last; second++) {
			int[] colors = colors(configuration, distribution, second);
			if (!Arrays.equals(colors, previous)) {
				RTZ32_Realtime_Impulse_Groups impulse = new RTZ32_Realtime_Impulse_Groups();
				impulse.cycleReal = second;
				impulse.colors = previous = colors;
				cycle.impulsesGroups.add(impulse);
			}
			int phase = phase(program, second);
			if (phase != previousPhase) {
				RTZ32_Realtime_Impulse_Phase impulse = new RTZ32_Realtime_Impulse_Phase();
				impulse.cycle = second;
				impulse.cycleReal = second;
				impulse.phase = previousPhase = phase;
				cycle.impulsesPhases.add(impulse);
			}
		}
		return cycle;
	}

	// The colour of each group at this second of the cycle: that of its segment then.
	private static int[] colors(RTZ32_Configuration configuration, RTZ32_Distribution distribution, int second) {
		int[] colors = new int[configuration.groups.length];
		for (int i = 0; i < colors.length && i < distribution.groups.size(); i++) {
			RTZ32_Distribution_Group group = distribution.groups.get(i);
			for (RTZ32_Distribution_Group_Segment segment : group.segments) {
				if (segment.startTime <= second && second < segment.endTime) colors[i] = segment.color;
			}
		}
		return colors;
	}

	// The variable phase under way at this second: the last to have started.
	private static int phase(RTZ32_Configuration_Program program, int second) {
		int phase = 0, started = -1;
		for (RTZ32_Configuration_Program_VariablePhase variable : program.variablePhases) {
			if (variable != null && !variable.isEmpty() && variable.startTime <= second && variable.startTime > started) {
				phase = variable.phase;
				started = variable.startTime;
			}
		}
		return phase;
	}

	/**
	 * The vehicles of each lane of a detector between two times: as many as its last count in the
	 * period gives, evenly spaced, at the lane's speed and length, a little faster or slower by the
	 * second they pass.
	 */
	static EtdRealtime vehicles(Etd etd, long from, long to) {
		EtdRealtime realtime = new EtdRealtime();
		realtime.identifier = etd.getIdentifier();
		realtime.lastTimestampUpdate = to;
		realtime.lvehicle = new ArrayList<EtdStatusVehicle>();
		EtdStatus status = (EtdStatus) etd.status;
		for (EtdStatusLane lane : (status.llane == null) ? new ArrayList<EtdStatusLane>() : status.llane) {
			if (lane.counting <= 0) continue;
			long interval = Math.max(1000, status.period * 1000L / lane.counting);
			for (long time = (from / interval + 1) * interval; time <= to; time += interval) {
				EtdStatusVehicle vehicle = new EtdStatusVehicle();
				vehicle.timestamp = time;
				vehicle.lane = lane.number;
				vehicle.speed = lane.speed + (time / 1000 % 11) - 5;
				vehicle.length = lane.length;
				vehicle.axles = (lane.length > 12) ? 4 : 2;
				vehicle.toccupancy = (long) (vehicle.length / Math.max(1, vehicle.speed / 3.6) * 1000);
				realtime.lvehicle.add(vehicle);
			}
		}
		return realtime;
	}

	// A camera's picture: its name and the time, as PNG.
	static byte[] snapshot(Device camera) throws SerializationException {
		BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(0x1e2a38));
		graphics.fillRect(0, 0, 320, 180);
		graphics.setColor(Color.white);
		graphics.drawString(camera.information.name, 16, 80);
		graphics.drawString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), 16, 104);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
		return png.toByteArray();
	}

	/**
	 * The device drawn: its name, type and identifier, its state and its active alarms, and the
	 * action of the commands drawn with it, if any; the frame and the light of the device (which
	 * schematics mark by its identifier) have the colour of its state.
	 */
	static byte[] svg(Device device, ConfigurationMessages messages, String action) {
		String[] colours = {"#9e9e9e", "#2e7d32", "#f9a825", "#c62828", "#1565c0", "#616161", "#6a1b9a", "#000000", "#9e9e9e", "#000000"};
		int state = (device.status == null) ? DeviceStatus.STATUS_UNKNOWN : Math.max(0, Math.min(colours.length - 1, device.status.status));
		List<String> lines = new ArrayList<String>();
		lines.add(device.information.name);
		lines.add(((messages == null) ? device.getClassName() : messages.getMessage(device.getClassName())) + " " + device.getIdentifier());
		lines.add(DeviceStatus.STATUS_MESSAGES[state]);
		if (device.alarms != null) {
			for (DeviceAlarms.MyAlarm alarm : device.alarms.getAlarms()) if (alarm.timestamp > 0) lines.add(alarm.name.replace('_', ' '));
		}
		if (action != null) lines.add("> " + action);
		int height = 40 + 28 * lines.size();
		StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"" + height + "\">");
		svg.append("<rect x=\"4\" y=\"4\" width=\"392\" height=\"" + (height - 8) + "\" fill=\"#1e2a38\" stroke=\"" + colours[state] + "\" stroke-width=\"6\"/>");
		svg.append("<circle id=\"" + device.getIdentifier() + "\" cx=\"370\" cy=\"30\" r=\"10\" fill=\"" + colours[state] + "\"/>");
		for (int i = 0; i < lines.size(); i++) {
			String text = String.valueOf(lines.get(i)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			svg.append("<text x=\"20\" y=\"" + (40 + 28 * i) + "\" fill=\"white\" font-size=\"" + (i == 0 ? 20 : 16) + "\">" + text + "</text>");
		}
		return svg.append("</svg>").toString().getBytes();
	}
}

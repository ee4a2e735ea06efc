/*
 * Builds a snapshot of the running JVM from the java.lang.management beans and exposes it to
 * Jackson as a status document. update() runs four collectors in turn: memory, threads, runtime,
 * then operating system. Each collector creates its sub-object the first time and reuses it later,
 * so repeated updates overwrite the same instances in place. Each collector catches its own
 * exceptions, so one failing bean never stops the others and leaves its sub-object holding the
 * previous sample. The process start time is kept in started as epoch milliseconds and reaches
 * JSON only through the Started getter and setter.
 */
package art.library.model.devices.application;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.application.status.ApplicationStatusMemory;
import art.library.model.devices.application.status.ApplicationStatusOperatingSystem;
import art.library.model.devices.application.status.ApplicationStatusRuntime;
import art.library.model.devices.application.status.ApplicationStatusStorage;
import art.library.model.devices.application.status.ApplicationStatusThread;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The class annotations fix the JSON root name and the order in which keys are written.
 */
@JsonRootName("Application status")
@JsonPropertyOrder({ "Started", "Status", "Username", "Memory", "Thread", "Runtime", "System", "Storage", "Traces" })
public class ApplicationStatus extends DeviceStatus {

	// Epoch milliseconds, filled by runtimeMXBean(); it is hidden from JSON so that the formatted
	// getStarted()/setStarted() pair owns the "Started" key.
	@JsonIgnore
	public long started = 0;

	@SuppressWarnings("deprecation")
	@JsonProperty("Started")
	public String getStarted () {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
		// 'Z' is a quoted literal, so the zone must be forced to GMT on the next line, or local
		// time would be printed with a UTC marker.
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
		return ISO8601DATEFORMAT.format(started);
	}

	@JsonIgnore
	@SuppressWarnings("deprecation")
	public String getStartedLocale () {
		// Uses the JVM default time zone and drops milliseconds; it is meant for display and is
		// kept out of JSON.
		SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return DATEFORMAT.format(started);
	}

	@SuppressWarnings("deprecation")
	@JsonProperty("Started")
	public void setStarted (String value) {
		// A null or non-matching string throws inside the try and is swallowed, leaving started
		// unchanged. For example, a value without the ".SSS" part does not parse.
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			started = ISO8601DATEFORMAT.parse(value).getTime();
		} catch (Exception ignore) {}
	}

	@JsonProperty("Memory")
	public ApplicationStatusMemory memory = null;

	@JsonProperty("Thread")
	public ApplicationStatusThread thread = null;

	@JsonProperty("Runtime")
	public ApplicationStatusRuntime runtime = null;

	@JsonProperty("System")
	public ApplicationStatusOperatingSystem system = null;

	@JsonProperty("Storage")
	public ApplicationStatusStorage storage = null;

	// The order matters only for started, which is refreshed by runtimeMXBean(); until update()
	// runs, every sub-object stays null.
	@JsonIgnore
	public void update () {
		memoryMXBean();
		threadMXBean();
		runtimeMXBean();
		operatingSystemMXBean();
	}

	@JsonIgnore
	private void memoryMXBean () {
		try {
			MemoryMXBean memoryMXBean = ManagementFactory.getMemoryMXBean();
			// The sub-object is created only after the bean is obtained, so if fetching the bean
			// fails on the first call, memory stays null.
			if (memory==null) memory = new ApplicationStatusMemory();
			// Each getter returns one MemoryUsage snapshot, so the four heap figures are read
			// consistently. A max of -1 means the limit is undefined.
			MemoryUsage heapMemoryUsage = memoryMXBean.getHeapMemoryUsage();
			MemoryUsage nonheapMemoryUsage = memoryMXBean.getNonHeapMemoryUsage();
			memory.heapMemoryUsage_init = heapMemoryUsage.getInit();
			memory.heapMemoryUsage_max = heapMemoryUsage.getMax();
			memory.heapMemoryUsage_used = heapMemoryUsage.getUsed();
			memory.heapMemoryUsage_committed = heapMemoryUsage.getCommitted();
			memory.nonheapMemoryUsage_init = nonheapMemoryUsage.getInit();
			memory.nonheapMemoryUsage_max = nonheapMemoryUsage.getMax();
			memory.nonheapMemoryUsage_used = nonheapMemoryUsage.getUsed();
			memory.nonheapMemoryUsage_committed = nonheapMemoryUsage.getCommitted();
			memory.timestamp = System.currentTimeMillis();
		} catch(Exception ignore) {}
	}

	@JsonIgnore
	private void threadMXBean () {
		try {
			ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
			if (thread==null) thread = new ApplicationStatusThread();
			// getThreadCpuTime/getThreadUserTime return -1 for a thread that has died or when
			// measurement is disabled, so the >0 checks skip those. The inner try keeps an
			// unsupported-operation error on one thread from aborting the loop.
			long[] threadsid = threadMXBean.getAllThreadIds();
			long threadCpuTime = 0;
			long threadUserTime = 0;
			long currentThreadCpuTime, currentThreadUserTime;
			for (long threadid:threadsid) {
				try {
					currentThreadCpuTime = threadMXBean.getThreadCpuTime(threadid);
					currentThreadUserTime = threadMXBean.getThreadUserTime(threadid);
					if (currentThreadCpuTime>0) threadCpuTime+=currentThreadCpuTime;
					if (currentThreadUserTime>0) threadUserTime+=currentThreadUserTime;
				} catch (Exception ignore) {}
			}
			// The counts are read after the loop, so they can differ slightly from the set of
			// thread ids walked above.
			thread.totalStartedThreadCount = threadMXBean.getTotalStartedThreadCount();
			thread.threadCount = threadMXBean.getThreadCount();
			thread.peakThreadCount = threadMXBean.getPeakThreadCount();
			thread.daemonThreadCount = threadMXBean.getDaemonThreadCount();
			thread.timestamp = System.currentTimeMillis();
		} catch(Exception ignore) {}
	}

	@JsonIgnore
	private void runtimeMXBean () {
		try {
			RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
			if (runtime==null) runtime = new ApplicationStatusRuntime();
			// Overwrites started on every update with the JVM start time, so Started reports when
			// the process began, not when this object was made.
			started = runtimeMXBean.getStartTime();
			runtime.startTime = runtimeMXBean.getStartTime();
			runtime.upTime = runtimeMXBean.getUptime();
			// A missing key yields null.
			runtime.userTimeZone = runtimeMXBean.getSystemProperties().get("os.timezone");
			// Each property is looked up in the map that getSystemProperties() returns.
			runtime.javaVmSpecificationVersion = runtimeMXBean.getSystemProperties().get("java.vm.specification.version");
			runtime.javaRuntimeVersion = runtimeMXBean.getSystemProperties().get("java.runtime.version");
			runtime.javaClassVersion = runtimeMXBean.getSystemProperties().get("java.class.version");
			runtime.userCountry = runtimeMXBean.getSystemProperties().get("user.country");
			runtime.userLanguage = runtimeMXBean.getSystemProperties().get("user.language");
			runtime.userTimeZone = runtimeMXBean.getSystemProperties().get("user.timezone");
			runtime.timestamp = System.currentTimeMillis();
		} catch(Exception ignore) {}
	}

	@JsonIgnore
	private void operatingSystemMXBean () {
		try {
			// The cast to the com.sun.management interface gives access to the extra size and load
			// getters. On a JVM whose bean does not implement it, the ClassCastException is caught
			// before system is created.
			OperatingSystemMXBean operatingSystemMXBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
			if (system==null) system = new ApplicationStatusOperatingSystem();
			system.committedVirtualMemorySize = operatingSystemMXBean.getCommittedVirtualMemorySize();
			system.freePhysicalMemorySize = operatingSystemMXBean.getFreePhysicalMemorySize();
			system.freeSwapSpaceSize = operatingSystemMXBean.getFreeSwapSpaceSize();
			// The process and system CPU loads are fractions from 0.0 to 1.0, or negative when not
			// available. systemLoadAverage is likewise negative when the platform cannot supply
			// it.
			system.processCpuLoad = operatingSystemMXBean.getProcessCpuLoad();
			system.processCpuTime = operatingSystemMXBean.getProcessCpuTime();
			system.systemCpuLoad = operatingSystemMXBean.getSystemCpuLoad();
			system.totalPhysicalMemorySize = operatingSystemMXBean.getTotalPhysicalMemorySize();
			system.totalSwapSpaceSize = operatingSystemMXBean.getTotalSwapSpaceSize();
			system.systemLoadAverage = operatingSystemMXBean.getSystemLoadAverage();
			system.availableProcessors = operatingSystemMXBean.getAvailableProcessors();
			system.totalPhysicalMemorySize = operatingSystemMXBean.getTotalPhysicalMemorySize();
			system.timestamp = System.currentTimeMillis();
		} catch(Exception ignore) {}
	}

}

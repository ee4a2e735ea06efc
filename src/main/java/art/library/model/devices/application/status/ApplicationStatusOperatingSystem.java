package art.library.model.devices.application.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * One snapshot of the machine: its operating system, memory, swap and CPU load (0.0 to 1.0, negative when unknown).
 */
@JsonRootName("Application status system")
@JsonPropertyOrder({ "Timestamp", "name", "version", "arch", "availableProcessors", "systemLoadAverage", "systemCpuLoad", "processCpuLoad", "processCpuTime",
	"committedVirtualMemorySize", "totalPhysicalMemorySize", "freePhysicalMemorySize", "totalSwapSpaceSize", "freeSwapSpaceSize" })
public class ApplicationStatusOperatingSystem {

	// 0 until a snapshot is taken. The annotations fix the JSON names, so renaming a Java field
	// keeps the format. The root name applies only when the mapper wraps root values.
	@JsonProperty("Timestamp")
	public long timestamp = 0;

	// Name, version and architecture of the operating system, kept as text.
	@JsonProperty("name")
	public String name;

	@JsonProperty("version")
	public String version;

	@JsonProperty("arch")
	public String arch;

	@JsonProperty("availableProcessors")
	public int availableProcessors;

	@JsonProperty("systemLoadAverage")
	public double systemLoadAverage;

	@JsonProperty("systemCpuLoad")
	public double systemCpuLoad;

	@JsonProperty("processCpuLoad")
	public double processCpuLoad;

	@JsonProperty("processCpuTime")
	public long processCpuTime;

	@JsonProperty("committedVirtualMemorySize")
	public long committedVirtualMemorySize;

	@JsonProperty("totalPhysicalMemorySize")
	public long totalPhysicalMemorySize;

	@JsonProperty("freePhysicalMemorySize")
	public long freePhysicalMemorySize;

	@JsonProperty("totalSwapSpaceSize")
	public long totalSwapSpaceSize;

	@JsonProperty("freeSwapSpaceSize")
	public long freeSwapSpaceSize;
}

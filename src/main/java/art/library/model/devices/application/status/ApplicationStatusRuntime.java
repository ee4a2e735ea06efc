package art.library.model.devices.application.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * One snapshot of the JVM runtime: when it started, how long it has run and its settings.
 */
@JsonRootName("Application status runtime")
@JsonPropertyOrder({ "Timestamp", "startTime", "upTime", "javaVmSpecificationVersion", "javaRuntimeVersion", "javaClassVersion", "userCountry", "userLanguage", "userTimeZone" })
public class ApplicationStatusRuntime {

	// 0 until a snapshot is taken.
	@JsonProperty("Timestamp")
	public long timestamp = 0;

	@JsonProperty("startTime")
	public long startTime;

	@JsonProperty("upTime")
	public long upTime;

	// The versions and locale settings are kept as text and are not parsed.
	@JsonProperty("javaVmSpecificationVersion")
	public String javaVmSpecificationVersion;

	@JsonProperty("javaRuntimeVersion")
	public String javaRuntimeVersion;

	@JsonProperty("javaClassVersion")
	public String javaClassVersion;

	@JsonProperty("userCountry")
	public String userCountry;

	@JsonProperty("userLanguage")
	public String userLanguage;

	@JsonProperty("userTimeZone")
	public String userTimeZone;
}

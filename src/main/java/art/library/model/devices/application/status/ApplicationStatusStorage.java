package art.library.model.devices.application.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * One snapshot of the disk the application runs from, in bytes.
 */
@JsonRootName("Application status storage")
@JsonPropertyOrder({ "Timestamp", "totalSpace", "freeSpace", "usableSpace" })
public class ApplicationStatusStorage {

	// 0 until a snapshot is taken.
	@JsonProperty("Timestamp")
	public long timestamp = 0;

	@JsonProperty("totalSpace")
	public long totalSpace;

	@JsonProperty("freeSpace")
	public long freeSpace;

	@JsonProperty("usableSpace")
	public long usableSpace;
}

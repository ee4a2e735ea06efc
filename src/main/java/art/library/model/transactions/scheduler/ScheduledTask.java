/*
 * Describes a scheduled task as a JSON-mappable record that is also marked for storage in the
 * SCHEDULEDTASKS table. Folder and name are both marked primary, so together they identify a task,
 * and each has its own index. The description also maps to a column, while the procedure and
 * creation date carry only JSON names.
 */
package art.library.model.transactions.scheduler;

import art.library.persistence.annotations.Column;
import art.library.persistence.annotations.Table;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonPropertyOrder({
	"Folder",
	"Name",
	"Description",
	"Procedure",
	"Creation date"
	})
@Table(name="SCHEDULEDTASKS", json="VALUE", log=true)
@JsonRootName("Scheduled task")
public class ScheduledTask {

	@JsonProperty("Folder")
	@Column(name="Folder", primary=true, notnull=true, index="CREATE INDEX scheduledtasks_folder ON SCHEDULEDTASKS (Folder)")
	public String folder;
	
	@JsonProperty("Name")
	@Column(name="Name", primary=true, notnull=true, index="CREATE INDEX scheduledtasks_name ON SCHEDULEDTASKS (Name)")
	public String name = null;
	
	@JsonProperty("Description")
	@Column(name="Description")
	public String description = null;
	
	@JsonProperty("ScheduledTask")
	public ScheduledTaskProcedure scheduledTask = null;

	// No column mapping, so only JSON carries this value; it defaults to 0.
	@JsonProperty("Creation date")
	public long creationDate = 0;
	
}

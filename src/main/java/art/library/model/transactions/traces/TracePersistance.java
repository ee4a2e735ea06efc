package art.library.model.transactions.traces;

import art.library.persistence.annotations.Column;
import art.library.persistence.annotations.SQL;
import art.library.persistence.annotations.Table;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Stored as one row per trace, keyed by time and user; the Trace itself is kept as JSON in the
 * VALUE column.
 */
@Table(name = "TRACES", json = "VALUE")
@SQL(postgresql={"CREATE TABLE IF NOT EXISTS TRACES (timestamp BIGINT NOT NULL, type SMALLINT NOT NULL, username TEXT NOT NULL, value JSONB, PRIMARY KEY (timestamp, username))",
		"CREATE INDEX IF NOT EXISTS traces_timestamp ON TRACES (timestamp)"
})
public class TracePersistance {
	// These key columns are copied from the trace and kept out of the JSON, so VALUE holds only
	// the Trace.
	@JsonIgnore
	@Column(name = "Timestamp", primary = true)
	public long timestamp;
	@JsonIgnore
	@Column(name = "Type")
	public byte type;
	// Timestamp and username form the key, so one user's two traces in the same millisecond
	// collide.
	@JsonIgnore
	@Column(name = "Username", primary = true)
	public String username;
	@JsonProperty("Trace")
	public Trace trace = null;

	public TracePersistance() {
	}

	// Copies the keys from trace and keeps it as the stored value; trace must not be null.
	@JsonIgnore
	public TracePersistance(Trace trace) {
		this.timestamp = trace.timestamp;
		this.type = trace.type;
		this.username = trace.username;
		this.trace = trace;
	}
}

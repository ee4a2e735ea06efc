package art.library.model.devices.vms.general.commands;

import art.library.vmsboard.BoardDocument;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One message of a sequence: the board drawn and how long it stays on the sign. Field names are
 * bound by name in the editor table, so keep them.
 */
@JsonPropertyOrder({"Folder", "Name", "Time", "Document"})
public class VmsGeneralCommandsMessage {

	// Library folder and name the message was saved under.
	@JsonProperty("Folder")
	public String folder = null;
	
	// Shown in command descriptions, where a null name prints as "?".
	@JsonProperty("Name")
	public String name = null;
	
	// Seconds on the sign before the next message of the sequence.
	@JsonProperty("Time")
	public float time = 0;
	
	// Null until the message is drawn; the editor then starts from a blank board.
	@JsonProperty("Document")
	public BoardDocument document = null;
	
}

package art.library.model.devices.colors.area;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A traffic control area: its junctions grouped in subareas, with routes, strategies and
 * measurement points.
 */
public class Area extends Device{
	
	/**
	 * Leaves information, status and configuration null until they are set.
	 */
	public Area(){
	}
	
	/**
	 * Builds an area with empty information, status and configuration, and the given identifier.
	 */
	public Area(String identifier){
		
		information = new AreaInformation();
		status = new AreaStatus();
		configuration = new AreaConfiguration();
		
		information.setIdentifier(identifier);
		
		// One timestamp for all three parts, so they start as updated at the same instant.
		long timestamp = System.currentTimeMillis();
		setLastTimestampInformationUpdate(timestamp);
		setLastTimestampStatusUpdate(timestamp);
		setLastTimestampConfigurationUpdate(timestamp);
	}
	
	@Override
	@JsonIgnore
	public AreaInformation getDeviceInformation(){
		
		return (AreaInformation)information;
	}
	
	@Override
	@JsonIgnore
	public AreaStatus getDeviceStatus(){
		
		return (AreaStatus)status;
	}
	
	@Override
	@JsonIgnore
	public AreaConfiguration getDeviceConfiguration(){
		
		return (AreaConfiguration)configuration;
	}
	
	@Override
	@JsonIgnore
	public void accept(Visitor visitor){
		visitor.visit(this);
	}
	
	@Override
	@JsonIgnore
	public void accept(Visitor visitor, DeviceCommands commands){
		// The commands are ignored; the visitor sees the area just as in the single-argument form.
		visitor.visit(this);
	}
	
	// An area takes no commands of its own; the empty commands only carry its identifier.
	@Override
	@JsonIgnore
	public DeviceCommands getDeviceCommandsEmpty(){
		
		AreaCommands commands = new AreaCommands();
		commands.deviceIdentifier = getIdentifier();
		return commands;
	}
	
	@Override
	@JsonIgnore
	public String toString(){
		
		// Any failure reading the information, such as when it is not set, shows "?" instead of
		// throwing.
		try{
			DeviceInformation information = getDeviceInformation();
			// The name is preferred; the identifier is used when no name is set.
			if(information.name != null){
				return information.name;
			}
			return information.getIdentifier();
		}catch (Exception e){
			return "?";
		}
	}
}

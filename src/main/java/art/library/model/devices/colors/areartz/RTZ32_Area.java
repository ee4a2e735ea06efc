package art.library.model.devices.colors.areartz;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * An area of RTZ32 controllers: its junctions, the routes and zones that group them, traffic
 * meters and trolley lines.
 */
public class RTZ32_Area extends Device{
	
	public RTZ32_Area(){
	}
	
	public RTZ32_Area(String identifier){
		
		// Plain information and status; only the configuration has an RTZ32-specific type.
		information = new DeviceInformation();
		status = new DeviceStatus();
		configuration = new RTZ32_AreaConfiguration();
		
		information.setIdentifier(identifier);
		
		long timestamp = System.currentTimeMillis();
		setLastTimestampInformationUpdate(timestamp);
		setLastTimestampStatusUpdate(timestamp);
		setLastTimestampConfigurationUpdate(timestamp);
	}
	
	/**
	 * Only the configuration getter is narrowed; information and status keep their base types.
	 */
	@Override
	@JsonIgnore
	public RTZ32_AreaConfiguration getDeviceConfiguration(){
		
		return (RTZ32_AreaConfiguration)configuration;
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
	
	@Override
	@JsonIgnore
	public DeviceCommands getDeviceCommandsEmpty(){
		
		RTZ32_AreaCommands commands = new RTZ32_AreaCommands();
		commands.deviceIdentifier = getIdentifier();
		return commands;
	}
	
	@Override
	@JsonIgnore
	public String toString(){
		
		try{
			// Reads the field directly; a null information is caught below and shown as "?".
			if(information.name != null){
				return information.name;
			}
			return information.getIdentifier();
		}catch (Exception e){
			return "?";
		}
	}
}

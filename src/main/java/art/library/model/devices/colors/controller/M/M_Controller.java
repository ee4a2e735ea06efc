package art.library.model.devices.colors.controller.M;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A junction run by an M controller, which may drive several subcontrollers.
 */
public class M_Controller extends Device{
	
	public M_Controller(){
	}
	
	/**
	 * Builds a controller with every part, alarms and realtime included, and the given identifier.
	 */
	public M_Controller(String identifier){
		
		information = new M_ControllerInformation();
		status = new M_ControllerStatus();
		alarms = new DeviceAlarms();
		configuration = new M_ControllerConfiguration();
		realtime = new M_ControllerRealtime();
		
		information.setIdentifier(identifier);
		
		// All three update times share one instant; no realtime timestamp is set here.
		long timestamp = System.currentTimeMillis();
		setLastTimestampInformationUpdate(timestamp);
		setLastTimestampStatusUpdate(timestamp);
		setLastTimestampConfigurationUpdate(timestamp);
	}
	
	@Override
	@JsonIgnore
	public M_ControllerInformation getDeviceInformation(){
		
		return (M_ControllerInformation)information;
	}
	
	@Override
	@JsonIgnore
	public M_ControllerStatus getDeviceStatus(){
		
		return (M_ControllerStatus)status;
	}
	
	@Override
	@JsonIgnore
	public M_ControllerConfiguration getDeviceConfiguration(){
		
		return (M_ControllerConfiguration)configuration;
	}
	
	@Override
	@JsonIgnore
	public M_ControllerRealtime getDeviceRealtime(){
		
		return (M_ControllerRealtime)realtime;
	}
	
	@Override
	@JsonIgnore
	public void accept(Visitor visitor){
		visitor.visit(this);
	}
	
	@Override
	@JsonIgnore
	public void accept(Visitor visitor, DeviceCommands commands){
		// The commands are ignored; the visitor sees the controller just as in the single-argument
		// form.
		visitor.visit(this);
	}
	
	@Override
	@JsonIgnore
	public DeviceCommands getDeviceCommandsEmpty(){
		
		M_ControllerCommands commands = new M_ControllerCommands();
		commands.deviceIdentifier = getIdentifier();
		return commands;
	}
	
	@Override
	@JsonIgnore
	public String toString(){
		
		// A null information, as after the empty constructor, ends in the catch and shows "?".
		try{
			if(information.name != null){
				return information.name;
			}
			// Without a name, the number is zero-padded to four digits: 7 shows as "0007".
			return String.format("%04d", information.number);
		}catch (Exception e){
			return "?";
		}
	}
}

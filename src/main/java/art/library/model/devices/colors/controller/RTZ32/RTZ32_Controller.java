/*
 * Models one RTZ32 controller as a Device. It fills the inherited information, status, alarms,
 * configuration and realtime fields with their RTZ32 subtypes, and its getters cast them back to
 * those subtypes. The identifier constructor builds every part, sets the identifier and stamps
 * four update times. The no-argument constructor creates only the graphics object and leaves the
 * other parts unset. Severity comes from the alarms part, and both accept methods pass this
 * controller to the visitor's matching overload.
 */
package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class RTZ32_Controller extends Device{
	
	public RTZ32_Controller(){
		
		// Only graphics is created here, so the getters below return null and getIdentifier throws
		// until the parts are assigned elsewhere.
		graphics = new RTZ32_ControllerGraphics(this);
	}
	
	public RTZ32_Controller(String identifier){
		
		information = new RTZ32_ControllerInformation();
		status = new RTZ32_ControllerStatus();
		alarms = new RTZ32_ControllerAlarms();
		configuration = new RTZ32_ControllerConfiguration();
		realtime = new RTZ32_ControllerRealtime();
		
		// The identifier is set before graphics is created, so the graphics object receives a
		// controller whose parts all exist.
		information.setIdentifier(identifier);
		graphics = new RTZ32_ControllerGraphics(this);
		
		// One shared reading keeps the four stamps equal. Realtime gets no stamp here.
		long timestamp = System.currentTimeMillis();
		setLastTimestampInformationUpdate(timestamp);
		setLastTimestampStatusUpdate(timestamp);
		setLastTimestampConfigurationUpdate(timestamp);
		setLastTimestampAlarmsUpdate(timestamp);
	}
	
	@Override
	@JsonIgnore
	public String getIdentifier(){
		
		return information.getIdentifier();
	}
	
	@Override
	@JsonIgnore
	public RTZ32_ControllerInformation getDeviceInformation(){
		
		// Each cast assumes the field still holds the subtype the constructor assigned. Any other
		// subtype throws ClassCastException.
		return (RTZ32_ControllerInformation)information;
	}
	
	@Override
	@JsonIgnore
	public RTZ32_ControllerStatus getDeviceStatus(){
		
		return (RTZ32_ControllerStatus)status;
	}
	
	@Override
	@JsonIgnore
	public RTZ32_ControllerAlarms getDeviceAlarms(){
		
		return (RTZ32_ControllerAlarms)alarms;
	}
	
	@Override
	@JsonIgnore
	public RTZ32_ControllerConfiguration getDeviceConfiguration(){
		
		return (RTZ32_ControllerConfiguration)configuration;
	}
	
	@Override
	@JsonIgnore
	public RTZ32_ControllerRealtime getDeviceRealtime(){
		
		return (RTZ32_ControllerRealtime)realtime;
	}
	
	@Override
	@JsonIgnore
	public int getServerityAlarm(){
		
		return getDeviceAlarms().getServerityAlarm();
	}
	
	@Override
	@JsonIgnore
	public void accept(Visitor visitor){
		
		visitor.visit(this);   
	}
	
	@Override
	@JsonIgnore
	public void accept(Visitor visitor, DeviceCommands commands){
		
		visitor.visit(this, commands);
	}
	
	@Override
	@JsonIgnore
	public DeviceCommands getDeviceCommandsEmpty(){
		
		// The empty command set is tagged with this controller's identifier so that it is tied to
		// this device.
		RTZ32_ControllerCommands m_ControllerCommands = new RTZ32_ControllerCommands();
		m_ControllerCommands.deviceIdentifier = getIdentifier();
		return m_ControllerCommands;
	}
	
	@Override
	@JsonIgnore
	public String toString(){
		
		// The name is used when present, otherwise the number padded to four digits (7 gives
		// "0007"). Any exception, such as missing information, yields "?".
		try{
			if(getDeviceInformation().name != null){
				return getDeviceInformation().name;
			}else{
				return String.format("%04d", getDeviceInformation().number);
			}
			
		}catch (Exception e){
			return new String("?");	
		}
	}
}

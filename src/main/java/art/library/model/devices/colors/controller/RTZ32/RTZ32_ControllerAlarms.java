/*
 * Adds an RTZ32 alarm group, serialized under "RTZ32", to the base device alarms. clear resets the
 * base alarms and then the group. The reported severity is the larger of the base severity and the
 * group severity.
 */
package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.colors.controller.RTZ32.alarms.RTZ32_Alarms;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value="RTZ32_Controller alarms")
@JsonPropertyOrder({"RTZ32"})
public class RTZ32_ControllerAlarms extends DeviceAlarms{
	
	public RTZ32_ControllerAlarms(){
		
		super();
	}
	
	//RTZ32
	@JsonProperty("RTZ32")
	public RTZ32_Alarms rtz32 = new RTZ32_Alarms();
	
	@Override
	@JsonIgnore
	public void clear(){
		
		super.clear();
		
		if(rtz32 != null){
			
			rtz32.clear();
		}
	}
	
	@Override
	@JsonIgnore
	public int getServerityAlarm(){

		int result, resultRtz32;

		result = super.getServerityAlarm();
		// rtz32 is public and can be set to null, in which case only the base severity counts.
		if(rtz32 != null){
			resultRtz32 = rtz32.getServerityAlarm();
			if(resultRtz32 > result){
				result = resultRtz32;
			}
		}

		return result;
	}
}

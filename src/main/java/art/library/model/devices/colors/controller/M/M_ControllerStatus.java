package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of an M controller: whether it sends groups and detectors in real time (1 on), and the
 * state of each subcontroller.
 */
@JsonRootName(value="M_Controller status")
public class M_ControllerStatus extends DeviceStatus{
	
	/**
	 * 1 when group colors are sent in real time. Stays 0 until a status reports otherwise.
	 */
	@JsonProperty("Groups realtime")
	public int groupsRealtime = 0;
	
	/**
	 * 1 when detector presence is sent in real time, 0 otherwise.
	 */
	@JsonProperty("Detectors realtime")
	public int detectorsRealtime = 0;
	
	@JsonProperty("Subcontrollers")
	public List<M_ControllerStatusSubcontroller> lsubcontroller = new ArrayList<M_ControllerStatusSubcontroller>();
	
	// Null when the controller reported nothing for that subcontroller
	@JsonIgnore
	public M_ControllerStatusSubcontroller getStatusSubcontroller(int number){
		
		// The first entry with the number wins if the controller repeated one.
		for(M_ControllerStatusSubcontroller subcontroller: lsubcontroller){
			if(subcontroller.number == number){
				return subcontroller;
			}
		}
		return null;
	}
}

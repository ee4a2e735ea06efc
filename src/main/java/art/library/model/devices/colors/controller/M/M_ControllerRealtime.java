package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeGroup;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimePresenceDetector;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeSubcontroller;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Live data of an M controller: color of every group, presence on every detector and the
 * running plan, second and phase of every subcontroller.
 */
@JsonRootName(value="M_Controller realtime")
public class M_ControllerRealtime extends DeviceRealtime{
	
	/**
	 * Groups are looked up by their number field, not by their position in the list.
	 */
	@JsonProperty("Groups")
	public List<M_ControllerRealtimeGroup> lgroup = new ArrayList<M_ControllerRealtimeGroup>();
	
	@JsonProperty("Presence detectors")
	public List<M_ControllerRealtimePresenceDetector> lpresence = new ArrayList<M_ControllerRealtimePresenceDetector>();
	
	@JsonProperty("Subcontrollers")
	public List<M_ControllerRealtimeSubcontroller> lsubcontroller = new ArrayList<M_ControllerRealtimeSubcontroller>();
	
	/**
	 * Null when no live data arrived for that subcontroller. The first entry with the number wins.
	 */
	@JsonIgnore
	public M_ControllerRealtimeSubcontroller getRealtimeSubcontroller(int number){
		
		for(M_ControllerRealtimeSubcontroller subcontroller: lsubcontroller){
			if(subcontroller.number == number){
				return subcontroller;
			}
		}
		return null;
	}
	
	@JsonIgnore
	public M_ControllerRealtimeGroup getStatusGroup(int number){
		
		for(M_ControllerRealtimeGroup group: lgroup){
			if(group.number == number){
				return group;
			}
		}
		return null;
	}
	
	@JsonIgnore
	public M_ControllerRealtimePresenceDetector getPresenceDetector(int number){
		
		for(M_ControllerRealtimePresenceDetector detector: lpresence){
			if(detector.number == number){
				return detector;
			}
		}
		return null;
	}
}

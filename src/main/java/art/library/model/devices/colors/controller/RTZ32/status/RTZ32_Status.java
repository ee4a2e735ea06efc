package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * El tipo RTZ32_Status.
 */
@JsonPropertyOrder({"Centralized","General","Realtime","Datetime","Plan","Tables","Groups","Cards","Groups trolley","Forcings","Pendings"})
public class RTZ32_Status {	
	
	
	
	/**
	 * Centralized.
	 */
	@JsonProperty("Centralized")	
	public RTZ32_Status_Centralized centralized = null;		
	
	
	/**
	 * The General.
	 */
	@JsonProperty("General")	
	public RTZ32_Status_General general = null;	
	
	
	/**
	 * The Datetime.
	 */
	@JsonProperty("Datetime")	
	public RTZ32_Status_DateTime datetime = null;
	
	/**
	 * The Plan.
	 */
	@JsonProperty("Plan")		
	public RTZ32_Status_Plan plan = null;
	
	/**
	 * The Tables.
	 */
	@JsonProperty("Tables")		
	public HashMap<Integer,RTZ32_Status_Table> tables = new HashMap<Integer,RTZ32_Status_Table>();	
	
	/**
	 * The Groups.
	 */
	@JsonProperty("Groups")		
	public List<RTZ32_Status_Group> groups = new ArrayList<RTZ32_Status_Group>();	
	
	/**
	 * The Cards.
	 */
	@JsonProperty("Cards")		
	public List<RTZ32_Status_Card> cards = new ArrayList<RTZ32_Status_Card>();
	
	/**
	 * The Trolleys.
	 */
	@JsonProperty("Groups trolley")		
	public List<RTZ32_Status_GroupTrolley> trolleys = new ArrayList<RTZ32_Status_GroupTrolley>();
	
	/**
	 * The Forcings.
	 */
	@JsonProperty("Forcings")		
	public RTZ32_Status_Forcings forcings = null;
	
	/**
	 * The Pendings.
	 */
	@JsonProperty("Pendings")		
	public RTZ32_Status_Pendings pendings = null;	
	
	/**
	 * The Updates.
	 */
	@JsonProperty("Updates")		
	public RTZ32_Status_Update updates = null;	
	
	
	
	
	/**
	 * Checks if is centralized.
	 *
	 * @return true, if is centralized
	 */
	@JsonIgnore		
	public boolean isCentralized() {
		
		// A pending centralized value overrides the reported one before it is read, and the
		// pendings are then updated against this status.
		try {
			if (this.hasPendings() && this.pendings.centralized != null) {
				
				this.centralized.centralized = this.pendings.centralized.centralized;
				this.pendings.update(this);
			}
		
			// Any failure, such as a null centralized or pendings entry, makes this method answer
			// true.
			return centralized.centralized;
		} catch (Exception excp) {
			return true;
		}
	}	
	
	/**
	 * Checks for pendings.
	 *
	 * @return true, if successful
	 */
	@JsonIgnore		
	public boolean hasPendings() {
		// Absent pendings count as having none.
		return (this.pendings != null && this.pendings.hasPendings());
	}		
	
	/**
	 * Checks for forcings.
	 *
	 * @return true, if successful
	 */
	@JsonIgnore		
	public boolean hasForcings() {
		return (this.forcings != null && this.forcings.hasForcings());
	}		
	
	/**
	 * Checks for updates.
	 *
	 * @param control El control
	 * @param computerMode El mode
	 * @param colorsMode El mode
	 * @param plan El plan
	 * @return true, if successful
	 */
	@JsonIgnore		
	public boolean hasUpdates(int control,RTZ32_Status_General computerMode,int colorsMode,RTZ32_Status_Plan plan) {
		return (this.updates != null && this.updates.hasUpdates(control, computerMode, colorsMode, plan));
	}
	
	
	
	/**
	 * Establecer incompatibility green.
	 *
	 * @param group El group
	 * @param green El green
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setIncompatibilityGreen(int group,boolean green,long timestamp) {
	
		// Only the first group with a matching number is updated; an unknown group number changes
		// nothing.
		for (RTZ32_Status_Group g : this.groups) {
		
			if (g.number == group) {			
				// Alarm fields hold the timestamp at which the alarm was set and 0 when it is
				// clear.
				g.alarm_incompatibility_green = green ? timestamp:0;
				return;
			}
		}
		
	}
	
	/**
	 * Establecer incompatibility no red.
	 *
	 * @param group El group
	 * @param noRed El no red
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setIncompatibilityNoRed(int group,boolean noRed,long timestamp) {
	
		for (RTZ32_Status_Group g : this.groups) {
		
			if (g.number == group) {			
				g.alarm_incompatibility_no_red = noRed ? timestamp:0;
				return;
			}
		}
		
	}	

	/**
	 * Establecer damage group.
	 *
	 * @param group El group
	 * @param green El green
	 * @param yellow El yellow
	 * @param red El red
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setDamageGroup(int group,boolean green,boolean yellow,boolean red,long timestamp) {
	
		// Unlike the incompatibility setters, this loop does not return, so every group sharing
		// the number is updated.
		for (RTZ32_Status_Group g : this.groups) {
		
			if (g.number == group) {
			
				// All three colours are written together, so a false argument clears any earlier
				// alarm for that colour.
				g.alarm_damaged_green = green ? timestamp:0;
				g.alarm_damaged_yellow = yellow ? timestamp:0;
				g.alarm_damaged_red = red ? timestamp:0;	
			}
		}
	}	
	
	/**
	 * Establecer inout.
	 *
	 * @param card El card
	 * @param inout El inout
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setInout(int card,boolean inout,long timestamp) {
		
		// Only the first card with the given number is updated; an unknown card number changes
		// nothing.
		for (RTZ32_Status_Card c : this.cards) {			
		
			if (c.number == card) {
				c.alarm = inout ? timestamp:0;
				return;
			}
		}
	}		
	
	/**
	 * Establecer flashing red lamp.
	 *
	 * @param group El group
	 * @param pindicationGroup El pindication group
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setFlashingRedLamp(int group,boolean pindicationGroup,long timestamp) {
	
		// Every group with a matching number gets the same value, and a false flag resets it to 0.
		for (RTZ32_Status_Group g : this.groups) {
		
			if (g.number == group) {
			
				g.alarm_flashing_red = pindicationGroup ? timestamp:0;
			}
		}
	}

	/**
	 * Establecer blown green.
	 *
	 * @param group El group
	 * @param g El g
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setBlownGreen(int group,boolean g,long timestamp) {
	
		// The blown-lamp setters update every group with a matching number, not just the first.
		for (RTZ32_Status_Group gr : this.groups) {
		
			if (gr.number == group) {
			
				gr.alarm_blown_green = g ? timestamp:0;
			}
		}
	}

	/**
	 * Establecer blown yellow.
	 *
	 * @param group El group
	 * @param y El y
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setBlownYellow(int group,boolean y,long timestamp) {
	
		for (RTZ32_Status_Group gr : this.groups) {
		
			if (gr.number == group) {
			
				gr.alarm_blown_yellow = y ? timestamp:0;
			}
		}
	}

	/**
	 * Establecer blown red.
	 *
	 * @param group El group
	 * @param r El r
	 * @param timestamp El timestamp
	 */
	@JsonIgnore
	public void setBlownRed(int group,boolean r,long timestamp) {
	
		for (RTZ32_Status_Group gr : this.groups) {
		
			if (gr.number == group) {
			
				gr.alarm_blown_red = r ? timestamp:0;
			}
		}		
	}		
	
	
	
	/**
	 * Establecer blown trolley.
	 *
	 * @param group El group
	 * @param v El v
	 * @param t El t
	 * @param h El h
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setBlownTrolley(int group, boolean v, boolean t, boolean h,long timestamp) {
	
		// The vertical, triangle and horizontal alarms are set together, so each call overwrites
		// all three for every trolley group with this number.
		for (RTZ32_Status_GroupTrolley gr : this.trolleys) {
		
			if (gr.number == group) {
			
				gr.alarm_blown_vertical = v ? timestamp:0;
				gr.alarm_blown_triangle = t ? timestamp:0;
				gr.alarm_blown_horizontal = h ? timestamp:0;
			}
		}
		
	}
	
	/**
	 * Establecer blown trolley opposite.
	 *
	 * @param group El group
	 * @param vo El vo
	 * @param to El to
	 * @param ho El ho
	 * @param timestamp El timestamp
	 */
	@JsonIgnore	
	public void setBlownTrolleyOpposite(int group, boolean vo, boolean to, boolean ho,long timestamp) {
		
		// The opposite-side alarms are kept apart from the main side and are also overwritten all
		// together.
		for (RTZ32_Status_GroupTrolley gr : this.trolleys) {
		
			if (gr.number == group) {		
				
				gr.alarm_blown_vertical_opposite = vo ? timestamp:0;
				gr.alarm_blown_triangle_opposite = to ? timestamp:0;
				gr.alarm_blown_horizontal_opposite = ho ? timestamp:0;
			}
		}
		
	}	
	
	
	
	
	

}

/*
 * One signal group of the RTZ32 configuration: its number, type code, optional fictitious type,
 * incompatibility flags against 32 groups, red lamp settings and transitions. The effective type
 * is fictitious when that is positive, otherwise type, and setType writes type while clearing
 * fictitious. Static tables map a type code to a label and to a number of impulses. clear and
 * factoryDefault reset the group to type 0 or type 1.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder ({ "Number", "Fictitious", "Type", "Type 2", "Type 3", "Incompatibilities", "Incompatibility no red", "Red lamp falshing", "Minimum lamp flashing", "Transitions", "Structures transitions", "Plans" })

public class RTZ32_Configuration_Group 
{
	// Labels are stored by position, not by type code. After index 9 the codes jump, so index 10
	// holds code 18, and TYPES[type] matches the code only for codes 0 to 9.
	public static String TYPES[] = {
			"0 - OFF", 							// 0
			"1 - V | At R", 					// 1
			"2 - V | At R | AI/R", 				// 2
			"3 - V | At R | AIRI", 				// 3
			"4 - V | AIRI", 					// 4
			"5 - AIVI | At R", 					// 5
			"6 - VI | At R", 					// 6
			"7 - AIVI | OFF", 					// 7
			"8 - V | At R | V | At R", 			// 8
			"9 - AI | At R | AI | At R", 		// 9
			"18 - V | OFFV | A | OFFA | R | OFFR", 	// 18
			"19 - AI | A | R", 					// 19
			"20 - R | V | Vi", 					// 20
			"21 - V | Vit R", 					// 21
			"22 - VAI | ViAIt RAIt R", 			// 22
			"23 - V | VI | Vit R",  			// 23
			"30 - R | RAI/Ai | AR | V | VI",	// 30
			"31 - V | At R d", 					// 31
			"32 - V | At R | AI d", 			// 32
			"33 - AIVI | At R d", 				// 33
			"34 - AI | At R d",					// 34
			"40 - R | RAI | Ai | AR | V | VI",	// 40
			"41 - V | Vit R d", 				// 41
			"42 - VAI | ViAIt RAIt R d", 		// 42
			"43 - V | VI | Vit R d"  			// 43
	};
	
	@JsonProperty ("Number")
	public int number = 0;
	@JsonProperty ("Fictitious ")
	public int fictitious = 0;
	@JsonProperty ("Type")
	public int type = 0;
	@JsonProperty ("Incompatibilities")
	public boolean incompatibilities[] = new boolean [32];
	@JsonProperty ("Incompatibility no red")
	public boolean incompatibilityNoRed = false;
	@JsonProperty ("Red lamp flashing")
	public boolean redLampFlashing = false;
	@JsonProperty ("Minimum red lamp flashing")
	public int minimumRedLampFlashing = 0;
	@JsonProperty ("Transitions")
	public RTZ32_Configuration_Group_Transition[] transitions = new RTZ32_Configuration_Group_Transition[4];
	@JsonProperty ("Structures transitions")
	public RTZ32_Configuration_Structure_Transition_Group[] structuresTransitions = new RTZ32_Configuration_Structure_Transition_Group[6];

	// A positive fictitious value overrides type; for example, type 3 with fictitious 8 gives 8.
	// getNumberValidGroups relies on this effective type.
	@JsonIgnore
	public int getType()
	{
		if (fictitious > 0)
			return fictitious;
		return type;
	}
	@JsonIgnore
	public void setType (int type)
	{
		this.type = type;
		fictitious = 0;
	}
	@JsonIgnore
	public String getTypeName ()
	{
		// Switches on the raw type, so a fictitious value does not change the name. A code outside
		// the list, such as 50, comes back as the text "50".
		switch (type)
		{
			case 0 : return "OFF";
			case 1 : return "V | At R";
			case 2 : return "V | At R | AI/R";
			case 3 : return "V | At R | AIRI";
			case 4 : return "V | AIRI";
			case 5 : return "AIVI | At R";
			case 6 : return "VI | At R";
			case 7 : return "AIVI | OFF";
			case 8 : return "V | At R | V | At R";
			case 9 : return "AI | At R | AI | At R";
			case 18 : return "V | OFFV | A | OFFA | R | OFFR";
			case 19 : return "AI | A | R";
			case 20 : return "R | V | Vi";
			case 21 : return "V | Vit R";
			case 22 : return "VAI | ViAIt RAIt R";
			case 23 : return "V | VI | Vit R"; 
			case 30 : return "R | RAI/Ai | AR | V | VI";
			case 31 : return "V | At R d";
			case 32 : return "V | At R | AI d";
			case 33 : return "AIVI | At R d";
			case 34 : return "AI | At R";
			case 40 : return "R | RAI | Ai | AR | V | VI";
			case 41 : return "V | Vit R d";
			case 42 : return "VAI | ViAIt RAIt R d";
			case 43 : return "V | VI | Vit R d";
		}
		return "" + type;
	}
	// Static, so a count can be looked up for any code without a group. Codes not listed give 0,
	// as do types 0 and 20.
	@JsonIgnore
	public static int getNumberImpulses (int type)
	{
		switch (type)
		{
			case 0 : return 0; 
			case 1 : return 2; 
			case 2 : return 3; 
			case 3 : return 2; 
			case 4 : return 2; 
			case 5 : return 2; 
			case 6 : return 2; 
			case 7 : return 2; 
			case 8 : return 4; 
			case 9 : return 4;
			case 18 : return 6; 
			case 19 : return 3; 
			case 20 : return 0; 
			case 21 : return 2; 
			case 22 : return 2; 
			case 23 : return 3; 
			case 30 : return 3; 
			case 31 : return 4; 
			case 32 : return 6; 
			case 33 : return 4; 
			case 34 : return 4;
			case 40 : return 1; 
			case 41 : return 4; 
			case 42 : return 4; 
			case 43 : return 6; 
		}
		return 0;
	}
	@JsonIgnore
	public void clear()
	{
		// Leaves number unchanged and leaves the slots of the new transition arrays null, unlike
		// factoryDefault.
		type = 0;
		fictitious = 0;
		incompatibilities = new boolean [32];
		incompatibilityNoRed = false;
		redLampFlashing = false;
		minimumRedLampFlashing = 0;
		transitions = new RTZ32_Configuration_Group_Transition [4];
		structuresTransitions = new RTZ32_Configuration_Structure_Transition_Group [6];
	}
	@JsonIgnore
	public void factoryDefault()
	{
		// Sets type 1 and fills every transition slot: four transitions with simple and double
		// yellow times of 3, and six empty structure transitions. number is kept.
		type = 1;
		fictitious = 0;
		incompatibilities = new boolean [32];
		incompatibilityNoRed = false;
		redLampFlashing = false;
		minimumRedLampFlashing = 0;
		transitions = new RTZ32_Configuration_Group_Transition [4];
		structuresTransitions = new RTZ32_Configuration_Structure_Transition_Group [6];
		
		for (int i = 0; i < transitions.length; i++)
		{
			transitions[i] = new RTZ32_Configuration_Group_Transition ();
			transitions[i].yellowTimeSimple = 3;
			transitions[i].yellowTimeDouble = 3;
		}
		for (int i = 0; i < structuresTransitions.length; i++)
			structuresTransitions[i] = new RTZ32_Configuration_Structure_Transition_Group();
	}

}

/*
 * Groups a detection's vehicle data from up to three sources (PNE, JMF and ATEX5). The getters
 * read the plate and speeds from PNE when it is present and fall back to JMF only when pne is
 * null. setPlate writes to both sources, and ATEX5 is never consulted.
 */
package art.library.model.devices.gost.speed.types;

import art.library.model.devices.gost.types.atex5.VehicleATEX5;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
{
    "PNE",
    "JMF",
    "ATEX5"
})
public class SpeedEnforcement_Detection_State_Vehicle 
{
    @JsonProperty("PNE")
    public SpeedEnforcement_Detection_State_Vehicle_PNE pne = null;

    @JsonProperty("JMF")
    public SpeedEnforcement_Detection_State_Vehicle_JMF jmf = null;

    @JsonProperty("ATEX5")
    public VehicleATEX5 atex5 = null;

    public SpeedEnforcement_Detection_State_Vehicle()
    {
    }
    
    // Returns the PNE plate upper-cased whenever pne exists, even if that plate is null; JMF is
    // read only when pne is null.
    @JsonIgnore
    public String getPlate()
    {
    	String result;
    	
    	if (pne != null)
    	{
    		result = (pne.plate != null) ? pne.plate.toUpperCase() : null;
    	}
    	else
    	if (jmf != null)
    	{
    		result = (jmf.plate != null) ? jmf.plate.toUpperCase() : null;
    	}
    	else
    	{
    		result = null;
    	}
    	
    	return result;
    }
    
    // Same precedence as getPlate; returns 0 when neither source is present.
    @JsonIgnore
    public float getVehicleSpeed()
    {
    	float result;
    	
    	if (pne != null)
    	{
    		result = pne.vehicleSpeed;
    	}
    	else
    	if (jmf != null)
    	{
    		result = jmf.vehicleSpeed;
    	}
    	else
    	{
    		result = 0;
    	}
    	
    	return result;
    }
    
    // The PNE road speed is an int, widened here to float; returns 0 with no source present.
    @JsonIgnore
    public float getRoadSpeed()
    {
    	float result;
    	
    	if (pne != null)
    	{
    		result = pne.roadSpeed;
    	}
    	else
    	if (jmf != null)
    	{
    		result = jmf.roadSpeed;
    	}
    	else
    	{
    		result = 0;
    	}
    	
    	return result;
    }
    
    // Upper-cases the plate once and writes it to every source present, unlike the getters, which
    // read only one. A null plate clears both sources, and with no source present nothing is
    // stored.
    @JsonIgnore
	public void setPlate(String plate)
	{
		if (plate != null)
		{
			plate = plate.toUpperCase();
		}
		
    	if (pne != null)
    	{
    		pne.plate = plate;
    	}
    	
    	if (jmf != null)
    	{
    		jmf.plate = plate;
    	}
	}
}

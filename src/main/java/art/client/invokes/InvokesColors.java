/*
 * Issues requests to a device under the "colors" service. Command sending is delegated to Invokes,
 * alongside map listing, download and deletion, and bus demand queries. The map calls use a 5000
 * ms timeout and turn failures into empty or absent results, while getDemands returns null when
 * serialization fails.
 */
package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.M.types.SPTP.M_SPTP_Demand_Result;

public class InvokesColors extends Invokes
{	
	public static InteropResponse sendCommands(Device device, DeviceCommands commands) throws Exception
	{
		return Invokes.sendCommands("colors", device, commands);
	}
	
	public static void sendCommandsAsync(Device device, DeviceCommands commands)
	{
		Invokes.sendCommandsAsync("colors", device, commands);
	}
	
	/**
	 * The subcontroller number is sent as a decimal string, so 2 becomes "2"; on any failure the
	 * stack trace is printed and an empty array returned.
	 */
	public static String[] listMaps(Device device, int suncontroller)
	{
		try 
		{
			InteropParameters parameters = getInteropParameters("listMaps");
			parameters.addParameter(new InteropParameter("subcontroller", "" + suncontroller));
			InteropResponse response = device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
			
			return (String[]) response.getResponse();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return new String[0];
		} 
	}
	
	/**
	 * Returns the named map's bytes, or an empty array on any failure, so a failure looks the same
	 * as an empty map.
	 */
	public static byte[] getMap(Device device, int suncontroller, String name)
	{
		try 
		{
			InteropParameters parameters = getInteropParameters("getMap");
			parameters.addParameter(new InteropParameter("subcontroller", "" + suncontroller));
			parameters.addParameter(new InteropParameter("name", name));
			
			InteropResponse response = device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
			
			return (byte[]) response.getResponse();
		}
		catch (Exception e)
		{
			return new byte[0];
		} 
	}
	
	/**
	 * Sent as a "get" invoke like the reads; the response is ignored and failures are silent.
	 */
	public static void deleteMap(Device device, int suncontroller, String name)
	{
		try
		{
			InteropParameters parameters = getInteropParameters("deleteMap");
			parameters.addParameter(new InteropParameter("subcontroller", "" + suncontroller));
			parameters.addParameter(new InteropParameter("name", name));
			
			device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Queries bus demands for this device's identifier between from and to; returns null when
	 * serialization fails, while other exceptions propagate.
	 */
	public static M_SPTP_Demand_Result getDemands(Device device, long from, long to, int offset, int limit)
	{
		InteropParameters parameters = getInteropParameters("getBusDemands");
		parameters.addParameter(new InteropParameter("controller", device.getIdentifier()));
		parameters.addParameter(new InteropParameter("from", String.valueOf(from)));
		parameters.addParameter(new InteropParameter("to", String.valueOf(to)));
		parameters.addParameter(new InteropParameter("offset", String.valueOf(offset)));
		parameters.addParameter(new InteropParameter("limit", String.valueOf(limit)));
		
		M_SPTP_Demand_Result lDemands = null;
		
		try 
		{
			lDemands = (M_SPTP_Demand_Result) device.invoke("get", parameters, 15000, Shared.isConnectionExternal).getResponse();
		}
		catch(SerializationException exception)
		{
			//nothing to do
		}
		
		return lDemands;
	}
	
	/**
	 * Fixes the service to "colors"; the one-argument calls in this class resolve to this
	 * overload.
	 */
	static InteropParameters getInteropParameters(String operation)
	{
		return getInteropParameters("colors", operation);
	}
}

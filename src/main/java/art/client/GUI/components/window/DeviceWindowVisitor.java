package art.client.GUI.components.window;

import art.client.GUI.components.devices.window.Co.WindowCo;
import art.client.GUI.components.devices.window.No.WindowNo;
import art.client.GUI.components.devices.window.aid.WindowAid;
import art.client.GUI.components.devices.window.anemometer.WindowAnemometer;
import art.client.GUI.components.devices.window.application.WindowApplication;
import art.client.GUI.components.devices.window.barrier.WindowBarrier;
import art.client.GUI.components.devices.window.camera.WindowCamera;
import art.client.GUI.components.devices.window.chronos.WindowChronos;
import art.client.GUI.components.devices.window.colors.area.WindowArea;
import art.client.GUI.components.devices.window.colors.area_rtz.WindowAreaRTZ32;
import art.client.GUI.components.devices.window.colors.junction.WindowJunction;
import art.client.GUI.components.devices.window.colors.rtz.WindowRTZ32;
import art.client.GUI.components.devices.window.customs.WindowCustoms;
import art.client.GUI.components.devices.window.enforcement.accessenforcement.WindowAccessEnforcement;
import art.client.GUI.components.devices.window.enforcement.redenforcement.WindowRedEnforcement;
import art.client.GUI.components.devices.window.enforcement.speedenforcement.WindowSpeedEnforcement;
import art.client.GUI.components.devices.window.eru.WindowEru;
import art.client.GUI.components.devices.window.etd.WindowEtd;
import art.client.GUI.components.devices.window.etdrtz.WindowEtdRTZ;
import art.client.GUI.components.devices.window.jetFan.WindowJetFan;
import art.client.GUI.components.devices.window.lighting.lightstuds.WindowLightStuds;
import art.client.GUI.components.devices.window.meteo.WindowMeteo;
import art.client.GUI.components.devices.window.pa.WindowPA;
import art.client.GUI.components.devices.window.parking.WindowParking;
import art.client.GUI.components.devices.window.poi.WindowPoi;
import art.client.GUI.components.devices.window.semaphore.WindowSemaphore;
import art.client.GUI.components.devices.window.traveltime.route.WindowRoute;
import art.client.GUI.components.devices.window.vms.asf.WindowAsf;
import art.client.GUI.components.devices.window.vms.general.WindowVmsGeneral;
import art.client.GUI.components.devices.window.vms.pvv.WindowPvv;
import art.client.GUI.components.devices.window.vms.rotapanel.WindowVmsRotapanel;
import art.client.GUI.components.devices.window.vms.sos.WindowSos;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.application.Application;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.barrier.Barrier;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.eru.Eru;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.meteo.Meteo;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.poi.Poi;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsCommands;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.traveltime.route.Route;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.co.Co;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.jetfan.JetFan;
import art.library.model.devices.tunnel.semaphore.Semaphore;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.rotapanel.VmsRotapanel;

/**
 * Opens the window of a device: GuiManager.openDeviceWindowProperties calls device.accept(visitor)
 * and the device calls back the visit method of its type. The window registers itself with
 * GuiManager when it is built (ArticWindow), and is shown here. With commands, the window opens
 * with them loaded in its actions.
 */
public class DeviceWindowVisitor implements Visitor
{

	@Override
	public void visit(Co device)
	{
		// Each visit builds a new window for the device.
		show(new WindowCo(device));
	}

	@Override
	public void visit(Co device, DeviceCommands commands)
	{
		show(new WindowCo(device, commands));
	}

	@Override
	public void visit(No device)
	{
		show(new WindowNo(device));
	}

	@Override
	public void visit(No device, DeviceCommands commands)
	{
		show(new WindowNo(device, commands));
	}

	@Override
	public void visit(Aid device)
	{
		show(new WindowAid(device));
	}

	@Override
	public void visit(Aid device, DeviceCommands commands)
	{
		show(new WindowAid(device, commands));
	}

	@Override
	public void visit(Anemometer device)
	{
		show(new WindowAnemometer(device));
	}

	@Override
	public void visit(Anemometer device, DeviceCommands commands)
	{
		show(new WindowAnemometer(device, commands));
	}

	@Override
	public void visit(Application device)
	{
		show(new WindowApplication(device));
	}

	@Override
	public void visit(Barrier device)
	{
		show(new WindowBarrier(device));
	}

	@Override
	public void visit(Barrier device, DeviceCommands commands)
	{
		show(new WindowBarrier(device, commands));
	}

	@Override
	public void visit(Camera device)
	{
		show(new WindowCamera(device));
	}

	@Override
	public void visit(Chronos device)
	{
		show(new WindowChronos(device));
	}

	@Override
	public void visit(RTZ32_Controller device)
	{
		show(new WindowRTZ32(device));
	}

	@Override
	public void visit(RTZ32_Controller device, DeviceCommands commands)
	{
		show(new WindowRTZ32(device));
	}

	@Override
	public void visit(Customs device)
	{
		show(new WindowCustoms(device));
	}

	@Override
	public void visit(Customs device, DeviceCommands commands)
	{
		// WindowCustoms takes CustomsCommands, so commands of any other type throw
		// ClassCastException here.
		show(new WindowCustoms(device, (CustomsCommands)commands));
	}

	@Override
	public void visit(RedEnforcement device)
	{
		show(new WindowRedEnforcement(device));
	}

	@Override
	public void visit(SpeedEnforcement device)
	{
		show(new WindowSpeedEnforcement(device));
	}

	@Override
	public void visit(AccessEnforcement device)
	{
		show(new WindowAccessEnforcement(device));
	}

	@Override
	public void visit(Eru device)
	{
		show(new WindowEru(device));
	}

	@Override
	public void visit(Eru device, DeviceCommands commands)
	{
		show(new WindowEru(device, commands));
	}

	@Override
	public void visit(JetFan device)
	{
		show(new WindowJetFan(device));
	}

	@Override
	public void visit(JetFan device, DeviceCommands commands)
	{
		show(new WindowJetFan(device, commands));
	}

	@Override
	public void visit(LightStuds device)
	{
		show(new WindowLightStuds(device));
	}

	@Override
	public void visit(LightStuds device, DeviceCommands commands)
	{
		show(new WindowLightStuds(device, commands));
	}

	@Override
	public void visit(Meteo device)
	{
		show(new WindowMeteo(device));
	}

	@Override
	public void visit(Pa device)
	{
		show(new WindowPA(device));
	}

	@Override
	public void visit(Pa device, DeviceCommands commands)
	{
		show(new WindowPA(device, commands));
	}

	@Override
	public void visit(Parking device)
	{
		show(new WindowParking(device));
	}

	@Override
	public void visit(Parking device, DeviceCommands commands)
	{
		show(new WindowParking(device, commands));
	}

	@Override
	public void visit(Poi device)
	{
		show(new WindowPoi(device));
	}

	@Override
	public void visit(Semaphore device)
	{
		show(new WindowSemaphore(device));
	}

	@Override
	public void visit(Semaphore device, DeviceCommands commands)
	{
		show(new WindowSemaphore(device, commands));
	}

	@Override
	public void visit(Route device)
	{
		show(new WindowRoute(device));
	}

	@Override
	public void visit(Route device, DeviceCommands commands)
	{
		show(new WindowRoute(device, commands));
	}

	@Override
	public void visit(Asf device)
	{
		show(new WindowAsf(device));
	}

	@Override
	public void visit(Asf device, DeviceCommands commands)
	{
		show(new WindowAsf(device, commands));
	}

	@Override
	public void visit(VmsGeneral device)
	{
		show(new WindowVmsGeneral(device));
	}

	@Override
	public void visit(VmsGeneral device, DeviceCommands commands)
	{
		show(new WindowVmsGeneral(device, commands));
	}

	@Override
	public void visit(Pvv device)
	{
		show(new WindowPvv(device));
	}

	@Override
	public void visit(Pvv device, DeviceCommands commands)
	{
		show(new WindowPvv(device, commands));
	}

	@Override
	public void visit(VmsRotapanel device)
	{
		show(new WindowVmsRotapanel(device));
	}

	@Override
	public void visit(VmsRotapanel device, DeviceCommands commands)
	{
		show(new WindowVmsRotapanel(device, commands));
	}

	@Override
	public void visit(Sos device)
	{
		show(new WindowSos(device));
	}

	@Override
	public void visit(Sos device, DeviceCommands commands)
	{
		show(new WindowSos(device, commands));
	}

	/**
	 * Detectors whose lanes carry RTZ data open the RTZ window.
	 */
	@Override
	public void visit(Etd device)
	{
		EtdInformation information = device.getDeviceInformation();
		// Null information or a null lane list opens the plain Etd window. One lane with rtz data
		// is enough for the RTZ window.
		if(information != null && information.lLane != null && information.lLane.stream().anyMatch(lane -> lane.rtz != null))
		{
			show(new WindowEtdRTZ(device));
		}
		else
		{
			show(new WindowEtd(device));
		}
	}

	@Override
	public void visit(RTZ32_Area device)
	{
		show(new WindowAreaRTZ32(device));
	}

	@Override
	public void visit(M_Controller device)
	{
		show(new WindowJunction(device));
	}

	@Override
	public void visit(Area device)
	{
		show(new WindowArea(device));
	}

	private void show(ArticWindow window)
	{
		// Every device window opens at 0,0 with a size of 1024 by 768.
		window.startGUI(0, 0, 1024, 768, true, true);
	}
}

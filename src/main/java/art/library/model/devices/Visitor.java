package art.library.model.devices;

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
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.meteo.Meteo;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.poi.Poi;
import art.library.model.devices.rzeszow.customs.Customs;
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
 * One method per device type that has a window; each device's accept calls the one for its own
 * type. The overloads with commands open the window with those commands loaded.
 */
public interface Visitor {

	/**
	 * Overloads are picked by the static type of the argument, so each device class must override
	 * accept itself. An inherited accept would not reach its own overload here.
	 */
	void visit(AccessEnforcement device);

	void visit(Aid device);

	/**
	 * Only the types whose window takes commands have this second overload. The others handle a
	 * commands call in their own accept.
	 */
	void visit(Aid device, DeviceCommands commands);

	void visit(Anemometer device);

	void visit(Anemometer device, DeviceCommands commands);

	/**
	 * Application has no commands overload; its accept with commands does nothing.
	 */
	void visit(Application device);

	void visit(Area device);

	void visit(Asf device);

	void visit(Asf device, DeviceCommands commands);

	void visit(Barrier device);

	void visit(Barrier device, DeviceCommands commands);

	/**
	 * Camera has no commands overload; Camera.accept with commands calls this one.
	 */
	void visit(Camera device);

	void visit(Chronos device);

	void visit(Co device);

	void visit(Co device, DeviceCommands commands);

	void visit(Customs device);

	void visit(Customs device, DeviceCommands commands);

	void visit(Eru device);

	void visit(Eru device, DeviceCommands commands);

	void visit(Etd device);

	/**
	 * A new device type needs an overload here and in every implementation of this interface.
	 */
	void visit(JetFan device);

	void visit(JetFan device, DeviceCommands commands);

	void visit(LightStuds device);

	void visit(LightStuds device, DeviceCommands commands);

	void visit(M_Controller device);

	void visit(Meteo device);

	void visit(No device);

	void visit(No device, DeviceCommands commands);

	void visit(Pa device);

	void visit(Pa device, DeviceCommands commands);

	void visit(Parking device);

	void visit(Parking device, DeviceCommands commands);

	void visit(Poi device);

	void visit(Pvv device);

	void visit(Pvv device, DeviceCommands commands);

	void visit(RTZ32_Area device);

	void visit(RTZ32_Controller device);

	void visit(RTZ32_Controller device, DeviceCommands commands);

	void visit(RedEnforcement device);

	void visit(Route device);

	void visit(Route device, DeviceCommands commands);

	void visit(Semaphore device);

	void visit(Semaphore device, DeviceCommands commands);

	void visit(Sos device);

	void visit(Sos device, DeviceCommands commands);

	void visit(SpeedEnforcement device);

	void visit(VmsGeneral device);

	void visit(VmsGeneral device, DeviceCommands commands);

	void visit(VmsRotapanel device);

	void visit(VmsRotapanel device, DeviceCommands commands);
}

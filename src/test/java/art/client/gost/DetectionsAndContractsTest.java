package art.client.gost;

import art.client.ClientUnderTest;
import art.client.GUI.components.window.GuiManager;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.components.windows.WindowGost;
import art.client.gost.devices.accessenforcement.PaginationControllerAccessEnforcement;
import art.client.gost.devices.chronos.PaginationControllerChronos;
import art.client.gost.devices.chronos.PanelChronosDetection;
import art.client.gost.devices.redenforcement.PaginationControllerRedEnforcement;
import art.client.gost.devices.speedenforcement.PaginationControllerSpeedEnforcement;
import art.client.gost.invokes.InvokesAccessEnforcement;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.gost.invokes.InvokesGost;
import art.client.models.Shared;
import art.client.permissions.Components.FlatSyncButtonPermissions;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatTableInput;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_Summary;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Summary;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_Summary;
import art.library.model.devices.gost.types.atex5.generales.DatosGenerales_FechasControl;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;
import art.library.model.devices.lpr.chronos.types.Chronos_Detection_Summary;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandInData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * On a started client: the detections of the red light, speed, access and
 * plate reading devices paged as their tables page them, a detection discarded as its panel saves
 * it, a plate read opened from the detections window; the registry record of a plate; access
 * contracts filtered, created and edited as the contracts panel does, and the permission they give
 * at the access point.
 */
public class DetectionsAndContractsTest
{
	/**
	 * Looked up by identifier in start, after login has loaded the devices.
	 */
	private static Device red, speed, access, chronos;

	@BeforeAll
	public static void start() throws Exception
	{
		StandInData data = ClientUnderTest.data();
		// the registry record of 1234BCD with its inspection date
		data.vehicles.get("1234BCD").datosGenerales.fechasControl = new DatosGenerales_FechasControl();
		// looksUpAVehicle expects the year 2027, and the contracts filter relies on this May 2027
		// date.
		data.vehicles.get("1234BCD").datosGenerales.fechasControl.fechaItv = DatatypeFactory.newInstance().newXMLGregorianCalendar("2027-05-01T10:00:00Z");
		ClientUnderTest.login(data);
		EventQueue.invokeLater(GuiManager::newWindowGost);
		ClientUnderTest.opened(WindowGost.class);
		red = Shared.model.modelDevices.getDevice("RED-01");
		speed = Shared.model.modelDevices.getDevice("SPD-01");
		access = Shared.model.modelDevices.getDevice("ACC-01");
		chronos = Shared.model.modelDevices.getDevice("LPR-01");
	}

	@Test
	public void pagesAndDiscardsDetections() throws Exception
	{
		// red-light results come as full detections and are listed as summaries
		assertNotNull(((RedEnforcement_Detection_Summary) new PaginationControllerRedEnforcement(red, List.of(red)).getPage(0).get(0)).plate);
		assertInstanceOf(SpeedEnforcement_Detection_Summary.class, new PaginationControllerSpeedEnforcement(speed, List.of(speed)).getPage(0).get(0));
		assertInstanceOf(Chronos_Detection_Summary.class, new PaginationControllerChronos(chronos, List.of(chronos)).getPage(0).get(0));
		List<Object> page = new PaginationControllerAccessEnforcement(access, List.of(access)).getPage(0);
		// The access device has two detections on its first page.
		assertEquals(2, page.size());

		// the state the panel sends: its last one, discarded
		AccessEnforcement_Detection_Summary summary = (AccessEnforcement_Detection_Summary) page.get(0);
		AccessEnforcement_Detection detection = InvokesAccessEnforcement.getDetection(access, summary.number).get();
		// The clone is changed and sent, so the fetched detection is left unaltered.
		AccessEnforcement_Detection_State state = Serialization.clone(detection.getLastState());
		state.state = AccessEnforcement_Detection_State.STATE_DISCARDED;
		// Built as the panel builds it: the setDetection session parameters, the number as text,
		// and the state as the body.
		InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
		parameters.addParameter(new InteropParameter("number", String.valueOf(summary.number)));
		parameters.addBodycontent(state);
		// The server answers TRUE, and re-reading the detection confirms the discarded state.
		assertEquals(Boolean.TRUE, InvokesGost.getInteropResponse(access, parameters).getResponse());
		assertEquals(AccessEnforcement_Detection_State.STATE_DISCARDED, InvokesAccessEnforcement.getDetection(access, summary.number).get().getLastState().state);
	}

	@Test
	public void opensAChronosRow() throws Exception
	{
		WindowGost window = ClientUnderTest.opened(WindowGost.class);
		ClientUnderTest.edt(() ->
		{
			JTree tree = ClientUnderTest.find(window, JTree.class, JTree::isShowing);
			for (int row = 0; row < tree.getRowCount(); row++)
			{
				// Selects the tree node whose text equals the device's toString.
				if (chronos.toString().equals(String.valueOf(tree.getPathForRow(row).getLastPathComponent()))) tree.setSelectionRow(row);
			}
		});
		// the query button, then the row of a plate read
		ClientUnderTest.press(ClientUnderTest.await(window, FlatSyncButtonPermissions.class, Component::isShowing));
		ClientUnderTest.selectRow(window, "1234BCD");
		PanelChronosDetection panel = ClientUnderTest.await(window, PanelChronosDetection.class, Component::isShowing);
		ClientUnderTest.await(panel, JTextField.class, field -> "1234BCD".equals(field.getText()));
	}

	@Test
	public void looksUpAVehicle() throws Exception
	{
		// Asked for in lower case, the plate still finds the record of 1234BCD.
		assertEquals("Model S", InvokesAccessEnforcement.getAtex(access, "1234bcd", System.currentTimeMillis()).get().datosGenerales.descripcionVehiculo.modelo);
		assertEquals(2027, InvokesAccessEnforcement.getAtex(access, "1234bcd", System.currentTimeMillis()).get().datosGenerales.fechasControl.fechaItv.getYear());
		// An unknown plate gives an empty Optional rather than an exception.
		assertFalse(InvokesAccessEnforcement.getAtexNoException(access, "0000XXX", System.currentTimeMillis()).isPresent());
	}

	@Test
	public void filtersCreatesAndEditsContracts() throws Exception
	{
		EventQueue.invokeLater(GuiManager::newWindowAccessManagement);
		ClientUnderTest.opened(WindowAccessProfiles.class);
		Device server = WindowAccessProfiles.serverAccess;
		assertTrue(List.of(InvokesAccessProfiles.listContractTypesNoException(server).get()).contains("Business"));

		Access_Contract contract = new Access_Contract();
		contract.type = "Business";
		contract.person.nifcif = "B1234567";
		contract.vehicle.plate = "5678FGH";
		contract.profile.device = access.getIdentifier();
		// Commencement is one day (86,400,000 ms) back, so the contract is already in force for
		// the permission check.
		contract.profile.commencement = System.currentTimeMillis() - 86400000L;
		contract.profile.expiration = new java.text.SimpleDateFormat("dd/MM/yyyy").parse("01/01/2030").getTime();
		assertTrue(InvokesAccessProfiles.addContract(server, contract).get());
		// The filter is a condition string, with type Business and a plate containing 678; page 0,
		// size 20.
		Access_Contract_Summary[] found = InvokesAccessProfiles.listContractsNoException(server, 0, 20, "type LIKE 'Business' AND plate LIKE '%678%'", null).get();
		assertEquals(1, found.length);
		// Two contracts in all: the new one and the one already held for 1234BCD.
		assertEquals(2, InvokesAccessProfiles.listContractsNoException(server, 0, 20, null, null).get().length);

		// The full contract is fetched from its summary before it is edited.
		Access_Contract saved = InvokesAccessProfiles.getContractNoException(server, found[0]).get();
		saved.person.name = "Trucks Ltd";
		assertTrue(InvokesAccessProfiles.updateContract(server, saved).get());
		// Fetched again from the contract first sent, it returns the updated name.
		assertEquals("Trucks Ltd", InvokesAccessProfiles.getLastContractNoException(server, contract).get().person.name);

		// expiring from 01/01/2029: the new contract, not the one of 1234BCD (05/2027)
		WindowAccessProfiles window = ClientUnderTest.opened(WindowAccessProfiles.class);
		ClientUnderTest.selectTab(window, "Contracts");
		FlatTableInput filter = ClientUnderTest.await(window, FlatTableInput.class, input -> input.isShowing() && input.getComponentsNames().contains("Expiration (from)"));
		long from = new java.text.SimpleDateFormat("dd/MM/yyyy").parse("01/01/2029").getTime();
		// The check box turns on the Expiration (from) filter before its date is set.
		ClientUnderTest.press((FlatCheckBox) filter.getComponentName("Expiration (from)"));
		ClientUnderTest.edt(() -> ((FlatDatePicker) filter.getComponentValue("Expiration (from)")).setTimestamp(from));
		ClientUnderTest.click(window, "&List contracts");
		// Waits until the table lists 5678FGH but no longer 1234BCD.
		ClientUnderTest.waitFor(() -> ClientUnderTest.rowOf(ClientUnderTest.find(window, JTable.class, table -> ClientUnderTest.rowOf(table, "5678FGH") >= 0), "1234BCD") < 0);

		// the plate may now enter at the access point
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		// The time is local, written as "yyyy-MM-dd HH:mm:ss"; the plate in lower case still
		// matches 5678FGH.
		assertTrue(InvokesAccessEnforcement.hasPermission(access, now, access.getIdentifier(), "5678fgh").get());
		// 9999ZZZ has no contract, so it gets no permission.
		assertFalse(InvokesAccessEnforcement.hasPermission(access, now, access.getIdentifier(), "9999ZZZ").get());
	}
}

/*
 * Shows an area's status as a single junctions panel that fills the centre of a border layout. The
 * area's configured junction identifiers are resolved to live devices in the shared device model,
 * and the resulting list is handed to the junctions panel on construction and again on every
 * reload. The timer, selection and deselection calls are passed on to that panel. Each resize of
 * this panel sets its parent's preferred width to 65% of the root window's width.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class PanelArea_RTZStatus extends PanelDeviceStatus {

	/**
	 * References
	 */
	private RTZ32_Area area																		= null;								// area
	/**
	 * Stays null if initialise fails, so every method that forwards to it checks for null first.
	 */
	private PanelArea_RTZStatusJunctions_RTZ32 panelAreaStatusJunctions_RTZ32;						// panel status des junctions

	/**
	 * Constructor
	 */
	public PanelArea_RTZStatus(RTZ32_Area area) {
		this.area																				= area;
		// initialise must run before reload, because reload does nothing until the junctions panel
		// exists.
		initialise();
		reload();
	}

	/**
	 * Timer
	 */
	@Override
	public void timer() {
		// The junction list is rebuilt from the area configuration on each tick, before the child
		// panel's own timer runs.
		reload();
		if (panelAreaStatusJunctions_RTZ32 != null) panelAreaStatusJunctions_RTZ32.timer();	
	}

	/**
	 * Edition
	 */
	@Override
	public void edit(boolean value) {}

	/**
	 * Selection
	 */
	@Override
	public void selection() {
		try {
			if (panelAreaStatusJunctions_RTZ32 != null) panelAreaStatusJunctions_RTZ32.selection();
		} catch (Exception e) {} 
	}

	/**
	 * Deselection
	 */
	@Override
	public void deselection() {
		try {
			if (panelAreaStatusJunctions_RTZ32 != null) panelAreaStatusJunctions_RTZ32.deselection();
		} catch (Exception e) {}
	}

	/**
	 * Rechargement des données
	 */
	@Override
	public void reload() {
		if (panelAreaStatusJunctions_RTZ32 != null) panelAreaStatusJunctions_RTZ32.reload(getAreaJunctions());
	}

	/**
	 * retourne les junctions de cette area
	 */
	public List<Device> getAreaJunctions() {
		// Unknown identifiers give null from the device model and are dropped, so the list can be
		// shorter than the configuration but keeps its order.
		return area.getDeviceConfiguration().junctions.stream()					// récupère les junctions grâce à leur identifier
				.map(junction -> Shared.model.modelDevices.getDevice(junction.identifier))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * Initialisation
	 */
	@Override
	protected void initialise() {
		try {
			// === panel principal ===//
			panelAreaStatusJunctions_RTZ32 													= new PanelArea_RTZStatusJunctions_RTZ32(getAreaJunctions());
			setLayout(new BorderLayout());
			add(panelAreaStatusJunctions_RTZ32, BorderLayout.CENTER);

			addComponentListener(new ComponentAdapter() {			
				@Override
				public void componentResized(ComponentEvent e) {
					// Example: a root window 1000 px wide gives a preferred width of 650 px for
					// the parent, with height 0.
					var width																= SwingUtilities.getRoot(PanelArea_RTZStatus.this).getWidth() * 0.65f;
					PanelArea_RTZStatus.this.getParent().setPreferredSize(new Dimension((int) width, 0));
				}
			});
		} catch (Exception e) {}
	}
}

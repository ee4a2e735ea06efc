package art.client.GUI.components.window.map.listener;

import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.GUI.components.window.map.view.maps.Map;

import java.util.List;

/**
 * Events of the maps shown in a map layout: new layout, maps added, removed or selected, and
 * devices selected on a map.
 */
public abstract class LayoutMapListener {

	public abstract void newMapLayout(byte type);

	public abstract void newMap(Map map);

	public abstract void removeMap(Map map);

	/**
	 * Two overloads: the selected item is either a map or an SVG picture panel. isControlDown
	 * tells whether Ctrl was held.
	 */
	public abstract void selectedMap(Map selected, boolean isControlDown);

	public abstract void selectedMap(PanelScaleVectorGraphics selected, boolean isControlDown);

	public abstract void selectedDevices(List listDevices, byte mode);

	public abstract void deselectDevices();
}

package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.PanelTreeDevices;
import art.client.models.Shared;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceMacro;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Device tree of the macro editor: devices selected here are selected in the other macro views.
 */
public class PanelTreeCommandsDevices extends PanelTreeDevices {

	private DeviceMacro macro;
	private final PanelMacroSelected panelMacroSelected;
	private SyncSelectedListener macroSelectedListener;

	public PanelTreeCommandsDevices(DeviceMacro macro, PanelMacroSelected panelMacroSelected) {
		super("", Shared.getMessage("Devices"));
		this.macro = macro;
		this.panelMacroSelected = panelMacroSelected;
	}

	public void setMacro(DeviceMacro macro) {
		this.macro = macro;
	}

	public void setMacroSelectedListener(SyncSelectedListener macroSelectedListener) {
		this.macroSelectedListener = macroSelectedListener;
		// the listener goes on the current tree; a reload copies it to the new one
		treeFilter.addListener(new MySelectionListener());
	}

	private class MySelectionListener extends FlatTreeListener {

		@Override
		public void selected(List<Object> listObjects) {
			List<Object> lDevices = new ArrayList<>();
			for (Object object : listObjects) {
				if (object instanceof Device) {
					lDevices.add(object);
				}
			}
			if (macroSelectedListener != null && macro != null) {
				// source 1: the device tree
				macroSelectedListener.select(lDevices, 1);
				panelMacroSelected.repaint();
			}
		}

		@Override
		public void keyPressed(KeyEvent event) {
		}

		@Override
		public void doubleClick(Object object) {
		}

		@Override
		public void tooltip(Object object, Component component, MouseEvent event) {
		}

		@Override
		public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {
		}

		@Override
		public void dragDrop(Object object) {
		}

		@Override
		public void dragging(Object object) {
		}

		@Override
		public void checked() {
		}
	}
}

package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.PanelTreeDevices;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceMacro;

import java.util.ArrayList;
import java.util.List;

/**
 * Device tree of the macro editor: devices selected here are selected in the other macro views, and
 * its popup opens the commands of the selected devices in the macro.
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

	/**
	 * Each call adds one more listener to the tree.
	 */
	public void setMacroSelectedListener(SyncSelectedListener macroSelectedListener) {
		this.macroSelectedListener = macroSelectedListener;
		// the listener goes on the current tree; a reload copies it to the new one
		treeFilter.addListener(ArticSwingUtils.getTreeListenerSelected(listObjects -> {
			// Folders and other non-device nodes are dropped before the selection is shared.
			List<Object> lDevices = new ArrayList<>();
			for (Object object : listObjects) {
				if (object instanceof Device) {
					lDevices.add(object);
				}
			}
			// Reads the macro field when the event fires; with no macro set nothing is shared.
			if (macro != null) {
				// source 1: the device tree
				macroSelectedListener.select(lDevices, 1);
				panelMacroSelected.repaint();
			}
		}));
	}

	@Override
	protected FlatPopupMenu reloadPopupMenu(List<Object> lselectedObject) {
		FlatPopupMenu popup = new FlatPopupMenu();
		FlatMenuItem item = new FlatMenuItem();
		item.setText(Shared.getMessage("Commands"));
		// Opens the commands of every selected device, one after another; other nodes are ignored.
		item.addActionListener(e -> lselectedObject.stream().filter(object -> object instanceof Device).forEach(device -> panelMacroSelected.openDeviceCommands((Device) device)));
		popup.add(item);
		// The popup is attached only to device leaves.
		treeFilter.tree.setPopupLeaf(popup, Device.class);
		return popup;
	}
}

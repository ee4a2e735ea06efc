package art.client.GUI.components.window.map.video;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.invokes.InvokesMura;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.mura.Mura;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Video keyboard: a camera (picked on the map or typed) and a videowall monitor (clicked on a
 * videowall layout or typed); "Play" shows the camera on that monitor of every videowall.
 */
public class MonitorVirtualKeyboard extends ArticFlatPanel {

	private final MapTileGeneral map;
	private final FlatLabel labelState = new FlatLabel("");
	private Camera selectedCamera = null;
	private String selectedMonitor = "";
	private String typed = "";
	private boolean typingMonitor = true;

	public MonitorVirtualKeyboard(MapTileGeneral map) {
		this.map = map;
		this.setLayout(new BorderLayout());
		this.add(labelState, BorderLayout.NORTH);

		ArticFlatPanel panelKeys = new ArticFlatPanel();
		// Five columns: the digits 0 to 9 fill the first two rows, and the action buttons follow.
		panelKeys.setLayout(new GridLayout(0, 5));
		for (int i = 0; i <= 9; i++) {
			final String digit = String.valueOf(i);
			FlatButton key = new FlatButton(digit);
			key.addActionListener(evt -> {
				// Digits are kept as text, leading zeros included. "07" does not match camera 7,
				// because numbers are compared as String.valueOf.
				typed += digit;
				showState();
			});
			panelKeys.add(key);
		}
		panelKeys.add(getButton("Monitor", () -> {
			// The typed text becomes the monitor even when empty, which clears the monitor.
			selectedMonitor = typed;
			typed = "";
		}));
		panelKeys.add(getButton("Camera", () -> {
			// A number with no matching camera keeps the previous camera.
			selectCameraNumber(typed);
			typed = "";
		}));
		// the map may not be chosen yet when the keyboard is opened
		panelKeys.add(getButton("Map", () -> {
			if (map == null) {
				return;
			}
			// Takes the first marked camera. With none marked, the camera stays as it was.
			map.data.listMarkedDevices.stream().filter(Camera.class::isInstance).findFirst().ifPresent(camera -> selectedCamera = (Camera) camera);
		}));
		panelKeys.add(getButton("Clear", () -> typed = ""));
		panelKeys.add(getButton("Play", this::play));
		this.add(panelKeys, BorderLayout.CENTER);
		showState();
	}

	private FlatButton getButton(String text, Runnable action) {
		FlatButton button = new FlatButton(Shared.getMessage(text));
		// Every action button refreshes the state line after running.
		button.addActionListener(evt -> {
			action.run();
			showState();
		});
		return button;
	}

	private void selectCameraNumber(String number) {
		for (Device device : Shared.model.modelDevices.getDevicesListRead()) {
			// If several cameras share the number, the last one listed wins.
			if (device instanceof Camera && String.valueOf(device.getDeviceInformation().number).equals(number)) {
				selectedCamera = (Camera) device;
			}
		}
	}

	private void showState() {
		labelState.setText(" " + Shared.getMessage("Monitor") + ": " + selectedMonitor
				+ "   " + Shared.getMessage("Camera") + ": " + (selectedCamera == null ? "" : selectedCamera.toString())
				+ "   > " + typed);
	}

	private void play() {
		if (selectedCamera == null || selectedMonitor.isEmpty()) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Select a camera and a monitor"), FlatToast.WARNING_TOAST);
			return;
		}
		// The camera goes to the same monitor on every Mura device, with one toast for each
		// result.
		List<Device> lMura = Shared.model.modelDevices.getDevices(Mura.class.getName());
		for (Device mura : lMura) {
			boolean result = InvokesMura.setWindowSource((Mura) mura, selectedMonitor, selectedCamera);
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), mura.toString() + ": " + Shared.getMessage(result ? "Camera sent" : "Camera not sent"),
					result ? FlatToast.INFORMATION_TOAST : FlatToast.ERROR_TOAST);
		}
	}

	public void setSelectedCamera(Camera camera) {
		this.selectedCamera = camera;
		showState();
	}

	public void setSelectedMonitor(int monitor) {
		setSelectedMonitor(String.valueOf(monitor));
	}

	public void setSelectedMonitor(String monitor) {
		this.selectedMonitor = monitor;
		showState();
	}

	/**
	 * The selected monitor is kept.
	 */
	public void dispose() {
		selectedCamera = null;
		typed = "";
	}
}

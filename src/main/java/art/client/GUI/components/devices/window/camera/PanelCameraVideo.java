package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.Device;
import art.library.model.devices.cctv.camera.CameraInformation;
import art.library.model.devices.cctv.camera.information.CameraInformationConnection;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingConstants;

import uk.co.caprica.vlcj.player.component.CallbackMediaPlayerComponent;

/**
 * Live view of a camera: its RTSP stream, played while the tab is shown. The player is made on
 * the first showing, and released when the window closes.
 */
public class PanelCameraVideo extends ArticFlatPanel {

	public PanelCameraVideoRender panelCameraVideoRender = null;
	private final Device camera;
	private final FlatLabel labelMessage = new FlatLabel("");

	public PanelCameraVideo(Device camera, DeviceWindow window) {
		this.camera = camera;
		labelMessage.getLook().horizontalAlignment = SwingConstants.CENTER;
		setCenterComponent(labelMessage);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				if (panelCameraVideoRender != null) {
					panelCameraVideoRender.release();
				}
			}
		});
	}

	public void enableLiveVideo() {
		String mrl = getMrl();
		if (mrl == null) {
			labelMessage.setText(Shared.getMessage("The camera has no video address"));
			return;
		}
		try {
			if (panelCameraVideoRender == null) {
				panelCameraVideoRender = new PanelCameraVideoRender(camera.getDeviceInformation().getName());
				setCenterComponent(panelCameraVideoRender);
				revalidate();
			}
			panelCameraVideoRender.play(mrl);
		} catch (Throwable e) {
			// Without the video library of the system there is no player.
			labelMessage.setText(Shared.getMessage("Video not available") + ": " + e.getMessage());
		}
	}

	/**
	 * rtsp://user:password@address:port/parameters, with the user and password escaped and no
	 * password part when it has none; null when there is no camera or it has no address.
	 */
	private String getMrl() {
		if (camera == null || !(camera.getDeviceInformation() instanceof CameraInformation)) {
			return null;
		}
		CameraInformationConnection connection = ((CameraInformation) camera.getDeviceInformation()).connection;
		if (connection == null || connection.address == null) {
			return null;
		}
		String credentials = (connection.user != null && !connection.user.isEmpty()) ? encode(connection.user) + (connection.password == null ? "" : ":" + encode(connection.password)) + "@" : "";
		String parameters = connection.rstpParametersMRL == null ? "" : connection.rstpParametersMRL.replaceFirst("^/", "");
		return "rtsp://" + credentials + connection.address + ":" + connection.rtspPort + "/" + parameters;
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
	}

	@Override
	public void selection() {
		enableLiveVideo();
	}

	@Override
	public void deselection() {
		if (panelCameraVideoRender != null) {
			panelCameraVideoRender.stop();
		}
	}

	/**
	 * The player, with the name of the camera shown over the video while the overlay is on.
	 */
	public static class PanelCameraVideoRender extends FlatPanel {

		private final CallbackMediaPlayerComponent mediaPlayerComponent = new CallbackMediaPlayerComponent();
		private final FlatLabel labelOverlay;

		public PanelCameraVideoRender(String caption) {
			labelOverlay = new FlatLabel(caption);
			labelOverlay.setVisible(false);
			setLayout(new BorderLayout());
			add(labelOverlay, BorderLayout.NORTH);
			add(mediaPlayerComponent.videoSurfaceComponent(), BorderLayout.CENTER);
		}

		public void play(String mrl) {
			mediaPlayerComponent.mediaPlayer().media().play(mrl);
		}

		public void stop() {
			mediaPlayerComponent.mediaPlayer().controls().stop();
		}

		public void enableOverlay(boolean value) {
			labelOverlay.setVisible(value);
			revalidate();
		}

		public void release() {
			mediaPlayerComponent.release();
		}
	}
}

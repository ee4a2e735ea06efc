package art.library.model.devices.cctv.mura;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The layout on the wall now, with the source of each window.
 */
public class MuraRealtime extends DeviceRealtime {

	/**
	 * Stored as a window's source type, telling whether its source names a plain source or a
	 * camera sequence.
	 */
	public static final String SOURCE_TYPE_SOURCE = "source";
	public static final String SOURCE_TYPE_SEQUENCE = "sequence";

	@JsonProperty("Layout")
	public MuraConfigurationLayout layout = new MuraConfigurationLayout();

	/**
	 * Shows a plain source in the window with this caption; only the source name is kept.
	 */
	@JsonIgnore
	public void setWindowSource(String caption, MuraConfigurationSource source) {
		this.setWindowSource(caption, source.name, SOURCE_TYPE_SOURCE);
	}

	/**
	 * Shows a camera sequence in the window; the sequence name is stored with the sequence type.
	 */
	@JsonIgnore
	public void setWindowSource(String caption, CameraInformationSequence sequence) {
		this.setWindowSource(caption, sequence.name, SOURCE_TYPE_SEQUENCE);
	}

	// A caption not in the layout changes nothing.
	@JsonIgnore
	private void setWindowSource(String caption, String source, String sourceType) {
		MuraConfigurationLayoutWindow window = this.layout.getWindow(caption);
		if (window != null) {
			window.source = source;
			window.sourceType = sourceType;
			// Set only when a window changed, so an unknown caption leaves the update timestamp as
			// it was.
			this.lastTimestampUpdate = System.currentTimeMillis();
		}
	}
}

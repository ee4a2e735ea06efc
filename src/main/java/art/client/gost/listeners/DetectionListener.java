package art.client.gost.listeners;

import java.awt.Component;

/**
 * Told the panel of the detection chosen in a detections table, to be shown beside it (an empty
 * panel when nothing is chosen).
 */
@FunctionalInterface
public interface DetectionListener
{
	/**
	 * The listener places the panel it is handed; the table does not add it anywhere itself.
	 */
	public void detectionSelected(Component com);
}

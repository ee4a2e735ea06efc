package art.library.model.devices.colors.areartz.information;

import art.library.model.devices.colors.area.configuration.AreaConfigurationMeasurementPoint;

/**
 * A traffic meter of an RTZ32 area; the meter windows edit it as a measurement point.
 */
public class RTZ32_AreaInformation_Measurement extends AreaConfigurationMeasurementPoint {

	/**
	 * Adds no fields; it carries the same data as a measurement point.
	 */
	public RTZ32_AreaInformation_Measurement() {
	}
}

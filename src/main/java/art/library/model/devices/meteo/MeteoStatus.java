/*
 * Weather-station status built on DeviceStatus: a period, the current and previous sensor lists,
 * and a measurement time kept in milliseconds but shown in JSON as a date string through Device.
 * Sensor total, broken count and present weather are worked out again from the current list on
 * every call. The present-weather getter and setter share one JSON key, so that value is read from
 * and written to the type-1 sensor.
 */
package art.library.model.devices.meteo;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.meteo.status.MeteoStatusSensor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName ("MTO status")

public class MeteoStatus extends DeviceStatus {

	@JsonIgnore // It is only used to load values
	public long measurementTimestamp = 0;

	@JsonProperty("Period") public int period = 0;

	@JsonProperty("Sensors") public List<MeteoStatusSensor> lsensor = new ArrayList<MeteoStatusSensor>();

	@JsonProperty("Sensors previous") public List<MeteoStatusSensor> lsensorPrevious = new ArrayList<MeteoStatusSensor>();
	
	@JsonProperty("Total sensors") public int getTotalSensors(){
		if (lsensor==null) {
			return 0;
		}else {
			return lsensor.size();
		}
	}

	// Counts sensors whose valid field is 0; any other value counts as working.
	@JsonProperty("Broken sensors") public int getBrokenSensors(){
		int result = 0;
		if (lsensor==null) {
			return result;
		}else {
			for(MeteoStatusSensor sensor:lsensor) {
				if (sensor.valid==0) {
					result++;
				}
			}
			return result;
		}
	}

	/** Fraction of sensors that are not broken, from 0 to 1; 100 when there are no sensors
	 * @return
	 */
	@JsonIgnore	public double getBrokenSensorsPercentage(){
		
		if (getTotalSensors()==0) {
			return 100;
		}else {
			// Example: 10 sensors with 2 broken give 1 - 2/10 = 0.8; the maths is done in float
			// and then widened to double.
			return 1.0f-((float)(getBrokenSensors())/((float)getTotalSensors()));
		}
	}

	// Mean of the valid field over the current sensors, or 0 for a null or empty list.
	@JsonIgnore	public double getValidAverage(){
		if (lsensor==null || lsensor.isEmpty()) {
			return 0;
		}else {
			double sum = 0;
			for(MeteoStatusSensor sensor:lsensor) {
				sum += sensor.valid;
			}
			return sum/lsensor.size();
		}
	}
	
	// Needs lsensor to be non-null, as the lookups below do; the first sensor of the given type
	// decides.
	@JsonIgnore	public boolean hasSensor(int type) {
		for(MeteoStatusSensor sensor: lsensor) {
			if (sensor.type == type) {
				return true;
			}
		}
		return false;
	}

	// Cuts the main reading down to an int; returns 0 when there is no type-1 sensor.
	@JsonProperty("Present weather") public int getPresentWeather() {
		for(MeteoStatusSensor sensor: lsensor) {
			// type 1 is the present weather sensor
			if (sensor.type == 1) {
				return (int) sensor.main;
			}
		}
		return 0;
	}

	// Writes the value into every type-1 sensor. If there is none, the value is dropped, so a
	// value read from JSON is kept only if Sensors was filled before this setter runs.
	@JsonProperty("Present weather") public void setPresentWeather(int value) {
		for(MeteoStatusSensor sensor: lsensor) {
			if (sensor.type == 1) {
				sensor.main = value;
			}
		}
	}
	
	@JsonProperty("Measurements timestamp") 
	public String getMeasurementTimestamp() {
		return Device.getDate(measurementTimestamp);
	}

	@JsonProperty("Measurements timestamp") 
	public void setMeasurementTimestamp(String date) {
		long timestamp = Device.getTimestamp(date);
		// Keeps the later of the stored and parsed times and ignores a parsed result of 0 or less;
		// for example, stored 2000 and parsed 1500 leaves 2000.
		this.measurementTimestamp = timestamp>0?Math.max(this.measurementTimestamp, timestamp): this.measurementTimestamp;
	}

	@JsonIgnore public long getMeasurementTimestampMillis() {
		return measurementTimestamp;
	}

	// Unlike the JSON setter, this overwrites the time with any positive parsed value, even an
	// earlier one.
	@JsonIgnore 
	public void setMeasurementTimestampMillis(String date) {
		long timestamp = Device.getTimestamp(date);
		this.measurementTimestamp = timestamp>0?timestamp: this.measurementTimestamp;
	}

	@JsonIgnore public MeteoStatusSensor getSensor(int typeSensor) {
		for(MeteoStatusSensor sensor: lsensor) {
			if(sensor.type==typeSensor) {
				return sensor;
			}
		}
		return null;
	}

	// Same search as getSensor: the first sensor of the type, or null.
	@JsonIgnore public MeteoStatusSensor existSensor(int typeSensor) {
		for(MeteoStatusSensor sensor: lsensor) {
			if(sensor.type==typeSensor) {
				return sensor;
			}
		}
		return null;
	}


	// If the type is missing, getSensor returns null and the dereference throws. Any such
	// exception, a null list included, becomes "-". The min and average texts work the same way.
	@JsonIgnore public String getSensorMaxValueText(short typeSensor) {
		try {
			return ""+getSensor(typeSensor).maximum;
		}catch(Exception e) {
			return "-";
		}
	}

	@JsonIgnore public String getSensorMinValueText(short typeSensor) {
		try {
			return ""+getSensor(typeSensor).minimum;
		}catch(Exception e) {
			return "-";
		}
	}

	@JsonIgnore public String getSensorAverageValueText(short typeSensor) {
		try {
			return ""+getSensor(typeSensor).main;
		}catch(Exception e) {
			return "-";
		}
	}

}

/*
 * Holds the measured state of one lane as JSON-mapped fields: counts, speed, occupancy,
 * classification bins, flags and optional RTZ section data. Helper methods derive percentages and
 * counts from these fields and guard against zero totals and bin indexes past the end of the
 * arrays. The vehicles list is never serialized. When it is set, it supplies the maximum occupancy
 * time on output; when it is null, the stored value read from JSON is used instead.
 */
package art.library.model.devices.etd.status;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

@JsonRootName("Etd status lane")
public class EtdStatusLane {

    /**
     * Codes for the direction field, which starts as UNKNOWN.
     */
    public static final int ETD_STATUS_DIRECTION_UNKNOWN = 0;
    public static final int ETD_STATUS_DIRECTION_DIRECT  = 1;
    public static final int ETD_STATUS_DIRECTION_REVERSE = 2;

    /**
     * Codes for the failure field, which defaults to UNKNOWN (-1) and uses NONE (0) for no
     * failure.
     */
    public static final int RTZ_DETECTOR_FAILURE_UNKNOWN = -1;
    public static final int RTZ_DETECTOR_FAILURE_NONE = 0;
    public static final int RTZ_DETECTOR_FAILURE_MF = 1;
    public static final int RTZ_DETECTOR_FAILURE_CM = 2;
    public static final int RTZ_DETECTOR_FAILURE_SD = 3;
    public static final int RTZ_DETECTOR_FAILURE_AC = 4;
    public static final int RTZ_DETECTOR_FAILURE_NC = 5;
    public static final int RTZ_DETECTOR_FAILURE_DP = 6;

    @JsonProperty("Number")
    public int number = 0;
    @JsonProperty("Status")
    public int status = 8;
    @JsonProperty("Total measurements")
    public int totalMeasurements = 0;
    @JsonProperty("Correct measurements")
    public int correctMeasurements = 0;
    @JsonProperty("Counting")
    public int counting = 0;
    @JsonProperty("Unclassified")
    public int unclassified = 0;
    @JsonProperty("Speed")
    public double speed = 0;
    @JsonProperty("Occupancy")
    public float occupancy = 0;
    @JsonProperty("Length")
    public double length = 0;
    @JsonProperty("Distance")
    public double distance = 0;

    @JsonProperty("Direction")
    public int direction = ETD_STATUS_DIRECTION_UNKNOWN;

    @JsonProperty("Congestion detection")
    public boolean congestionDetection = false;
    @JsonProperty("Wrong way vehicle detection")
    public boolean wrongWayVehicleDetection = false;

    /**
     * Per-bin counts indexed by classification number. Both start empty, so the lookups below
     * return 0 until the JSON fills them.
     */
    @JsonProperty("Length classification status")
    public int[] lengths = new int[0];
    @JsonProperty("Speed classification status")
    public int[] speeds = new int[0];
    @JsonProperty("Speed x Length classification")
    public int[][] speedxlength = new int[0][0];
    @JsonProperty("Maximum speed")
    public double maxSpeed = 0;
    @JsonProperty("Overspeed cars")
    public int overspeedCars = 0;
    @JsonProperty("Heavy trucks percentage")
    public float heavyTrucks = 0;

    @JsonProperty("Rtz section data")
    public EtdStatusSection_RTZ rtzSectionData = null;
    @JsonProperty("Rtz section calculated data")
    public EtdStatusSection_RTZ rtzSectionCalculatedData = null;

    @JsonProperty("Failure")
    public int failure = RTZ_DETECTOR_FAILURE_UNKNOWN;



    /**
     * Integer percentage of correct measurements, truncated toward zero, and 0 when there are no
     * measurements. Example: 97 correct of 120 gives 0.8083 * 100, which becomes 80.
     */
    @JsonIgnore
    public int validPercentage(){
        if (this.totalMeasurements == 0) return 0;
        return (int) (((float) this.correctMeasurements / (float) this.totalMeasurements) * 100);
    }
    /**
     * Complements validPercentage, so with no measurements it reports 100.
     */
    @JsonIgnore
    public int errorPercentage(){
        return 100 - this.validPercentage();
    }

    /**
     * Returns unclassified divided by counting as a fraction, not scaled by 100, and 0 when
     * nothing was counted. Example: 5 unclassified of 200 counted gives 0.025.
     */
    @JsonIgnore
    public float getUnclassifiedPercentage(){
        if (this.counting == 0) return 0;
        return (float) (this.unclassified / (double) this.counting);
    }

    /**
     * Sums the length bins named by the given indexes, skipping indexes past the end of lengths,
     * and divides by the classified count (counting minus unclassified). Example: counting 200,
     * unclassified 20, and bins 3 and 4 holding 12 and 6 give 18 / 180 * 100 = 10. The result is
     * truncated to an int before it is returned as a float, and is 0 when either sum is 0.
     */
    @JsonIgnore
    public float getHeavyTrafficPercentage(int[] classifications){
        int totalClassified = this.counting - this.unclassified;
        int totalClassifications = 0;
        for (int i = 0; i < classifications.length; i++) {
            if (this.lengths.length > classifications[i]){
                totalClassifications += this.lengths[classifications[i]];
            }
        }
        if (totalClassifications == 0)
            return 0;
        if (totalClassified == 0)
            return 0;
        return (int) (((float) totalClassifications / (float) totalClassified) * 100);
    }

    /**
     * Returns 0 for an index past the end of lengths instead of throwing;
     * getSpeedClassificationCounting does the same over speeds.
     */
    @JsonIgnore
    public int getLengthClassificationCounting(int classification){
        if (this.lengths.length > classification)
            return this.lengths[classification];
        else
            return 0;
    }

    @JsonIgnore
    public int getSpeedClassificationCounting(int classification){
        if (this.speeds.length > classification)
            return this.speeds[classification];
        else
            return 0;
    }

    /**
     * Per-vehicle records kept out of JSON. While this is null, the maximum occupancy getter falls
     * back to the stored field and the threshold count returns 0.
     */
    @JsonIgnore
    public List<EtdStatusVehicle> vehicles = null;

    @JsonIgnore
    public long maxTimeOccupancyVehicle = 0;

    /**
     * Computes the value from vehicles when they are present. With no vehicle list it returns
     * the stored field, which holds a value read from JSON.
     */
    @JsonProperty("Maximum time occupancy vehicle")
    public long getMaxTimeOccupancyVehicle(){
        if (vehicles == null) return this.maxTimeOccupancyVehicle;

        long result = 0;

        for (EtdStatusVehicle vehicle: vehicles)
            result = Math.max(result, vehicle.toccupancy);

        return result;
    }

    /**
     * Deserialization lands in the field; the getter returns it when there is no vehicle list.
     */
    @JsonProperty("Maximum time occupancy vehicle")
    public void setMaxTimeOccupancyVehicle(long time){
        this.maxTimeOccupancyVehicle = time;
    }

    /**
     * Counts vehicles whose occupancy time is at least the threshold, counting equal values too;
     * returns 0 when there is no vehicle list.
     */
    @JsonIgnore
    public long getNumberVehiclesWithTimeOccupancyAbove(long millis){
        if (vehicles == null) return 0;

        long result = 0;

        for (EtdStatusVehicle vehicle: vehicles){
            if ( vehicle.toccupancy >= millis ) {
                result++;
            }
        }

        return result;
    }

}

package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A trolley cancellation point of the cycle and its wait time (table 73). The controller holds
 * the normal wait time; the factor, kept with the configuration, gives the doubled wait time
 * shown with it.
 */
@JsonPropertyOrder({
    "Time",
    "Timeout",
    "Factor"})

public class RTZ32_Configuration_Program_Trolley_Cancellation {

    @JsonProperty("Time") public int time = 0;
    @JsonProperty("Timeout") public int timeout = 0;
    // The factor starts at 1.0, so until it is set the doubled wait time equals the normal one.
    @JsonProperty("Factor") public double factor = 1.0;

    public RTZ32_Configuration_Program_Trolley_Cancellation(){

    }

    @JsonIgnore
    public boolean isEmpty(){
        // The factor is not checked, so a point with only a factor set still counts as empty.
        return this.time == 0
                && this.timeout == 0;
    }

    @JsonIgnore
    public int getNormalTimeout(){
        return this.timeout;
    }

    // As the factor list shows it, e.g. "1.5"
    @JsonIgnore
    public String getFactorTimeout(){
        return String.valueOf(this.factor);
    }

    // Normal wait time times the factor, rounded: 10 with 1.5 gives 15
    @JsonIgnore
    public int getDoubleTimeout(){
        // Math.round rounds halves up: 5 with 1.5 gives 7.5, which becomes 8.
        return (int) Math.round(this.timeout * this.factor);
    }

    @JsonIgnore
    public void setTimeout(int timeout, double factor){
        this.timeout = timeout;
        this.factor = factor;
    }

}

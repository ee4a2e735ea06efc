package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Flags on the vehicle: seized, sealed, stolen, deregistered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "embargo",
        "precinto",
        "sustraccion",
        "baja"
})
@JsonPropertyOrder({
        "embargo",
        "precinto",
        "sustraccion",
        "baja"
})
public class DatosGenerales_Indicadores {

    // These have no XmlElement and are primitive booleans, so an absent element reads as false and
    // cannot be told from an explicit false.
    public boolean embargo;

    public boolean precinto;

    public boolean sustraccion;

    public boolean baja;
}

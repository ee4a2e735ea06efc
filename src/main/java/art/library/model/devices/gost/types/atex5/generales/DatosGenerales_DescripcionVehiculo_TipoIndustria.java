/*
 * A code and description pair with the same shape as the brand type, kept as a separate class but
 * serialized identically.
 */
package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "codigo",
        "descripcion"
})
@JsonPropertyOrder({
        "codigo",
        "descripcion"
})
public class DatosGenerales_DescripcionVehiculo_TipoIndustria {

    // As a primitive int it defaults to 0 when the element is absent, so a missing code reads the
    // same as code 0.
    public int codigo;

    @XmlElement(required = true)
    public String descripcion;

}

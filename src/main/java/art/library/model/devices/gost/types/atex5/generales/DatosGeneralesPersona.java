/*
 * Groups a short address block and the detailed address block, reusing the same two types as
 * DatosGenerales. Both XML and JSON emit domicilio before domicilioIne.
 */
package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "domicilio",
        "domicilioIne"
})
@JsonPropertyOrder({
        "domicilio",
        "domicilioIne"
})
public class DatosGeneralesPersona {

    @XmlElement(required = true)
    public DatosGenerales_Domicilio domicilio;

    @XmlElement(required = true)
    public DatosGenerales_Domicilio_Ine domicilioIne;
}

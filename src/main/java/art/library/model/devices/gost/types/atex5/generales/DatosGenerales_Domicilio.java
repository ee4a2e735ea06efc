/*
 * The short address form: street, postal code, municipality, a province reference and town,
 * written in this order to both XML and JSON. The province is a nested code and description
 * object, not plain text.
 */
package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "calle",
        "codPostal",
        "municipio",
        "provincia",
        "pueblo"
})
@JsonPropertyOrder({
        "calle",
        "codPostal",
        "municipio",
        "provincia",
        "pueblo"
})
public class DatosGenerales_Domicilio {

    @XmlElement(required = true)
    public String calle;

    // Stored as an int, so a postal code written with a leading zero, such as 08001, reads back as
    // 8001 and is written out without the zero. A missing element yields 0.
    public int codPostal;

    @XmlElement(required = true)
    public String municipio;

    @XmlElement(required = true)
    public DatosGenerales_Domicilio_Provincia provincia;

    @XmlElement(required = true)
    public String pueblo;

}

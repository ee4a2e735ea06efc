/*
 * A variant of the detailed address form used for a person, with its own province type and
 * narrower numeric fields. All fields are protected and the class declares no accessors. JAXB
 * field access still binds them, but Jackson's default visibility detects only public fields. The
 * XML and JSON order lists match the fields one for one.
 */
package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "bloque",
        "codPostal",
        "escalera",
        "hm",
        "km",
        "municipio",
        "numeroVia",
        "planta",
        "portal",
        "provincia",
        "pueblo",
        "puerta",
        "tipoVia",
        "via"
})
@JsonPropertyOrder({
        "bloque",
        "codPostal",
        "escalera",
        "hm",
        "km",
        "municipio",
        "numeroVia",
        "planta",
        "portal",
        "provincia",
        "pueblo",
        "puerta",
        "tipoVia",
        "via"
})
public class DatosGenerales_Titular_DatosPersona_DomicilioIne {

    // With FIELD access, JAXB binds protected fields just as it binds public ones, so these
    // elements are read and written despite their visibility.
    @XmlElement(required = true)
    protected String bloque;

    // The postal code loses its leading zeros as an int (08001 becomes 8001), and a missing
    // element yields 0.
    protected int codPostal;

    @XmlElement(required = true)
    protected String escalera;

    @XmlElement(required = true)
    protected String hm;

    @XmlElement(required = true)
    protected String km;

    @XmlElement(required = true)
    protected String municipio;

    // A byte caps the street number at 127, so a number such as 150 cannot be held, and a missing
    // element reads as 0.
    protected byte numeroVia;
    // Unlike the String planta in DatosGenerales_Domicilio_Ine, the floor here is a byte, so text
    // floors cannot be held and only -128 to 127 fit.
    protected byte planta;

    @XmlElement(required = true)
    protected String portal;

    // This uses its own province type rather than DatosGenerales_Domicilio_Provincia, so the two
    // address variants cannot share province objects.
    @XmlElement(required = true)
    protected DatosGenerales_Titular_DatosPersona_DomicilioIne_Provincia provincia;

    @XmlElement(required = true)
    protected String pueblo;
    // The door is numeric here, limited to -128 to 127, whereas the other detailed address keeps
    // it as text.
    protected byte puerta;

    @XmlElement(required = true)
    protected String tipoVia;

    @XmlElement(required = true)
    protected String via;

}

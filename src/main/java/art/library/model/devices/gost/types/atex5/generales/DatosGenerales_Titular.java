/*
 * Holder record combining person data with the short and detailed address forms. It also carries
 * two optional Long bounds that are excluded from XML yet listed for JSON output. Java accepts the
 * trailing commas in both annotation arrays.
 */
package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML order lists only the three bound elements, while the JSON order appends desde and hasta
 * after domicilioIne, so the two formats differ for this type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "datosPersona",
        "domicilio",
        "domicilioIne",
})
@JsonPropertyOrder({
        "datosPersona",
        "domicilio",
        "domicilioIne",
        "desde",
        "hasta",
})
public class DatosGenerales_Titular {

    @XmlElement(required = true)
    public DatosGenerales_Titular_DatosPersona datosPersona;

    @XmlElement(required = true)
    public DatosGenerales_Domicilio domicilio;

    @XmlElement(required = true)
    public DatosGenerales_Domicilio_Ine domicilioIne;

    // JAXB should ignore properties
    @XmlTransient
    public Long desde = null;
    // Like desde, this is a boxed Long that starts as null, so unset stays distinct from zero.
    // Being public, it is visible to Jackson's default field detection even though JAXB skips it.
    @XmlTransient
    public Long hasta = null;

}

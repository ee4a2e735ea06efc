/*
 * The detailed address form, split into fourteen parts such as block, stair, floor, door, street
 * type and name, and kilometre and hectometre points. Both annotations list the fields
 * alphabetically, not in their natural address order, so the XML and JSON element order is fixed
 * by name.
 */
package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This list must name exactly the fields below. A renamed field that is not updated here makes
 * JAXB reject the class when its context is built.
 */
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
public class DatosGenerales_Domicilio_Ine {

    @XmlElement(required = true)
    public String bloque;

    // As an int it drops leading zeros (08001 becomes 8001), and it reads 0 when the element is
    // missing.
    public int codPostal;

    @XmlElement(required = true)
    public String escalera;

    // The hectometre and kilometre values are kept as strings, so decimal or blank values pass
    // through as written, with no numeric parsing.
    @XmlElement(required = true)
    public String hm;

    @XmlElement(required = true)
    public String km;

    @XmlElement(required = true)
    public String municipio;
    // This is the only numeric part of the street address besides codPostal. A non-numeric house
    // number cannot be held here, and an absent one reads as 0.
    public int numeroVia;

    @XmlElement(required = true)
    public String planta;

    @XmlElement(required = true)
    public String portal;

    @XmlElement(required = true)
    public DatosGenerales_Domicilio_Provincia provincia;

    @XmlElement(required = true)
    public String pueblo;

    @XmlElement(required = true)
    public String puerta;

    @XmlElement(required = true)
    public String tipoVia;

    @XmlElement(required = true)
    public String via;

}

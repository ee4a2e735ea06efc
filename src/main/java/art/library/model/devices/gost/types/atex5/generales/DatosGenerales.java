/*
 * Root record of general vehicle data that binds each nested block to an XML element through JAXB
 * field access and to a JSON property through Jackson. The XML and JSON annotations list the same
 * eight names in the same alphabetical order, so both outputs agree. JAXB requires propOrder to
 * name every bound field, so a field added here must be added to both lists.
 */
package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name makes this an anonymous schema type. Each field marked required maps to an
 * element with a minimum occurrence of one in a schema generated from these classes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "descripcionVehiculo",
        "domicilioVehiculo",
        "domicilioVehiculoIne",
        "fechasControl",
        "indicadores",
        "listaCotitulares",
        "matriculacion",
        "titular"
})
@JsonPropertyOrder({
        "descripcionVehiculo",
        "domicilioVehiculo",
        "domicilioVehiculoIne",
        "fechasControl",
        "indicadores",
        "listaCotitulares",
        "matriculacion",
        "titular"
})
public class DatosGenerales {

    @XmlElement(required = true)
    public DatosGenerales_DescripcionVehiculo descripcionVehiculo;

    @XmlElement(required = true)
    public DatosGenerales_Domicilio domicilioVehiculo;

    @XmlElement(required = true)
    public DatosGenerales_Domicilio_Ine domicilioVehiculoIne;

    @XmlElement(required = true)
    public DatosGenerales_FechasControl fechasControl;

    @XmlElement(required = true)
    public DatosGenerales_Indicadores indicadores;

    // Unlike its sibling fields this is a single String, so any list content it carries stays as
    // unparsed text.
    @XmlElement(required = true)
    public String listaCotitulares;

    @XmlElement(required = true)
    public DatosGenerales_Matriculacion matriculacion;

    @XmlElement(required = true)
    public DatosGenerales_Titular titular;

}

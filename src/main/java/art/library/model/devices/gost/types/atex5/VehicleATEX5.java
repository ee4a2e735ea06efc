package art.library.model.devices.gost.types.atex5;

import art.library.model.devices.gost.types.atex5.administrativos.DatosAdministrativos;
import art.library.model.devices.gost.types.atex5.generales.DatosGenerales;
import art.library.model.devices.gost.types.atex5.itv.DatosITVReformas;
import art.library.model.devices.gost.types.atex5.seguros.DatosSeguros;
import art.library.model.devices.gost.types.atex5.tecnicos.DatosTecnicos;
import art.library.model.devices.gost.types.atex5.tramites.DatosTramites;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A vehicle as the DGT vehicle register (ATEX5) describes it, looked up by plate.
 */
@XmlRootElement(name = "vehiculo")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "datosGenerales",
        "datosAdministrativos",
        "datosTecnicos",
        "datosITVReformas",
        "datosSeguros",
        "datosTramites"
})
@JsonPropertyOrder({
        "datosGenerales",
        "datosAdministrativos",
        "datosTecnicos",
        "datosITVReformas",
        "datosSeguros",
        "datosTramites"
})
public class VehicleATEX5 {

    // With FIELD access, each field name is both the XML element name and the JSON key. propOrder
    // must list every field exactly, or creating the JAXBContext fails.
    @XmlElement(required = true)
    public DatosGenerales datosGenerales;

    // required = true marks the schema only. Unmarshalling without a schema still accepts a
    // missing element and leaves the field null.
    @XmlElement(required = true)
    public DatosAdministrativos datosAdministrativos;

    @XmlElement(required = true)
    public DatosTecnicos datosTecnicos;

    @XmlElement(required = true)
    public DatosITVReformas datosITVReformas;

    @XmlElement(required = true)
    public DatosSeguros datosSeguros;

    @XmlElement(required = true)
    public DatosTramites datosTramites;
}

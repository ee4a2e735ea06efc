package art.library.model.devices.gost.types.atex5.tramites;

import art.library.model.devices.gost.types.atex5.generales.DatosGenerales_Jefatura;
import art.library.model.devices.gost.types.atex5.generales.DatosGenerales_Sucursal;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 0..* Registro de bajas del vehículo.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "causaBaja", "fechaFin", "fechaInicio", "jefatura", "sucursal",
        "tipoBaja" })
@JsonPropertyOrder({ "causaBaja", "fechaFin", "fechaInicio", "jefatura", "sucursal", "tipoBaja" })
public class DatosTramites_ListaBajas_Baja {
    /**
     * 1..1 Datos de la causa de la baja.
     *
     */
    @XmlElement
    public DatosTramites_ListaBajas_Baja_Causa causaBaja;
    /**
     * 1..1 Fecha fin de la baja.
     *
     */
    @XmlElement
    public XMLGregorianCalendar fechaFin;
    /**
     * 1..1 Fecha inicio de la baja.
     *
     */
    @XmlElement
    public XMLGregorianCalendar fechaInicio;
    /**
     * 1..1 Identificación de la jefatura.
     *
     */
    @XmlElement
    public DatosGenerales_Jefatura jefatura;
    /**
     * 1..1 Identificación de la sucursal en la que ha quedado dado de baja el vehículo.
     *
     */
    @XmlElement
    public DatosGenerales_Sucursal sucursal;
    /**
     * 1..1 Datos del tipo de baja.
     *
     */
    @XmlElement
    public DatosTramites_ListaBajas_Baja_Tipo tipoBaja;
    
}

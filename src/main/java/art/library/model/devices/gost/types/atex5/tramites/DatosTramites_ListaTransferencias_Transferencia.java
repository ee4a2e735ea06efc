/*
 * Holds one vehicle transfer record: the transfer date, the idDocumentoAnterior document
 * identifier, and the jefatura and sucursal involved. JAXB binds it to XML through its public
 * fields, in the listed order. For JSON, Jackson takes the date from the getter below instead of
 * the field, so the date is written as epoch milliseconds.
 */
package art.library.model.devices.gost.types.atex5.tramites;

import art.library.model.devices.gost.types.atex5.generales.DatosGenerales_Jefatura;
import art.library.model.devices.gost.types.atex5.generales.DatosGenerales_Sucursal;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 0..* Registro de transferencias del vehículo.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fechaTransferencia", "idDocumentoAnterior", "jefatura",
        "sucursal" })
@JsonPropertyOrder({ "fechaTransferencia", "idDocumentoAnterior", "jefatura", "sucursal" })
public class DatosTramites_ListaTransferencias_Transferencia {
    /**
     * 1..1 Fecha de transferencia.
     *
     */
    @XmlElement(required = true)
    public XMLGregorianCalendar fechaTransferencia;
    /**
     * 1..1 Id documento. Identificador del permiso de circulación.
     *
     */
    @XmlElement(required = true)
    public String idDocumentoAnterior;
    /**
     * 1..1 Identificación de la jefatura.
     *
     */
    @XmlElement
    public DatosGenerales_Jefatura jefatura;
    /**
     * 1..1 Identificación de la sucursal.
     *
     */
    @XmlElement
    public DatosGenerales_Sucursal sucursal;
    
    // The getter and the public field share the JSON name fechaTransferencia, so Jackson writes
    // the getter's millisecond value rather than the calendar object.
    @JsonProperty("fechaTransferencia")
    public long getFechaTransferencia() {
    	// The conversion goes through GregorianCalendar, which applies the value's time zone
    	// offset; one second past the epoch in UTC gives 1000. A null fechaTransferencia throws
    	// NullPointerException here.
    	return fechaTransferencia.toGregorianCalendar().getTimeInMillis();
    }
}

package art.library.model.devices.gost.types.atex5.tramites;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Cause of a deregistration as a code and its description, written in this order in both XML and
 * JSON. A missing codigo element leaves the int at 0.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "codigo", "descripcion" })
@JsonPropertyOrder({ "codigo", "descripcion" })
public class DatosTramites_ListaBajas_Baja_Causa {
    /**
     * 1..1 Código de la causa de baja.
     *
     */
    @XmlElement(required = true)
    public int codigo;
    /**
     * 1..1 Descripción del código de la causa de la baja.
     *
     */
    @XmlElement(required = true)
    public String descripcion;
}

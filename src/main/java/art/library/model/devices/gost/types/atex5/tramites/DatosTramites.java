package art.library.model.devices.gost.types.atex5.tramites;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 0..1 Historial de trámites del vehículo.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "listaBajas", "listaTransferencias" })
@JsonPropertyOrder({ "listaBajas", "listaTransferencias" })
public class DatosTramites {
    /**
     * 1..1 Historial de bajas del vehículo.
     *
     */
    @XmlElement(required = true)
    public DatosTramites_ListaBajas listaBajas;
    /**
     * 1..1 Historial de transferencias del vehículo
     *
     */
    @XmlElement(required = true)
    public DatosTramites_ListaTransferencias listaTransferencias;
}

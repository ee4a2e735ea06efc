package art.library.model.devices.gost.types.atex5.tramites;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 1..1 Historial de transferencias del vehículo( No existe información o el vehículo no esta
 * transferido) suministraría cero registros).
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "transferencia" })
@JsonPropertyOrder({ "transferencia" })
public class DatosTramites_ListaTransferencias {
    /**
     * 0..* Transferencias del vehículo.
     *
     */
    @XmlElement(required = true)
    public List<DatosTramites_ListaTransferencias_Transferencia> transferencia;

}

package art.library.model.devices.gost.types.atex5.tramites;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 1..1 Historial de bajas del vehículo(No existe información o el vehículo no esta de baja
 * suministraría cero registros).
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "baja" })
@JsonPropertyOrder({ "baja" })
public class DatosTramites_ListaBajas {
    /**
     * 0..* Historial de bajas del vehículo.
     *
     */
    @XmlElement(required = true)
    public List<DatosTramites_ListaBajas_Baja> baja;
}

package art.library.model.devices.gost.types.atex5.tecnicos;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 0..1 Distancias técnicas reglamentarias del vehículo.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "distanciaEjes", "viaAnterior", "viaPosterior" })
@JsonPropertyOrder({ "distanciaEjes", "viaAnterior", "viaPosterior" })
public class DatosTecnicos_Distancias {
    /**
     * 0..1 Distancia entre ejes en milímetros.
     *
     */
    public int distanciaEjes;
    /**
     * 0..1 Vía anterior en milímetros.
     *
     */
    public int viaAnterior;
    /**
     * 0..1 Vía posterior en milímetros.
     *
     */
    public int viaPosterior;

}

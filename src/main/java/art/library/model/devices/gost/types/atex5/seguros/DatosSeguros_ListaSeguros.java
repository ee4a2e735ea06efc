package art.library.model.devices.gost.types.atex5.seguros;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 0..* Registro de de seguros asociados al vehículo.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "seguro" })
@JsonPropertyOrder({ "seguro" })
public class DatosSeguros_ListaSeguros {
    /**
     * 0..* Registro de seguros asociados al vehículo
     *
     */
    @XmlElement(required = true)
    public List<DatosSeguros_ListaSeguros_Seguro> seguro;
}

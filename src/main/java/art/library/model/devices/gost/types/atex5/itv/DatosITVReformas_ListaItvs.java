package art.library.model.devices.gost.types.atex5.itv;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 0..* Registro de Estaciones ITV, historial de ITV del vehículo o histórico de taller de reforma.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "itv" })
@JsonPropertyOrder({ "itv" })
public class DatosITVReformas_ListaItvs {
    /**
     * 1..* Registro de Estaciones ITV, historial de ITV del vehículo o histórico de taller  de reforma.
     *
     */
    @XmlElement(required = true)
    public List<DatosITVReformas_ListaItvs_Itv> itv;
}

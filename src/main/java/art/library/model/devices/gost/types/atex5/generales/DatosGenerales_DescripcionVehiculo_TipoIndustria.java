package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "codigo",
        "descripcion"
})
@JsonPropertyOrder({
        "codigo",
        "descripcion"
})
public class DatosGenerales_DescripcionVehiculo_TipoIndustria {

    public int codigo;
    // Bound as int, so the element text must parse as an integer. An absent element leaves 0.
    public int descripcion;

}

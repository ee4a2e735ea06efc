package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "marca",
        "modelo",
        "tipoIndustria"
})
@JsonPropertyOrder({
        "marca",
        "modelo",
        "tipoIndustria"
})
public class DatosGenerales_DescripcionVehiculo {

    // Marca and tipoIndustria are nested elements, so a null here means the element was absent.
    @XmlElement(required = true)
    public DatosGenerales_DescripcionVehiculo_Marca marca;

    @XmlElement(required = true)
    public String modelo;

    @XmlElement(required = true)
    public DatosGenerales_DescripcionVehiculo_TipoIndustria tipoIndustria;
}

package art.library.model.devices.gost.types.atex5.administrativos;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "listaLimitaciones"
})
@JsonPropertyOrder({
        "listaLimitaciones"
})
public class DatosAdministrativos {

    // The element name listaLimitaciones comes from the field name, so renaming the field breaks
    // reading.
    @XmlElement(required = true)
    public DatosAdministrativos_ListaLimitaciones listaLimitaciones;
}

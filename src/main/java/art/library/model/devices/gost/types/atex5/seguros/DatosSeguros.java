package art.library.model.devices.gost.types.atex5.seguros;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "listaSeguros"
})
@JsonPropertyOrder({
        "listaSeguros"
})
public class DatosSeguros {

    // The field name is the element name; renaming it breaks reading.
    @XmlElement(required = true)
    public DatosSeguros_ListaSeguros listaSeguros;
}

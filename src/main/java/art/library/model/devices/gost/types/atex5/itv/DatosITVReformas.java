package art.library.model.devices.gost.types.atex5.itv;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "listaItvs"
})
@JsonPropertyOrder({
        "listaItvs"
})
public class DatosITVReformas {

    // The element name comes from the field name; renaming the field breaks reading.
    @XmlElement(required = true)
    public DatosITVReformas_ListaItvs listaItvs;
}

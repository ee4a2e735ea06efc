package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "cif",
        "razonSocial",
        "indicadorDevPJ"
})
@JsonPropertyOrder({
        "cif",
        "razonSocial",
        "indicadorDevPJ"
})
public class DatosGenerales_Titular_DatosPersona_IdentificacionPJuridica {

    @XmlElement(required = true)
    public String cif;

    @XmlElement(required = true)
    public String razonSocial;

    // Kept as a string, not a boolean, so whatever value the register sends is stored as is.
    @XmlElement(required = true)
    public String indicadorDevPJ;
}

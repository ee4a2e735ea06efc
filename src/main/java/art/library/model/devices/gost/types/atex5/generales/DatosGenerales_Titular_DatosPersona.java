package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The holder: a physical or a legal person; only one of the two is set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "identificacionPFisica",
        "identificacionPJuridica"
})
@JsonPropertyOrder({
        "identificacionPFisica",
        "identificacionPJuridica"
})
public class DatosGenerales_Titular_DatosPersona {

    // With no required flag and no default, the absent identification stays null; check which one
    // is set before use.
    public DatosGenerales_Titular_DatosPersona_IdentificacionPFisica identificacionPFisica;

    public DatosGenerales_Titular_DatosPersona_IdentificacionPJuridica identificacionPJuridica;
}

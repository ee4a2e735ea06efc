package art.library.model.devices.gost.types.atex5.generales;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "idDocumento",
        "nombre",
        "apellido1",
        "apellido2",
        "fechaNacimiento",
        "sexo"
})
@JsonPropertyOrder({
        "idDocumento",
        "nombre",
        "apellido1",
        "apellido2",
        "fechaNacimiento",
        "sexo"
})
public class DatosGenerales_Titular_DatosPersona_IdentificacionPFisica {

    // Every field is marked required, yet an absent element still leaves it null when
    // unmarshalling without a schema.
    @XmlElement(required = true)
    public String idDocumento;

    @XmlElement(required = true)
    public String nombre;

    @XmlElement(required = true)
    public String apellido1;

    @XmlElement(required = true)
    public String apellido2;

    // Birth date as dateTime; the time part and offset are kept as sent.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar fechaNacimiento;

    @XmlElement(required = true)
    public String sexo;
}

package art.library.model.devices.gost.types.atex5.administrativos;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A limitation on disposing of the vehicle (a seizure, a lien...).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "codigo",
        "descripcion",
        "fechaInicio"
})
@JsonPropertyOrder({
        "codigo",
        "descripcion",
        "fechaInicio"
})
public class DatosAdministrativos_LimitacionDisposicion {

    // Codigo is kept as a string, so leading zeros survive.
    @XmlElement(required = true)
    public String codigo;

    @XmlElement(required = true)
    public String descripcion;

    // XmlSchemaType dateTime reads and writes a full date and time, keeping the offset the
    // document gives.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar fechaInicio;
}

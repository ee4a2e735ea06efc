package art.library.model.devices.gost.types.atex5.seguros;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * One insurance policy of the vehicle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "compania",
        "fechaInicio",
        "fechaFin"
})
@JsonPropertyOrder({
        "compania",
        "fechaInicio",
        "fechaFin"
})
public class DatosSeguros_ListaSeguros_Seguro {

    @XmlElement(required = true)
    public String compania;

    // Start and end are dateTime values keeping the offset sent. XMLGregorianCalendar.compare can
    // return INDETERMINATE when only one of them has an offset.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar fechaInicio;

    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar fechaFin;
}

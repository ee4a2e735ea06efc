package art.library.model.devices.gost.types.atex5.itv;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * One inspection (ITV) of the vehicle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "fechaItv",
        "fechaCaducidad",
        "resultado",
        "estacion"
})
@JsonPropertyOrder({
        "fechaItv",
        "fechaCaducidad",
        "resultado",
        "estacion"
})
public class DatosITVReformas_ListaItvs_Itv {

    // Both dates keep the offset sent, so compare them with XMLGregorianCalendar.compare rather
    // than by text.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar fechaItv;

    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar fechaCaducidad;

    // Result is free text as sent.
    @XmlElement(required = true)
    public String resultado;

    @XmlElement(required = true)
    public String estacion;
}

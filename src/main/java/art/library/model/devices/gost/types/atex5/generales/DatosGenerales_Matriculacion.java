/*
 * Registration details: the registration class, date, office, plate and branch, with nested types
 * for the class, office and branch. XML and JSON use the same order.
 */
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
        "claseMatriculacion",
        "fechaMatriculacion",
        "jefatura",
        "matricula",
        "sucursal"
})
@JsonPropertyOrder({
        "claseMatriculacion",
        "fechaMatriculacion",
        "jefatura",
        "matricula",
        "sucursal"
})
public class DatosGenerales_Matriculacion {

    @XmlElement(required = true)
    public DatosGenerales_Matriculacion_ClaseMatriculacion claseMatriculacion;

    // With the schema type dateTime, JAXB reads and writes the xs:dateTime lexical form, keeping
    // any time zone offset the input had rather than converting it to local time.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    public XMLGregorianCalendar fechaMatriculacion;

    @XmlElement(required = true)
    public DatosGenerales_Jefatura jefatura;

    // The plate is kept as free text, with no format check, so spacing and letters pass through
    // unchanged.
    @XmlElement(required = true)
    public String matricula;

    // The branch carries a byte code, unlike the String code of the office above.
    @XmlElement(required = true)
    public DatosGenerales_Sucursal sucursal;

}

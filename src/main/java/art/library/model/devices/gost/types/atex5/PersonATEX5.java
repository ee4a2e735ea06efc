/*
 * Binds a "persona" XML element through JAXB field access, with a datosPersona child followed by a
 * datosGenerales child. Jackson gets the same property order and the root name PersonATEX5. Both
 * fields are public and carry no defaults, so they start as null.
 */
package art.library.model.devices.gost.types.atex5;

import art.library.model.devices.gost.types.atex5.generales.DatosGeneralesPersona;
import art.library.model.devices.gost.types.atex5.generales.DatosGenerales_Titular_DatosPersona;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "persona")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
{
    "datosPersona",
    "datosGenerales"
})

@JsonPropertyOrder(
{
    "datosPersona",
    "datosGenerales"
})
@JsonRootName(value = "PersonATEX5") 
public class PersonATEX5 
{
    
    // Setting required marks the element mandatory in a generated schema. By default, JAXB
    // unmarshalling does not reject a missing element; it leaves the field null.
    @XmlElement(required = true)
	public DatosGenerales_Titular_DatosPersona datosPersona;
    
    @XmlElement(required = true)
	public DatosGeneralesPersona datosGenerales;
	
}

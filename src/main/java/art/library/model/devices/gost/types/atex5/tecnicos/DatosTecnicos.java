package art.library.model.devices.gost.types.atex5.tecnicos;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "color",
        "distancias",
        "masas"
})
@JsonPropertyOrder({
        "color",
        "distancias",
        "masas"
})
public class DatosTecnicos {

    // Each of the three nested parts is required in the schema, but a missing one still leaves its
    // field null when read without a schema.
    @XmlElement(required = true)
    public DatosTecnicos_Color color;

    @XmlElement(required = true)
    public DatosTecnicos_Distancias distancias;

    @XmlElement(required = true)
    public DatosTecnicos_Masas masas;
}

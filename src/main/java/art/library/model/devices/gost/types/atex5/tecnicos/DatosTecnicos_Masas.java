package art.library.model.devices.gost.types.atex5.tecnicos;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 0..1 Masas técnicas reglamentarias del vehículo .
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "masaMaxTecnica", "masaServicio", "pesoMaximo", "tara" })
@JsonPropertyOrder({ "masaMaxTecnica", "masaServicio", "pesoMaximo", "tara" })
public class DatosTecnicos_Masas {
    /**
     * 0..1 Masa máxima técnica.
     *
     */
    public int masaMaxTecnica;
    /**
     * 0..1 Masa en servicio del vehículo.
     *
     */
    public int masaServicio;
    /**
     * 0..1 Masa Máxima del vehículo en kg.
     *
     */
    public int pesoMaximo;
    /**
     * 0..1 Tara del vehículo.
     *
     */
    public int tara;

}

/*
 * Wraps a list of limitacionDisposicion entries bound by field in JAXB and Jackson. With no
 * wrapper annotation, each entry is a repeated limitacionDisposicion element.
 */
package art.library.model.devices.gost.types.atex5.administrativos;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = "limitacionDisposicion")

@JsonPropertyOrder("limitacionDisposicion")
public class DatosAdministrativos_ListaLimitaciones
{
	/**
	 * Stays null, not empty, when no entries are present.
	 */
	public List<DatosAdministrativos_LimitacionDisposicion> limitacionDisposicion;
}

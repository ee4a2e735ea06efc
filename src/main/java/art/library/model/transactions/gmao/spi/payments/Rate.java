/*
 * Describes a priced rate for JSON binding: a validity window, costs for light vehicles and two
 * heavy vehicle classes, and an IVA value. The window is stored as epoch milliseconds in fields
 * that Jackson ignores. Paired getters and setters convert those fields to and from ISO 8601 text
 * in GMT, so JSON sees only strings.
 */
package art.library.model.transactions.gmao.spi.payments;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@JsonPropertyOrder({
		"Identifier", 
		"Name", 
		"Timestamp start", 
		"Timestamp end", 
		"Cost light vehicles",
		"Cost heavy vehicles 1",
		"Cost heavy vehicles 2",
		"IVA",
		"Description"
})
public class Rate{
	@JsonProperty("Identifier")
	public Long identifier = null;
	
	@JsonProperty("Name")
	public String name = null;
	
	// Epoch milliseconds; null means no start was set or parsed.
	@JsonIgnore
	public Long timestampStart = null;
	
	@JsonProperty("Timestamp start")
	public String getTimestampStart(){
		try {
			// A new formatter is built on each call, so no SimpleDateFormat state is shared
			// between calls; e.g. 0 formats as 1970-01-01T00:00:00.000Z.
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			return ISO8601DATEFORMAT.format(timestampStart);
		}
		catch(Exception ignore) {}
		return null;
	}
	@JsonProperty("Timestamp start")
	public void setTimestampStart(String timestamp) {
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			// If the text is null or doesn't match the pattern, parse throws and the earlier value
			// is kept; an offset in the text is honoured, so 01:00+01:00 becomes 00:00 UTC.
			timestampStart = ISO8601DATEFORMAT.parse(timestamp).getTime();
		}
		catch(Exception ignore) {}
	}
	
	@JsonIgnore
	public Long timestampEnd = null;
	
	@JsonProperty("Timestamp end")
	public String getTimestampEnd(){
		try {
			// The same conversion as the start getter, so a null end also yields null.
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			return ISO8601DATEFORMAT.format(timestampEnd);
		}
		catch(Exception ignore) {}
		return null;
	}
	@JsonProperty("Timestamp end")
	public void setTimestampEnd(String timestamp) {
		try {
			SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
			ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
			// As with the start setter, bad text leaves timestampEnd unchanged.
			timestampEnd = ISO8601DATEFORMAT.parse(timestamp).getTime();
		}
		catch(Exception ignore) {}
	}
	
	@JsonProperty("Cost light vehicles")
	public double costLightVehicles = 0;
	
	@JsonProperty("Cost heavy vehicles 1")
	public double costHeavyVehicles1 = 0;
	
	@JsonProperty("Cost heavy vehicles 2")
	public double costHeavyVehicles2 = 0;
	
	@JsonProperty("IVA")
	public double IVA = 0;

	@JsonProperty("Description")
	public String description = null;
}

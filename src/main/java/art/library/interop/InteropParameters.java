package art.library.interop;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of one request; the body travels as one more parameter named "body-content".
 */
public class InteropParameters {

	public static final String BODY_CONTENT = "body-content";

	@JsonProperty("Parameters")
	public List<InteropParameter> lparameter = new ArrayList<InteropParameter>();

	public void addParameter(InteropParameter parameter) {
		this.lparameter.add(parameter);
	}

	public void addParameter(String name, Object value) {
		this.lparameter.add(new InteropParameter(name, value));
	}

	public void addParameters(List<InteropParameter> parameters) {
		this.lparameter.addAll(parameters);
	}

	public void addBodycontent(Object value) {
		// Added at the end, so an earlier "body-content" parameter still wins in getBodyContent.
		this.addParameter(BODY_CONTENT, value);
	}

	// The first value under this name, or null when there is none.
	@JsonIgnore
	public Object getParameterValue(String name) {
		for (InteropParameter parameter : this.lparameter) {
			// Names match exactly and are case-sensitive.
			if (parameter.name.equals(name)) {
				return parameter.value;
			}
		}
		return null;
	}

	/**
	 * JsonIgnore keeps the body from being written a second time as its own property next to
	 * Parameters.
	 */
	@JsonIgnore
	public Object getBodyContent() {
		return this.getParameterValue(BODY_CONTENT);
	}
}

package art.library.model.transactions.javalib;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The external programs the transactions server offers.
 */
public class JavaLibraries {

	/**
	 * Starts empty, so a JSON without Libraries gives an empty list.
	 */
	@JsonProperty("Libraries")
	public List<JavaLibrary> lirbaries = new ArrayList<JavaLibrary>();
}

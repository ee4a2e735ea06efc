package art.library.model.devices.cctv.mura;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts the wall can show and the sources its windows can take, in order.
 */
@JsonPropertyOrder({"Layouts", "Sources"})
public class MuraConfiguration extends DeviceConfiguration {

	@JsonProperty("Layouts")
	public List<MuraConfigurationLayout> llayout = new ArrayList<MuraConfigurationLayout>();

	@JsonProperty("Sources")
	public List<MuraConfigurationSource> lsource = new ArrayList<MuraConfigurationSource>();

	// The source with this name (a camera identifier or "Input n"), or null.
	@JsonIgnore
	public MuraConfigurationSource getSource(String name) {
		for (MuraConfigurationSource source : lsource) {
			// The match is exact and case-sensitive; when names repeat, the first match wins.
			if (source.name.equals(name)) {
				return source;
			}
		}
		return null;
	}

	// The source after this one; after the last comes the first.
	@JsonIgnore
	public MuraConfigurationSource getNextSource(MuraConfigurationSource source) {
		// indexOf compares with equals; a source not in the list gives -1, so the next source is
		// the first one.
		int index = lsource.indexOf(source);
		// With 4 sources, index 3 gives (3 + 1) % 4 = 0. An empty list throws ArithmeticException.
		return lsource.get((index + 1) % lsource.size());
	}

	// The source before this one; before the first comes the last.
	@JsonIgnore
	public MuraConfigurationSource getPreviousSource(MuraConfigurationSource source) {
		int index = lsource.indexOf(source);
		// Adding size keeps the operand non-negative: index 0 with 4 sources gives (0 - 1 + 4) % 4
		// = 3.
		return lsource.get((index - 1 + lsource.size()) % lsource.size());
	}
}

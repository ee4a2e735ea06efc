package art.client.gis.osm.meta;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of "Tile servers": a source of map tiles. The url holds {z}, {x} and {y} for the zoom
 * and tile numbers, e.g. "https://tile.openstreetmap.org/{z}/{x}/{y}.png".
 */
public class TileServer
{
	@JsonProperty("Name")
	public String name=null;
	/**
	 * Each of {z}, {x} and {y} is replaced wherever it appears.
	 */
	@JsonProperty("Url")
	public String url=null;
}

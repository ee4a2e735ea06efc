package art.client.models;

import art.client.gis.osm.meta.MetaReaderTile;
import art.client.gis.osm.meta.TileServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The configured tile servers and their readers; index i of one list matches index i of the other.
 */
public class ModelOsm
{
	private final List<TileServer>		ltileServer			= new ArrayList<TileServer>();
	private final List<MetaReaderTile>	lmetaReaderTile		= new ArrayList<MetaReaderTile>();

	public List<TileServer> getListTileServers()
	{
		// Both getters return the live lists, not copies. Adding or removing must touch both lists
		// together to keep the indices matched.
		return ltileServer;
	}

	public List<MetaReaderTile> getListMetaReaderTile()
	{
		return lmetaReaderTile;
	}
}

package art.client.gis.osm.meta;

import art.library.interop.web.HttpRequest;
import art.library.osm.OSM;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * Reads the tiles of one tile server, through the shared tile cache of OSM.
 */
public class MetaReaderTile
{
	private final TileServer	tileServer;

	public MetaReaderTile(TileServer tileServer)
	{
		this.tileServer = tileServer;
	}

	/**
	 * The tile at this zoom and tile number; a tile that cannot be read throws.
	 */
	public BufferedImage getTile(int zoom, int x, int y) throws Exception
	{
		// The tile server's name is part of the key, so equal tile numbers from two servers stay
		// apart.
		String key = tileServer.name + "/" + zoom + "/" + x + "/" + y;
		BufferedImage tile = OSM.getTile(key);
		if (tile == null)
		{
			String url = tileServer.url.replace("{z}", String.valueOf(zoom)).replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y));
			tile = ImageIO.read(new ByteArrayInputStream(HttpRequest.requestBytes(url, null, null, (byte[]) null)));
			// ImageIO.read gives null when no reader knows the format, rather than throwing.
			if (tile == null) throw new Exception("Tile is not a readable image: " + key);
			// Only readable tiles are cached; a failed one is fetched again on the next request.
			OSM.putTile(key, tile);
		}
		return tile;
	}
}

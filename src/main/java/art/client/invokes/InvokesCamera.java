package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.model.devices.cctv.camera.Camera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * Calls to a camera's server.
 */
public class InvokesCamera extends Invokes
{
	/**
	 * A snapshot of the camera: route "get", operation "getImage" with its "identifier"; the answer
	 * holds the image file (JPEG or PNG bytes). Null when the bytes are no image.
	 */
	public static BufferedImage getImage(Camera camera) throws Exception
	{
		// This uses a fixed 5000 ms timeout rather than the shared Invokes.timeout.
		InteropParameters parameters = getParameters("unknown", "getImage", new InteropParameter("identifier", camera.getIdentifier()));
		// An answer that is not a byte array throws ClassCastException, and a null answer makes
		// the stream constructor throw.
		byte[] data = (byte[]) camera.invoke("get", parameters, 5000, Shared.isConnectionExternal).getResponse();
		return ImageIO.read(new ByteArrayInputStream(data));
	}
}

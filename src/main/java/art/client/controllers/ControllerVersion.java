package art.client.controllers;

import art.client.configuration.ConfigurationMirror;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.interop.web.HttpRequest;
import art.library.utils.resources.Resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * Checks the mirrors for a client version other than the running one ("version" of
 * version.properties) and tells the user once per version found. Without mirrors it ends at once.
 */
public class ControllerVersion extends Thread
{
	private final List<ConfigurationMirror>	lmirror;
	private String							notifiedVersion	= null;

	public ControllerVersion(List<ConfigurationMirror> lmirror)
	{
		this.lmirror = lmirror;
		this.setName("Controller version");
		this.setDaemon(true);
	}

	@Override
	public void run()
	{
		// Returning here also keeps min() below from failing on no mirrors.
		if (lmirror.isEmpty())
			return;
		String currentVersion = getCurrentVersion();
		// One interval for all mirrors: the smallest Polling among them.
		int polling = lmirror.stream().mapToInt(mirror -> mirror.polling).min().getAsInt();
		while (!this.isInterrupted())
		{
			for (ConfigurationMirror mirror : lmirror)
			{
				try
				{
					Properties properties = new Properties();
					properties.load(new ByteArrayInputStream(HttpRequest.requestBytes(mirror.url, null, null, (byte[]) null)));
					String version = properties.getProperty("version");
					// A null current version, when the resource is missing, makes any published
					// version count as new.
					if (version != null && !version.equals(currentVersion) && !version.equals(notifiedVersion))
					{
						// Set before the dialog, so the same version is never announced twice; a
						// later different one is.
						notifiedVersion = version;
						FlatDialog.showDialog(null, Shared.getMessage("Information"), Shared.getMessage("Version %1 is available").replace("%1", version), false, FlatDialog.QUESTION);
					}
					// The first mirror that answers ends the round, new version or not; the others
					// are only fallbacks.
					break;
				}
				catch (Exception e)
				{
					// The next mirror is tried.
				}
			}
			try
			{
				// An interrupt during the sleep ends the thread.
				sleep(polling * 1000L);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	private static String getCurrentVersion()
	{
		try (InputStream stream = Resources.getResourceStream("version.properties"))
		{
			Properties properties = new Properties();
			properties.load(stream);
			return properties.getProperty("version");
		}
		catch (Exception e)
		{
			// Any failure reading the resource gives null.
			return null;
		}
	}
}

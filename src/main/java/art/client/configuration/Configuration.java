/*
 * Holds the client configuration that Jackson reads from a document whose root is "Configuration",
 * with each section mapped by its JSON property name. It also offers lookups over that data:
 * finding a server by identifier or by address and port, and resolving the locale and UI messages
 * for the current language. The language lookups go through the message sets in lmessage, keyed by
 * language name, using general.language as the key. isTranslationMode is static, so it is shared
 * by every instance.
 */
package art.client.configuration;

import art.client.GUI.components.window.configuration.PanelTranslationManagement;
import art.client.GUI.components.window.translation.WindowTranslationComponent;
import art.client.configuration.gis.ConfigurationGis;
import art.client.gis.osm.meta.TileServer;
import art.library.gui.FlatGUI;
import art.library.model.transactions.messages.ConfigurationMessages;
// The listener section has the same keys as a server's listener, so it is that class.
import art.servers.configuration.ConfigurationListener;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@JsonRootName("Configuration")
public class Configuration
{
	@JsonProperty("General")
	public ConfigurationGeneral						general						= new ConfigurationGeneral();
	@JsonProperty("Properties")
	public Map<String, String>						properties					= new HashMap<>();
	@JsonProperty("Video viewer")
	public ConfigurationVideoViewer					videoViewer					= new ConfigurationVideoViewer();
	@JsonProperty("Servers")
	public List<ConfigurationServer>				lserver						= new ArrayList<ConfigurationServer>();
	@JsonProperty("Tile servers")
	public List<TileServer>				ltiles						= new ArrayList<TileServer>();
	@JsonProperty("GIS")
	public ConfigurationGis							gis							= null;
	@JsonProperty("Graphics")
	public ConfigurationGraphics					graphics					= null;
	@JsonProperty("Listener")
	public ConfigurationListener					listener					= null;
	@JsonProperty("Listener http")
	public ConfigurationListenerHttp				listenerHttp				= null;
	@JsonProperty("Alarms Polling")
	public int										alarmsPolling				= 0;
	@JsonProperty("Mirrors")
	public List<ConfigurationMirror>				lmirror						= new ArrayList<ConfigurationMirror>();
	@JsonProperty("SOS Configuration")
	public ConfigurationSos sos=null;
	@JsonProperty("PA Configuration")
	public ConfigurationPA pa=null;
	@JsonIgnore
	public static boolean							isTranslationMode			= false;
	/**
	 * Not serialized; keyed by language name. setLanguage, getLocale and getMessage all look up
	 * general.language or the requested language here, so a language is only usable once its
	 * message set is present.
	 */
	@JsonIgnore
	public Map<String, ConfigurationMessages>		lmessage					= new HashMap<String, ConfigurationMessages>();

	/**
	 * The field initializers leave gis and graphics null, so they are created here. Jackson leaves
	 * missing properties untouched, so a document that omits "GIS" or "Graphics" still yields
	 * non-null sections.
	 */
	public Configuration()
	{
		this.lserver = new ArrayList<ConfigurationServer>();
		this.ltiles = new ArrayList<TileServer>();
		this.gis = new ConfigurationGis();
		this.graphics = new ConfigurationGraphics();
	}

	/**
	 * Returns the first server whose identifier equals the argument and throws a bare Exception
	 * when none matches, so callers must catch rather than test for null.
	 */
	@JsonIgnore
	public ConfigurationServer getServer(String identifier) throws Exception
	{
		for (ConfigurationServer server : lserver)
		{
			if (server.identifier.equals(identifier))
			{
				return server;
			}
		}
		throw new Exception();
	}

	/**
	 * Both the address and the port must match; the first server in list order wins.
	 */
	@JsonIgnore
	public ConfigurationServer getServer(String address, int port) throws Exception
	{
		for (ConfigurationServer server : lserver)
		{
			if (server.address.equals(address) && server.port == port)
			{
				return server;
			}
		}
		throw new Exception();
	}

	@JsonIgnore
	public void setLanguage(String language) throws Exception
	{
		try
		{
			// The GUI language is switched before the message set is checked, so it changes even
			// when the check below then fails and general.language is left unchanged.
			FlatGUI.seLanguage(language);
			ConfigurationMessages configurationMessages = lmessage.get(language);
			if (configurationMessages != null)
			{
				general.language = language;
			}
			else
			{
				throw new Exception();
			}
		}
		catch (Exception e)
		{
			// Any failure, from the GUI call or a missing message set, surfaces as a plain
			// Exception without the cause.
			throw new Exception();
		}
	}

	@JsonIgnore
	public Locale getLocale()
	{
		// A missing message set makes configurationMessages null, and the resulting exception
		// falls back to EN/GB, as does a failure building the Locale.
		try
		{
			ConfigurationMessages configurationMessages = lmessage.get(general.language);
			return new Locale(configurationMessages.localeLanguage, configurationMessages.localeCountry);
		}
		catch (Exception e)
		{
			return new Locale("EN", "GB");
		}
	}

	@JsonIgnore
	public String getMessage(String identifier)
	{
		try
		{
			ConfigurationMessages configurationMessages = lmessage.get(general.language);
			// An identifier absent from the current message set is always queued as a pending
			// translation. In translation mode, the translation window is also opened for it
			// before the lookup result is returned.
			if (!configurationMessages.messages.containsKey(identifier))
			{
				if(isTranslationMode){
					WindowTranslationComponent.startWindowTranslationComponentSingleton(identifier);
				}
				PanelTranslationManagement.addNewPendingTranslation(identifier);
			}
			return configurationMessages.getMessage(identifier);
		}
		catch (Exception e)
		{
			// With no message set for the current language, or on any other failure, the
			// identifier itself is shown as the text.
			return identifier;
		}
	}

	@JsonIgnore
	public List<ConfigurationMessages> getConfigurationMessages()
	{
		// Returns a new list, so callers can change it without touching the map; the order follows
		// the HashMap and is not fixed.
		return new ArrayList<ConfigurationMessages>(lmessage.values());
	}
}

package art.client.models;

import art.client.configuration.Configuration;
import art.library.utils.resources.Resources;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * What every part of the client shares: the configuration read at start-up, the model, and whether
 * this computer reaches the servers from outside their subnets.
 */
public class Shared
{
	/**
	 * Null until start-up reads the configuration; getMessage and getLocale fall back while it
	 * stays null.
	 */
	public static Configuration	configuration			= null;
	public static Model			model					= null;
	/**
	 * External is assumed until this is set otherwise. Every device call in these invokes passes
	 * the flag on.
	 */
	public static boolean		isConnectionExternal	= true;

	private static String		applicationCode			= null;
	private static String		applicationName			= null;

	/**
	 * Before the configuration is read the text is its own translation.
	 */
	public static String getMessage(String text)
	{
		if (configuration == null)
			return text;
		return configuration.getMessage(text);
	}

	public static Locale getLocale()
	{
		if (configuration == null)
			return Locale.getDefault();
		return configuration.getLocale();
	}

	public static void setApplicationCode(String code)
	{
		applicationCode = code;
	}

	public static void setApplicationName(String name)
	{
		applicationName = name;
	}

	public static String getApplicationName()
	{
		return applicationName;
	}

	/**
	 * Prints the "version" key of a properties resource; a missing resource prints nothing.
	 */
	public static void printVersion(String name, String resourceName)
	{
		try (InputStream stream = Resources.getResourceStream(resourceName))
		{
			Properties properties = new Properties();
			properties.load(stream);
			// If the "version" key is absent, the line ends in "null".
			System.out.println(name + " " + properties.getProperty("version"));
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * True when the flag is one of the arguments.
	 */
	public static boolean existParameter(String[] args, String name)
	{
		for (String arg : args)
		{
			// The match is exact and case-sensitive.
			if (arg.equals(name))
				return true;
		}
		return false;
	}

	/**
	 * The argument that follows the flag, or null when the flag is absent or last.
	 */
	public static String getParameter(String[] args, String name)
	{
		// The loop stops one short of the end, so args[i + 1] is always in range; for example,
		// {"-c"} gives null for "-c".
		for (int i = 0; i < args.length - 1; i++)
		{
			if (args[i].equals(name))
				return args[i + 1];
		}
		return null;
	}
}

package art.client.gost;

import art.client.gost.configuration.IGostSessionConfiguration;
import art.client.models.Shared;

import java.util.function.Function;

/**
 * What the enforcement back office takes from the program that hosts it: the session that signs
 * its calls, how messages are translated and whether the servers are reached by their external
 * addresses.
 */
public class Gost
{
	/**
	 * Passed to every Device.invoke of the gost and SPI invokes. It is taken from the client's
	 * session when the back office is first used, which is after the login has set it.
	 */
	public static boolean isConnectionExternal = Shared.isConnectionExternal;

	/**
	 * Null until a host sets it.
	 */
	private static IGostSessionConfiguration configuration = null;
	/**
	 * The identity until a host sets the translation.
	 */
	private static Function<String, String> message = text -> text;

	public static IGostSessionConfiguration getConfiguration()
	{
		return configuration;
	}

	public static void setConfiguration(IGostSessionConfiguration configuration)
	{
		Gost.configuration = configuration;
	}

	public static void setMessage(Function<String, String> message)
	{
		Gost.message = message;
	}

	/**
	 * The text in the session language; the text itself until a host sets the translation.
	 */
	public static String getMessage(String text)
	{
		return message.apply(text);
	}
}

package art.client.gost.configuration;

import art.library.interop.InteropParameters;

import java.net.InetAddress;

/**
 * The session a gost call is made in. The host supplies the user, password, language and console;
 * the parameters every call starts with are built from them.
 */
public interface IGostSessionConfiguration
{
	public String getUserName();

	public String getPassword();

	public String getLanguage();

	public String getComputer();

	/**
	 * Service, operation, language, user, token ("user,password"), console and the address of this
	 * computer, as the client's other calls send them.
	 */
	default InteropParameters getSessionParameters(String operation)
	{
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter("service", "unknown");
		parameters.addParameter("operation", operation);
		parameters.addParameter("language", getLanguage());
		parameters.addParameter("username", getUserName());
		// The token is the user name and password joined by a comma, e.g. user "u" with password
		// "p" gives "u,p".
		parameters.addParameter("token", getUserName() + "," + getPassword());
		parameters.addParameter("console", getComputer());
		// If the local address cannot be found, the parameters are still returned, with "Unknown"
		// as the computer.
		try
		{
			parameters.addParameter("computer", InetAddress.getLocalHost().getHostAddress());
		}
		catch (Exception e)
		{
			parameters.addParameter("computer", "Unknown");
		}
		return parameters;
	}
}

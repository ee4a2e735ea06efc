package art.client.controllers;

import art.client.configuration.ConfigurationServer;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.devices.user.UserIdentification;
import art.library.model.transactions.alarms.AlarmInformation;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.permissions.ListPermission;
import art.library.model.transactions.sessions.Session;
import art.library.model.transactions.sessions.SessionIdentification;
import art.library.model.transactions.traces.TraceResult;

import java.util.Arrays;
import java.util.Optional;

/**
 * The controller of the transactions server: sessions, users, permissions, alarm settings,
 * translations and traces. Each call sends the operation named as the method, with the standard
 * parameters of Invokes.getParameters and its own ones; numbers travel as strings.
 */
public class ControllerTransactions extends ControllerServer
{
	private long lastUpdateTimestampLanguage = 0;

	public ControllerTransactions(ConfigurationServer configuration)
	{
		super(configuration);
	}

	/**
	 * One poll: the translations, which the client's texts are read from, when they changed (first
	 * of all, so they are there before the windows open), then the server's own application device.
	 */
	@Override
	protected void reload()
	{
		try
		{
			// Taken before the call, so changes made during the call are asked for again next
			// poll.
			long currentTimeMillis = System.currentTimeMillis();
			ConfigurationLanguage configurationLanguage = getConfigurationLanguage(lastUpdateTimestampLanguage);
			// Null or empty keeps the old texts and the old timestamp, so the next poll asks again
			// from there.
			if (configurationLanguage != null && !configurationLanguage.messages.isEmpty())
			{
				Shared.configuration.lmessage = configurationLanguage.messages;
				lastUpdateTimestampLanguage = currentTimeMillis;
			}
		}
		catch (Exception e)
		{
		}
		// Runs even when the translations failed, since their errors are swallowed above.
		super.reload();
	}

	/**
	 * Logs the users in: "identification" is the console's identification, the body the users'
	 * identifications. The session answered holds the users' configuration and permissions.
	 */
	public Session startSession(SessionIdentification identification, UserIdentification[] luserIdentification) throws SerializationException
	{
		// Sent on the "set" route; the users go in the body and the console identification as a
		// parameter.
		InteropParameters parameters = Invokes.getParametersWithBodyContent(configuration.serverServiceName, "startSession", luserIdentification, new InteropParameter("identification", identification));
		return (Session) ((InteropResponse) invoke("set", parameters)).getResponse();
	}

	/**
	 * The identification of the user logged in this computer ("user"), known to the server's
	 * directory.
	 */
	public UserIdentification getUserLDAP() throws SerializationException
	{
		// The login name of the operating system user running the client.
		InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getUserLDAP", new InteropParameter("user", System.getProperty("user.name")));
		return (UserIdentification) ((InteropResponse) invoke("get", parameters)).getResponse();
	}

	/**
	 * The users with these names changed after the timestamp.
	 */
	public User[] getUsers(String[] lusername, long timestamp) throws SerializationException
	{
		InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getUsers", new InteropParameter("usernames", lusername), new InteropParameter("timestamp", String.valueOf(timestamp)));
		InteropResponse response = (InteropResponse) invoke("get", parameters);
		// Typed copy of the answer's untyped array; the same is done for the arrays below.
		return Arrays.copyOf(response.getValue(), response.getValue().length, User[].class);
	}

	/**
	 * Adds the users, or replaces those with the same name.
	 */
	public boolean addUsers(User[] luser) throws SerializationException
	{
		InteropParameters parameters = Invokes.getParametersWithBodyContent(configuration.serverServiceName, "addUsers", luser);
		// Any response other than Boolean.TRUE counts as false.
		return Boolean.TRUE.equals(((InteropResponse) invoke("set", parameters)).getResponse());
	}

	public void deleteUsers(String[] lusername) throws SerializationException
	{
		InteropParameters parameters = Invokes.getParametersWithBodyContent(configuration.serverServiceName, "deleteUsers", lusername);
		invoke("set", parameters);
	}

	public String[] getGroups() throws SerializationException
	{
		InteropResponse response = (InteropResponse) invoke("get", Invokes.getParameters(configuration.serverServiceName, "getGroups"));
		return Arrays.copyOf(response.getValue(), response.getValue().length, String[].class);
	}

	/**
	 * The identifications (user name, password, group) of the users of these groups.
	 */
	public UserIdentification[] getUsersIdentification(String[] lgroup) throws SerializationException
	{
		InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getUsersIdentification", new InteropParameter("groups", lgroup));
		InteropResponse response = (InteropResponse) invoke("get", parameters);
		return Arrays.copyOf(response.getValue(), response.getValue().length, UserIdentification[].class);
	}

	/**
	 * Every permission the server knows, named in this language.
	 */
	public ListPermission getPermissions(String language) throws SerializationException
	{
		InteropParameters parameters = getParametersLanguage("getPermissions", language);
		return (ListPermission) ((InteropResponse) invoke("get", parameters)).getResponse();
	}

	/**
	 * The description of every alarm, in this language.
	 */
	public AlarmInformation[] getAlarmsInformation(String language) throws SerializationException
	{
		InteropResponse response = (InteropResponse) invoke("get", getParametersLanguage("getAlarmsInformation", language));
		return Arrays.copyOf(response.getValue(), response.getValue().length, AlarmInformation[].class);
	}

	/**
	 * Sent with the parameters the caller built.
	 */
	public UserAlarmConfiguration[] getAlarmsUserConfiguration(InteropParameters parameters) throws SerializationException
	{
		InteropResponse response = (InteropResponse) invoke("get", parameters);
		return Arrays.copyOf(response.getValue(), response.getValue().length, UserAlarmConfiguration[].class);
	}

	/**
	 * The translations of every language, when they changed after the timestamp.
	 */
	public ConfigurationLanguage getConfigurationLanguage(long timestamp) throws SerializationException
	{
		InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getConfigurationLanguage", new InteropParameter("timestamp", String.valueOf(timestamp)));
		return (ConfigurationLanguage) ((InteropResponse) invoke("get", parameters)).getResponse();
	}

	public void setConfigurationLanguage(ConfigurationLanguage configurationLanguage) throws SerializationException
	{
		invoke("set", Invokes.getParametersWithBodyContent(configuration.serverServiceName, "setConfigurationLanguage", configurationLanguage));
	}

	/**
	 * A page of the controllers' event traces between two times; empty when the server fails.
	 */
	public Optional<TraceResult> getEventTraces(long from, long to, long limit, long offset)
	{
		return getTraces("getEventTraces", from, to, limit, offset);
	}

	/**
	 * A page of the synchronisation traces between two times; empty when the server fails.
	 */
	public Optional<TraceResult> getSyncTraces(long from, long to, long limit, long offset)
	{
		return getTraces("getSyncTraces", from, to, limit, offset);
	}

	private Optional<TraceResult> getTraces(String operation, long from, long to, long limit, long offset)
	{
		try
		{
			// All four numbers go as strings; limit and offset pick the page.
			InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, operation, new InteropParameter("from", String.valueOf(from)), new InteropParameter("to", String.valueOf(to)), new InteropParameter("limit", String.valueOf(limit)), new InteropParameter("offset", String.valueOf(offset)));
			// A null response also gives an empty Optional.
			return Optional.ofNullable((TraceResult) ((InteropResponse) invoke("get", parameters)).getResponse());
		}
		catch (Exception e)
		{
			// Any failure, connection or server error, gives an empty result instead of throwing.
			return Optional.empty();
		}
	}

	/**
	 * The standard parameters with the language given instead of the configured one.
	 */
	private InteropParameters getParametersLanguage(String operation, String language)
	{
		InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, operation);
		// Removed first, so the request carries only the language given.
		parameters.lparameter.removeIf(parameter -> parameter.name.equals("language"));
		parameters.addParameter("language", language);
		return parameters;
	}
}

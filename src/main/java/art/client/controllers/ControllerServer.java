package art.client.controllers;

import art.client.configuration.ConfigurationServer;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * The controller of one configured server: it keeps one connection to it, through which calls go
 * one at a time, and polls it every "Polling" seconds from its own thread, started on creation.
 * A broken connection is opened again on the next call.
 */
public class ControllerServer extends Thread
{
	protected ConfigurationServer	configuration						= null;
	protected boolean				shutdown							= false;

	protected long					lastUpdateTimestampDevices			= 0;
	protected long					lastUpdateTimestampApplications		= 0;
	protected long					lastUpdateTimestampSymbols			= 0;
	protected long					lastUpdateTimestampRealtime			= 0;

	// Failed polls in a row, and how many are borne before the server's devices turn unknown.
	protected int					currentCounterErrors				= 0;
	protected int					maxShowErrors						= 3;

	private Socket					socket								= null;
	private DataInputStream			dis									= null;
	private DataOutputStream		dos									= null;

	public ControllerServer(ConfigurationServer configuration)
	{
		this.configuration = configuration;
		this.setName("Controller " + configuration.serverServiceName + " " + configuration.address + ":" + configuration.port);
		// Daemon, so the polling never keeps the program alive.
		this.setDaemon(true);
		this.start();
	}

	public ConfigurationServer getConfiguration()
	{
		return configuration;
	}

	@Override
	public void run()
	{
		while (!shutdown)
		{
			long startTimestamp = System.currentTimeMillis();
			reload();
			// Example: polling 1 and a 300 ms reload sleep 700 ms; a 2 s reload still sleeps 100
			// ms.
			long timetowait = (configuration.polling * 1000L) - (System.currentTimeMillis() - startTimestamp);
			try
			{
				// An interrupt only cuts the sleep short; the loop ends only through shutdown.
				sleep(Math.max(timetowait, 100));
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * One poll. A plain server only keeps its own application device up to date.
	 */
	protected void reload()
	{
		lastUpdateTimestampApplications = updateApplication(lastUpdateTimestampApplications);
	}

	/**
	 * Fetches the server's own Application device: route "get", operation "getApplication" with
	 * "timestamp"; the answer holds the application device when it changed after the timestamp.
	 * Returns the timestamp for the next call; a failure keeps the one given.
	 */
	public long updateApplication(long timestamp)
	{
		long lastTimestampUpdate = timestamp;
		try
		{
			InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getApplication", new InteropParameter("timestamp", String.valueOf(timestamp)));
			InteropResponse response = (InteropResponse) invoke("get", parameters);
			// Copied into a Device[] because the answer's value arrives as an untyped array.
			Device[] lapplication = Arrays.copyOf(response.getValue(), response.getValue().length, Device[].class);
			for (Device application : lapplication)
			{
				// The next call asks only for what changed after the newest device received; an
				// empty answer keeps the timestamp.
				lastTimestampUpdate = Math.max(lastTimestampUpdate, application.getLastTimestampUpdate());
			}
			// Called even with an empty array.
			Shared.model.modelDevices.setDevices(lapplication);
		}
		catch (Exception e)
		{
			// A failed poll repeats the same request next time.
			lastTimestampUpdate = timestamp;
		}
		return lastTimestampUpdate;
	}

	/**
	 * A call with the configured timeout.
	 */
	public Object invoke(String route, Object parameters) throws SerializationException
	{
		return getInvoke(route, parameters, configuration.timeout);
	}

	/**
	 * A call on the kept connection. An error the server answers leaves the connection open; a
	 * broken or timed out one is closed.
	 */
	public synchronized Object getInvoke(String route, Object parameters, int timeout) throws SerializationException
	{
		// synchronized: the kept streams carry one request and its answer at a time.
		try
		{
			// Opened on first use and again after any broken call.
			if (socket == null)
			{
				socket = new Socket();
				socket.connect(new InetSocketAddress(configuration.address, configuration.port), timeout);
				dis = new DataInputStream(socket.getInputStream());
				dos = new DataOutputStream(socket.getOutputStream());
			}
			// Set on every call, since callers may pass their own timeout.
			socket.setSoTimeout(timeout);
			return Serialization.invoke(route, parameters, dis, dos);
		}
		catch (IOException e)
		{
			// The next call connects again because the socket is set to null.
			disconnect();
			throw new SerializationException(configuration.address + ":" + configuration.port + " " + e.getMessage(), e);
		}
	}

	/**
	 * A call on a connection of its own, so a slow answer does not hold up the polling.
	 */
	public InteropResponse invokeNewSocket(String route, InteropParameters parameters, int timeout) throws SerializationException
	{
		try
		{
			// Nothing is shared with the kept connection, so this call is not synchronized.
			return (InteropResponse) Serialization.invoke(route, parameters, configuration.address, configuration.port, timeout);
		}
		catch (IOException e)
		{
			throw new SerializationException(configuration.address + ":" + configuration.port + " " + e.getMessage(), e);
		}
	}

	private void disconnect()
	{
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
		socket = null;
	}
}

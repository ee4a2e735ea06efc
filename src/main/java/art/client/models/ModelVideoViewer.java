package art.client.models;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.transactions.client.ParametersWindow;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The video viewers (monitors and multi-windows) this client started: processes of the program
 * named in the "Video viewer" configuration. The last one started is the active one; cameras and
 * sequences are sent to it as lines on its standard input ("camera IDENTIFIER", "sequence JSON").
 */
public class ModelVideoViewer
{
	public static final int					MONITOR				= 1;
	public static final int					MULTI_WINDOW		= 2;

	/**
	 * Viewers are keyed by identifier. Starting again under an identifier already used replaces
	 * the entry, and the earlier process is no longer tracked or closed here.
	 */
	private final Map<String, Process>		mprocess			= new LinkedHashMap<String, Process>();
	private final Map<String, ParametersWindow> mparameters		= new LinkedHashMap<String, ParametersWindow>();
	/**
	 * The empty string means no active viewer, so send finds no process and does nothing.
	 */
	private String							activeVideoViewer	= "";

	public void startVideoViewer(String identifier, int type) throws IOException
	{
		startVideoViewer(identifier, null, type);
	}

	/**
	 * The camera, when given, is the number the viewer starts playing.
	 */
	public synchronized void startVideoViewer(String identifier, String camera, int type) throws IOException
	{
		// without a configured viewer the callers show their error, as for a viewer that fails
		if (Shared.configuration.videoViewer.executable == null)
			throw new IOException("No video viewer configured");
		List<String> lcommand = new ArrayList<String>();
		lcommand.add(Shared.configuration.videoViewer.executable);
		lcommand.add("--identifier");
		lcommand.add(identifier);
		lcommand.add("--type");
		lcommand.add(String.valueOf(type));
		if (camera != null)
		{
			lcommand.add("--camera");
			lcommand.add(camera);
		}
		// Only standard input is a pipe, so send can write to the viewer. Its output and errors
		// still go to this console.
		mprocess.put(identifier, new ProcessBuilder(lcommand).inheritIO().redirectInput(ProcessBuilder.Redirect.PIPE).start());
		// The newest viewer becomes the active one even while earlier ones still run.
		activeVideoViewer = identifier;
	}

	/**
	 * Reopens a viewer saved in a workspace, under its saved identifier.
	 */
	public synchronized void startVideoViewerWithParameters(boolean multiWindow, ParametersWindow parametersWindow) throws IOException
	{
		startVideoViewer(parametersWindow.identifier, multiWindow ? MULTI_WINDOW : MONITOR);
		// A failed start throws before this line, so parameters are stored only for viewers that
		// started.
		mparameters.put(parametersWindow.identifier, parametersWindow);
	}

	/**
	 * The saved parameters of the viewers that still run and were opened from a workspace.
	 */
	public synchronized ParametersWindow[] getVideoViewerParameters()
	{
		removeFinished();
		return mparameters.values().toArray(new ParametersWindow[0]);
	}

	/**
	 * The identifier of the active viewer, or "" when none runs.
	 */
	public synchronized String getActiveVideoViewer()
	{
		removeFinished();
		return activeVideoViewer;
	}

	public void playCamera(Camera camera)
	{
		send("camera " + camera.getIdentifier());
	}

	public void playSequence(CameraInformationSequence sequence)
	{
		try
		{
			// Newlines are flattened so the JSON fits the single line the viewer reads. A
			// serialization failure sends nothing.
			send("sequence " + Serialization.toPrettyString(sequence).replace("\n", " "));
		}
		catch (Exception e)
		{
		}
	}

	public synchronized void closeAllApplications()
	{
		// destroy asks each process to end and does not wait for it.
		mprocess.values().forEach(Process::destroy);
		mprocess.clear();
		mparameters.clear();
		activeVideoViewer = "";
	}

	private synchronized void send(String line)
	{
		removeFinished();
		Process process = mprocess.get(activeVideoViewer);
		if (process == null)
			return;
		// Autoflush pushes the line out at once. The writer is never closed, since closing it
		// would close the viewer's input.
		PrintWriter writer = new PrintWriter(process.getOutputStream(), true);
		writer.println(line);
	}

	/**
	 * This is called only from synchronized methods, which already hold the lock it needs.
	 */
	private void removeFinished()
	{
		// Exited viewers are dropped before each use, along with their saved parameters and, if
		// one was active, the active mark.
		mprocess.values().removeIf(process -> !process.isAlive());
		mparameters.keySet().retainAll(mprocess.keySet());
		if (!mprocess.containsKey(activeVideoViewer))
			activeVideoViewer = "";
	}
}

package art.client.invokes;

import art.library.model.transactions.javalib.JavaLibraries;
import art.library.model.transactions.javalib.JavaLibrary;

import java.io.File;
import java.nio.file.Files;
import java.util.Optional;

/**
 * The Java programs the transactions server offers: listed, and started in a process of their own
 * from a copy of the jar.
 */
public class InvokesExternalLibraries extends Invokes
{
	public static Optional<JavaLibraries> getLibraries()
	{
		return InvokesTransactions.listJavaLibraries();
	}

	/**
	 * Returns quietly when the library cannot be fetched or started.
	 */
	public static void loadLibrary(JavaLibrary library)
	{
		try
		{
			// get() throws when no library came back, and the catch below swallows that like any
			// start failure.
			byte[] data = InvokesTransactions.getJavaLibrary(library).get();
			File file = File.createTempFile("library", ".jar");
			file.deleteOnExit();
			Files.write(file.toPath(), data);
			// The child runs on the same Java installation as this client.
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			// The child's output goes to this console and the child is not waited for. The jar is
			// deleted when this client exits, even while the child still runs.
			new ProcessBuilder(java, "-jar", file.getAbsolutePath()).inheritIO().start();
		}
		catch (Exception e)
		{
		}
	}
}

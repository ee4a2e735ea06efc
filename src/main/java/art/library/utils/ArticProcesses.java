package art.library.utils;

import art.library.utils.windows.SystemProcess;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The processes of this computer, by the file name of their executable.
 */
public class ArticProcesses {

	public static long getPID() {
		return ProcessHandle.current().pid();
	}

	public static List<SystemProcess> getProcesses(String executableName) {
		List<SystemProcess> processes = new ArrayList<SystemProcess>();
		ProcessHandle.allProcesses().forEach(process -> {
			// Processes whose command is not reported are skipped.
			String command = process.info().command().orElse(null);
			// Compares the file name only and ignores case; for example, "/usr/bin/java" matches
			// "JAVA".
			if (command != null && Paths.get(command).getFileName().toString().equalsIgnoreCase(executableName)) {
				processes.add(new SystemProcess(process.pid()));
			}
		});
		return processes;
	}

	public static int getTotalProcesses(String executableName) {
		return getProcesses(executableName).size();
	}

	public static void kill(long pid) {
		// destroy asks for normal termination; an id with no live process is ignored.
		ProcessHandle.of(pid).ifPresent(ProcessHandle::destroy);
	}
}

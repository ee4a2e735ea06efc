package art.library.utils.windows;

/**
 * A process of the operating system, by its id.
 */
public class SystemProcess {

	/**
	 * Public and mutable; ArticProcesses fills it from ProcessHandle.pid().
	 */
	public long pid;

	public SystemProcess(long pid) {
		this.pid = pid;
	}
}

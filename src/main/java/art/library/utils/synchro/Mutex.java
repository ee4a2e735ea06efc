package art.library.utils.synchro;

import java.util.concurrent.locks.StampedLock;

/**
 * A read/write lock: many readers, or one writer. It is not held by a thread, so any thread may
 * release it (a reload locks on the event thread and releases in its worker), and it is not
 * reentrant.
 */
public class Mutex {

	private final StampedLock lock = new StampedLock();

	public void lockRead() {
		// Not reentrant: a thread holding the read lock that asks for the write lock waits
		// forever.
		this.lock.asReadLock().lock();
	}

	public void releaseRead() {
		// Releasing a lock that is not held throws IllegalMonitorStateException.
		this.lock.asReadLock().unlock();
	}

	public void lockWrite() {
		this.lock.asWriteLock().lock();
	}

	public void releaseWrite() {
		this.lock.asWriteLock().unlock();
	}

	public boolean isWriteLocked() {
		// Only a snapshot; it may change right after returning.
		return this.lock.isWriteLocked();
	}
}

package art.library.utils.synchro;

import java.util.concurrent.locks.StampedLock;

/**
 * A read/write lock: many readers, or one writer. No thread owns it: a lock taken on one thread
 * may be released by a task that runs on another.
 */
public class Mutex {

	private final StampedLock lock = new StampedLock();

	public void lockRead() {
		this.lock.asReadLock().lock();
	}

	public void releaseRead() {
		this.lock.asReadLock().unlock();
	}

	public void lockWrite() {
		this.lock.asWriteLock().lock();
	}

	public void releaseWrite() {
		this.lock.asWriteLock().unlock();
	}

	public boolean isWriteLocked() {
		return this.lock.isWriteLocked();
	}
}

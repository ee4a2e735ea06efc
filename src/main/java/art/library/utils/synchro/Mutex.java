package art.library.utils.synchro;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A read/write lock: many readers, or one writer.
 */
public class Mutex {

	private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	public void lockRead() {
		this.lock.readLock().lock();
	}

	public void releaseRead() {
		this.lock.readLock().unlock();
	}

	public void lockWrite() {
		this.lock.writeLock().lock();
	}

	public void releaseWrite() {
		this.lock.writeLock().unlock();
	}

	public boolean isWriteLocked() {
		return this.lock.isWriteLocked();
	}
}

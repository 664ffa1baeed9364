package com.ibm.cics.security.discovery.model.impl;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lets one operation at a time change a model. The thread that acquires the lock must release
 * it; it may acquire it again while it holds it.
 */
public class OperationLock implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final ReentrantLock lock = new ReentrantLock();

	/**
	 * Wait until no other operation holds the lock, then take it
	 */
	public void acquireLock()
	{
		lock.lock();
	}

	/**
	 * Give the lock back
	 */
	public void releaseLock()
	{
		lock.unlock();
	}
}

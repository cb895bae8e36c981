/*
 * Stand-in for the PLM server's client API class of the same name, which no registry serves: the
 * model manager, locked while a reply is turned into the client's model.
 */
package com.teamcenter.soa.internal.client.model;

import java.util.concurrent.locks.ReentrantLock;

public class PopulateModel
{
	private final ReentrantLock lock = new ReentrantLock();

	public void lockModel()
	{
		lock.lock();
	}

	/**
	 * Callers unlock in finally even when they failed before locking, so a model this thread has
	 * not locked is left as it is.
	 */
	public void unlockModel()
	{
		if (lock.isHeldByCurrentThread())
		{
			lock.unlock();
		}
	}
}

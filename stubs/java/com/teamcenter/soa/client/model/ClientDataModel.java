/*
 * Stand-in for the PLM server's client API class of the same name, which no registry serves: the
 * client's cache of model objects.
 */
package com.teamcenter.soa.client.model;

import java.util.HashSet;
import java.util.Set;

public class ClientDataModel
{
	private final Set<Object> objects = new HashSet<Object>();

	/**
	 * Caches a model object. Like Set.add, returns false when the object is cached already.
	 */
	public boolean addObject(Object object)
	{
		return objects.add(object);
	}

	public void removeAllObjects()
	{
		objects.clear();
	}
}

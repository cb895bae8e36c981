/*
 * Stand-in for the PLM server's client API class of the same name, which no registry serves. The
 * real one registers the typed model object classes; this service's replies carry no model
 * objects, so there is nothing to register here.
 */
package com.teamcenter.soa.client.model;

public class StrongObjectFactory
{
	public static void init()
	{
	}
}

/*
 * Stand-in for the PLM server's client API class of the same name, which no registry serves: a
 * connection to the server at a host path (its base URL) through a named binding, with only the
 * members this project calls. Against a real server its client jars take the place of stubs/java.
 */
package com.teamcenter.soa.client;

import com.teamcenter.soa.client.model.ClientDataModel;
import com.teamcenter.soa.internal.client.Sender;
import com.teamcenter.soa.internal.client.model.PopulateModel;

import java.util.HashMap;
import java.util.Map;

public class Connection
{
	private final String binding;
	private final Sender sender;
	private final PopulateModel modelManager = new PopulateModel();
	private final ClientDataModel clientDataModel = new ClientDataModel();
	private final Map<String,String> options = new HashMap<String,String>();

	public Connection(String hostPath, String binding)
	{
		this.binding = binding;
		sender = new Sender(hostPath);
		options.put("OPT_CACHE_MODEL_OBJECTS", "false");
	}

	public String getBinding()
	{
		return binding;
	}

	public Sender getSender()
	{
		return sender;
	}

	public PopulateModel getModelManager()
	{
		return modelManager;
	}

	public ClientDataModel getClientDataModel()
	{
		return clientDataModel;
	}

	public String getOption(String name)
	{
		return options.get(name);
	}

	public void setOption(String name, String value)
	{
		options.put(name, value);
	}
}

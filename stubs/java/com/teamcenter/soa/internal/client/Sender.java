/*
 * Stand-in for the PLM server's client API class of the same name, which no registry serves: sends
 * a request as XML over HTTP to <host path>/<port>/<operation> and reads the XML reply.
 */
package com.teamcenter.soa.internal.client;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Sender
{
	private final String hostPath;
	private final HttpClient client = HttpClient.newHttpClient();
	private final Deque<Integer> requestIds = new ArrayDeque<Integer>();
	private int lastRequestId;
	private final Map<String,JAXBContext> contexts = new ConcurrentHashMap<String,JAXBContext>();

	public Sender(String hostPath)
	{
		this.hostPath = hostPath;
	}

	public void pushRequestId()
	{
		requestIds.push(++lastRequestId);
	}

	public void popRequestId()
	{
		requestIds.pop();
	}

	/**
	 * Throws IllegalStateException with the server's message when the reply is not 200, or when
	 * the server cannot be reached.
	 */
	public Object invoke2(String port, String operation, Object input, String inputContextPath, String outputContextPath)
	{
		try
		{
			StringWriter xml = new StringWriter();
			context(inputContextPath).createMarshaller().marshal(input, xml);
			HttpRequest request = HttpRequest.newBuilder(URI.create(hostPath + "/" + port + "/" + operation))
				.header("Content-Type", "application/xml")
				.header("X-Request-Id", String.valueOf(requestIds.peek()))
				.POST(HttpRequest.BodyPublishers.ofString(xml.toString()))
				.build();
			HttpResponse<String> reply = client.send(request, HttpResponse.BodyHandlers.ofString());
			if (reply.statusCode() != 200)
			{
				throw new IllegalStateException(operation + " failed with HTTP " + reply.statusCode() + ": " + reply.body());
			}
			return context(outputContextPath).createUnmarshaller().unmarshal(new StringReader(reply.body()));
		}
		catch (IOException | JAXBException e)
		{
			throw new IllegalStateException(operation + " failed: " + e, e);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			throw new IllegalStateException(operation + " was interrupted", e);
		}
	}

	/**
	 * A JAXB context is costly to build, so each context path gets one, made on first use.
	 */
	private JAXBContext context(String contextPath) throws JAXBException
	{
		JAXBContext context = contexts.get(contextPath);
		if (context == null)
		{
			context = JAXBContext.newInstance(contextPath);
			contexts.put(contextPath, context);
		}
		return context;
	}
}

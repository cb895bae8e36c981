/*
 * Stand-in for the PLM server: hosts the port BOPToMESIntegration-2014-12-AssemblyBOPDataService on
 * the loopback address and answers from the plant BOPs in its data folder, one
 * AssemblyBOPDataResponse document per plant, <data folder>/<plantBOPID>.xml. It does not model
 * tempo, which it ignores. Any other port or operation answers 404.
 *
 * Arguments: <port> <data folder>
 */
package standin;

import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.AssemblyBOPDataResponse;
import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.GetAssemblyBOPDataInput;
import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.ObjectFactory;
import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.ProductAndPlantBOPMap;
import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.RunTestMethodInput;
import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.RunTestMethodOutput;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Unmarshaller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PlmServer
{
	static final String PORT_PATH = "/BOPToMESIntegration-2014-12-AssemblyBOPDataService/";

	public static void main(String[] args) throws Exception
	{
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Serving " + PORT_PATH + " on http://localhost:" + server.getAddress().getPort());
	}

	/**
	 * Starts the server on the loopback address; port 0 takes a free one.
	 */
	public static HttpServer start(int port, Path dataFolder) throws Exception
	{
		JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange ->
		{
			try
			{
				Object reply = answer(exchange.getRequestURI().getPath(), context.createUnmarshaller(), exchange, dataFolder);
				if (reply == null)
				{
					send(exchange, 404, ("No operation " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
				}
				else
				{
					ByteArrayOutputStream xml = new ByteArrayOutputStream();
					context.createMarshaller().marshal(reply, xml);
					send(exchange, 200, xml.toByteArray());
				}
			}
			catch (Exception e)
			{
				send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	private static Object answer(String path, Unmarshaller unmarshaller, HttpExchange exchange, Path dataFolder) throws Exception
	{
		if (path.equals(PORT_PATH + "runTestMethod"))
		{
			RunTestMethodOutput output = new RunTestMethodOutput();
			output.setOut(((RunTestMethodInput) unmarshaller.unmarshal(exchange.getRequestBody())).getAnyString());
			return output;
		}
		if (!path.equals(PORT_PATH + "getAssemblyBOPData"))
		{
			return null;
		}
		GetAssemblyBOPDataInput input = (GetAssemblyBOPDataInput) unmarshaller.unmarshal(exchange.getRequestBody());
		AssemblyBOPDataResponse response = new AssemblyBOPDataResponse();
		Path plantBOP = dataFolder.resolve(input.getPlantBOPID() + ".xml");
		if (!Files.isRegularFile(plantBOP))
		{
			response.setBopErrorMsg("Plant BOP " + input.getPlantBOPID() + " not found.");
			return response;
		}
		List<ProductAndPlantBOPMap> entries = ((AssemblyBOPDataResponse) unmarshaller.unmarshal(plantBOP.toFile())).getProductAndPlantBOPMap();
		List<String> missing = new ArrayList<String>(input.getProductIDs());
		for (ProductAndPlantBOPMap entry : entries)
		{
			if (input.getProductIDs().isEmpty() || missing.remove(entry.getKey()))
			{
				response.getProductAndPlantBOPMap().add(entry);
			}
		}
		response.setBopErrorMsg(missing.isEmpty() ? "" : "Products not in plant BOP " + input.getPlantBOPID() + ": " + String.join(", ", missing));
		return response;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/xml" : "text/plain");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}

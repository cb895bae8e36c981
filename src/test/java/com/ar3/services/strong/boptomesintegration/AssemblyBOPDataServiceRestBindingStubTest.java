package com.ar3.services.strong.boptomesintegration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ar3.services.strong.boptomesintegration._2014_12.AssemblyBOPDataService;
import com.sun.net.httpserver.HttpServer;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.internal.client.model.PopulateModel;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.PlmServer;

class AssemblyBOPDataServiceRestBindingStubTest
{
	private static HttpServer server;

	@BeforeAll
	static void startServer() throws Exception
	{
		// Port 0 lets the system pick a free port; the data path is resolved against the working
		// directory.
		server = PlmServer.start(0, Paths.get("stubs/data"));
	}

	@AfterAll
	static void stopServer()
	{
		server.stop(0);
	}

	private static Connection connection()
	{
		// Each call builds a fresh Connection, so options and cached objects set in one test do
		// not reach another.
		return new Connection("http://localhost:" + server.getAddress().getPort(), "REST");
	}

	@Test
	void toWireThenToLocalGivesBackTheSameResponse() throws Exception
	{
		AssemblyBOPDataService.AssemblyBOPDataResponse response = new AssemblyBOPDataService.AssemblyBOPDataResponse();
		response.bopErrorMsg = "partly found";
		response.productAndPlantBOPMap.put("P-1", plantBOP("P-1"));
		response.productAndPlantBOPMap.put("P-2", plantBOP("P-2"));

		// No server is involved here: the response is converted to its wire form and back, and
		// text() compares the two, so map order does not matter but array order does.
		AssemblyBOPDataService.AssemblyBOPDataResponse back = AssemblyBOPDataServiceRestBindingStub.toLocal(
			AssemblyBOPDataServiceRestBindingStub.toWire(response), new PopulateModel());

		assertEquals(text(response), text(back));
	}

	@Test
	void getAssemblyBOPDataReturnsTheRequestedProductsAndNamesTheMissingOnes()
	{
		AssemblyBOPDataService.AssemblyBOPDataResponse response = AssemblyBOPDataServiceService.getService(connection())
			.getAssemblyBOPData("PLANT-A", new String[] { "P-100", "P-200", "P-999" }, "60");

		assertEquals(Set.of("P-100", "P-200"), response.productAndPlantBOPMap.keySet());
		assertTrue(response.bopErrorMsg.contains("P-999"), response.bopErrorMsg);
		// These indexes rely on the order of stations, operations and parts in the data file
		// surviving the conversion.
		AssemblyBOPDataService.Stations[] stations = ((AssemblyBOPDataService.PlantBOPStructure) response.productAndPlantBOPMap.get("P-100")).stationsVec;
		assertEquals("ST-20 Wheels", stations[1].stnPropertiesMap.get("name"));
		AssemblyBOPDataService.Operations operation = stations[0].operationVec[0];
		assertEquals("OP-10 Mount frame", operation.oprPropertiesMap.get("name"));
		// Dataset values come back as String[] in file order, here the PDF before the video.
		assertArrayEquals(new String[] { "OP-10.pdf", "OP-10.mp4" }, (String[]) operation.oprDatasets.get("instructions"));
		assertEquals("F-1", operation.consumedParts[0].partProperties.get("partNo"));
		assertEquals("B-3", stations[1].operationVec[0].consumedParts[1].partProperties.get("partNo"));
		assertEquals("ST-30 Seat", ((AssemblyBOPDataService.PlantBOPStructure) response.productAndPlantBOPMap.get("P-200")).stationsVec[1].stnPropertiesMap.get("name"));
	}

	@Test
	void runTestMethodReturnsTheTextItSent()
	{
		assertEquals("hello plant", AssemblyBOPDataServiceService.getService(connection()).runTestMethod("hello plant"));
	}

	@Test
	void clientDataModelIsKeptOnlyWhenCachingIsExactlyTrue()
	{
		Object modelObject = new Object();
		// The option must be exactly "true" for the model to survive a call. addObject returns
		// false when the object is still cached, so false here shows that it was kept.
		Connection caching = connection();
		caching.setOption("OPT_CACHE_MODEL_OBJECTS", "true");
		caching.getClientDataModel().addObject(modelObject);
		AssemblyBOPDataServiceService.getService(caching).runTestMethod("x");
		assertFalse(caching.getClientDataModel().addObject(modelObject), "the object was removed");

		Connection notCaching = connection();
		// Upper-case TRUE counts as not caching: the call empties the model, so adding the same
		// object again returns true.
		notCaching.setOption("OPT_CACHE_MODEL_OBJECTS", "TRUE");
		notCaching.getClientDataModel().addObject(modelObject);
		AssemblyBOPDataServiceService.getService(notCaching).runTestMethod("x");
		assertTrue(notCaching.getClientDataModel().addObject(modelObject), "the object was kept");
	}

	@Test
	void aServerThatDoesNotAnswerGivesTheSendersError() throws Exception
	{
		int closedPort;
		// Binding port 0 and closing the socket straight away leaves a port with no listener, so
		// the request cannot connect.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			closedPort = socket.getLocalPort();
		}
		AssemblyBOPDataServiceService service = AssemblyBOPDataServiceService.getService(new Connection("http://localhost:" + closedPort, "REST"));

		// The sender wraps the connection IOException in an IllegalStateException whose message
		// starts with the operation name followed by "failed".
		IllegalStateException error = assertThrows(IllegalStateException.class, () -> service.runTestMethod("x"));
		assertTrue(error.getMessage().startsWith("runTestMethod failed"), error.getMessage());
	}

	@SuppressWarnings("unchecked")
	private static AssemblyBOPDataService.PlantBOPStructure plantBOP(String product)
	{
		AssemblyBOPDataService.PlantBOPStructure bop = new AssemblyBOPDataService.PlantBOPStructure();
		// Builds three stations, each with two operations. Only the first operation gets
		// properties beyond its name, plus datasets and parts; the second keeps just its name, so
		// members left as constructed are round-tripped too. Array elements are out of
		// alphabetical order (-b before -a, -Z before -A), so a conversion that sorted arrays
		// would show up as a difference in text().
		bop.stationsVec = new AssemblyBOPDataService.Stations[3];
		for (int s = 0; s < bop.stationsVec.length; s++)
		{
			String name = product + "-ST" + s;
			AssemblyBOPDataService.Stations station = new AssemblyBOPDataService.Stations();
			station.stnPropertiesMap.put("name", name);
			station.stnDatasets.put("layout", new String[] { name + "-b.png", name + "-a.png" });
			AssemblyBOPDataService.Operations first = new AssemblyBOPDataService.Operations();
			first.oprPropertiesMap.put("name", name + "-OP1");
			first.oprPropertiesMap.put("time", "12");
			first.oprDatasets.put("instructions", new String[] { name + ".pdf", name + ".mp4", name + ".txt" });
			first.consumedParts = new AssemblyBOPDataService.Part[] { part(name + "-Z"), part(name + "-A") };
			AssemblyBOPDataService.Operations second = new AssemblyBOPDataService.Operations();
			second.oprPropertiesMap.put("name", name + "-OP2");
			station.operationVec = new AssemblyBOPDataService.Operations[] { first, second };
			bop.stationsVec[s] = station;
		}
		return bop;
	}

	@SuppressWarnings("unchecked")
	private static AssemblyBOPDataService.Part part(String partNo)
	{
		AssemblyBOPDataService.Part part = new AssemblyBOPDataService.Part();
		part.partProperties.put("partNo", partNo);
		part.partProperties.put("quantity", "2");
		part.partDatasets.put("drawing", new String[] { partNo + ".pdf", partNo + ".step" });
		return part;
	}

	/**
	 * The structure as text: maps by sorted key, arrays in their order, objects by public field.
	 */
	private static String text(Object value) throws IllegalAccessException
	{
		StringBuilder out = new StringBuilder();
		if (value instanceof Map)
		{
			// A TreeMap copy sorts the keys, so maps filled in different orders give the same
			// text; the keys must therefore be mutually comparable.
			for (Map.Entry<?,?> entry : new TreeMap<Object,Object>((Map<?,?>) value).entrySet())
			{
				out.append(entry.getKey()).append('=').append(text(entry.getValue())).append(';');
			}
			return "{" + out + "}";
		}
		if (value instanceof Object[])
		{
			for (Object element : (Object[]) value)
			{
				out.append(text(element)).append(';');
			}
			return "[" + out + "]";
		}
		// Strings end the recursion as they are; any other value falls through to its public
		// fields.
		if (value instanceof String)
		{
			return (String) value;
		}
		// getFields lists public fields, inherited ones included. Both sides therefore render the
		// same fields when they are of the same class, and the class-name prefix makes a type
		// mismatch show.
		for (Field field : value.getClass().getFields())
		{
			out.append(field.getName()).append('=').append(text(field.get(value))).append(';');
		}
		return value.getClass().getSimpleName() + "(" + out + ")";
	}
}

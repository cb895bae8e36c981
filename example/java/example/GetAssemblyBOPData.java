/*
 * Command-line client that gets the service for a connection built from a host path and binding,
 * then either echoes a text through the test operation or fetches a plant BOP and prints it as a
 * tree. The bop reply is walked product by product, then station, operation and consumed part,
 * each printed with its property map and with its datasets rendered by datasets().
 */
package example;

import com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceService;
import com.ar3.services.strong.boptomesintegration._2014_12.AssemblyBOPDataService;
import com.teamcenter.soa.client.Connection;

import java.util.Arrays;
import java.util.Map;

/**
 * The library's example. Arguments:
 * <host path> <binding> test <text>
 * <host path> <binding> bop <plant BOP id> <tempo> [product id ...]
 */
public class GetAssemblyBOPData
{
	public static void main(String[] args)
	{
		// Because && binds tighter than ||, test needs four arguments and bop needs five; for
		// example "h REST bop PLANT-A" has only four, so it gets the usage text and exit code 2.
		if (args.length < 4 || !(args[2].equals("test") || args[2].equals("bop") && args.length >= 5))
		{
			System.err.println("Usage: <host path> <binding> test <text>");
			System.err.println("       <host path> <binding> bop <plant BOP id> <tempo> [product id ...]");
			System.exit(2);
		}
		AssemblyBOPDataService service = null;
		try
		{
			// getService throws IllegalArgumentException for a binding it does not support, such
			// as SOAP; the message is printed and the program exits with code 1, so service is not
			// null past this point.
			service = AssemblyBOPDataServiceService.getService(new Connection(args[0], args[1]));
		}
		catch (IllegalArgumentException e)
		{
			System.err.println(e.getMessage());
			System.exit(1);
		}
		if (args[2].equals("test"))
		{
			System.out.println(service.runTestMethod(args[3]));
			return;
		}
		AssemblyBOPDataService.AssemblyBOPDataResponse response
			= service.getAssemblyBOPData(args[3], Arrays.copyOfRange(args, 5, args.length), args[4]);
		System.out.println("bopErrorMsg: " + response.bopErrorMsg);
		for (Object entry : response.productAndPlantBOPMap.entrySet())
		{
			// The map is walked raw, so each entry and its value are cast; a value that is not a
			// PlantBOPStructure would throw ClassCastException.
			Map.Entry<?,?> product = (Map.Entry<?,?>) entry;
			System.out.println("Product " + product.getKey());
			for (AssemblyBOPDataService.Stations station : ((AssemblyBOPDataService.PlantBOPStructure) product.getValue()).stationsVec)
			{
				System.out.println("  Station " + station.stnPropertiesMap + " datasets " + datasets(station.stnDatasets));
				for (AssemblyBOPDataService.Operations operation : station.operationVec)
				{
					System.out.println("    Operation " + operation.oprPropertiesMap + " datasets " + datasets(operation.oprDatasets));
					for (AssemblyBOPDataService.Part part : operation.consumedParts)
					{
						System.out.println("      Part " + part.partProperties + " datasets " + datasets(part.partDatasets));
					}
				}
			}
		}
	}

	private static String datasets(Map<?,?> datasets)
	{
		StringBuilder text = new StringBuilder("{");
		for (Map.Entry<?,?> dataset : datasets.entrySet())
		{
			// Each dataset value is cast to Object[] and printed with Arrays.toString. The
			// separator is added only once the builder holds more than the opening brace, so two
			// datasets print as {a=[x.pdf], b=[y.png]}.
			text.append(text.length() > 1 ? ", " : "").append(dataset.getKey()).append('=').append(Arrays.toString((Object[]) dataset.getValue()));
		}
		return text.append('}').toString();
	}
}

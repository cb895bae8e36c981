package com.ar3.services.strong.boptomesintegration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ar3.services.strong.boptomesintegration._2014_12.AssemblyBOPDataService;
import com.teamcenter.soa.internal.client.model.PopulateModel;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.Test;

class AssemblyBOPDataServiceRestBindingStubTest
{
	@Test
	void toWireThenToLocalGivesBackTheSameResponse() throws Exception
	{
		AssemblyBOPDataService.AssemblyBOPDataResponse response = new AssemblyBOPDataService.AssemblyBOPDataResponse();
		response.bopErrorMsg = "partly found";
		response.productAndPlantBOPMap.put("P-1", plantBOP("P-1"));
		response.productAndPlantBOPMap.put("P-2", plantBOP("P-2"));

		AssemblyBOPDataService.AssemblyBOPDataResponse back = AssemblyBOPDataServiceRestBindingStub.toLocal(
			AssemblyBOPDataServiceRestBindingStub.toWire(response), new PopulateModel());

		assertEquals(text(response), text(back));
	}

	@SuppressWarnings("unchecked")
	private static AssemblyBOPDataService.PlantBOPStructure plantBOP(String product)
	{
		AssemblyBOPDataService.PlantBOPStructure bop = new AssemblyBOPDataService.PlantBOPStructure();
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
		if (value instanceof String)
		{
			return (String) value;
		}
		for (Field field : value.getClass().getFields())
		{
			out.append(field.getName()).append('=').append(text(field.get(value))).append(';');
		}
		return value.getClass().getSimpleName() + "(" + out + ")";
	}
}

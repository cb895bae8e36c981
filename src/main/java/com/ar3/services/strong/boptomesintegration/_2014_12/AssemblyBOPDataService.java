package com.ar3.services.strong.boptomesintegration._2014_12;

import java.util.HashMap;
import java.util.Map;

public interface AssemblyBOPDataService
{
	/**
	 * Gets Assembly BOP data based on the requested item id and revision number. The response contains one or more
	 * 'PlantBOPStructure' entries, each corresponding to one of the plants that were requested or for which a BOP structure was
	 * found.
	 * 
	 * @param itemId
	 *            The part number of the item for which a Assembly BOP is to be retrieved.
	 * @param plants
	 *            The plants for which the Assembly BOP should be retrieved. If left null or undefined, all plants are included.
	 * @param itemRev
	 *            The revision of the part for which a BOP should be retrieved. If left null or undefined, the latest revision is
	 *            returned for the item. The revision must be in the same "form" as what is stored in the product application.
	 */
	public AssemblyBOPDataResponse getAssemblyBOPData(String itemId,
		String[] plants,
		String itemRev);

	/**
	 * Method used to test the service.
	 * 
	 * @param input
	 *            The test input passed to the service.
	 */
	public String runTestMethod(String input);

	/**
	 * Declared inside an interface, so this class is implicitly public and static and can be built
	 * without any service instance.
	 */
	static class AssemblyBOPDataResponse
	{
		/**
		 * If an exception occurs somewhere, the exception message should be set here.
		 */
		public java.lang.String bopErrorMsg = "";

		/**
		 * The BOP data per product and plant, with one entry for each plant for which a BOP structure was found.
		 */
		public Map productAndPlantBOPMap = new HashMap();
	}

	/**
	 * Every array and map field starts empty rather than null, so a structure left unfilled still
	 * reads as zero stations.
	 */
	static class PlantBOPStructure
	{
		/**
		 * If an exception occurs somewhere, the exception message should be set here.
		 */
		public java.lang.String bopErrorMsg = "";

		/**
		 * The stations of the BOP with their operations and consumed parts.
		 */
		public Stations[] stationsVec = new Stations[0];
	}

	/**
	 * The maps here are raw, so neither key nor value types are checked; readers must cast
	 * whatever they take out.
	 */
	static class Stations
	{
		/**
		 * The properties of the station.
		 */
		@SuppressWarnings({ "rawtypes", "deprecation" })
		public Map stnPropertiesMap = new HashMap();
		/**
		 * A vector of operations at the station.
		 */
		public Operations[] operationVec = new Operations[0];
		/**
		 * A vector of datasets directly associated to the station.
		 */
		@SuppressWarnings({ "rawtypes", "deprecation" })
		public Map stnDatasets = new HashMap();
	}

	static class Operations
	{
		/**
		 * Raw map like the station properties; its entry types are fixed only by whoever fills it.
		 */
		@SuppressWarnings({ "rawtypes", "deprecation" })
		public Map oprPropertiesMap = new HashMap();
		/**
		 * A vector of references to parts that are consumed at the operation.
		 */
		public Part[] consumedParts = new Part[0];
		/**
		 * A vector of datasets directly associated to operation.
		 */
		@SuppressWarnings({ "rawtypes", "deprecation" })
		public Map oprDatasets = new HashMap();

	}

	/**
	 * Holds only property and dataset maps, both empty until filled.
	 */
	static class Part
	{
		@SuppressWarnings({ "rawtypes", "deprecation" })
		public Map partProperties = new HashMap();
		/**
		 * A vector of datasets directly associated to the part reference.
		 */
		@SuppressWarnings({ "rawtypes", "deprecation" })
		public Map partDatasets = new HashMap();
	}

}

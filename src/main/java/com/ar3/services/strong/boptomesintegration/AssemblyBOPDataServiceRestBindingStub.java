/*
 * Converts the AssemblyBOPDataService local structures, built from arrays and java.util maps, to
 * and from schema-generated wire objects that hold lists of key/value entry objects, and sends the
 * service's two operations through the connection's Sender. The converters nest: a response maps
 * keys to plant structures, each plant structure holds stations, each station holds operations,
 * and each operation holds consumed parts, with property and dataset maps at several levels. Each
 * operation builds a wire input, calls invoke2 with the fixed port name and context path, locks
 * the model manager, and converts the reply back to local form. When the object-cache option is
 * not "true", each operation then clears the client data model. The stub's connection, sender and
 * model manager are shared by every call, and each call pops its request id and unlocks the model
 * in a finally block.
 */
package com.ar3.services.strong.boptomesintegration;

import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.DatasetsMap;
import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.ProductAndPlantBOPMap;
import com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.PropertiesMap;
import com.ar3.services.strong.boptomesintegration._2014_12.AssemblyBOPDataService;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.StrongObjectFactory;
import com.teamcenter.soa.internal.client.Sender;
import com.teamcenter.soa.internal.client.model.PopulateModel;
import com.teamcenter.soa.internal.common.Monitor;

import java.util.List;
import java.util.Map;

/**
 * Gets the REST binding for the service by turning typed arguments into factory-built wire inputs
 * and wire replies back into the interface's nested static types.
 */
public class AssemblyBOPDataServiceRestBindingStub extends AssemblyBOPDataServiceService
{	
	/**
	 * Sends each request and keeps the request-id stack that getAssemblyBOPData and runTestMethod
	 * push and pop around every call.
	 */
	private Sender restSender;
	/**
	 * Taken from the connection's model manager, locked around each reply conversion, and passed
	 * down to every toLocal converter.
	 */
	private PopulateModel modelManager;
	/**
	 * Source of the sender and model manager, and read after each call for the
	 * OPT_CACHE_MODEL_OBJECTS option and the client data model to clear.
	 */
	private Connection localConnection;
	
	static com.teamcenter.schemas.soa._2006_03.base.ObjectFactory base_Factory 
		= new com.teamcenter.schemas.soa._2006_03.base.ObjectFactory();
	
	/**
	 * Shared static factory that creates every wire object this class sends or fills, including
	 * the entries of the map lists.
	 */
	static com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.ObjectFactory AssemblyBOPDataService_201412Factory
        = new com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.ObjectFactory();
    
    static final String ASSEMBLYBOPDATASERVICE_201412_PORT_NAME = "BOPToMESIntegration-2014-12-AssemblyBOPDataService";
    /**
     * Names two schema packages separated by a colon, and is passed to invoke2 for both the
     * request and the reply.
     */
    static final String ASSEMBLYBOPDATASERVICE_201412_CONTEXT_PATH = "com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice:com.teamcenter.schemas.soa._2006_03.base";

	/**
	 * Fields are set in order because the sender and model manager come from the connection. The
	 * cast fails with ClassCastException if the connection's model manager is not a PopulateModel.
	 */
	public AssemblyBOPDataServiceRestBindingStub(Connection connection)
	{
		localConnection = connection;
		
		restSender = localConnection.getSender();

    	modelManager = (PopulateModel) localConnection.getModelManager();
    	
		// StrongObjectFactory.init runs each time a stub is constructed, before any operation can
		// be called on it.
		StrongObjectFactory.init();
	}
         
    // Base object conversion routines

    public static com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.AssemblyBOPDataResponse toWire(AssemblyBOPDataService.AssemblyBOPDataResponse in )
	{
		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.AssemblyBOPDataResponse out = AssemblyBOPDataService_201412Factory.createAssemblyBOPDataResponse();
		out.setBopErrorMsg( in.bopErrorMsg );
		// Entries are appended to the list that the wire object's getter returns, because the wire
		// response gets no setter call for this map.
		toWireProductAndPlantBOPMap( in.productAndPlantBOPMap, out.getProductAndPlantBOPMap() );

		return out;
	}

	public static AssemblyBOPDataService.AssemblyBOPDataResponse toLocal(com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.AssemblyBOPDataResponse in, 
	                                                                     PopulateModel modelManager )
	{
		AssemblyBOPDataService.AssemblyBOPDataResponse out = new AssemblyBOPDataService.AssemblyBOPDataResponse();
		out.bopErrorMsg = in.getBopErrorMsg();
		// Converts the whole tree in one pass: each map value becomes a PlantBOPStructure through
		// toLocal, which in turn converts stations, operations and parts.
		out.productAndPlantBOPMap = toLocalProductAndPlantBOPMap (in.getProductAndPlantBOPMap(), modelManager );

		return out;
	}

	public static com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Operations toWire(AssemblyBOPDataService.Operations in )
	{
		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Operations out = AssemblyBOPDataService_201412Factory.createOperations();
		toWirePropertiesMap( in.oprPropertiesMap, out.getOprPropertiesMap() );
		List<com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Part> outconsumedPartsList = out.getConsumedParts();
		// The consumedParts array must be non-null, and an empty array gives an empty wire list.
		// Parts keep their array order in the list.
		for (int counter=0; counter<in.consumedParts.length; ++counter)
		{
			outconsumedPartsList.add( toWire( in.consumedParts[counter] ) );
		}
		toWireDatasetsMap( in.oprDatasets, out.getOprDatasets() );

		return out;
	}

	public static AssemblyBOPDataService.Operations toLocal(com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Operations in, 
	                                                        PopulateModel modelManager )
	{
		AssemblyBOPDataService.Operations out = new AssemblyBOPDataService.Operations();
		out.oprPropertiesMap = toLocalPropertiesMap( in.getOprPropertiesMap(), modelManager );
		List<com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Part> inconsumedPartsList = in.getConsumedParts();
		// Sizing the array to the wire list and filling it by index keeps list order, so a part at
		// list index 2 lands in consumedParts[2].
		out.consumedParts = new AssemblyBOPDataService.Part[inconsumedPartsList.size()];
		for (int counter=0; counter<inconsumedPartsList.size(); ++counter)
		{
			out.consumedParts[counter] = toLocal( inconsumedPartsList.get(counter), modelManager );
		}
		out.oprDatasets = toLocalDatasetsMap( in.getOprDatasets(), modelManager );

		return out;
	}

	public static com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Part toWire(AssemblyBOPDataService.Part in )
	{
		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Part out = AssemblyBOPDataService_201412Factory.createPart();
		toWirePropertiesMap( in.partProperties, out.getPartProperties() );
		toWireDatasetsMap( in.partDatasets, out.getPartDatasets() );

		return out;
	}

	public static AssemblyBOPDataService.Part toLocal(com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Part in, 
	                                                   PopulateModel modelManager )
	{
		AssemblyBOPDataService.Part out = new AssemblyBOPDataService.Part();
		out.partProperties = toLocalPropertiesMap( in.getPartProperties(), modelManager );
		out.partDatasets = toLocalDatasetsMap( in.getPartDatasets(), modelManager );

		return out;
	}

	public static com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.PlantBOPStructure toWire(AssemblyBOPDataService.PlantBOPStructure in )
	{
		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.PlantBOPStructure out = AssemblyBOPDataService_201412Factory.createPlantBOPStructure();
		out.setBopErrorMsg( in.bopErrorMsg );
		List<com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Stations> outstationsVecList = out.getStationsVec();
		// stationsVec must be non-null, and each station is converted recursively, including its
		// operations and their parts.
		for (int counter=0; counter<in.stationsVec.length; ++counter)
		{
			outstationsVecList.add( toWire( in.stationsVec[counter] ) );
		}

		return out;
	}

	public static AssemblyBOPDataService.PlantBOPStructure toLocal(com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.PlantBOPStructure in, 
	                                                               PopulateModel modelManager )
	{
		AssemblyBOPDataService.PlantBOPStructure out = new AssemblyBOPDataService.PlantBOPStructure();
		out.bopErrorMsg = in.getBopErrorMsg();
		List<com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Stations> instationsVecList = in.getStationsVec();
		// The station array is sized to match the list, and stations keep their wire order.
		out.stationsVec = new AssemblyBOPDataService.Stations[instationsVecList.size()];
		for (int counter=0; counter<instationsVecList.size(); ++counter)
		{
			out.stationsVec[counter] = toLocal( instationsVecList.get(counter), modelManager );
		}

		return out;
	}

	public static com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Stations toWire(AssemblyBOPDataService.Stations in )
	{
		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Stations out = AssemblyBOPDataService_201412Factory.createStations();
		toWirePropertiesMap( in.stnPropertiesMap, out.getStnPropertiesMap() );
		List<com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Operations> outoperationVecList = out.getOperationVec();
		for (int counter=0; counter<in.operationVec.length; ++counter)
		{
			outoperationVecList.add( toWire( in.operationVec[counter] ) );
		}
		toWireDatasetsMap( in.stnDatasets, out.getStnDatasets() );

		return out;
	}

	public static AssemblyBOPDataService.Stations toLocal(com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Stations in, 
	                                                      PopulateModel modelManager )
	{
		AssemblyBOPDataService.Stations out = new AssemblyBOPDataService.Stations();
		out.stnPropertiesMap = toLocalPropertiesMap( in.getStnPropertiesMap(), modelManager );
		List<com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.Operations> inoperationVecList = in.getOperationVec();
		// Operations keep their wire order. Each one is converted with its property map, consumed
		// parts and dataset map.
		out.operationVec = new AssemblyBOPDataService.Operations[inoperationVecList.size()];
		for (int counter=0; counter<inoperationVecList.size(); ++counter)
		{
			out.operationVec[counter] = toLocal( inoperationVecList.get(counter), modelManager );
		}
		out.stnDatasets = toLocalDatasetsMap( in.getStnDatasets(), modelManager );

		return out;
	}

// Map conversion routines

    public static void toWireDatasetsMap      (Map<String,String[]> map, List<DatasetsMap> list)
	{
		// Pairs keys[i] with values[i], which depends on keySet and values iterating in the same
		// order, as they do for standard java.util maps that are not changed between the two
		// calls.
		Object[] keys = map.keySet().toArray();
		Object[] values = map.values().toArray();
        
		// For example, {"A" -> ["x","y"]} becomes one DatasetsMap entry with key "A" and value
		// list [x, y]. An empty map adds nothing to the list.
		for ( int counter = 0; counter < map.size(); ++counter )
        {
			DatasetsMap entry = AssemblyBOPDataService_201412Factory.createDatasetsMap();
			entry.setKey( keys[counter].toString() );
			List<String> valueList = entry.getValue();
			// A null key or a null value array throws NullPointerException, at toString or at
			// length.
			String[] valueArray = (String[])values[counter];
			for (int i=0; i<valueArray.length; i++)
			{
				valueList.add( valueArray[i] );
			}
			list.add( entry );
        }
    }

    public static Map<String,String[]> toLocalDatasetsMap(List<DatasetsMap> list, PopulateModel modelManager)
	{
		// The result is a HashMap, so the wire entry order is not kept. When a key repeats, the
		// later entry wins: ("A",[x]) then ("A",[y]) gives A -> [y].
		Map<String,String[]> map = new java.util.HashMap<String,String[]>();
        
		for ( int counter = 0; counter < list.size(); ++counter )
        {
            DatasetsMap entry = list.get( counter );
            String key = entry.getKey();
            List<String> valueList = entry.getValue();
            String[] value = new String [valueList.size()];
            for (int i=0; i<valueList.size(); i++)
            {
            	// Each element is copied into a new array of the list's size. A null element
            	// throws NullPointerException at toString.
            	value[i] = valueList.get(i).toString();
            }
			map.put( key, value );
        }
		return map;
    }

    public static void toWireProductAndPlantBOPMap(Map<String,AssemblyBOPDataService.PlantBOPStructure> map, List<ProductAndPlantBOPMap> list)
	{
		Object[] keys = map.keySet().toArray();
		Object[] values = map.values().toArray();
        
		for ( int counter = 0; counter < map.size(); ++counter )
        {
			ProductAndPlantBOPMap entry = AssemblyBOPDataService_201412Factory.createProductAndPlantBOPMap();
			entry.setKey( keys[counter].toString() );
			// Each value is converted through toWire(PlantBOPStructure), so the whole station,
			// operation and part tree under it is serialized here.
			entry.setValue( toWire((AssemblyBOPDataService.PlantBOPStructure)values[counter]) );
			list.add( entry );
        }
    }

    public static Map<String,AssemblyBOPDataService.PlantBOPStructure> toLocalProductAndPlantBOPMap(List<ProductAndPlantBOPMap> list, PopulateModel modelManager)
	{
		Map<String,AssemblyBOPDataService.PlantBOPStructure> map = new java.util.HashMap<String,AssemblyBOPDataService.PlantBOPStructure>();
        
		for ( int counter = 0; counter < list.size(); ++counter )
        {
            ProductAndPlantBOPMap entry = list.get( counter );
            String key = entry.getKey();
			// A repeated key replaces the earlier plant structure, and the map's iteration order
			// does not follow the wire list.
			map.put( key, toLocal(entry.getValue(), modelManager) );
        }
		return map;
    }

    public static void toWirePropertiesMap    (Map<String,String> map, List<PropertiesMap> list)
	{
		Object[] keys = map.keySet().toArray();
		Object[] values = map.values().toArray();
        
		for ( int counter = 0; counter < map.size(); ++counter )
        {
			PropertiesMap entry = AssemblyBOPDataService_201412Factory.createPropertiesMap();
			entry.setKey( keys[counter].toString() );
			// Both key and value go through toString, so a null key or null value throws
			// NullPointerException.
			entry.setValue( values[counter].toString() );
			list.add( entry );
        }
    }

    public static Map<String,String> toLocalPropertiesMap(List<PropertiesMap> list, PopulateModel modelManager)
	{
		Map<String,String> map = new java.util.HashMap<String,String>();
        
		for ( int counter = 0; counter < list.size(); ++counter )
        {
            PropertiesMap entry = list.get( counter );
            String key = entry.getKey();
			// Values are stored as the wire returns them, with no toString, so a null value stays
			// null. Repeated keys keep the last value.
			map.put( key, entry.getValue() );
        }
		return map;
    }

// Operation conversion routines

    @Override
    public AssemblyBOPDataService.AssemblyBOPDataResponse getAssemblyBOPData(
		String plantBOPID, String[] productIDs, String tempo)
	{
		try
		{
			// Pushed before any work so that the finally block's popRequestId always has a
			// matching entry.
			restSender.pushRequestId();
			
    	// The outer mark spans the whole call, and the localToWire mark covers only building the
    	// input.
    	Monitor.markStart("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.getAssemblyBOPData");
    	Monitor.markStart("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.getAssemblyBOPData.localToWire");


		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.AssemblyBOPDataResponse toWireRetVal = null;
		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.GetAssemblyBOPDataInput soapInputObj = AssemblyBOPDataService_201412Factory.createGetAssemblyBOPDataInput();
		soapInputObj.setPlantBOPID(plantBOPID);
		List<String> soapproductIDsList = soapInputObj.getProductIDs();
		// productIDs must be non-null. Each ID is added as a new String in array order, and a null
		// element throws NullPointerException.
		for (int counter=0; counter<productIDs.length; ++counter)
		{
			soapproductIDsList.add(new String(productIDs[counter]));
		}
		soapInputObj.setTempo(tempo);

    	Monitor.markEnd("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.getAssemblyBOPData.localToWire");
		// Sends the input under the port name and the operation name, with the same context path
		// for request and reply. The result comes back as Object and is cast below.
		Object retVal = restSender.invoke2(ASSEMBLYBOPDATASERVICE_201412_PORT_NAME, "getAssemblyBOPData",
				soapInputObj,
            	ASSEMBLYBOPDATASERVICE_201412_CONTEXT_PATH,
            	ASSEMBLYBOPDATASERVICE_201412_CONTEXT_PATH);
                
		// The model stays locked from here through conversion and any cache clearing. unlockModel
		// in the finally block releases it on both return and exception.
		modelManager.lockModel();
    	Monitor.markStart("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.getAssemblyBOPData.wireToLocal");


		AssemblyBOPDataService.AssemblyBOPDataResponse toLocalRetVal = null;
        // Throws ClassCastException if the reply is not an AssemblyBOPDataResponse.
        toWireRetVal = (com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.AssemblyBOPDataResponse)retVal;					
        toLocalRetVal = toLocal( toWireRetVal, modelManager );

		// The comparison uses case-sensitive equals, so only the exact string "true" keeps objects
		// cached. The response is converted before the data model is cleared.
		if ( ! localConnection.getOption( "OPT_CACHE_MODEL_OBJECTS" ).equals("true" ) )
		{
			// Demand unloading 
			localConnection.getClientDataModel().removeAllObjects();
		}

    	Monitor.markEnd("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.getAssemblyBOPData.wireToLocal");
    	Monitor.markEnd("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.getAssemblyBOPData");

		return toLocalRetVal;
		}
		finally
		{
			// Runs on normal return and on exception, undoing the push made at the start of the
			// call.
			restSender.popRequestId();
			modelManager.unlockModel();
		}
	}

    @Override
    public String runTestMethod(String anyString)
	{
		try
		{
			// Follows the same push, mark, invoke, lock and convert sequence as
			// getAssemblyBOPData, but with a single string in and out.
			restSender.pushRequestId();
			
    	Monitor.markStart("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.runTestMethod");
    	Monitor.markStart("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.runTestMethod.localToWire");


		String toLocalRetVal = null;
		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.RunTestMethodOutput toWireRetVal = null;
		com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.RunTestMethodInput soapInputObj = AssemblyBOPDataService_201412Factory.createRunTestMethodInput();
		// The string is set directly on the wire input with no conversion.
		soapInputObj.setAnyString(anyString);

    	Monitor.markEnd("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.runTestMethod.localToWire");
		Object retVal = restSender.invoke2(ASSEMBLYBOPDATASERVICE_201412_PORT_NAME, "runTestMethod",
				soapInputObj,
            	ASSEMBLYBOPDATASERVICE_201412_CONTEXT_PATH,
            	ASSEMBLYBOPDATASERVICE_201412_CONTEXT_PATH);
                
		modelManager.lockModel();
    	Monitor.markStart("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.runTestMethod.wireToLocal");


        toWireRetVal = (com.ar3.schemas.boptomesintegration._2014_12.assemblybopdataservice.RunTestMethodOutput)retVal;
		// The result is the reply's out value as it stands, and a failed cast of the reply throws
		// ClassCastException before this line.
		toLocalRetVal = toWireRetVal.getOut();

		// This is the same cache rule as in getAssemblyBOPData: unless the option reads exactly
		// "true", all client data model objects are removed before the string is returned.
		if ( ! localConnection.getOption( "OPT_CACHE_MODEL_OBJECTS" ).equals("true" ) )
		{
			// Demand unloading 
			localConnection.getClientDataModel().removeAllObjects();
		}

    	Monitor.markEnd("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.runTestMethod.wireToLocal");
    	Monitor.markEnd("com.ar3.services.strong.boptomesintegration.AssemblyBOPDataServiceRestBindingStub.runTestMethod");

		return toLocalRetVal;
		}
		finally
		{
			// Pops the request id and unlocks the model on every exit path, matching the push at
			// the start of the call.
			restSender.popRequestId();
			modelManager.unlockModel();
		}
	}
}

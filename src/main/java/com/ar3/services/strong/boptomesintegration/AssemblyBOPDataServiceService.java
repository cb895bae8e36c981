package com.ar3.services.strong.boptomesintegration;

import com.ar3.services.strong.boptomesintegration._2014_12.AssemblyBOPDataService;
import com.teamcenter.soa.client.Connection;

/**
 * Entry point for obtaining the service. Callers get a concrete binding through getService.
 */
public abstract class AssemblyBOPDataServiceService implements AssemblyBOPDataService
{
	/**
	 * Return an AssemblyBOPDataServiceService instance based on the supplied connection.
	 * 
	 * @param connection a valid web service connection object
	 * @return a AssemblyBOPDataServiceService object
	 */
	public static AssemblyBOPDataServiceService getService(Connection connection)
    {
        // The binding name is compared ignoring case. Each call creates a new REST stub, and any
        // other binding throws IllegalArgumentException.
        if (connection.getBinding().equalsIgnoreCase("REST"))
        {
        	return new AssemblyBOPDataServiceRestBindingStub(connection);
        }
        else
        {
            throw new IllegalArgumentException("The " + connection.getBinding() + 
            		" binding is not supported.");
        }
    }
}

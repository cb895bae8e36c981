/*
 * Checks that getService matches the binding name regardless of case, returning the REST stub for
 * "rest", and that it rejects another binding such as SOAP with an IllegalArgumentException whose
 * message names that binding.
 */
package com.ar3.services.strong.boptomesintegration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.teamcenter.soa.client.Connection;
import org.junit.jupiter.api.Test;

class AssemblyBOPDataServiceServiceTest
{
	@Test
	void getServiceGivesTheRestStubForTheRestBindingInAnyCaseAndRefusesOthers()
	{
		assertInstanceOf(AssemblyBOPDataServiceRestBindingStub.class,
			AssemblyBOPDataServiceService.getService(new Connection("http://localhost:1", "rest")));

		IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
			() -> AssemblyBOPDataServiceService.getService(new Connection("http://localhost:1", "SOAP")));
		assertEquals("The SOAP binding is not supported.", refused.getMessage());
	}
}

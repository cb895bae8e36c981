/*
 * Stand-in for the PLM server's base schema factory, which no registry serves. This service uses
 * none of its types; the empty registry lets the two-package JAXB context path load.
 */
package com.teamcenter.schemas.soa._2006_03.base;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{
}

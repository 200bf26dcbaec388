package fr.pcsoft.wdjava.xml;

/**
 * An error in an XML document.
 */
public class XmlException extends Exception
{
}

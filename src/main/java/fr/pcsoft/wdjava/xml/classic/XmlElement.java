package fr.pcsoft.wdjava.xml.classic;

/**
 * An element of an XML document.
 */
public interface XmlElement
{
}

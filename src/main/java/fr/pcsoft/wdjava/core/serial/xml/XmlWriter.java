package fr.pcsoft.wdjava.core.serial.xml;

/**
 * Where a Serializer writes XML.
 */
public interface XmlWriter
{
}

/*
 * Deserializer over an XML tree that exposes its root element, looks up attributes by name as
 * WDObjet, and converts an XmlElement into an object. The conversion may fail with SerialException
 * or XmlException. The constants name attribute keys and values shared by implementations.
 */
package fr.pcsoft.wdjava.core.serial.xml;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serial.Deserializer;
import fr.pcsoft.wdjava.core.serial.SerialException;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.classic.XmlElement;

public interface XmlNode extends Deserializer {
	final static String TYPE_KEY = "type";
	final static String DOCUMENT_TYPE = "DOCUMENT";
	final static String HREF_KEY = "href";	
	final static String EMPTY = "";	
	final static String ARRAY_TYPE_KEY = "arrayType";	

    public XmlElement getRootElement();
    public WDObjet getAttribute(String attName);
    public Object convertElement(XmlElement element) throws SerialException,XmlException;
}

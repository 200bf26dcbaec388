/*
 * Declares serialize and deserialize in two forms, tree writer/reader and XML writer/node. Only
 * XML serialization reports failure as IOException; the other three methods report it as
 * SerialException.
 */
package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.serial.writer.TreeReader;
import fr.pcsoft.wdjava.core.serial.writer.TreeWriter;
import fr.pcsoft.wdjava.core.serial.xml.XmlNode;
import fr.pcsoft.wdjava.core.serial.xml.XmlWriter;

import java.io.IOException;

public interface Serializer {
	void serialize(TreeWriter writer) throws SerialException;
	void serialize(XmlWriter writer) throws IOException;
	void deserialize(TreeReader reader) throws SerialException;
	void deserialize(XmlNode node) throws SerialException;
}

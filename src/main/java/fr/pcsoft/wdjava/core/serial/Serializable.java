/*
 * Writes a WDObjet through a Serializer, taking the serializer first, and exposes a name and
 * reset.
 */
package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.WDObjet;

public interface Serializable {
	void writeTo(Serializer serializer, WDObjet obj) throws SerialException;
	
	String getName();
	
	void reset();
}

/*
 * Declares readFrom, which fills a WDObjet using a Serializer; the object comes before the
 * serializer, the reverse of writeTo.
 */
package fr.pcsoft.wdjava.core.serial;

import fr.pcsoft.wdjava.core.WDObjet;

public interface Deserializer {
	void readFrom(WDObjet obj,Serializer serializer) throws SerialException;
}

/*
 * Deserializer that also reads tree content: an item count, readItem by index into a given
 * WDObjet, and readAttribute by name into a destination.
 */
package fr.pcsoft.wdjava.core.serial.writer;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serial.Deserializer;
import fr.pcsoft.wdjava.core.serial.SerialException;

public interface TreeReader extends Deserializer {
    int count() throws SerialException;

    void readItem(int index, WDObjet value) throws SerialException;

    void readAttribute(String attName, WDObjet dest) throws SerialException;
}

/*
 * Serializable writer for tree output that writes values and named attributes and declares
 * start/end method pairs for the document and for arrays. Every method reports failure as
 * SerialException.
 */
package fr.pcsoft.wdjava.core.serial.writer;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.serial.Serializable;
import fr.pcsoft.wdjava.core.serial.SerialException;

public interface TreeWriter extends Serializable {

    void writeValue(WDObjet value) throws SerialException;

    void writeAttribute(String attName, WDObjet value) throws SerialException;

    void startDocument() throws SerialException;

    void endDocument() throws SerialException;

    void startArray() throws SerialException;

    void endArray() throws SerialException;

}

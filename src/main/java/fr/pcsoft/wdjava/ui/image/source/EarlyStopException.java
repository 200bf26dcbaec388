package fr.pcsoft.wdjava.ui.image.source;

import org.xml.sax.SAXException;

/**
 * Stops the parse once the document's root is known.
 */
class EarlyStopException extends SAXException {
}

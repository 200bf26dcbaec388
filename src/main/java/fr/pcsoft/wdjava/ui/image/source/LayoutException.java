package fr.pcsoft.wdjava.ui.image.source;

import org.xml.sax.SAXException;

/**
 * An SVG document that can't be read or built.
 */
class LayoutException extends SAXException {

    LayoutException(String message) {
        // As a SAXException, it passes through the SAX parse callbacks unchanged.
        super(message);
    }
}

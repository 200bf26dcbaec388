/*
 * Lets a text-run element be linked to its enclosing text node and read that link back.
 */
package fr.pcsoft.wdjava.ui.image.source;

interface TextChild extends Element {

    void setTextNode(TextNode textNode);

    TextNode getTextNode();
}

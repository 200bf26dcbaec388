/*
 * Element that accepts child items and exposes them as a list for traversal.
 */
package fr.pcsoft.wdjava.ui.image.source;

import java.util.List;

interface ChildContainer extends Element {

    void attachChild(Item item) throws LayoutException;

    List<Item> getChildren();

}

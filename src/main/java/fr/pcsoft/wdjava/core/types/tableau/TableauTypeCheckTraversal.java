/*
 * Traverses the values of an array whose element type is known through its TypedTableau owner. The
 * constructor passes source, element variable, rank, count, direction and clone flag to
 * ValueTraversal. It then raises an error if the traversal variable's type differs from the
 * owner's element type. Finally it calls initialize(), which also raises an error when the owner
 * reports that it cannot be traversed.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.Traversable;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.traversal.ValueTraversal;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;

class TableauTypeCheckTraversal
extends ValueTraversal {
    /**
     * Decoded once at class load: entry 0 formats the type-mismatch error and entry 1 the
     * not-traversable error.
     */
    private static final String[] messages = new String[]{TableauTypeCheckTraversal.decode(TableauTypeCheckTraversal.stringToChars("")), TableauTypeCheckTraversal.decode(TableauTypeCheckTraversal.stringToChars(""))};
    final TypedTableau owner;

    TableauTypeCheckTraversal(TypedTableau owner, Traversable source, WDObjet elem, WDObjet rang, WDObjet nbre, boolean forward, boolean clone) {
        super(source, elem, rang, nbre, forward, clone);
        this.owner = owner;
        // checked after the assignment: the base constructor runs setup() and initialize() before it
        // the traversal variable must have the element type of the array
        if (this.owner.getElementType() != resultVar.getTypeVarExt()) {
            WDErreurManager.raiseError(ResourceMessages.formatMessage(messages[0], CalendarFactory.typeToString(this.owner.getElementType())));
        }
        // Called here, after owner is set, so that the traversability check in initialize()
        // actually runs.
        initialize();
    }

    // XOR with a repeating five-value key
    private static String decode(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            switch (index % 5) {
                case 0: {
                    chars[index] = (char)(32 ^ c);
                    break;
                }
                case 1: {
                    chars[index] = (char)(101 ^ c);
                    break;
                }
                case 2: {
                    chars[index] = (char)(17 ^ c);
                    break;
                }
                case 3: {
                    chars[index] = (char)(4 ^ c);
                    break;
                }
                default: {
                    chars[index] = (char)(74 ^ c);
                }
            }
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 0x4A);
        }
        return chars;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The null guard lets initialize() run safely before the constructor has assigned owner,
        // skipping the check in that case.
        if (this.owner != null && !this.owner.isTraversable()) {
            WDErreurManager.raiseError(ResourceMessages.getFormattedMessage(messages[1]));
        }
    }

    @Override
    protected void setup() {
        // Adds nothing beyond the base setup.
        super.setup();
    }
}

/*
 * Traversal over a DbCollection's items that adds a type check. Once the base traversal is built,
 * the result variable's external type must equal the collection's type, or an error is raised with
 * a formatted message naming both types. Stepping, cloning and writing the loop variables all come
 * from ValueTraversal.
 */
package fr.pcsoft.wdjava.core.poo.database;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.WDSource;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.traversal.ValueTraversal;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;

class CursorTraversal extends ValueTraversal {
    /**
     * The key is built once at class load by passing characters through unscramble, which XORs
     * each one with a value picked by its position modulo 5 and interns the result.
     */
    private final static String messageKey = unscramble(toScrambledChars(""));

    // Décodage XOR d'une clé de message
    private static String unscramble(char[] value) {
        final int l = value.length;
        for (int i = 0; l > i; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 62;
                    break;
                case 1:
                    k = 58;
                    break;
                case 2:
                    k = 117;
                    break;
                case 3:
                    k = 52;
                    break;
                default:
                    k = 80;
                    break;
            }
            value[i] = (char) (value[i] ^ k);
        }
        return (new String(value)).intern();
    }

    /**
     * Alters only a one-character input; longer inputs come back as their plain char array.
     */
    private static char[] toScrambledChars(String value) {
        char[] a = value.toCharArray();
        final int l = a.length;
        int i = 0;
        if (l == 0x1) a[i++] ^= 0x50;
        return a;
    }

    final DbCollection<?, ?> collection;

    /**
     * collection and s are separate parameters, but DbCollection.createTraversal passes itself as
     * both.
     */
    CursorTraversal(DbCollection<?, ?> collection, WDSource s, WDObjet elem, WDObjet rang, WDObjet nbre, boolean forward, boolean clone) {
        super(s, elem, rang, nbre, forward, clone);
        this.collection = collection;
        // vérifié après super() : setup() est appelé par le constructeur de base, avant l'affectation
        int type = collection.getType();
        if (resultVar.getTypeVarExt() != type) {
            WDErreurManager.raiseError(ResourceMessages.getFormattedMessage(messageKey, resultVar.getNomType(), CalendarFactory.getTypeName(type)));
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see fr.pcsoft.wdjava.core.parcours.traversal.ValueTraversal#setup()
     */
    @Override
    protected void setup() {
        // Only delegates to ValueTraversal.setup; it runs from the base constructor, before
        // collection is assigned.
        super.setup();
    }

}

/*
 * Reads one reflected field from an array element and returns it as a WDObjet; it is one of the
 * ValueExtractor strategies. The Field is fixed when the extractor is built, and the log tag is
 * decoded once when the class loads. An IllegalAccessException during the read is logged under
 * that tag and gives a null result.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.lang.reflect.Field;

class FieldValueExtractor
implements ValueExtractor {
    /**
     * Computed once at class initialization by passing the literal through stringToChars and then
     * decode.
     */
    private static final String logTag = FieldValueExtractor.decode(FieldValueExtractor.stringToChars(""));
    final WDTableauSimple tableau;
    final Field field;

    FieldValueExtractor(WDTableauSimple tableau, Field field) {
        this.tableau = tableau;
        this.field = field;
    }

    // XOR with a repeating five-value key
    private static String decode(char[] chars) {
        // The key is chosen by index % 5, so positions 0 and 5 use the same value, and the passed
        // array is overwritten in place.
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            switch (index % 5) {
                case 0: {
                    chars[index] = (char)(103 ^ c);
                    break;
                }
                case 1: {
                    chars[index] = (char)(97 ^ c);
                    break;
                }
                case 2: {
                    chars[index] = (char)(42 ^ c);
                    break;
                }
                case 3: {
                    chars[index] = (char)(84 ^ c);
                    break;
                }
                default: {
                    chars[index] = (char)(76 ^ c);
                }
            }
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(String string) {
        char[] chars = string.toCharArray();
        // Only a one-character string gets this extra XOR before decode; longer strings pass
        // through unchanged.
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 'L');
        }
        return chars;
    }

    @Override
    public WDObjet extract(WDObjet objet) {
        try {
            // Other exceptions from Field.get or from the cast are not caught and reach the
            // caller, for example a null objet or a field that does not hold a WDObjet.
            return (WDObjet)this.field.get(objet);
        }
        catch (IllegalAccessException illegalAccessException) {
            DebugLog.logError(logTag, illegalAccessException);
            return null;
        }
    }
}

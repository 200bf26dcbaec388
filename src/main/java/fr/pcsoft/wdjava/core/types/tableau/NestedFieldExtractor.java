/*
 * Reads a value two levels deep. First it gets a parent object from the element through an
 * extractor that WDTableauSimple.createExtractor builds for the parent field names. Then it reads
 * the last named field from that parent by reflection. Both the parent extractor and the resolved
 * Field are created on the first extract call and cached for later calls. Any Exception in either
 * stage is logged and makes extract return null.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.ClassInstance;
import fr.pcsoft.wdjava.core.poo.ReflectionUtils;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;

import java.lang.reflect.Field;

class NestedFieldExtractor
implements ValueExtractor {
    /**
     * Decoded once at class load: entry 0 is the log tag for both catch blocks, entry 2 is passed
     * to findField, and entry 1 is the error message format.
     */
    private static final String[] messages = new String[]{NestedFieldExtractor.decode(NestedFieldExtractor.stringToChars("")), NestedFieldExtractor.decode(NestedFieldExtractor.stringToChars("")), NestedFieldExtractor.decode(NestedFieldExtractor.stringToChars(""))};
    final WDTableauSimple tableau;
    final Class type;
    final String parentFieldNames;
    final String lastFieldName;
    /**
     * Built from tableau, type and parentFieldNames on the first extract and reused for every
     * later element.
     */
    private ValueExtractor cachedAccessor;
    /**
     * Looked up on the runtime class of the first parent seen and then reused for all later
     * parents.
     */
    private Field cachedField;

    NestedFieldExtractor(WDTableauSimple tableau, Class type, String parentFieldNames, String lastFieldName) {
        this.tableau = tableau;
        this.type = type;
        this.parentFieldNames = parentFieldNames;
        this.lastFieldName = lastFieldName;
    }

    // XOR with a repeating five-value key
    private static String decode(char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            switch (index % 5) {
                case 0: {
                    chars[index] = (char)(30 ^ c);
                    break;
                }
                case 1: {
                    chars[index] = (char)(114 ^ c);
                    break;
                }
                case 2: {
                    chars[index] = (char)(21 ^ c);
                    break;
                }
                case 3: {
                    chars[index] = (char)(86 ^ c);
                    break;
                }
                default: {
                    chars[index] = (char)(122 ^ c);
                }
            }
            ++index;
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 0x7A);
        }
        return chars;
    }

    @Override
    public WDObjet extract(WDObjet objet) {
        WDObjet parent;
        try {
            if (this.cachedAccessor == null) {
                this.cachedAccessor = WDTableauSimple.createExtractor(this.tableau, this.type, this.parentFieldNames);
            }
            // The intermediate value must be a ClassInstance; the result of checkType is the
            // object whose last field is read below.
            parent = this.cachedAccessor.extract(objet).checkType(ClassInstance.class);
        }
        catch (Exception exception) {
            DebugLog.logError(messages[0], exception);
            return null;
        }
        try {
            if (this.cachedField == null) {
                // The search uses the parent's runtime class, while type is used only to name the
                // class in the error message.
                this.cachedField = ReflectionUtils.findField(parent.getClass(), this.lastFieldName, messages[2]);
                if (this.cachedField == null) {
                    WDErreurManager.raiseError(ResourceMessages.getFormattedMessage(messages[1], this.lastFieldName, ReflectionUtils.getClassName(this.type)));
                }
                // Made accessible so that a field the parent class does not expose can still be
                // read by the get below.
                this.cachedField.setAccessible(true);
            }
            // A field value that is not a WDObjet throws ClassCastException, which the catch below
            // turns into a logged null.
            return (WDObjet)this.cachedField.get(parent);
        }
        catch (Exception exception) {
            DebugLog.logError(messages[0], exception);
            return null;
        }
    }
}

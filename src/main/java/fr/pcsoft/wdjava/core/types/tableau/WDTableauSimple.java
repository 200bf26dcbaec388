package fr.pcsoft.wdjava.core.types.tableau;

import java.lang.reflect.Field;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.ReflectionUtils;

/**
 * A simple array of the runtime; its elements are read by member through value extractors.
 */
public class WDTableauSimple {
    /**
     * The extractor of the member at the path ("member" or "parent.member") of elements of the class.
     */
    static ValueExtractor createExtractor(WDTableauSimple tableau, Class type, String path) {
        // The split is on the last dot: "a.b.c" gives parent "a.b" and member "c".
        int i = path.lastIndexOf('.');
        if (i >= 0) {
            return new NestedFieldExtractor(tableau, type, path.substring(0, i), path.substring(i + 1));
        }
        Field field = ReflectionUtils.findField(type, path, "");
        if (field == null) {
            // raiseError throws, so a missing member never reaches setAccessible with null.
            WDErreurManager.raiseError(ReflectionUtils.getClassName(type) + ": no member " + path);
        }
        // Access is opened once here, so each read through the extractor can reach private fields.
        field.setAccessible(true);
        return new FieldValueExtractor(tableau, field);
    }
}

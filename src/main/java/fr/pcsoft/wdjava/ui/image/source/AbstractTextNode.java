/*
 * Base for text nodes that collects length attributes into four lists, one per attribute kind, and
 * accepts only text children. Several values for the same kind are kept in arrival order and do
 * not replace each other. On release it disposes every stored length before dropping the lists.
 */
package fr.pcsoft.wdjava.ui.image.source;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.util.LinkedList;
import java.util.List;

abstract class AbstractTextNode extends ContainerNode {

    /**
     * Each list stays null until the first constraint of its kind arrives, so readers must check
     * for null as well as for empty.
     */
    public List<Length> sizeConstraints;
    public List<Length> widthConstraints;
    public List<Length> startConstraints;
    public List<Length> centerConstraints;

    @Override
    public void setLengthAttribute(SvgAttributeType type, Length constraint) throws LayoutException {
        // Maps the attribute kind to its list: START to startConstraints, SPAN to
        // widthConstraints, SIZE to sizeConstraints and CENTER to centerConstraints. For example,
        // two START values give a startConstraints list of two elements.
        switch (type) {
            case START:
                if (startConstraints == null) {
                    startConstraints = new LinkedList<>();
                }
                startConstraints.add(constraint);
                break;
            case SPAN:
                if (widthConstraints == null) {
                    widthConstraints = new LinkedList<>();
                }
                widthConstraints.add(constraint);
                break;
            case SIZE:
                if (sizeConstraints == null) {
                    sizeConstraints = new LinkedList<>();
                }
                sizeConstraints.add(constraint);
                break;
            case CENTER:
                if (centerConstraints == null) {
                    centerConstraints = new LinkedList<>();
                }
                centerConstraints.add(constraint);
                break;
            // Any other kind is not treated as an error here. It is only logged as a warning with
            // the kind's name, and the constraint is neither stored nor disposed by this node.
            default:
                DebugLog.warn(messages[0] + type.name());
        }
    }

    @Override
    public void attachChild(Item child) throws LayoutException {
        // Only TextChild items may be nested, and anything else throws before the parent's child
        // list is touched.
        if (!(child instanceof TextChild)) {
            throw new LayoutException(messages[1]);
        }
        super.attachChild(child);
    }

    @Override
    public void release() {
        // Parent cleanup runs first. Then each list's lengths are disposed and the field is set
        // back to null, so a later release finds no lists left to walk.
        super.release();
        if (startConstraints != null) {
            for (Length constraint : startConstraints) {
                constraint.dispose();
            }
            startConstraints.clear();
            startConstraints = null;
        }

        if (widthConstraints != null) {
            for (Length constraint : widthConstraints) {
                constraint.dispose();
            }
            widthConstraints.clear();
            widthConstraints = null;
        }

        if (sizeConstraints != null) {
            for (Length constraint : sizeConstraints) {
                constraint.dispose();
            }
            sizeConstraints.clear();
            sizeConstraints = null;
        }

        if (centerConstraints != null) {
            for (Length constraint : centerConstraints) {
                constraint.dispose();
            }
            centerConstraints.clear();
            centerConstraints = null;
        }
    }

    private static final String[] messages = {
            decode(toChars("")),

            decode(toChars(""))
    };

    // Decodes a string obfuscated with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        int length = chars.length;
        int index = 0;
        int c;
        while (index < length) {
            c = chars[index];
            int key;
            switch (index % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 44;
            }
            chars[index] = (char) (c ^ key);
            index++;
        }
        // The result is interned, so equal messages share one String instance.
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x2C);
        }
        return chars;
    }
}

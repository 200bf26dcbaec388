/*
 * Ellipse shape node holding four length values: horizontal and vertical radii plus offset and
 * anchor. Each setter call replaces the stored value of its kind, and negative radii are rejected.
 * Release disposes whatever was set, after the inherited matrix cleanup.
 */
package fr.pcsoft.wdjava.ui.image.source;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class EllipseNode extends AbstractMatrixNode {

    /**
     * Each field is null until its attribute arrives, and release skips the null ones.
     */
    Length offsetConstraint;
    Length anchorConstraint;
    Length widthConstraint;
    Length heightConstraint;

    @Override
    public void setLengthAttribute(SvgAttributeType type, Length constraint) throws LayoutException {
        switch (type) {
            // ry goes to heightConstraint and is checked only after being stored, so a negative
            // value throws but still sits in the field. Zero is allowed.
            case ry: {
                heightConstraint = constraint;
                if (constraint.getValue() < 0.f) {
                    throw new LayoutException(messages[1]);
                }
                break;
            }
            // rx works like ry for widthConstraint: rx = 5 is kept, while rx = -5 throws after the
            // assignment.
            case rx: {
                widthConstraint = constraint;
                if (constraint.getValue() < 0.f) {
                    throw new LayoutException(messages[1]);
                }
                break;
            }
            // OFFSET and ANCHOR are stored without any range check.
            case OFFSET: {
                offsetConstraint = constraint;
                break;
            }
            case ANCHOR: {
                anchorConstraint = constraint;
                break;
            }
            // Other kinds only produce a warning, and the constraint is dropped.
            default: {
                DebugLog.warn(messages[0] + type.name());
            }
        }
    }

    @Override
    public void release() {
        // The parent clears the matrix first. Then each length that is not null is disposed and
        // cleared.
        super.release();
        if (offsetConstraint != null) {
            offsetConstraint.dispose();
            offsetConstraint = null;
        }
        if (anchorConstraint != null) {
            anchorConstraint.dispose();
            anchorConstraint = null;
        }
        if (heightConstraint != null) {
            heightConstraint.dispose();
            heightConstraint = null;
        }
        if (widthConstraint != null) {
            widthConstraint.dispose();
            widthConstraint = null;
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
                    key = 22;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 72;
            }
            chars[index] = (char) (c ^ key);
            index++;
        }
        // Interning makes equal messages share one String instance.
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x48);
        }
        return chars;
    }
}

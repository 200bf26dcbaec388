/*
 * Circle shape node that keeps three length values: radius, anchor and offset. Each new value
 * replaces the previous one of its kind. Release disposes them after the inherited matrix cleanup.
 */
package fr.pcsoft.wdjava.ui.image.source;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class CircleNode extends AbstractMatrixNode {
    /**
     * Each length is null until set, and release disposes only the ones that are not null.
     */
    Length originConstraint;
    Length radiusConstraint;
    Length heightConstraint;

    @Override
    public void setLengthAttribute(SvgAttributeType type, Length constraint) throws LayoutException {
        switch (type) {
            // The radius is stored before its sign is checked, so a negative value throws a
            // LayoutException yet stays in the field until release. Zero passes: r = 0 is accepted
            // while r = -1 is rejected.
            case r: {
                radiusConstraint = constraint;
                if (constraint.getValue() < 0.f) {
                    throw new LayoutException(messages[1]);
                }
                break;
            }
            // ANCHOR fills heightConstraint and OFFSET fills originConstraint, and neither is
            // range-checked.
            case ANCHOR: {
                heightConstraint = constraint;
                break;
            }
            case OFFSET: {
                originConstraint = constraint;
                break;
            }
            // Unknown kinds are only logged, not rejected, and the constraint is not kept.
            default: {
                DebugLog.warn(messages[0] + type.name());
            }
        }
    }

    @Override
    public void release() {
        // The parent clears the matrix first, then each length is disposed and nulled.
        super.release();
        if (originConstraint != null) {
            originConstraint.dispose();
            originConstraint = null;
        }
        if (heightConstraint != null) {
            heightConstraint.dispose();
            heightConstraint = null;
        }
        if (radiusConstraint != null) {
            radiusConstraint.dispose();
            radiusConstraint = null;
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
                    key = 18;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 82;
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
            chars[0] = (char) (chars[0] ^ 0x52);
        }
        return chars;
    }
}

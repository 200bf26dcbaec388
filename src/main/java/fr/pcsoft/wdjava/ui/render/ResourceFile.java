package fr.pcsoft.wdjava.ui.render;

import fr.pcsoft.wdjava.file.ByteSequence;

/**
 * Byte sequence wrapper that extends {@link ByteSequence} and carries a label
 * and a description. Predefined instances are declared as constants, with
 * XOR-encoded labels and descriptions.
 *
 * Maintains a class-level {@code maxSize} tracking the largest raw data size
 * among all instances created.
 */
final class ResourceFile extends ByteSequence {
    private static int maxSize = 0;

    /**
     * Returns the maximum data size among all ResourceFile instances created.
     * This is updated every time a new ResourceFile instance is constructed.
     *
     * @return the maximum data size in bytes
     */
    public static final int getMaxSize() {
        return maxSize;
    }

    // Predefined constant resource files (XOR-encoded labels)
    public static final ResourceFile defaultFile = new ResourceFile(
        new byte[0], xorToString(stringToXorChars("")), xorToString(stringToXorChars(""))
    );
    public static final ResourceFile fallbackFile = new ResourceFile(
        new byte[0], xorToString(stringToXorChars("")), xorToString(stringToXorChars(""))
    );
    public static final ResourceFile emptyFile = new ResourceFile(
        new byte[0], xorToString(stringToXorChars("")), xorToString(stringToXorChars(""))
    );
    public static final ResourceFile blankFile = new ResourceFile(
        new byte[0], xorToString(stringToXorChars("")), xorToString(stringToXorChars(""))
    );

    private String label;
    private String description;

    /**
     * Private constructor.
     * Creates a ResourceFile with the given data, label, and description.
     * Updates the class-level {@code maxSize} if this file's data is larger.
     *
     * @param data        the raw byte data of the resource
     * @param label       the display label for the resource
     * @param description the description of the resource
     */
    private ResourceFile(byte[] data, String label, String description) {
        super(data);
        maxSize = Math.max(maxSize, data.length);
        this.label = label;
        this.description = description;
    }

    /**
     * Gets the description of this resource file.
     *
     * @return the description string
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Returns the label of this resource file.
     *
     * @return the display label
     */
    @Override
    public String toString() {
        return label;
    }

    // ---- String decoding (XOR with a 5-key cycle) ----

    private static String xorToString(char[] chars) {
        int count = chars.length;
        for (int i = 0; count > i; i++) {
            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 25;
                    break;
                case 1:
                    xorKey = 41;
                    break;
                case 2:
                    xorKey = 14;
                    break;
                case 3:
                    xorKey = 113;
                    break;
                default:
                    xorKey = 46;
                    break;
            }
            chars[i] = (char) (xorKey ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private static char[] stringToXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 46;
        }
        return chars;
    }
}

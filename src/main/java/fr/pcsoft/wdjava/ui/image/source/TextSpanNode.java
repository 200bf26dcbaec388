/*
 * Nested text span that records the TextNode it belongs to. When attached, it requires a text-node
 * parent. It takes that parent if it is a TextNode, or otherwise the parent span's own TextNode,
 * so spans at any depth share the outermost text node.
 */
package fr.pcsoft.wdjava.ui.image.source;

final class TextSpanNode extends AbstractTextNode implements TextChild {
    @Override
    public void setTextNode(TextNode textNode) {
        this.textNode = textNode;
    }

    @Override
    public void attach(ChildContainer parent) throws LayoutException {
        // The inherited attach runs before the parent type is checked.
        super.attach(parent);
        if (!(parent instanceof AbstractTextNode)) {
            throw new LayoutException(message);
        }
        if (parent instanceof TextNode) {
            setTextNode((TextNode) parent);
        } else {
            setTextNode(((TextChild) parent).getTextNode());
        }
    }

    @Override
    public void release() {
        super.release();
        // Only drops the reference; the TextNode itself is not released here.
        textNode = null;
    }

    @Override
    public TextNode getTextNode() {
        return textNode;
    }

    private TextNode textNode = null;

    private static final String message = decode(toChars(""));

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
                    key = 121;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 64;
            }
            chars[index] = (char) (c ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x40);
        }
        return chars;
    }
}

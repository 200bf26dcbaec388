package fr.pcsoft.wdjava.ui.image.source;

/**
 * A run of text inside a text node.
 */
final class SvgText extends Item {

    private String text;

    SvgText(String text) {
        this.text = text;
    }

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }

    void appendText(String more) {
        // Java concatenation: if text is null, appending "x" gives "nullx".
        text = text + more;
    }
}

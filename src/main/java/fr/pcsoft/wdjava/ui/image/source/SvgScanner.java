package fr.pcsoft.wdjava.ui.image.source;

/**
 * Reads numbers, lengths, names and punctuation from an attribute value. The decoder reuses one
 * scanner: it is in use from {@link #reset(String)} (or its creation) to {@link #release()}.
 */
final class SvgScanner {

    private String text;
    private int pos;
    private boolean inUse;

    SvgScanner(String text) {
        reset(text);
    }

    void reset(String text) {
        this.text = text;
        pos = 0;
        inUse = true;
    }

    boolean isInUse() {
        return inUse;
    }

    void release() {
        inUse = false;
        text = null;
    }

    boolean isAtEnd() {
        // Must not be called after release(), because text is null then.
        return pos >= text.length();
    }

    private int peek() {
        // Returns an int so that -1 can mark the end apart from any character.
        return isAtEnd() ? -1 : text.charAt(pos);
    }

    void skipWhitespace() {
        while (!isAtEnd() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    /** Skips blanks around one optional comma; true when something was skipped. */
    boolean skipSeparator() {
        int start = pos;
        skipWhitespace();
        if (consume(',')) {
            skipWhitespace();
        }
        // Compares positions, so either a lone comma or blanks alone count as skipped.
        return pos > start;
    }

    boolean consume(char c) {
        if (peek() == c) {
            pos++;
            return true;
        }
        return false;
    }

    /** The next character (-1 at the end). */
    int nextChar() {
        return isAtEnd() ? -1 : text.charAt(pos++);
    }

    /** Whether a path command letter comes next. */
    boolean isCommandNext() {
        int c = peek();
        // 'e' and 'E' are left out because they may be a number's exponent, as in 1e5.
        return c != 'e' && c != 'E' && Character.isLetter(c);
    }

    /** The next number, or NaN (nothing read) when there is none. */
    float nextFloat() {
        int start = pos;
        int i = pos;
        int n = text.length();
        // The sign is optional and either digits or fraction may be empty: "-.5" and "3." both
        // read, while "-" alone gives NaN.
        if (i < n && (text.charAt(i) == '-' || text.charAt(i) == '+')) {
            i++;
        }
        int digits = 0;
        while (i < n && Character.isDigit(text.charAt(i))) {
            i++;
            digits++;
        }
        if (i < n && text.charAt(i) == '.') {
            i++;
            while (i < n && Character.isDigit(text.charAt(i))) {
                i++;
                digits++;
            }
        }
        // With no digits the position is not moved, even past a sign.
        if (digits == 0) {
            return Float.NaN;
        }
        // An exponent is taken only when digits follow it: in "2em" the number stops at 2.
        if (i < n && (text.charAt(i) == 'e' || text.charAt(i) == 'E')) {
            int j = i + 1;
            if (j < n && (text.charAt(j) == '-' || text.charAt(j) == '+')) {
                j++;
            }
            if (j < n && Character.isDigit(text.charAt(j))) {
                i = j;
                while (i < n && Character.isDigit(text.charAt(i))) {
                    i++;
                }
            }
        }
        pos = i;
        return Float.parseFloat(text.substring(start, i));
    }

    /** A number after an optional separator, or NaN (nothing read) when there is none. */
    float nextOptionalFloat() {
        int start = pos;
        skipSeparator();
        float f = nextFloat();
        if (Float.isNaN(f)) {
            // Rewinds so that a failed read also leaves the separator unread.
            pos = start;
        }
        return f;
    }

    /** The next integer, or MIN_VALUE (nothing read) when there is none. */
    int nextInt() {
        int start = pos;
        // Only '-' is taken as a sign, so "+3" reads nothing.
        consume('-');
        while (Character.isDigit(peek())) {
            pos++;
        }
        if (pos == start || (pos == start + 1 && text.charAt(start) == '-')) {
            pos = start;
            return Integer.MIN_VALUE;
        }
        // A value beyond int range makes parseInt throw NumberFormatException.
        return Integer.parseInt(text.substring(start, pos));
    }

    /** A 0 or 1 flag, or MIN_VALUE (nothing read). */
    int nextFlag() {
        int c = peek();
        // Reads a single character: "10" gives 1 and leaves 0 for the next read.
        if (c == '0' || c == '1') {
            pos++;
            return c - '0';
        }
        return Integer.MIN_VALUE;
    }

    /** A number and its unit (none: px), or null (nothing read). */
    Length nextLength() {
        int start = pos;
        float value = nextFloat();
        if (Float.isNaN(value)) {
            return null;
        }
        // '%' is checked before letters, so "50%" is percent.
        if (consume('%')) {
            return new Length(value, SizeUnit.percent);
        }
        int unitStart = pos;
        while (Character.isLetter(peek())) {
            pos++;
        }
        if (pos == unitStart) {
            return new Length(value, SizeUnit.px);
        }
        for (SizeUnit unit : SizeUnit.values()) {
            if (unit.name().equals(text.substring(unitStart, pos))) {
                return new Length(value, unit);
            }
        }
        // An unknown unit such as "em" rewinds past the number as well and gives null.
        pos = start;
        return null;
    }

    /** The text up to the given character or the end, trimmed; null when it is blank. */
    String readUntil(char stop) {
        // The stop character is not consumed, so the position stays on it.
        int end = text.indexOf(stop, pos);
        if (end < 0) {
            end = text.length();
        }
        String s = text.substring(pos, end).trim();
        if (s.isEmpty()) {
            // Nothing is consumed when the text is blank.
            return null;
        }
        pos = end;
        return s;
    }

    /** A quoted text without its quotes, or null (nothing read) when none comes next. */
    String nextQuoted() {
        int q = peek();
        if (q != '"' && q != '\'') {
            return null;
        }
        // The closing quote must match the opening one: a text opened with ' ends only at the next
        // '.
        int end = text.indexOf(q, pos + 1);
        if (end < 0) {
            // Without a closing quote nothing is consumed.
            return null;
        }
        String s = text.substring(pos + 1, end);
        pos = end + 1;
        return s;
    }

    /**
     * A function name made of letters, digits, '-' and '_', with the '(' that opens its arguments;
     * null when none comes next.
     */
    String nextIdentifier() {
        int start = pos;
        while (!isAtEnd() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '-' || text.charAt(pos) == '_')) {
            pos++;
        }
        int end = pos;
        skipWhitespace();
        // When no '(' follows, the name and blanks read so far stay consumed.
        return end > start && consume('(') ? text.substring(start, end) : null;
    }

    /** The rest of the text. */
    String remaining() {
        String s = text.substring(pos);
        // Afterwards isAtEnd is true.
        pos = text.length();
        return s;
    }
}

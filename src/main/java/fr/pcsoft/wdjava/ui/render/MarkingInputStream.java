package fr.pcsoft.wdjava.ui.render;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Buffered input stream that ensures a minimum mark read limit.
 * Extends {@link BufferedInputStream} and increases the mark limit to at
 * least {@value #MIN_MARK_LIMIT} bytes.
 *
 * The minimum mark limit is 131072 bytes (128 KB).
 */
final class MarkingInputStream extends BufferedInputStream {
    private static final int MIN_MARK_LIMIT = 131072;

    /**
     * Constructor.
     * Wraps the given input stream.
     *
     * @param in the underlying input stream
     */
    MarkingInputStream(InputStream in) {
        super(in);
    }

    /**
     * Marks the present position in the stream.
     * The readlimit parameter determines how much data can be read before
     * the mark is invalidated. This implementation uses at least 131072 bytes.
     *
     * @param readlimit the maximum number of bytes to read before invalidating the mark
     */
    @Override
    public synchronized void mark(int readlimit) {
        super.mark(Math.max(readlimit, MIN_MARK_LIMIT));
    }
}

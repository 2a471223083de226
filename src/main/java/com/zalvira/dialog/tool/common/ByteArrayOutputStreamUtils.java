package com.zalvira.dialog.tool.common;

import java.io.OutputStream;
import java.util.Arrays;

/**
 * Not synchronized, so callers writing from several threads must lock themselves. Written bytes
 * are kept in buffer[0, count).
 */
public class ByteArrayOutputStreamUtils extends OutputStream {

    /**
     * The buffer where data is stored.
     */
    private byte buffer[];

    /**
     * The number of valid bytes in the buffer.
     */
    private int count;

    public ByteArrayOutputStreamUtils() {
        buffer = new byte[32];
    }

    /**
     * Increases the capacity to ensure that it can hold at least the
     * number of elements specified by the minimum capacity argument.
     *
     * @param minCapacity the desired minimum capacity
     * @throws OutOfMemoryError if {@code minCapacity < 0}.  This is
     *                          interpreted as a request for the unsatisfiably large capacity
     *                          {@code (long) Integer.MAX_VALUE + (minCapacity - Integer.MAX_VALUE)}.
     */
    private void ensureCapacity(int minCapacity) {
        // overflow-conscious code
        if (minCapacity - buffer.length > 0) {
            int oldCapacity = buffer.length;
            // Capacity doubles, e.g. 32 becomes 64; a write needing more than that gets the exact
            // size instead.
            int newCapacity = oldCapacity << 1;
            if (newCapacity - minCapacity < 0) {
                newCapacity = minCapacity;
            }
            // A negative minCapacity means count + len overflowed int; otherwise an overflowed
            // doubling is capped at Integer.MAX_VALUE.
            if (newCapacity < 0) {
                if (minCapacity < 0) {
                    throw new OutOfMemoryError();
                }
                newCapacity = Integer.MAX_VALUE;
            }
            buffer = Arrays.copyOf(buffer, newCapacity);
        }
    }

    @Override
    public final void write(int b) {

        ensureCapacity(count + 1);
        // Only the low 8 bits of b are stored.
        buffer[count] = (byte) b;
        count += 1;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        // Comparing by subtraction keeps an overflowing off + len from passing the check; a null b
        // throws NullPointerException.
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) - b.length > 0)) {
            throw new IndexOutOfBoundsException();
        }
        ensureCapacity(count + len);
        System.arraycopy(b, off, buffer, count, len);
        count += len;
    }

    /**
     * Writes after close are still accepted.
     */
    @Override
    public final void close() {
        /* Always no-op */
    }

    @Override
	public final String toString() {
        // Bytes are decoded with the platform default charset.
        return new String(buffer, 0, count);
    }
}

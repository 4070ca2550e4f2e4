/*
 * Wraps a file channel for positional reads of fixed-width fields. Each getter fills the first 2,
 * 4 or 8 bytes of the caller's buffer from an absolute offset, then decodes them from index 0 in
 * that buffer's byte order. Positional reads leave the channel's own position untouched, so fields
 * can be read in any order, and one buffer can be reused between calls.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads the unsigned values of an ELF file at given offsets, in the byte order of the buffer
 * passed in.
 */
public class f implements Closeable {
    private final FileInputStream stream;
    private final FileChannel channel;

    public f(File file) throws IOException {
        stream = new FileInputStream(file);
        channel = stream.getChannel();
    }

    /** An 8-byte value (Elf64_Addr, Elf64_Off, Elf64_Xword). */
    public long b(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        // There is no mask here, so an 8-byte value at or above 2^63 comes back as a negative
        // long.
        return buffer.getLong(0);
    }

    /** A 4-byte unsigned value (Elf32_Word, Elf32_Addr, Elf32_Off). */
    public long c(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // The mask widens without carrying the sign: bytes FF FF FF FF give getInt -1, which
        // becomes 4294967295.
        return buffer.getInt(0) & 0xFFFFFFFFL;
    }

    /** A 2-byte unsigned value (Elf_Half). */
    public int d(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        return buffer.getShort(0) & 0xFFFF;
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.clear();
        // The limit makes the channel read exactly length bytes, even into a larger buffer, as the
        // 64-bit readers do for 4-byte fields.
        buffer.limit(length);
        long position = offset;
        while (buffer.hasRemaining()) {
            // A positional read may return fewer bytes than asked, so the loop moves the position
            // forward until the limit is filled. A return of -1 means the file ended first.
            int n = channel.read(buffer, position);
            if (n < 0) {
                throw new EOFException("ELF file ends before offset " + (offset + length));
            }
            position += n;
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the stream also closes the channel obtained from it.
        stream.close();
    }
}

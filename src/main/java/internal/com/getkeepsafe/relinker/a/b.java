/*
 * Reads one 64-bit dynamic-section entry as two 8-byte values at base + 16 × index, in the file's
 * byte order. For example, base 4096 and index 3 read at offsets 4144 and 4152.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A dynamic section entry of a 64-bit ELF file (16 bytes: d_tag, d_val). */
public class b extends c.a {
    public b(f reader, c.b header, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.a ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = base + index * 16L;
        a = reader.b(buffer, offset);
        b = reader.b(buffer, offset + 8);
    }
}

/*
 * Reads one 32-bit dynamic-section entry as two unsigned 4-byte words at base + 8 × index, in the
 * file's byte order. For example, base 4096 and index 3 read at offsets 4120 and 4124.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A dynamic section entry of a 32-bit ELF file (8 bytes: d_tag, d_val). */
public class a extends c.a {
    public a(f reader, c.b header, long base, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.a ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = base + index * 8L;
        a = reader.c(buffer, offset);
        b = reader.c(buffer, offset + 4);
    }
}

/*
 * Reads the sh_info of one 32-bit section header; the long cast keeps index × entry size from
 * overflowing int. For example, shoff 1000, entry size 40 and index 3 read at 1148.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A section header of a 32-bit ELF file (sh_info @28). */
public class i extends c.d {
    public i(f reader, c.b header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.a ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        a = reader.c(buffer, header.d + (long) index * header.g + 28);
    }
}

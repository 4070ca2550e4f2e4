/*
 * Reads the 4-byte sh_info of one 64-bit section header at e_shoff + index × e_shentsize + 44. For
 * example, shoff 1000, entry size 64 and index 3 read at 1236.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A section header of a 64-bit ELF file (sh_info @44). */
public class j extends c.d {
    public j(f reader, c.b header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.a ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        a = reader.c(buffer, header.d + (long) index * header.g + 44);
    }
}

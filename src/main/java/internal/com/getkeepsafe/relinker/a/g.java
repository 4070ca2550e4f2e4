/*
 * Reads one 32-bit program header at e_phoff + index × e_phentsize, where the long index keeps the
 * arithmetic in long. For example, phoff 52, entry size 32 and index 1 put the header at 84 and
 * p_memsz at 104.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A program header of a 32-bit ELF file (p_type @0, p_offset @4, p_vaddr @8, p_memsz @20). */
public class g extends c.c_2 {
    public g(f reader, c.b header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.a ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = header.c + index * header.e;
        a = reader.c(buffer, offset);
        b = reader.c(buffer, offset + 4);
        c = reader.c(buffer, offset + 8);
        d = reader.c(buffer, offset + 20);
    }
}

/*
 * Reads one 64-bit program header at e_phoff + index × e_phentsize. p_type is a 4-byte word read
 * through the 8-byte buffer; the other fields are 8 bytes. For example, phoff 64, entry size 56
 * and index 2 give offset 176, with p_memsz at 216.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A program header of a 64-bit ELF file (p_type @0, p_offset @8, p_vaddr @16, p_memsz @40). */
public class h extends c.c_2 {
    public h(f reader, c.b header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.a ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = header.c + index * header.e;
        a = reader.c(buffer, offset);
        b = reader.b(buffer, offset + 8);
        c = reader.b(buffer, offset + 16);
        d = reader.b(buffer, offset + 40);
    }
}

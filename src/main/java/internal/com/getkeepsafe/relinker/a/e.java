/*
 * Stores the byte-order flag in a and eight values read at fixed offsets in b to i, handing every
 * read one 8-byte buffer ordered by that flag. Unlike d it uses other offsets, reads c and d
 * through reader.b, and its a overloads build b, h and j objects from the reader, this instance
 * and their arguments.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class e extends c.b {
    private final f j;

    public e(boolean bigEndian, f reader) throws IOException {
        a = bigEndian;
        this.j = reader;
        ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        b = reader.d(allocate, 16L);
        c = reader.b(allocate, 32L);
        d = reader.b(allocate, 40L);
        e = reader.d(allocate, 54L);
        f = reader.d(allocate, 56L);
        g = reader.d(allocate, 58L);
        h = reader.d(allocate, 60L);
        i = reader.d(allocate, 62L);
    }

    @Override
    public c.a a(long base, int index) throws IOException {
        return new b(this.j, this, base, index);
    }

    @Override
    public c.c_2 a(long index) throws IOException {
        return new h(this.j, this, index);
    }

    @Override
    public c.d a(int index) throws IOException {
        return new j(this.j, this, index);
    }
}

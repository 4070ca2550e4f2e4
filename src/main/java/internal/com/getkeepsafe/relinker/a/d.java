/*
 * Stores the byte-order flag in a and eight values read at fixed offsets in b to i, fields
 * inherited from c.b; every read is handed one 4-byte buffer ordered by that flag. Each a overload
 * builds a new object from the same reader, this instance and its arguments.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class d extends c.b {
    private final f j;

    public d(boolean bigEndian, f reader) throws IOException {
        a = bigEndian;
        this.j = reader;
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        b = reader.d(allocate, 16L);
        c = reader.c(allocate, 28L);
        d = reader.c(allocate, 32L);
        e = reader.d(allocate, 42L);
        f = reader.d(allocate, 44L);
        g = reader.d(allocate, 46L);
        h = reader.d(allocate, 48L);
        i = reader.d(allocate, 50L);
    }

    @Override
    public c.a a(long base, int index) throws IOException {
        return new a(this.j, this, base, index);
    }

    @Override
    public c.c_2 a(long index) throws IOException {
        return new g(this.j, this, index);
    }

    @Override
    public c.d a(int index) throws IOException {
        return new i(this.j, this, index);
    }
}

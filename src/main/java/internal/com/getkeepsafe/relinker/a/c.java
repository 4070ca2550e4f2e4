/*
 * Declares field holders for an ELF header, a program header, a section header and a dynamic entry
 * as abstract nested classes. Subclasses for each word width fill the public fields in their
 * constructors. The header's three lookups are overloads that differ only by parameter type: an
 * int argument selects the section header and a long argument selects the program header, so the
 * argument's type decides which one is called.
 */
package internal.com.getkeepsafe.relinker.a;

import java.io.IOException;

/**
 * The parts of an ELF file that the headers d (32-bit) and e (64-bit) hand out.
 */
public interface c {

    /** One entry of the dynamic section: a = d_tag, b = d_val. */
    abstract class a {
        public long a;
        public long b;
    }

    /**
     * The ELF file header. a = big-endian, b = e_type, c = e_phoff, d = e_shoff, e = e_phentsize,
     * f = e_phnum, g = e_shentsize, h = e_shnum, i = e_shstrndx.
     */
    abstract class b {
        /**
         * Every reader sets its buffer to big-endian when this is true and to little-endian
         * otherwise.
         */
        public boolean a;
        public int b;
        /**
         * Together with e, the entry size, this places program header n at offset c + n × e.
         */
        public long c;
        /**
         * Together with g, the entry size, this places section header n at offset d + n × g.
         */
        public long d;
        public int e;
        public int f;
        public int g;
        public int h;
        public int i;

        /** Entry number index of the dynamic section that starts at file offset base. */
        public abstract a a(long base, int index) throws IOException;

        /** Program header number index. */
        public abstract c_2 a(long index) throws IOException;

        /** Section header number index. */
        public abstract d a(int index) throws IOException;
    }

    /** A program header: a = p_type, b = p_offset, c = p_vaddr, d = p_memsz. */
    abstract class c_2 {
        public long a;
        public long b;
        public long c;
        public long d;
    }

    /** A section header: a = sh_info. */
    abstract class d {
        public long a;
    }
}

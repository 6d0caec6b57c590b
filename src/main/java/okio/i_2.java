/*
 * Source contract extending y and ReadableByteChannel: reads of single bytes, shorts, ints and
 * byte arrays, string and ByteString reads, lookups by ByteString, skipping, and a(w) taking a
 * sink. getBuffer() exposes a g_2, and all methods but getBuffer() declare IOException.
 */
package okio;

import java.io.IOException;
import java.nio.channels.ReadableByteChannel;

public interface i_2 extends y, ReadableByteChannel {
    int a(q options) throws IOException;

    long a(w sink) throws IOException;

    boolean a(long offset, ByteString bytes) throws IOException;

    long b(ByteString bytes) throws IOException;

    long c(ByteString targetBytes) throws IOException;

    boolean d(long byteCount) throws IOException;

    ByteString f(long byteCount) throws IOException;

    boolean f() throws IOException;

    String g() throws IOException;

    String g(long limit) throws IOException;

    g_2 getBuffer();

    long h() throws IOException;

    byte[] h(long byteCount) throws IOException;

    void i(long byteCount) throws IOException;

    byte readByte() throws IOException;

    int readInt() throws IOException;

    short readShort() throws IOException;

    void skip(long byteCount) throws IOException;
}

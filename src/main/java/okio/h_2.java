/*
 * Sink contract extending w and WritableByteChannel with writes of strings, string ranges,
 * ByteStrings, byte arrays and integer values; each write returns h_2 so calls can be chained, and
 * getBuffer() exposes a g_2.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface h_2 extends w, WritableByteChannel {
    h_2 a(String string) throws IOException;

    h_2 a(String string, int beginIndex, int endIndex) throws IOException;

    h_2 a(ByteString byteString) throws IOException;

    h_2 c(long v) throws IOException;

    h_2 e(long v) throws IOException;

    @Override
    void flush() throws IOException;

    g_2 getBuffer();

    h_2 write(byte[] source) throws IOException;

    h_2 write(byte[] source, int offset, int byteCount) throws IOException;

    h_2 writeByte(int b) throws IOException;

    h_2 writeInt(int i) throws IOException;

    h_2 writeShort(int s) throws IOException;
}

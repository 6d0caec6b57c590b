/*
 * Closeable contract whose b() takes a g_2 sink and byte count, returning long.
 */
package okio;

import java.io.Closeable;
import java.io.IOException;

public interface y extends Closeable {
  long b(g_2 sink, long byteCount) throws IOException;

  @Override
  void close() throws IOException;

  A e();
}

/*
 * Closeable, Flushable contract whose a() receives a g_2 source and a byte count; e() returns an
 * A.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface w extends Closeable, Flushable {
  void a(g_2 source, long byteCount) throws IOException;

  @Override
  void close() throws IOException;

  A e();

  @Override
  void flush() throws IOException;
}

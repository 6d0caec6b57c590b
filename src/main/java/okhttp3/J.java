/*
 * K subclass holding a source, content type and length fixed at construction, handed back
 * unchanged by c(), b() and a().
 */
package okhttp3;

public final class J extends K {
  final okio.i_2 b;
  final A c;
  final long d;

  J(okio.i_2 source, A contentType, long contentLength) {
      super();

    this.b = source;
    this.c = contentType;
    this.d = contentLength;
  }

  @Override public long a() {
    return d;
  }

  @Override public A b() {
    return c;
  }

  @Override public okio.i_2 c() {
    return b;
  }
}

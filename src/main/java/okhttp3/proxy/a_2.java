/*
 * ProxySelector whose select() returns h_2.a(Proxy.NO_PROXY) for any non-null URI and keeps no
 * state between calls.
 */
package okhttp3.proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.h_2;

/**
 * A proxy selector that always selects {@link Proxy#NO_PROXY}.
 */
public class a_2 extends ProxySelector {

    @Override public List<Proxy> select(final URI uri) {
        // A null URI is rejected with IllegalArgumentException before any list is built.
        if (uri == null) {
            throw new IllegalArgumentException("uri must not be null");
        }

        return h_2.a(Proxy.NO_PROXY);
    }

    /**
     * Does nothing, so a failed connection never changes what later select() calls return.
     */
    @Override public void connectFailed(final URI uri, final SocketAddress sa, final IOException ioe) {
    }
}

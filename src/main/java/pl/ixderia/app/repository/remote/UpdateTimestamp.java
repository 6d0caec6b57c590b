/*
 * Exposes a single timestamp as a long, read through getTimestamp.
 */
package pl.ixderia.app.repository.remote;

public interface UpdateTimestamp {
    long getTimestamp();
}

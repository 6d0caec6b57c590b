/*
 * Abstract subclass of p that adds no members of its own.
 */
package kotlinx.coroutines;

public abstract class S extends p {
}

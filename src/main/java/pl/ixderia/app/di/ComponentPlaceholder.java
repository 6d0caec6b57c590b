/*
 * An empty package-private class with no fields or methods.
 */
package pl.ixderia.app.di;

class ComponentPlaceholder {
}

/*
 * Reads a named int constant from a class by reflection and turns any lookup failure into a
 * RuntimeException naming both.
 */
package pl.ixderia.app.util

object ResourceIdResolver {
    fun getResourceId(resourceName: String, c: Class<*>): Int {
        try {
            return c.getDeclaredField(resourceName).let { it.getInt(it) }
        } catch (e: Exception) {
            throw RuntimeException("No resource ID found for: $resourceName / $c", e)
        }
    }
}

/*
 * Maps any throwable to 0, letting countCarriers report zero carriers instead of failing.
 */
package pl.ixderia.app.repository.database

import io.reactivex.functions.Function

internal object ErrorToZeroMapper : Function<Throwable, Int> {

    override fun apply(e: Throwable): Int {
        return mapToZero(e)
    }

    fun mapToZero(e: Throwable): Int{
        return 0
    }
}

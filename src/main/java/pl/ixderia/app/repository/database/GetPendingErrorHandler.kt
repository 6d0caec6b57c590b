/*
 * Logs getCarriersWithEntries failures via the Rx repository; the error still propagates.
 */
package pl.ixderia.app.repository.database

import io.reactivex.functions.Consumer

internal class GetPendingErrorHandler constructor(
	private val repository: RxCarrierDataRepositoryImpl
) : Consumer<Throwable> {

	override fun accept(e: Throwable) {
		repository.logError(e)
	}
}

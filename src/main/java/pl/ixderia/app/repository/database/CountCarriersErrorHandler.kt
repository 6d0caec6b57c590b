/*
 * Logs countCarriers failures before onErrorReturn replaces the error with 0.
 */
package pl.ixderia.app.repository.database

import io.reactivex.functions.Consumer

internal class CountCarriersErrorHandler constructor(
	private val repository: RxCarrierDataRepositoryImpl
) : Consumer<Throwable> {

	override fun accept(e: Throwable) {
		repository.logError(e)
	}
}

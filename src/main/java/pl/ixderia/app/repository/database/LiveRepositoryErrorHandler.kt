package pl.ixderia.app.repository.database

import io.reactivex.functions.Consumer

internal class LiveRepositoryErrorHandler constructor(
		private val repository: LiveCarrierDataRepositoryImpl
) : Consumer<Throwable> {

	/**
	 * Only logs; hasCarrier uses doOnError, so the error still reaches the subscriber.
	 */
	override fun accept(e: Throwable) {
		repository.logError(e)
	}
}

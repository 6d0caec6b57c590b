package pl.ixderia.app.repository.database

import android.database.sqlite.SQLiteConstraintException
import io.reactivex.functions.Predicate

import java.util.ConcurrentModificationException

internal class ConstraintErrorPredicate constructor(
		private val repository: RxCarrierDataRepositoryImpl
) : Predicate<Throwable> {

	// Logs the error; constraint and concurrent modification errors are treated as completion
	override fun test(e: Throwable): Boolean {
		// Logging comes first, so errors that still propagate are logged too.
		repository.logError(e)

		// Returning false lets any other error fail the replaceCarrier Completable.
		return e is SQLiteConstraintException || e is ConcurrentModificationException
	}
}

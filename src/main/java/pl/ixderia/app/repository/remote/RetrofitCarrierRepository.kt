/*
 * Implements CarrierApi on top of RetrofitService, returning RxJava Singles that subscribe on the
 * IO scheduler. The fetch calls map response models to CarrierData. The export call maps each
 * CarrierData to an import/export model before posting. Every call passes failures to logError
 * through doOnError, which still hands the error on to the subscriber.
 */
package pl.ixderia.app.repository.remote

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import pl.ixderia.app.BuildConfig
import pl.ixderia.app.MyApplication
import pl.ixderia.app.api.RetrofitService
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.extensions.toCarrierData
import pl.ixderia.app.extensions.toImportExportModel
import pl.ixderia.app.repository.remote.model.ApiRequestDto
import pl.ixderia.app.repository.remote.model.ExportApiResponse
import retrofit2.HttpException
import timber.log.Timber

class RetrofitCarrierRepository : CarrierApi {

    /**
     * Built once per repository from the shared Retrofit instance.
     */
    private val apiService: RetrofitService = RetrofitService.retrofit.create(RetrofitService::class.java)

    override fun fetchCarriers(importId: String): Single<List<CarrierData>> {
        return apiService.loadImportData(importId).subscribeOn(Schedulers.io())
            .map { it.map { it.toCarrierData() }.toList() }
            .doOnError { logError(it) }
    }

    override fun fetchCarrier(trackingNumber: String): Single<CarrierData> {
        // The request body carries the app's uuid and its version code as a string.
        return apiService.loadCarrierData(
            trackingNumber, ApiRequestDto(MyApplication.uuid, BuildConfig.VERSION_CODE.toString())
        ).map { it.toCarrierData() }
            .subscribeOn(Schedulers.io())
            .doOnError { logError(it) }
    }

    override fun exportCarriers(carrierDataList: List<CarrierData>): Single<ExportApiResponse> {
        return apiService.postExportData(carrierDataList.map { it.toImportExportModel() })
            .subscribeOn(Schedulers.io())
            .doOnError { logError(it) }
    }

    // HTTP errors are logged at a lower level; plain I/O failures are not logged at all
    private fun logError(e: Throwable) {
        // Both the core HttpException and the RxJava2 adapter's HttpException count here, so
        // either one is logged at debug level.
        if (e is HttpException || e is retrofit2.adapter.rxjava2.HttpException) {
            Timber.d(e)
        } else if (e !is IOException) {
            Timber.e(e)
        }
    }
}

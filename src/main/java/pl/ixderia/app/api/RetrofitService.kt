/*
 * Declares the HTTP API together with its shared client: a tracking lookup posted per number, an
 * import fetched by id, and an export posted as a list, each returned as an RxJava Single. The
 * companion keeps one Moshi instance and one OkHttp client, which every Retrofit built by the
 * retrofit getter reuses. The client's interceptor adds uid and version query parameters to each
 * request whose path lacks "/track". ErrorUtils takes its error-body converter from this same
 * getter.
 */
package pl.ixderia.app.api

import com.squareup.moshi.Moshi

import timber.log.Timber

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import pl.ixderia.app.BuildConfig
import pl.ixderia.app.MyApplication
import pl.ixderia.app.repository.remote.model.ApiRequestDto
import pl.ixderia.app.repository.remote.model.CarrierDataApi
import pl.ixderia.app.repository.remote.model.ExportApiResponse
import pl.ixderia.app.repository.remote.model.ImportExportApi

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RetrofitService {

    /**
     * The number fills the path segment, and because the resolved path contains "/track", the
     * interceptor passes these calls through unchanged.
     */
    @POST("track/{number}/")
    fun loadCarrierData(@Path("number") trackingNumber: String, @Body requestDto : ApiRequestDto): Single<CarrierDataApi>

    /**
     * After interception the query becomes id, then uid, then ver, for example
     * mobileImport.php?id=42&uid=<uuid>&ver=<version code>.
     */
    @GET("mobileImport.php")
    fun loadImportData(@Query("id") importId: String): Single<List<ImportExportApi>>

    /**
     * The list is sent as a JSON array body, and uid and ver are still appended to the URL.
     */
    @POST("mobileExport.php")
    fun postExportData(@Body importExportData: List<ImportExportApi>): Single<ExportApiResponse>

    companion object {
        // Built with default settings, so no custom adapters are registered on this instance.
        private val moshi = Moshi.Builder().build()

        // A connection that takes longer than 5 seconds, or a read that waits longer than 25
        // seconds, ends in a SocketTimeoutException, which ErrorUtils reports with its fixed
        // message.
        private val client = OkHttpClient.Builder()
                .readTimeout(25, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(Interceptor { chain ->
                    val original = chain.request()
                    // The check below uses the encoded path only, so "/track" appearing anywhere
                    // in the path, but not in the query, exempts the request.
                    val originalHttpUrl = original.url()

                    // Tracking requests go out unchanged; all others get the uid and version parameters
                    if (originalHttpUrl.encodedPath().contains("/track")) {
                        return@Interceptor chain.proceed(original)
                    } else {
                        // MyApplication.uuid is read on every request, and addQueryParameter
                        // appends a value even when the same name is already present.
                        val url = originalHttpUrl.newBuilder()
                                .addQueryParameter("uid", MyApplication.uuid)
                                .addQueryParameter("ver", BuildConfig.VERSION_CODE.toString())
                                .build()

                        val request = original.newBuilder()
                                .url(url)
                                .build()

                        // Logging happens only on this branch, so tracking requests are never
                        // logged here.
                        Timber.d("URL encoded path: " + originalHttpUrl.encodedPath())
                        Timber.d("URL Connection: $url")

                        return@Interceptor chain.proceed(request)
                    }

                }).build()

        // Retrofit requires the base URL to end in "/"; relative paths such as "mobileImport.php"
        // resolve against it. The system property pl.ixderia.app.baseUrl points the app at another
        // server (the local stand-in, stubs/trackingserver); it is read on each use, which builds the instance.
        val retrofit: Retrofit get() = Retrofit.Builder()
                .baseUrl(System.getProperty("pl.ixderia.app.baseUrl", "https://api.parcel-tracking.example/"))
                .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()

    }

}

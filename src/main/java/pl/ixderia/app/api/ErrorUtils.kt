/*
 * Turns any failure into a user-facing message. HTTP errors yield the server's error text from the
 * response body, or the exception text when that body cannot be parsed. Timeouts and unknown hosts
 * get fixed messages, and all other throwables their toString.
 */
package pl.ixderia.app.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import timber.log.Timber

import java.io.EOFException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

object ErrorUtils {

    fun getErrorMessage(e: Throwable): String {
        return if (e is HttpException) {
            // Only these three parse exceptions are caught here, so any other exception thrown by
            // parse reaches the caller.
            try {
                parse(e)
            } catch (jsonException: JsonDataException) {
                Timber.e(jsonException)
                jsonException.toString()
            } catch (eofException: EOFException) {
                Timber.e(eofException)
                eofException.toString()
            } catch (encodingException: JsonEncodingException) {
                Timber.e(encodingException)
                encodingException.toString()
            }
        } else {
            when (e) {
                is SocketTimeoutException -> "Serwer nie odpowiada"
                is UnknownHostException -> "Brak po\u0142\u0105czenia z serwerem"
                else -> e.toString()
            }
        }
    }

    // Reads the server's error text from the response body, falling back to the HTTP status message
    private fun parse(e: Throwable): String {
        val httpException = e as HttpException
        val errorBody = httpException.response()?.errorBody()
        // The converter comes from the same Retrofit setup as the requests, so the error body is
        // decoded with the same lenient Moshi converter.
        val converter = RetrofitService.retrofit.responseBodyConverter<APIError>(APIError::class.java, arrayOfNulls<Annotation>(0))

        return if (errorBody != null) {
            // The body is decoded as APIError, so a body such as {"error":"x"} yields "x".
            converter.convert(errorBody)!!.error
        } else {
            // With no error body, the HTTP status message from the exception is used.
            httpException.message()
        }
    }
}

/*
 * Calls the app's CarrierApi against the local tracking server: it fetches a known and an unknown
 * parcel, exports a list and imports it back by its id, and turns errors into messages through
 * ErrorUtils. Each call blocks on its Rx result, so a failure surfaces as an exception that
 * errorOf converts.
 */
package pl.ixderia.app.remote

import com.squareup.moshi.JsonEncodingException
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.ixderia.app.api.ErrorUtils
import pl.ixderia.app.base.BaseComponent
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.repository.remote.CarrierApi
import retrofit2.HttpException
import retrofit2.Response
import trackingserver.TrackingServer

// The app's CarrierApi (NetworkModule -> RetrofitCarrierRepository, injected by DaggerAppComponent) against the
// stand-in tracking server.
@RunWith(RobolectricTestRunner::class)
class RemoteApiTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TrackingServer.start()
        }
    }

    /**
     * An empty subclass of BaseComponent is enough to obtain its remote CarrierApi.
     */
    private fun api(): CarrierApi = object : BaseComponent() {}.remote

    /**
     * Returns the message ErrorUtils builds for whatever the call throws. If nothing is thrown,
     * fail ends the test, so the empty return is never reached.
     */
    private fun errorOf(call: () -> Any): String {
        try {
            call()
        } catch (e: Throwable) {
            return ErrorUtils.getErrorMessage(e)
        }
        fail("no error")
        return ""
    }

    @Test
    fun knownNumberComesBackWithItsEntries() {
        val carrier = api().fetch("RR123456785PL").blockingGet()

        assertEquals("RR123456785PL", carrier.trackingNumber)
        assertEquals("UP Warszawa 1", carrier.destinationPost)
        assertEquals(listOf("Nadanie przesyłki", "Wysłanie z kraju nadania", "Przyjęcie w kraju przeznaczenia"),
            carrier.entries.map { it.status })
        assertEquals(1765600000L, carrier.entries[2].time)
    }

    @Test
    fun unknownNumberGivesTheServersMessage() {
        assertEquals("Nie znaleziono przesyłki XX000000000XX", errorOf { api().fetch("XX000000000XX").blockingGet() })
    }

    @Test
    fun exportedListComesBackByItsId() {
        val id = api().exportDataList(listOf(CarrierData("RR123456785PL", "Buty"))).blockingGet().idCopy
        // The id must be six uppercase hex characters; it doubles as the assertion's message, so a
        // malformed id is shown on failure.
        assertTrue(id, id.matches(Regex("[A-F0-9]{6}")))

        val imported = api().importDataList(id).blockingGet()

        assertEquals(listOf("RR123456785PL" to "Buty"), imported.map { it.trackingNumber to it.parcelName })
    }

    @Test
    fun wrongIdGivesTheServersMessage() {
        assertEquals("Nie znaleziono listy o ID 000000", errorOf { api().importDataList("000000").blockingGet() })
    }

    @Test
    fun errorBodyCutOffGivesTheReadersMessage() {
        // A 502 whose JSON body stops mid-string cannot be parsed, so the message is expected to
        // come from Moshi's JsonEncodingException rather than from the server's error field.
        val cutOff = HttpException(Response.error<Any>(502, ResponseBody.create(null, "{\"error\": \"Nie znal")))
        assertTrue(ErrorUtils.getErrorMessage(cutOff).startsWith(JsonEncodingException::class.java.name))
    }
}

package pl.ixderia.app

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appNameResolves() {
        val c = RuntimeEnvironment.getApplication()
        assertEquals("Parcel tracker", c.getString(R.string.app_name))
    }
}

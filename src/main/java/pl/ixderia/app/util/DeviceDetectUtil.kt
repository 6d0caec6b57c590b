/*
 * Detects MIUI by running the getprop shell command for a MIUI property and checking whether it
 * printed a non-empty value.
 */
package pl.ixderia.app.util

import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class DeviceDetectUtil {

  companion object {
    fun isMiuiRom(): Boolean {
      val miuiPropertySystem = "ro.miui.ui.version.name"
      return !TextUtils.isEmpty(getSystemProperty(miuiPropertySystem))
    }

    private fun getSystemProperty(propName: String): String? {
      val line: String
      var reader: BufferedReader? = null
      try {
        // Only the first line of output is read; an IOException from starting the process or
        // reading returns null, which isMiuiRom treats as not MIUI.
        val process = Runtime.getRuntime().exec("getprop $propName")
        val inputStream = process.inputStream
        reader = BufferedReader(InputStreamReader(inputStream), 1024)
        line = reader.readLine()
        reader.close()
      } catch (e: IOException) {
        return null
      } finally {
        if (reader != null) {
          try {
            reader.close()
          } catch (e: IOException) {
            e.printStackTrace()
          }
        }
      }
      return line
    }
  }
}

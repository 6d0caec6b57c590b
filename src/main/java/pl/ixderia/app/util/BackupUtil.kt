/*
 * Saves the parcel list to a timestamped file under external storage using Java object
 * serialization, and reads such a file back. backupCarrierData creates the folder if it is missing
 * and writes the whole list as one object. restoreCarrierData reads one object through
 * BackupInputStream, which resolves only the classes in BACKUP_CLASSES. Both methods log failures
 * through Timber instead of throwing; the backup reports them as false and the restore as an empty
 * list.
 */
package pl.ixderia.app.util

import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataEntry
import pl.ixderia.app.data.CarrierDataSettings
import timber.log.Timber

object BackupUtil {

  fun backupCarrierData(carrierDataList: List<CarrierData>): Boolean {
    val externalPath = Environment.getExternalStorageDirectory()
    var saveDir = File(externalPath, "/ParcelApp/")
    // mkdir creates only this last folder; if that fails, no file is attempted.
    if (!saveDir.exists()) {
      val success: Boolean = saveDir.mkdir()
      if (!success) {
        return false
      }
    }

    val calendar = Calendar.getInstance()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault())
    // The name is precise to the minute, so two backups in the same minute get the same name and
    // the later one overwrites the earlier.
    val fileName = "parcelapp_${dateFormat.format(calendar.time)}.bak"
    saveDir = File(saveDir, fileName)

    try {
      FileOutputStream(saveDir).use { fos ->
        ObjectOutputStream(fos).use { oos ->
          oos.writeObject(carrierDataList)
        }
      }
      return true
    } catch (e: IOException) {
      Timber.e(e)
    }
    return false
  }

  fun restoreCarrierData(file: File): MutableList<CarrierData> {
    // Read the data
    var recoveredData: MutableList<CarrierData> = ArrayList()
    try {
      // Any class or read error leaves recoveredData as the empty list, so a caller sees the same
      // result for a failed read as for an empty backup.
      FileInputStream(file.absolutePath).use { fis ->
        BackupInputStream(fis).use { ois ->
          recoveredData = ois.readObject() as ArrayList<CarrierData>
        }
      }
    } catch (e: ClassNotFoundException) {
      Timber.e(e)
    } catch (e: IOException) {
      Timber.e(e)
    }
    return recoveredData
  }
}

/** Reads only the classes that a backup holds, the parcel list and its parts; any other class is refused unread. */
private class BackupInputStream(input: InputStream) : ObjectInputStream(input) {
  override fun resolveClass(desc: ObjectStreamClass): Class<*> {
    // The name is checked before super.resolveClass, so a refused class is never loaded;
    // InvalidClassException is an IOException and is caught in restoreCarrierData.
    if (desc.name !in BACKUP_CLASSES) throw InvalidClassException(desc.name, "not part of a backup")
    return super.resolveClass(desc)
  }
}

/**
 * Matching uses fully qualified class names, so a stored class with any other name is refused.
 */
private val BACKUP_CLASSES = listOf(ArrayList::class.java, CarrierData::class.java, CarrierDataEntry::class.java,
    CarrierDataSettings::class.java).map { it.name }

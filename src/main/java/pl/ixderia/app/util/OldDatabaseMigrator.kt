/*
 * Copies parcel records from a legacy SQLite database into the current DAO. migrate opens the old
 * database and reads every carrierdata row. For each row it fetches that row's entries from
 * carrierdataentry by the row's old id, then inserts each rebuilt CarrierData through the DAO. The
 * oldDatabase field is shared: openOldDatabase must run before any read, and readCarrierData
 * closes it when done, so reading again requires reopening it.
 */
package pl.ixderia.app.util

import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import pl.ixderia.app.data.CarrierData
import pl.ixderia.app.data.CarrierDataEntry
import pl.ixderia.app.repository.database.CarrierDataRxDao

class OldDatabaseMigrator(private val mContext: Application) {

    private lateinit var oldDatabase: SQLiteDatabase

    private fun openOldDatabase() {
        oldDatabase = LegacyDatabaseHelper(this, mContext, "ormLiteDB", null, 7).readableDatabase
    }

    private fun readCarrierData(): MutableList<CarrierData> {
        // The cursor getters below read by index, so their positions must follow this array's
        // order; id comes last and is used only to link entries.
        val selections = arrayOf("category", "deliveredTime", "destinationCountry", "destinationPost", "parcelName", "payment", "protectionTime", "sourceCountry", "trackingNumber", "unread", "id")
        val c: Cursor = oldDatabase.query("carrierdata", selections, null, null, null, null, null)
        val result = mutableListOf<CarrierData>()
        var oldId: Int
        while (c.moveToNext()) {
            val carrier = CarrierData()
            // Any category other than FINISHED, including null, leaves the parcel unfinished.
            carrier.finished = c.getString(0) == "FINISHED"
            carrier.deliveredTime = c.getLong(1)
            c.getString(2)?.run{carrier.destinationCountry = this}
            c.getString(3)?.run{carrier.destinationPost = this}
            c.getString(4)?.run{carrier.parcelName = this}
            c.getString(5)?.run{carrier.payment = this}
            carrier.protectionTime = c.getLong(6)
            c.getString(7)?.run{carrier.sourceCountry = this}
            c.getString(8)?.run{carrier.trackingNumber = this}
            carrier.unread = c.getInt(9) != 0
            oldId = c.getInt(10)
            // readEntries queries the same database while this cursor is still open, so the
            // database must not be closed inside the loop.
            carrier.entries = ArrayList(readEntries(oldId))
            result.add(carrier)
        }
        c.close()
        oldDatabase.close()
        return result
    }

    private fun readEntries(carrierDataId:Int): MutableList<CarrierDataEntry> {
        val columns = arrayOf("name", "status", "time")
        val selectionArgs = arrayOf(carrierDataId.toString())
        // Only entries whose carrierData_id equals the old parent id are read.
        val c = oldDatabase.query("carrierdataentry", columns, " carrierData_id=?", selectionArgs, null, null, null, null)
        val result = mutableListOf<CarrierDataEntry>()
        if (c != null) {
            while (c.moveToNext()) {
                val entry = CarrierDataEntry()
                entry.name = c.getString(0)
                entry.status = c.getString(1)
                entry.time = c.getLong(2)
                result.add(entry)
            }
        }
        c.close()
        return result
    }

    fun migrate(databaseRepository: CarrierDataRxDao) {
        openOldDatabase()
        readCarrierData().forEach {
            databaseRepository.insertCarrier(it)
                .b(io.reactivex.f.b_2.a())
                .b()
        }
    }
}

/*
 * Reads and writes ImportExportApi as a JSON object with two required string fields, name and
 * trackingNumber, both handled by one shared String adapter. fromJson accepts the keys in any
 * order and ignores unknown ones. It builds the object only after the JSON object is closed.
 */
package pl.ixderia.app.repository.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ImportExportApiJsonAdapter(moshi: Moshi) : JsonAdapter<ImportExportApi>() {
  private val options = JsonReader.Options.of("name", "trackingNumber")
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
  override fun toString() = "GeneratedJsonAdapter(ImportExportApi)"
  override fun fromJson(reader: JsonReader): ImportExportApi {
    reader.beginObject()
    var name: String? = null
    var trackingNumber: String? = null
    while (reader.hasNext()) {
      // Indices follow the order in options: 0 is name, 1 is trackingNumber and -1 is any other
      // key. An explicit null throws at once. A key that never appears throws only after
      // endObject, when the constructor arguments are evaluated.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> trackingNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackingNumber",
            "trackingNumber", reader)
      }
    }
    reader.endObject()
    return ImportExportApi(
        name ?: throw Util.missingProperty("name", "name", reader),
        trackingNumber ?: throw Util.missingProperty("trackingNumber", "trackingNumber", reader))
  }

  override fun toJson(writer: JsonWriter, value: ImportExportApi?) {
    // A null value is rejected here, so nullable values must be written through nullSafe(), as the
    // message says.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("trackingNumber")
    stringAdapter.toJson(writer, value.trackingNumber)
    writer.endObject()
  }
}

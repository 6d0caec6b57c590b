/*
 * Converts between ExportApiResponse and a JSON object whose one string field "ID" maps to the
 * Kotlin property idCopy. Reading matches each key against the prepared options and skips unknown
 * keys. It fails if ID is null or never appears. Writing always emits exactly that one key.
 */
package pl.ixderia.app.repository.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ExportApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExportApiResponse>() {
    private val options = JsonReader.Options.of("ID")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "idCopy")
    override fun toString() = "GeneratedJsonAdapter(ExportApiResponse)"
    override fun fromJson(reader: JsonReader): ExportApiResponse {
        reader.beginObject()
        var idCopy: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so 0 means "ID" and -1 means any
            // other key. For -1 both the name and the value are skipped so the reader stays
            // aligned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> idCopy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idCopy", "ID", reader)
            }
        }
        reader.endObject()
        return ExportApiResponse(
                idCopy ?: throw Util.missingProperty("idCopy", "ID", reader))
    }

    override fun toJson(writer: JsonWriter,
            value: ExportApiResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ID")
        stringAdapter.toJson(writer, value.idCopy)
        writer.endObject()
    }
}

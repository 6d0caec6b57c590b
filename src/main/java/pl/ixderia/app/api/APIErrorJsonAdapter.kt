/*
 * Maps APIError to and from a JSON object carrying one "error" string. Reading walks every name in
 * the object, keeps only "error" and discards the rest, and fails if that value is null or absent.
 * Writing emits exactly that one field.
 */
package pl.ixderia.app.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated class - Moshi Code Generator */
class APIErrorJsonAdapter(moshi: Moshi) : JsonAdapter<APIError>() {
    /**
     * Index 0 here is the value that selectName returns for "error", matching the branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "error")

    override fun toJson(writer: JsonWriter, value: APIError?) {
        if (value == null) {
            // A null top-level value is rejected instead of written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("APIError").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): APIError {
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped with their values, so {"code":5,"error":"x"}
            // yields APIError("x").
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once, and if "error" repeats, the last value
                // wins.
                0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
            }
        }
        reader.endObject()
        // An object without "error" reaches this point with a null value and fails with a
        // missing-property error.
        return APIError(
                error = error ?: throw Util.missingProperty("error", "error", reader)
        )
    }
}

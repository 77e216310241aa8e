/*
 * Reads and writes the JSON form of UpdateCheckResponse through Moshi. Delegate adapters for each
 * value type are fetched once from the Moshi instance at construction and reused for every field.
 * fromJson gathers each field into a local and records in a bitmask which optional keys it saw. It
 * then builds the object with the primary constructor, or with the cached reflective
 * default-argument constructor when any optional key was absent. toJson writes all eight fields in
 * declaration order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class UpdateCheckResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateCheckResponse>() {
    /**
     * Filled on first use; volatile so that one thread's lookup becomes visible to others, though
     * concurrent first calls may each repeat the lookup and store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateCheckResponse>? = null

    /**
     * The order of these names sets the indices that selectName returns, so it must stay in step
     * with the branches of fromJson and with the bit each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "updateAvailable",
            "versionCode",
            "versionName",
            "releaseNotes",
            "fileSize",
            "sha256Hash",
            "mandatory",
            "downloadUrl",
        )

    /**
     * The required flag uses the primitive boolean type, while the optional fields use boxed types
     * so that JSON null can be read into them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "updateAvailable")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "versionCode")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "versionName")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "fileSize")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mandatory")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateCheckResponse)"

    override fun fromJson(reader: JsonReader): UpdateCheckResponse {
        var updateAvailable: Boolean? = null
        var versionCode: Int? = null
        var versionName: String? = null
        var releaseNotes: String? = null
        var fileSize: Long? = null
        var sha256Hash: String? = null
        var mandatory: Boolean? = null
        var downloadUrl: String? = null
        // Bit i stands for constructor parameter i. All bits start set, meaning use the default,
        // and reading an optional key clears its bit: versionCode clears bit 1 and downloadUrl bit
        // 7. Bit 0 is never cleared because updateAvailable has no default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and keys not in options give -1 and are
            // skipped along with their values.
            when (reader.selectName(options)) {
                // An explicit null for the required flag fails here, while a missing key is caught
                // only after the object ends.
                0 -> updateAvailable = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("updateAvailable", "updateAvailable", reader)
                1 -> {
                    // A JSON null still counts as present, so the field becomes null and its bit
                    // is cleared.
                    versionCode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    versionName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    releaseNotes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    fileSize = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    sha256Hash = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    mandatory = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    downloadUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals this only when bits 1 through 7 are all cleared, that is, when every
        // optional key appeared: -1 with those seven bits removed gives 0xFFFFFF01. The plain
        // constructor then suffices.
        if (mask == 0xFFFFFF01.toInt()) {
            return UpdateCheckResponse(
                updateAvailable = updateAvailable ?: throw Util.missingProperty("updateAvailable", "updateAvailable", reader),
                versionCode = versionCode,
                versionName = versionName,
                releaseNotes = releaseNotes,
                fileSize = fileSize,
                sha256Hash = sha256Hash,
                mandatory = mandatory,
                downloadUrl = downloadUrl,
            )
        } else {
            // At least one optional key was missing. For example, if only versionCode arrived, the
            // mask is 0xFFFFFFFD. Kotlin's synthetic constructor takes the mask as its extra Int
            // parameter and the marker type last, and fills in declared defaults for set bits.
            @Suppress("UNCHECKED_CAST")
            val ctor = constructorRef ?:
                UpdateCheckResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // Arguments must follow the declared parameter order, and the marker slot takes null.
            return ctor.newInstance(
                updateAvailable ?: throw Util.missingProperty("updateAvailable", "updateAvailable", reader),
                versionCode,
                versionName,
                releaseNotes,
                fileSize,
                sha256Hash,
                mandatory,
                downloadUrl,
                mask,
                null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateCheckResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, with nulls passed to the nullable adapters, in the same order
        // as the constructor parameters.
        writer.beginObject()
        writer.name("updateAvailable")
        booleanAdapter.toJson(writer, value_.updateAvailable)
        writer.name("versionCode")
        nullableIntAdapter.toJson(writer, value_.versionCode)
        writer.name("versionName")
        nullableStringAdapter.toJson(writer, value_.versionName)
        writer.name("releaseNotes")
        nullableStringAdapter.toJson(writer, value_.releaseNotes)
        writer.name("fileSize")
        nullableLongAdapter.toJson(writer, value_.fileSize)
        writer.name("sha256Hash")
        nullableStringAdapter.toJson(writer, value_.sha256Hash)
        writer.name("mandatory")
        nullableBooleanAdapter.toJson(writer, value_.mandatory)
        writer.name("downloadUrl")
        nullableStringAdapter.toJson(writer, value_.downloadUrl)
        writer.endObject()
    }
}

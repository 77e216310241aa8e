/*
 * Converts ReferenceStandardDto to and from JSON with Moshi. fromJson matches each name against a
 * fixed options table and reads its value with a String, nullable String or Boolean adapter. It
 * also records in a bit mask which defaulted parameters were present. If every defaulted parameter
 * was seen, it calls the constructor directly; otherwise it calls the Kotlin default-argument
 * constructor, looked up by reflection and cached in constructorRef. Required strings are checked
 * only after the object is closed, and toJson writes all twelve properties in a fixed order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReferenceStandardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferenceStandardDto>() {
    /**
     * selectName returns a name's position in this list, and the when branches and mask bits in
     * fromJson depend on those positions, so any reordering must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "assetTag", "name",
        "manufacturer", "model", "serialNumber", "certificateNumber", "calibrationDueDate",
        "accuracy", "range", "organizationId", "isValid")

    /**
     * Used by the four required string properties; fromJson turns a JSON null read through it into
     * an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Used by the seven optional string properties; a JSON null becomes a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "manufacturer")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isValid")

    @Volatile
    private var constructorRef: Constructor<ReferenceStandardDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ReferenceStandardDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReferenceStandardDto {
        var id: String? = null
        var assetTag: String? = null
        var name: String? = null
        var manufacturer: String? = null
        var model: String? = null
        var serialNumber: String? = null
        var certificateNumber: String? = null
        var calibrationDueDate: String? = null
        var accuracy: String? = null
        var range: String? = null
        var organizationId: String? = null
        // Placeholder used only when isValid is absent; its still-set mask bit then makes the
        // constructor use the declared default of true.
        var isValid: Boolean = false
        // Starts with every bit set; bit i stands for constructor parameter i and is cleared when
        // that defaulted property is read, so a bit still set means use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, and unknown names are skipped together
            // with their values, whatever their type.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required value that is present but null fails here at once; an absent one is
                // caught after endObject.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> assetTag = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("assetTag", "assetTag", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                3 -> {
                    manufacturer = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3, the position of manufacturer among the constructor parameters;
                    // an explicit JSON null also counts as present.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    model = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    serialNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    certificateNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    calibrationDueDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    accuracy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    range = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> organizationId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("organizationId", "organizationId", reader)
                11 -> {
                    isValid = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isValid", "isValid", reader)
                    // Clears bit 11; organizationId at position 10 has no default and therefore no
                    // bit.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xfffff407 is -1 with bits 3 to 9 and 11 cleared, leaving only the required positions 0,
        // 1, 2 and 10 set. Example: a body without isValid keeps bit 11, giving 0xfffffc07, so it
        // takes the reflection path, where isValid becomes true.
        if (mask0 == 0xfffff407.toInt()) {
            // All parameters with defaults are provided, evaluate on the fast path.
            return ReferenceStandardDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                assetTag = assetTag ?: throw Util.missingProperty("assetTag", "assetTag", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                manufacturer = manufacturer,
                model = model,
                serialNumber = serialNumber,
                certificateNumber = certificateNumber,
                calibrationDueDate = calibrationDueDate,
                accuracy = accuracy,
                range = range,
                organizationId = organizationId ?: throw Util.missingProperty("organizationId",
                        "organizationId", reader),
                isValid = isValid
            )
        }
        // Reflection fallback path for when some parameters are absent.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ReferenceStandardDto> = this.constructorRef ?:
                ReferenceStandardDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The mask makes every parameter whose bit is still set take its declared default, and
        // null fills the DefaultConstructorMarker slot; required values are still checked because
        // they have no default.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            assetTag ?: throw Util.missingProperty("assetTag", "assetTag", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            manufacturer,
            model,
            serialNumber,
            certificateNumber,
            calibrationDueDate,
            accuracy,
            range,
            organizationId ?: throw Util.missingProperty("organizationId", "organizationId",
                    reader),
            isValid,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReferenceStandardDto?) {
        // A null value throws; an adapter wrapped with nullSafe writes JSON null instead of
        // reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("assetTag")
        stringAdapter.toJson(writer, value_.assetTag)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("manufacturer")
        // Null optional values go to the writer as null; whether the name then appears depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.manufacturer)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.name("serialNumber")
        nullableStringAdapter.toJson(writer, value_.serialNumber)
        writer.name("certificateNumber")
        nullableStringAdapter.toJson(writer, value_.certificateNumber)
        writer.name("calibrationDueDate")
        nullableStringAdapter.toJson(writer, value_.calibrationDueDate)
        writer.name("accuracy")
        nullableStringAdapter.toJson(writer, value_.accuracy)
        writer.name("range")
        nullableStringAdapter.toJson(writer, value_.range)
        writer.name("organizationId")
        stringAdapter.toJson(writer, value_.organizationId)
        writer.name("isValid")
        booleanAdapter.toJson(writer, value_.isValid)
        writer.endObject()
    }
}

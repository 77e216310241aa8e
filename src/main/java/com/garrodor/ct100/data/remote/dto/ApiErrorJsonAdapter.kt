/*
 * Converts ApiError to and from JSON by hand with Moshi. fromJson reads fields by name into locals
 * and records in a bit mask which defaultable parameters were present. It then builds the object
 * through the primary constructor, or through a reflective default-argument constructor when
 * statusCode was absent. That constructor is looked up once and cached. toJson writes both fields
 * in a fixed order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {

    /**
     * Index order matches the when branches below: 0 is message and 1 is statusCode.
     */
    private val options = JsonReader.Options.of("message", "statusCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    /**
     * Volatile so a constructor found on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiError>? = null

    override fun fromJson(reader: JsonReader): ApiError {
        reader.beginObject()
        var message: String? = null
        var statusCode: Int? = null
        // All bits set means every defaultable parameter is still defaulted; bit 1 (value 2)
        // stands for statusCode.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for message fails at once, because the property is
                // non-null.
                0 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                    // Clear the default-argument bit for statusCode, since it was present.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                // `selectName` returns -1 for names not declared in `options`;
                // skip unknown fields rather than failing the payload.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals this value only when statusCode was read, so the direct call is used;
        // for {"message":"x"} the mask stays -1 and takes the reflective path.
        if (mask == 0xFFFFFFFD.toInt()) {
            return ApiError(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                statusCode = statusCode,
            )
        }

        // The extra int mask lets Kotlin fill statusCode from its default of null.
        val ctor = constructorRef ?: ApiError::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return ctor.newInstance(
            message ?: throw Util.missingProperty("message", "message", reader),
            statusCode,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiError?) {
        // Null values are rejected rather than written.
        val instance = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, instance.message)
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, instance.statusCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiError)"
}

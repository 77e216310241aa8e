/*
 * Converts between JSON objects and CalibrationDto using Moshi's streaming reader and writer.
 * fromJson matches each key against options by index and reads its value with one of three shared
 * delegate adapters. It also records in a bit mask which defaulted properties were seen. Required
 * keys that are null or absent raise an error; after the object closes, the mask decides whether
 * the plain constructor or the reflective defaults constructor builds the result. toJson writes
 * every property back in the same fixed key order. The key order in options, the branch indices,
 * the mask constant and the reflective signature all follow CalibrationDto's parameter order, so
 * they must change together.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance can be reused across calls; its only mutable state is the cached constructor.
 */
class CalibrationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CalibrationDto>() {

    /**
     * Key order matters: selectName returns the position of the matched key. That position is both
     * the when branch and the mask bit for the property, so inserting a key shifts every later
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "calibrationNumber",
        "assetId",
        "assetName",
        "type",
        "status",
        "technicianId",
        "technicianName",
        "referenceStandardId",
        "referenceStandardName",
        "procedureId",
        "workOrderId",
        "scheduledDate",
        "startedAt",
        "completedAt",
        "temperature",
        "humidity",
        "pressure",
        "location",
        "gpsLatitude",
        "gpsLongitude",
        "notes",
        "result",
        "organizationId",
        "createdAt",
        "updatedAt",
    )

    /**
     * Serves every required string property; fromJson turns a null read from it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Serves every optional string property and passes JSON null through as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "assetName",
    )

    /**
     * Boxed Double type, so the numeric readings and coordinates can be null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "temperature",
    )

    @Volatile
    private var constructorRef: Constructor<CalibrationDto>? = null

    /**
     * Capacity 36 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(CalibrationDto)")
    }

    /**
     * Runs with the reader as receiver, so bare calls such as hasNext and selectName act on it,
     * and this inside the loop is the reader handed to the delegates.
     */
    override fun fromJson(reader: JsonReader): CalibrationDto = reader.run {
        beginObject()
        var id: String? = null
        var calibrationNumber: String? = null
        var assetId: String? = null
        var assetName: String? = null
        var type: String? = null
        var status: String? = null
        var technicianId: String? = null
        var technicianName: String? = null
        var referenceStandardId: String? = null
        var referenceStandardName: String? = null
        var procedureId: String? = null
        var workOrderId: String? = null
        var scheduledDate: String? = null
        var startedAt: String? = null
        var completedAt: String? = null
        var temperature: Double? = null
        var humidity: Double? = null
        var pressure: Double? = null
        var location: String? = null
        var gpsLatitude: Double? = null
        var gpsLongitude: Double? = null
        var notes: String? = null
        var result: String? = null
        var organizationId: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        // All 32 bits start set. Reading a defaulted property clears the bit whose position equals
        // its key index, while bits for required keys are never cleared.
        var mask0 = -1
        // Loops until the object's end; keys may arrive in any order.
        while (hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (selectName(options)) {
                // A required key given as JSON null fails here at once, with the reader's
                // location, instead of waiting for the missing-key check.
                0 -> id = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("id", "id", this)
                1 -> calibrationNumber = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("calibrationNumber", "calibrationNumber", this)
                2 -> assetId = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("assetId", "assetId", this)
                // An explicit JSON null still clears the bit, so the property gets null rather
                // than its declared default.
                3 -> {
                    assetName = nullableStringAdapter.fromJson(this)
                    // Clears bit 3 (0x8), matching key index 3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> type = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("type", "type", this)
                5 -> status = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("status", "status", this)
                6 -> technicianId = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("technicianId", "technicianId", this)
                7 -> {
                    technicianName = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    referenceStandardId = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    referenceStandardName = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    procedureId = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    workOrderId = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    scheduledDate = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    startedAt = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    completedAt = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    temperature = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    humidity = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    pressure = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    location = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    gpsLatitude = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    gpsLongitude = nullableDoubleAdapter.fromJson(this)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    notes = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    result = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                // organizationId, createdAt and updatedAt are required like the first keys; their
                // bits 23 to 25 stay set in mask0.
                23 -> organizationId = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("organizationId", "organizationId", this)
                24 -> createdAt = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("createdAt", "createdAt", this)
                25 -> updatedAt = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("updatedAt", "updatedAt", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // Both name and value must be consumed so the next hasNext sees the following
                    // key.
                    skipValue()
                }
            }
        }
        // Required keys that never appeared are reported only after the object closes, in the
        // order the checks below run.
        endObject()
        // 0xff800077 keeps bits 0-2, 4-6 and 23-31 (the required keys plus unused high bits) and
        // clears bits 3 and 7-22. Equality therefore means every defaulted key appeared in the
        // JSON, possibly as null, and the ordinary constructor can take all values directly.
        if (mask0 == 0xff800077.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return@run CalibrationDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                calibrationNumber = calibrationNumber ?:
                    throw Util.missingProperty("calibrationNumber", "calibrationNumber", reader),
                assetId = assetId ?: throw Util.missingProperty("assetId", "assetId", reader),
                assetName = assetName,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                technicianId = technicianId ?:
                    throw Util.missingProperty("technicianId", "technicianId", reader),
                technicianName = technicianName,
                referenceStandardId = referenceStandardId,
                referenceStandardName = referenceStandardName,
                procedureId = procedureId,
                workOrderId = workOrderId,
                scheduledDate = scheduledDate,
                startedAt = startedAt,
                completedAt = completedAt,
                temperature = temperature,
                humidity = humidity,
                pressure = pressure,
                location = location,
                gpsLatitude = gpsLatitude,
                gpsLongitude = gpsLongitude,
                notes = notes,
                result = result,
                organizationId = organizationId ?:
                    throw Util.missingProperty("organizationId", "organizationId", reader),
                createdAt = createdAt ?:
                    throw Util.missingProperty("createdAt", "createdAt", reader),
                updatedAt = updatedAt ?:
                    throw Util.missingProperty("updatedAt", "updatedAt", reader)
            )
        } else {
            // Example: JSON lacking only notes leaves bit 21 set, so mask0 becomes 0xffa00077 and
            // this path runs. The Kotlin defaults constructor takes the 26 properties, then the
            // mask, then a marker, so the parameter types here must follow CalibrationDto's
            // declared order.
            val localConstructor: Constructor<CalibrationDto> = this@CalibrationDtoJsonAdapter.constructorRef ?:
                CalibrationDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this@CalibrationDtoJsonAdapter.constructorRef = it
                }
            // Set bits in mask0 tell the constructor to use the declared default for those
            // parameters instead of the passed null; required values are still checked before the
            // call.
            return@run localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                calibrationNumber ?: throw Util.missingProperty("calibrationNumber",
                    "calibrationNumber", reader),
                assetId ?: throw Util.missingProperty("assetId", "assetId", reader),
                assetName,
                type ?: throw Util.missingProperty("type", "type", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                technicianId ?: throw Util.missingProperty("technicianId", "technicianId",
                    reader),
                technicianName,
                referenceStandardId,
                referenceStandardName,
                procedureId,
                workOrderId,
                scheduledDate,
                startedAt,
                completedAt,
                temperature,
                humidity,
                pressure,
                location,
                gpsLatitude,
                gpsLongitude,
                notes,
                result,
                organizationId ?: throw Util.missingProperty("organizationId", "organizationId",
                    reader),
                createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes the keys in options order and names every property; how a null value appears is left
     * to the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value: CalibrationDto?): Unit {
        if (value == null) {
            // Rejects a null top-level value before anything is written, so no partial object is
            // emitted.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("calibrationNumber")
        stringAdapter.toJson(writer, value.calibrationNumber)
        writer.name("assetId")
        stringAdapter.toJson(writer, value.assetId)
        writer.name("assetName")
        nullableStringAdapter.toJson(writer, value.assetName)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("technicianId")
        stringAdapter.toJson(writer, value.technicianId)
        writer.name("technicianName")
        nullableStringAdapter.toJson(writer, value.technicianName)
        writer.name("referenceStandardId")
        nullableStringAdapter.toJson(writer, value.referenceStandardId)
        writer.name("referenceStandardName")
        nullableStringAdapter.toJson(writer, value.referenceStandardName)
        writer.name("procedureId")
        nullableStringAdapter.toJson(writer, value.procedureId)
        writer.name("workOrderId")
        nullableStringAdapter.toJson(writer, value.workOrderId)
        writer.name("scheduledDate")
        nullableStringAdapter.toJson(writer, value.scheduledDate)
        writer.name("startedAt")
        nullableStringAdapter.toJson(writer, value.startedAt)
        writer.name("completedAt")
        nullableStringAdapter.toJson(writer, value.completedAt)
        writer.name("temperature")
        // Doubles go through the nullable adapter, so a missing reading is handed to the writer as
        // null rather than skipped here.
        nullableDoubleAdapter.toJson(writer, value.temperature)
        writer.name("humidity")
        nullableDoubleAdapter.toJson(writer, value.humidity)
        writer.name("pressure")
        nullableDoubleAdapter.toJson(writer, value.pressure)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("gpsLatitude")
        nullableDoubleAdapter.toJson(writer, value.gpsLatitude)
        writer.name("gpsLongitude")
        nullableDoubleAdapter.toJson(writer, value.gpsLongitude)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("result")
        nullableStringAdapter.toJson(writer, value.result)
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}

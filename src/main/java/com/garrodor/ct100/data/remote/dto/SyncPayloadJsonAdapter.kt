/*
 * Converts SyncPayload to and from JSON with Moshi, handing each property to an adapter resolved
 * once in the constructor. Reading matches names against a fixed options table and records which
 * properties appeared in a bit mask. It uses the primary constructor when all eight appeared and a
 * reflective defaults constructor otherwise. Writing emits the eight names in a fixed order, and
 * the cached defaults constructor is the only mutable state.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [SyncPayload].
 */
class SyncPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<SyncPayload>() {

    /**
     * Order matters because selectName returns an index into this list, and fromJson uses that
     * index both as the when branch and as the mask bit, so reordering or inserting a name means
     * shifting both.
     */
    private val options = JsonReader.Options.of(
        "assets",
        "calibrations",
        "calibrationPoints",
        "environmentalReadings",
        "workOrders",
        "certificates",
        "nonConformances",
        "lastSyncAt"
    )

    /**
     * Each list adapter is looked up once from moshi by its parameterized List type with no
     * qualifier annotations, then reused on every read and write; the six that follow use the same
     * pattern.
     */
    private val nullableListOfAssetDtoAdapter =
        moshi.adapter<List<AssetDto>?>(
            Types.newParameterizedType(List::class.java, AssetDto::class.java),
            emptySet(),
            "assets"
        )

    private val nullableListOfCalibrationDtoAdapter =
        moshi.adapter<List<CalibrationDto>?>(
            Types.newParameterizedType(List::class.java, CalibrationDto::class.java),
            emptySet(),
            "calibrations"
        )

    private val nullableListOfCalibrationPointDtoAdapter =
        moshi.adapter<List<CalibrationPointDto>?>(
            Types.newParameterizedType(List::class.java, CalibrationPointDto::class.java),
            emptySet(),
            "calibrationPoints"
        )

    private val nullableListOfEnvironmentalReadingDtoAdapter =
        moshi.adapter<List<EnvironmentalReadingDto>?>(
            Types.newParameterizedType(List::class.java, EnvironmentalReadingDto::class.java),
            emptySet(),
            "environmentalReadings"
        )

    private val nullableListOfWorkOrderDtoAdapter =
        moshi.adapter<List<WorkOrderDto>?>(
            Types.newParameterizedType(List::class.java, WorkOrderDto::class.java),
            emptySet(),
            "workOrders"
        )

    private val nullableListOfCertificateDtoAdapter =
        moshi.adapter<List<CertificateDto>?>(
            Types.newParameterizedType(List::class.java, CertificateDto::class.java),
            emptySet(),
            "certificates"
        )

    private val nullableListOfNonConformanceDtoAdapter =
        moshi.adapter<List<NonConformanceDto>?>(
            Types.newParameterizedType(List::class.java, NonConformanceDto::class.java),
            emptySet(),
            "nonConformances"
        )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "lastSyncAt")

    @Volatile
    private var constructorRef: Constructor<SyncPayload>? = null

    /**
     * The capacity 33 is exactly the length of the resulting text
     * GeneratedJsonAdapter(SyncPayload).
     */
    override fun toString(): String = StringBuilder(33).run {
        append("GeneratedJsonAdapter(").append("SyncPayload").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SyncPayload {
        var assets: List<AssetDto>? = null
        var calibrations: List<CalibrationDto>? = null
        var calibrationPoints: List<CalibrationPointDto>? = null
        var environmentalReadings: List<EnvironmentalReadingDto>? = null
        var workOrders: List<WorkOrderDto>? = null
        var certificates: List<CertificateDto>? = null
        var nonConformances: List<NonConformanceDto>? = null
        var lastSyncAt: String? = null
        // Starts with every bit set, and bit i is cleared when the option at index i is read, so a
        // low bit that is still set marks an absent property that must take its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A key present with a JSON null still clears its bit and leaves the property
                // null, the same as its default; if a key repeats, the later value wins.
                0 -> { assets = nullableListOfAssetDtoAdapter.fromJson(reader); mask = mask and (1 shl 0).inv() }
                1 -> { calibrations = nullableListOfCalibrationDtoAdapter.fromJson(reader); mask = mask and (1 shl 1).inv() }
                2 -> { calibrationPoints = nullableListOfCalibrationPointDtoAdapter.fromJson(reader); mask = mask and (1 shl 2).inv() }
                3 -> { environmentalReadings = nullableListOfEnvironmentalReadingDtoAdapter.fromJson(reader); mask = mask and (1 shl 3).inv() }
                4 -> { workOrders = nullableListOfWorkOrderDtoAdapter.fromJson(reader); mask = mask and (1 shl 4).inv() }
                5 -> { certificates = nullableListOfCertificateDtoAdapter.fromJson(reader); mask = mask and (1 shl 5).inv() }
                6 -> { nonConformances = nullableListOfNonConformanceDtoAdapter.fromJson(reader); mask = mask and (1 shl 6).inv() }
                7 -> { lastSyncAt = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 7).inv() }
            }
        }
        reader.endObject()
        // All eight fields present: call the primary constructor, otherwise let the defaults constructor fill the rest
        return if (mask == -256) {
            SyncPayload(
                assets = assets,
                calibrations = calibrations,
                calibrationPoints = calibrationPoints,
                environmentalReadings = environmentalReadings,
                workOrders = workOrders,
                certificates = certificates,
                nonConformances = nonConformances,
                lastSyncAt = lastSyncAt
            )
        } else {
            // Example: with only assets and lastSyncAt read, mask is -1 with bits 0 and 7 cleared,
            // giving -130 rather than -256, so this branch runs. The lookup takes the eight
            // property types plus an int mask and Kotlin's DefaultConstructorMarker, the synthetic
            // signature generated for default arguments.
            val constructor = constructorRef ?: SyncPayload::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set bits in mask tell the synthetic constructor which arguments to replace with
            // their defaults, all null in SyncPayload, and the trailing null fills the marker
            // parameter.
            constructor.newInstance(
                assets,
                calibrations,
                calibrationPoints,
                environmentalReadings,
                workOrders,
                certificates,
                nonConformances,
                lastSyncAt,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SyncPayload?) {
        // Only a null SyncPayload itself is rejected here; null properties are passed on to their
        // adapters below.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Names are written in the same order as options, and each one is handed to the writer
        // before its value, null or not.
        writer.name("assets"); nullableListOfAssetDtoAdapter.toJson(writer, value.assets)
        writer.name("calibrations"); nullableListOfCalibrationDtoAdapter.toJson(writer, value.calibrations)
        writer.name("calibrationPoints"); nullableListOfCalibrationPointDtoAdapter.toJson(writer, value.calibrationPoints)
        writer.name("environmentalReadings"); nullableListOfEnvironmentalReadingDtoAdapter.toJson(writer, value.environmentalReadings)
        writer.name("workOrders"); nullableListOfWorkOrderDtoAdapter.toJson(writer, value.workOrders)
        writer.name("certificates"); nullableListOfCertificateDtoAdapter.toJson(writer, value.certificates)
        writer.name("nonConformances"); nullableListOfNonConformanceDtoAdapter.toJson(writer, value.nonConformances)
        writer.name("lastSyncAt"); nullableStringAdapter.toJson(writer, value.lastSyncAt)
        writer.endObject()
    }
}

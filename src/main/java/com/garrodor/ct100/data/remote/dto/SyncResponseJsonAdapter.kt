/*
 * Converts between JSON objects and SyncResponse using one child adapter per field, all obtained
 * from the Moshi instance when this adapter is built. Reading walks the object once and matches
 * each name against a fixed option table. The index from that table selects both the child adapter
 * and a bit in a presence mask. When every list field appears, the primary constructor is called
 * directly. Otherwise the mask goes to Kotlin's default-arguments constructor, so absent lists
 * become empty. Writing emits all ten fields in a fixed order, whatever their values.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Moshi adapter for [SyncResponse]. Unknown fields are skipped; the list
// fields fall back to their defaults when absent, while `serverTime` is
// required.
class SyncResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SyncResponse>() {

    @Volatile
    private var constructorRef: Constructor<SyncResponse>? = null

    /**
     * Position in this list is the index that selectName returns and that the when branch in
     * fromJson switches on. For the nine lists, the position is also the mask bit that gets
     * cleared. Reordering names here without changing those branches would map JSON fields to the
     * wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "assets",
            "calibrations",
            "calibrationPoints",
            "environmentalReadings",
            "workOrders",
            "certificates",
            "referenceStandards",
            "procedures",
            "nonConformances",
            "serverTime",
        )

    /**
     * Each list adapter below is resolved once per SyncResponseJsonAdapter, for a parameterized
     * List type with no qualifier annotations. The trailing string is the field name Moshi uses
     * when it reports an adapter it cannot create.
     */
    private val listOfAssetDtoAdapter: JsonAdapter<List<AssetDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AssetDto::class.java),
            emptySet(),
            "assets",
        )
    private val listOfCalibrationDtoAdapter: JsonAdapter<List<CalibrationDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CalibrationDto::class.java),
            emptySet(),
            "calibrations",
        )
    private val listOfCalibrationPointDtoAdapter: JsonAdapter<List<CalibrationPointDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CalibrationPointDto::class.java),
            emptySet(),
            "calibrationPoints",
        )
    private val listOfEnvironmentalReadingDtoAdapter: JsonAdapter<List<EnvironmentalReadingDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EnvironmentalReadingDto::class.java),
            emptySet(),
            "environmentalReadings",
        )
    private val listOfWorkOrderDtoAdapter: JsonAdapter<List<WorkOrderDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WorkOrderDto::class.java),
            emptySet(),
            "workOrders",
        )
    private val listOfCertificateDtoAdapter: JsonAdapter<List<CertificateDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CertificateDto::class.java),
            emptySet(),
            "certificates",
        )
    private val listOfReferenceStandardDtoAdapter: JsonAdapter<List<ReferenceStandardDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ReferenceStandardDto::class.java),
            emptySet(),
            "referenceStandards",
        )
    private val listOfProcedureDtoAdapter: JsonAdapter<List<ProcedureDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProcedureDto::class.java),
            emptySet(),
            "procedures",
        )
    private val listOfNonConformanceDtoAdapter: JsonAdapter<List<NonConformanceDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NonConformanceDto::class.java),
            emptySet(),
            "nonConformances",
        )
    /**
     * Only serverTime is a String, so this adapter serves that one field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "serverTime")

    /**
     * Reads one JSON object and leaves the reader just past its closing brace. Throws when
     * serverTime is missing or when any field holds an explicit null.
     */
    override fun fromJson(reader: JsonReader): SyncResponse {
        // Null here means the field has not been seen yet. A seen field is never null, since null
        // values throw below.
        var assets: List<AssetDto>? = null
        var calibrations: List<CalibrationDto>? = null
        var calibrationPoints: List<CalibrationPointDto>? = null
        var environmentalReadings: List<EnvironmentalReadingDto>? = null
        var workOrders: List<WorkOrderDto>? = null
        var certificates: List<CertificateDto>? = null
        var referenceStandards: List<ReferenceStandardDto>? = null
        var procedures: List<ProcedureDto>? = null
        var nonConformances: List<NonConformanceDto>? = null
        var serverTime: String? = null
        // Each bit still set marks a defaulted parameter that was absent from the JSON.
        var mask0 = -1

        // Fails if the next token does not start an object, so a top-level JSON array or null is
        // rejected here.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                // Unknown field: skip its name and value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this key throws instead of falling back to emptyList(); only
                    // a missing key gets the default. A repeated key overwrites the earlier value.
                    assets = listOfAssetDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "assets",
                            "assets",
                            reader,
                        )
                    // Clears bit 0, the bit for option index 0. Each list branch clears bit n for
                    // index n, so index 8 clears 256.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    calibrations = listOfCalibrationDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "calibrations",
                            "calibrations",
                            reader,
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    calibrationPoints = listOfCalibrationPointDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "calibrationPoints",
                            "calibrationPoints",
                            reader,
                        )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    environmentalReadings = listOfEnvironmentalReadingDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "environmentalReadings",
                            "environmentalReadings",
                            reader,
                        )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    workOrders = listOfWorkOrderDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "workOrders",
                            "workOrders",
                            reader,
                        )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    certificates = listOfCertificateDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "certificates",
                            "certificates",
                            reader,
                        )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    referenceStandards = listOfReferenceStandardDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "referenceStandards",
                            "referenceStandards",
                            reader,
                        )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    procedures = listOfProcedureDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "procedures",
                            "procedures",
                            reader,
                        )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    nonConformances = listOfNonConformanceDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nonConformances",
                            "nonConformances",
                            reader,
                        )
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    // serverTime clears no mask bit because it has no default. Its absence is
                    // caught only after the loop, via missingProperty.
                    serverTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "serverTime",
                            "serverTime",
                            reader,
                        )
                }
            }
        }
        // Consumes the closing brace so the reader is positioned for whatever follows this object.
        reader.endObject()

        // Clearing all nine list bits turns off bits 0 through 8 of -1, which gives -512 (that is,
        // -1 minus 511). Any absent list keeps its bit set. For example, if only nonConformances
        // is missing, the mask is -256 and this path is skipped.
        if (mask0 == -512) {
            // The !! assertions cannot fail here, because a bit is cleared only after its variable
            // has been assigned a non-null list.
            return SyncResponse(
                assets = assets!!,
                calibrations = calibrations!!,
                calibrationPoints = calibrationPoints!!,
                environmentalReadings = environmentalReadings!!,
                workOrders = workOrders!!,
                certificates = certificates!!,
                referenceStandards = referenceStandards!!,
                procedures = procedures!!,
                nonConformances = nonConformances!!,
                serverTime = serverTime
                    ?: throw Util.missingProperty("serverTime", "serverTime", reader),
            )
        }

        // Some defaulted fields were absent: call Kotlin's synthetic default-arguments
        // constructor, looked up reflectively once and cached.
        val constructor: Constructor<SyncResponse> =
            this.constructorRef ?: SyncResponse::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Passes null for every absent list, followed by the mask. The synthetic constructor
        // substitutes emptyList() for each parameter whose bit is still set. serverTime is checked
        // while the arguments are evaluated, so a missing value throws missingProperty before the
        // constructor runs.
        return constructor.newInstance(
            assets,
            calibrations,
            calibrationPoints,
            environmentalReadings,
            workOrders,
            certificates,
            referenceStandards,
            procedures,
            nonConformances,
            serverTime
                ?: throw Util.missingProperty("serverTime", "serverTime", reader),
            mask0,
            /* DefaultConstructorMarker */ null,
        )
    }

    /**
     * Rejects a null value with a NullPointerException rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SyncResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written in the same order as options, empty lists included, so no key is
        // ever omitted. Reading this output back therefore takes the direct-constructor path in
        // fromJson, since all nine list keys are present.
        writer.beginObject()
        writer.name("assets")
        listOfAssetDtoAdapter.toJson(writer, value_.assets)
        writer.name("calibrations")
        listOfCalibrationDtoAdapter.toJson(writer, value_.calibrations)
        writer.name("calibrationPoints")
        listOfCalibrationPointDtoAdapter.toJson(writer, value_.calibrationPoints)
        writer.name("environmentalReadings")
        listOfEnvironmentalReadingDtoAdapter.toJson(writer, value_.environmentalReadings)
        writer.name("workOrders")
        listOfWorkOrderDtoAdapter.toJson(writer, value_.workOrders)
        writer.name("certificates")
        listOfCertificateDtoAdapter.toJson(writer, value_.certificates)
        writer.name("referenceStandards")
        listOfReferenceStandardDtoAdapter.toJson(writer, value_.referenceStandards)
        writer.name("procedures")
        listOfProcedureDtoAdapter.toJson(writer, value_.procedures)
        writer.name("nonConformances")
        listOfNonConformanceDtoAdapter.toJson(writer, value_.nonConformances)
        writer.name("serverTime")
        // serverTime is non-null in SyncResponse, so the string adapter always receives a value
        // here.
        stringAdapter.toJson(writer, value_.serverTime)
        writer.endObject()
    }

    /**
     * Label used in debugging output; it names the target type, not this adapter's state.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SyncResponse)"
}

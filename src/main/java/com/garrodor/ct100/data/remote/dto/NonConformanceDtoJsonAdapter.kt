/*
 * Converts NonConformanceDto to and from JSON objects with Moshi. fromJson reads the keys in any
 * order into local variables, matching each key by its position in options and skipping unknown
 * ones. It also records in mask0 which constructor parameters that have defaults were seen. After
 * the object closes it either calls the constructor directly or, when some defaults are needed,
 * calls the Kotlin default-arguments constructor found by reflection and cached in constructorRef.
 * toJson writes all eighteen properties in a fixed order, using the same two string adapters taken
 * from the Moshi instance.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NonConformanceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NonConformanceDto>() {
  /**
   * The index of each name here is the number selectName returns, so the when branches in fromJson
   * depend on this exact order; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ncrNumber",
      "calibrationId", "assetId", "assetName", "type", "severity", "description", "detectedById",
      "detectedByName", "detectedAt", "status", "immediateAction", "rootCause", "correctiveAction",
      "organizationId", "createdAt", "updatedAt")

  /**
   * Used for non-null properties; a JSON null read through it comes back as null, which each
   * caller turns into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Same String type, but kept for properties where null is a valid value, so the result is stored
   * as it is.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "calibrationId")

  /**
   * Holds the default-arguments constructor after the first fromJson that needs it, so later calls
   * skip the reflective lookup; volatile so a value stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<NonConformanceDto>? = null

  /**
   * Capacity 39 equals the result length: 21 for the prefix, 17 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NonConformanceDto").append(')')
  }

  /**
   * Required properties without defaults throw unexpectedNull if their value is null and
   * missingProperty if the key never appears; a repeated key simply overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): NonConformanceDto {
    var id: String? = null
    var ncrNumber: String? = null
    var calibrationId: String? = null
    var assetId: String? = null
    var assetName: String? = null
    var type: String? = null
    var severity: String? = null
    var description: String? = null
    var detectedById: String? = null
    var detectedByName: String? = null
    var detectedAt: String? = null
    var status: String? = null
    var immediateAction: String? = null
    var rootCause: String? = null
    var correctiveAction: String? = null
    var organizationId: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    // Starts with every bit set; reading a parameter that has a default clears the bit at that
    // parameter's position, e.g. calibrationId at position 2 clears 0x4 through 0xfffffffb. A bit
    // still set later tells the default-arguments constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> ncrNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ncrNumber", "ncrNumber", reader)
        2 -> {
          calibrationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          assetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          assetName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> type = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        // severity and status are non-null but have defaults, so a JSON null still throws, while
        // an absent key leaves the bit set and the default applies.
        6 -> {
          severity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("severity",
              "severity", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        8 -> detectedById = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("detectedById", "detectedById", reader)
        9 -> {
          detectedByName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> detectedAt = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("detectedAt", "detectedAt", reader)
        11 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          immediateAction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          rootCause = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          correctiveAction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> organizationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("organizationId", "organizationId", reader)
        16 -> createdAt = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("createdAt", "createdAt", reader)
        17 -> updatedAt = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a value of any type, including nested objects or arrays, so unknown
          // keys do not make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff85a3 is -1 with bits 2, 3, 4, 6, 9, 11, 12, 13 and 14 cleared, the nine defaulted
    // parameters, so it matches only when every one of them was read. If only severity is absent,
    // bit 6 (0x40) stays set, mask0 is 0xffff85e3 and the reflective branch runs.
    if (mask0 == 0xffff85a3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NonConformanceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ncrNumber = ncrNumber ?: throw Util.missingProperty("ncrNumber", "ncrNumber", reader),
        calibrationId = calibrationId,
        assetId = assetId,
        assetName = assetName,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        severity = severity as String,
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        detectedById = detectedById ?: throw Util.missingProperty("detectedById", "detectedById",
            reader),
        detectedByName = detectedByName,
        detectedAt = detectedAt ?: throw Util.missingProperty("detectedAt", "detectedAt", reader),
        status = status as String,
        immediateAction = immediateAction,
        rootCause = rootCause,
        correctiveAction = correctiveAction,
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NonConformanceDto> = this.constructorRef ?:
          NonConformanceDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Arguments follow the constructor order, then the mask and a null marker; each argument
      // whose bit is set, such as an absent severity passed as null, is replaced by its default.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          ncrNumber ?: throw Util.missingProperty("ncrNumber", "ncrNumber", reader),
          calibrationId,
          assetId,
          assetName,
          type ?: throw Util.missingProperty("type", "type", reader),
          severity,
          description ?: throw Util.missingProperty("description", "description", reader),
          detectedById ?: throw Util.missingProperty("detectedById", "detectedById", reader),
          detectedByName,
          detectedAt ?: throw Util.missingProperty("detectedAt", "detectedAt", reader),
          status,
          immediateAction,
          rootCause,
          correctiveAction,
          organizationId ?: throw Util.missingProperty("organizationId", "organizationId", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
          mask0,
          null,
      )
    }
  }

  /**
   * Writes all eighteen keys every time, in options order; nullable properties go through
   * nullableStringAdapter, and whether a null then appears in the output depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: NonConformanceDto?) {
    // A null DTO is rejected here rather than written as JSON null; that case is left to a
    // nullSafe wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("ncrNumber")
    stringAdapter.toJson(writer, value_.ncrNumber)
    writer.name("calibrationId")
    nullableStringAdapter.toJson(writer, value_.calibrationId)
    writer.name("assetId")
    nullableStringAdapter.toJson(writer, value_.assetId)
    writer.name("assetName")
    nullableStringAdapter.toJson(writer, value_.assetName)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("severity")
    stringAdapter.toJson(writer, value_.severity)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("detectedById")
    stringAdapter.toJson(writer, value_.detectedById)
    writer.name("detectedByName")
    nullableStringAdapter.toJson(writer, value_.detectedByName)
    writer.name("detectedAt")
    stringAdapter.toJson(writer, value_.detectedAt)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("immediateAction")
    nullableStringAdapter.toJson(writer, value_.immediateAction)
    writer.name("rootCause")
    nullableStringAdapter.toJson(writer, value_.rootCause)
    writer.name("correctiveAction")
    nullableStringAdapter.toJson(writer, value_.correctiveAction)
    writer.name("organizationId")
    stringAdapter.toJson(writer, value_.organizationId)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}

/*
 * Turns JSON objects into AssetDto values and back with Moshi, reading eighteen named fields.
 * fromJson walks the object once, matches each name to a position in options, and stores the value
 * in a local. For each field that has a constructor default, it also clears one bit in mask0.
 * After the object closes, the mask decides whether the plain constructor can be called or whether
 * Kotlin's defaults constructor, found by reflection and cached in constructorRef, must fill in
 * absent fields. toJson writes the same names in the same order using the three shared value
 * adapters.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AssetDto>() {
  /**
   * Index order here is the contract with the when branches in fromJson: selectName returns 0 for
   * "id", 10 for "status" and 17 for "updatedAt", so reordering or inserting a name shifts every
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "assetTag", "name",
      "description", "manufacturer", "model", "serialNumber", "category", "location", "department",
      "status", "nfcTagId", "lastCalibrationDate", "nextCalibrationDate", "calibrationInterval",
      "organizationId", "createdAt", "updatedAt")

  /**
   * One instance serves every required string field, not just id. A JSON null read through it
   * comes back as null, and the caller turns that into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Same String type as stringAdapter, but its null result is stored as is, so the optional string
   * fields accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * The boxed Integer type lets calibrationInterval hold null when the JSON value is null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "calibrationInterval")

  /**
   * Filled lazily by the first object that lacks a defaulted field. Volatile, so a constructor
   * stored by one thread is seen by others; two threads that race just look it up twice and store
   * the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AssetDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AssetDto").append(')') }

  /**
   * Reads one JSON object into an AssetDto, and a name given twice keeps its last value. A
   * required field sent as JSON null fails at once with unexpectedNull, while one left out fails
   * after the object ends with missingProperty.
   */
  override fun fromJson(reader: JsonReader): AssetDto {
    var id: String? = null
    var assetTag: String? = null
    var name: String? = null
    var description: String? = null
    var manufacturer: String? = null
    var model: String? = null
    var serialNumber: String? = null
    var category: String? = null
    var location: String? = null
    var department: String? = null
    var status: String? = null
    var nfcTagId: String? = null
    var lastCalibrationDate: String? = null
    var nextCalibrationDate: String? = null
    var calibrationInterval: Int? = null
    var organizationId: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    // All bits start set, meaning use the default, and bit n matches constructor parameter n.
    // Reading description (parameter 3) clears 0x8, and calibrationInterval (parameter 14) clears
    // 0x4000; required fields never clear a bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName only drops the name, so skipValue must follow or the next loop pass would
          // read the unknown field's value as a name.
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> assetTag = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("assetTag", "assetTag", reader)
        2 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008.inv())
        }
        4 -> {
          manufacturer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010.inv())
        }
        5 -> {
          model = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000020.inv())
        }
        6 -> {
          serialNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000040.inv())
        }
        7 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000080.inv())
        }
        8 -> {
          location = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000100.inv())
        }
        9 -> {
          department = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000200.inv())
        }
        // status is non-null yet has a default. A JSON null throws here, while leaving the field
        // out keeps bit 10 set so the default applies.
        10 -> {
          status = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and (0x00000400.inv())
        }
        11 -> {
          nfcTagId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000800.inv())
        }
        12 -> {
          lastCalibrationDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00001000.inv())
        }
        13 -> {
          nextCalibrationDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00002000.inv())
        }
        14 -> {
          calibrationInterval = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00004000.inv())
        }
        // Required like id, so no mask bit is touched.
        15 -> organizationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("organizationId", "organizationId", reader)
        16 -> createdAt = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("createdAt", "createdAt", reader)
        17 -> updatedAt = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("updatedAt", "updatedAt", reader)
      }
    }
    reader.endObject()
    // 0xFFFF8007 is -1 with bits 3 through 14 cleared, meaning all twelve defaulted fields from
    // description to calibrationInterval were present. That also makes the cast of status below
    // hold, since bit 10 is cleared only after a non-null read. Example: JSON missing only model
    // leaves bit 5 set, so mask0 is 0xFFFF8027 and the reflective branch runs.
    if (mask0 == 0xFFFF8007.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AssetDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        assetTag = assetTag ?: throw Util.missingProperty("assetTag", "assetTag", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        manufacturer = manufacturer,
        model = model,
        serialNumber = serialNumber,
        category = category,
        location = location,
        department = department,
        status = status as kotlin.String,
        nfcTagId = nfcTagId,
        lastCalibrationDate = lastCalibrationDate,
        nextCalibrationDate = nextCalibrationDate,
        calibrationInterval = calibrationInterval,
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AssetDto> = this.constructorRef ?:
          AssetDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup lists the eighteen field types plus a primitive int for the mask and the
        // marker type, matching the signature Kotlin gives a defaults constructor. Storing it here
        // skips the reflective lookup on later calls.
        this.constructorRef = it
      }
      // The defaults constructor uses the passed value for each parameter whose mask bit is clear
      // and the declared default where the bit is set, so the null passed for an absent field is
      // ignored. Required fields are checked while the arguments are built, so {} throws
      // missingProperty for id before any instance is made.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        assetTag ?: throw Util.missingProperty("assetTag", "assetTag", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        description,
        manufacturer,
        model,
        serialNumber,
        category,
        location,
        department,
        status,
        nfcTagId,
        lastCalibrationDate,
        nextCalibrationDate,
        calibrationInterval,
        organizationId ?: throw Util.missingProperty("organizationId", "organizationId", reader),
        createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Refuses null, so this adapter handles only present values; nullSafe() wraps it for nullable
   * ones.
   */
  override fun toJson(writer: JsonWriter, value_: AssetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field name is written in a fixed order on each call. For a null optional value,
    // whether the name and null appear in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("assetTag")
    stringAdapter.toJson(writer, value_.assetTag)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("manufacturer")
    nullableStringAdapter.toJson(writer, value_.manufacturer)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("serialNumber")
    nullableStringAdapter.toJson(writer, value_.serialNumber)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("department")
    nullableStringAdapter.toJson(writer, value_.department)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("nfcTagId")
    nullableStringAdapter.toJson(writer, value_.nfcTagId)
    writer.name("lastCalibrationDate")
    nullableStringAdapter.toJson(writer, value_.lastCalibrationDate)
    writer.name("nextCalibrationDate")
    nullableStringAdapter.toJson(writer, value_.nextCalibrationDate)
    writer.name("calibrationInterval")
    nullableIntAdapter.toJson(writer, value_.calibrationInterval)
    writer.name("organizationId")
    stringAdapter.toJson(writer, value_.organizationId)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}

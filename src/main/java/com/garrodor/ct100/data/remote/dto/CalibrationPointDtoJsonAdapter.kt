/*
 * Converts CalibrationPointDto to and from JSON objects with Moshi, handing each field's value to
 * a per-type adapter taken from the Moshi instance at construction. Reading gathers fields into
 * local variables, and a bit mask records which of the seven nullable fields appeared. When all of
 * them appeared, the constructor is called directly; otherwise a cached reflective constructor
 * lets the absent ones take their declared defaults. Writing emits every field in a fixed order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalibrationPointDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibrationPointDto>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this order; inserting a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "calibrationId",
      "pointNumber", "nominalValue", "unit", "measuredValueUp", "measuredValueDown", "deviation",
      "tolerance", "result", "notes", "timestamp")

  /**
   * Shared by id, calibrationId and unit; the last argument only names the field in Moshi's error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "pointNumber")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "nominalValue")

  /**
   * Shared by all four nullable double fields; the boxed Double type lets this adapter return null
   * for a JSON null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "measuredValueUp")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "result")

  /**
   * Looked up on the first read that lacks an optional field and reused afterwards; concurrent
   * first reads may each look it up before one of them stores it.
   */
  @Volatile
  private var constructorRef: Constructor<CalibrationPointDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CalibrationPointDto").append(')') }

  override fun fromJson(reader: JsonReader): CalibrationPointDto {
    var id: String? = null
    var calibrationId: String? = null
    var pointNumber: Int? = null
    var nominalValue: Double? = null
    var unit: String? = null
    var measuredValueUp: Double? = null
    var measuredValueDown: Double? = null
    var deviation: Double? = null
    var tolerance: Double? = null
    var result: String? = null
    var notes: String? = null
    var timestamp: String? = null
    // Starts with every bit set. Bits 5 through 11 stand for measuredValueUp through timestamp,
    // and each bit is cleared when its key appears, even with a JSON null, so an explicit null is
    // kept as null rather than replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A required field given as JSON null fails here with unexpectedNull, while a required
        // field that never appears fails after the loop with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> calibrationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calibrationId", "calibrationId", reader)
        2 -> pointNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointNumber", "pointNumber", reader)
        3 -> nominalValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nominalValue", "nominalValue", reader)
        4 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
        5 -> {
          measuredValueUp = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          measuredValueDown = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          deviation = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          tolerance = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          notes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          timestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // This holds only when bits 5 to 11 are all cleared, meaning all seven optional keys were
    // read. Example: a body lacking only "notes" leaves bit 10 (0x400) set, so mask0 is 0xfffff41f
    // and the reflective path runs.
    if (mask0 == 0xfffff01f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CalibrationPointDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        calibrationId = calibrationId ?: throw Util.missingProperty("calibrationId", "calibrationId", reader),
        pointNumber = pointNumber ?: throw Util.missingProperty("pointNumber", "pointNumber", reader),
        nominalValue = nominalValue ?: throw Util.missingProperty("nominalValue", "nominalValue", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        measuredValueUp = measuredValueUp,
        measuredValueDown = measuredValueDown,
        deviation = deviation,
        tolerance = tolerance,
        result = result,
        notes = notes,
        timestamp = timestamp
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (after filling in app's defaults)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CalibrationPointDto> = this.constructorRef ?:
          CalibrationPointDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor takes the mask after the twelve values and uses the declared
      // default for each parameter whose bit is still set, in place of the null passed for it.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        calibrationId ?: throw Util.missingProperty("calibrationId", "calibrationId", reader),
        pointNumber ?: throw Util.missingProperty("pointNumber", "pointNumber", reader),
        nominalValue ?: throw Util.missingProperty("nominalValue", "nominalValue", reader),
        unit ?: throw Util.missingProperty("unit", "unit", reader),
        measuredValueUp,
        measuredValueDown,
        deviation,
        tolerance,
        result,
        notes,
        timestamp,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every property is written under its name, in the same order as the options list. Whether null
   * optional values come out as JSON null or are left out depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value: CalibrationPointDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("calibrationId")
    stringAdapter.toJson(writer, value.calibrationId)
    writer.name("pointNumber")
    intAdapter.toJson(writer, value.pointNumber)
    writer.name("nominalValue")
    doubleAdapter.toJson(writer, value.nominalValue)
    writer.name("unit")
    stringAdapter.toJson(writer, value.unit)
    writer.name("measuredValueUp")
    nullableDoubleAdapter.toJson(writer, value.measuredValueUp)
    writer.name("measuredValueDown")
    nullableDoubleAdapter.toJson(writer, value.measuredValueDown)
    writer.name("deviation")
    nullableDoubleAdapter.toJson(writer, value.deviation)
    writer.name("tolerance")
    nullableDoubleAdapter.toJson(writer, value.tolerance)
    writer.name("result")
    nullableStringAdapter.toJson(writer, value.result)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value.notes)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}

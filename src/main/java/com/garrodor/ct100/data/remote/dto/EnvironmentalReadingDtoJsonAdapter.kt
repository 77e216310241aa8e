/*
 * Converts EnvironmentalReadingDto objects to and from JSON objects with Moshi. fromJson reads the
 * fields through the options table and records in mask0 which defaulted parameters appeared. It
 * then calls the constructor directly when all four appeared. Otherwise it calls the cached
 * synthetic defaults constructor, so that absent fields get their declared defaults. toJson writes
 * all seven names in a fixed order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EnvironmentalReadingDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<EnvironmentalReadingDto>() {
  /**
   * The index of each name here is the branch number in fromJson, so the two must stay in the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "calibrationId",
      "temperature", "humidity", "pressure", "timestamp", "source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Uses the boxed Double type so that a JSON null can be represented as null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "temperature")

  @Volatile
  private var constructorRef: Constructor<EnvironmentalReadingDto>? = null

  /**
   * The capacity 45 equals 21 + 23 + 1, the length of the result.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("EnvironmentalReadingDto").append(')') }

  override fun fromJson(reader: JsonReader): EnvironmentalReadingDto {
    var id: String? = null
    var calibrationId: String? = null
    var temperature: Double? = null
    var humidity: Double? = null
    var pressure: Double? = null
    var timestamp: String? = null
    var source: String? = null
    // Bits 2, 3, 4 and 6 match the positions of temperature, humidity, pressure and source; each
    // is cleared when that field appears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> calibrationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calibrationId",
            "calibrationId", reader)
        2 -> {
          temperature = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          humidity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pressure = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        // source is non-null even though it has a default. An explicit null throws, while an
        // absent field later gets the default "sensor". The bit is cleared only after a non-null
        // value is stored.
        6 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffa3 is -1 with bits 2, 3, 4 and 6 cleared, so all four defaulted fields were present.
    // In that case source was stored non-null, which makes the later source!! hold.
    if (mask0 == 0xffffffa3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return EnvironmentalReadingDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        calibrationId = calibrationId ?: throw Util.missingProperty("calibrationId",
            "calibrationId", reader),
        temperature = temperature,
        humidity = humidity,
        pressure = pressure,
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        source = source!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<EnvironmentalReadingDto> =
          this.constructorRef ?:
              EnvironmentalReadingDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // For example, {"id":"a","calibrationId":"c","timestamp":"t"} leaves mask0 at -1. The
      // constructor then uses null for the three readings and "sensor" for source, and ignores the
      // null passed for source.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          calibrationId ?: throw Util.missingProperty("calibrationId", "calibrationId", reader),
          temperature,
          humidity,
          pressure,
          timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
          source,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * A null root value is not accepted; callers wrap the adapter with nullSafe() for that.
   */
  override fun toJson(writer: JsonWriter, value_: EnvironmentalReadingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("calibrationId")
    stringAdapter.toJson(writer, value_.calibrationId)
    writer.name("temperature")
    nullableDoubleAdapter.toJson(writer, value_.temperature)
    writer.name("humidity")
    nullableDoubleAdapter.toJson(writer, value_.humidity)
    writer.name("pressure")
    nullableDoubleAdapter.toJson(writer, value_.pressure)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}

/*
 * Converts JSON objects with data, total, page and limit keys to and from PaginatedResponse for
 * one element type T. The constructor builds an adapter for List<T> and one Int adapter that all
 * three counters share. fromJson reads each key into a local and skips unknown keys. It builds the
 * response only after the object closes, so a missing key can be reported. toJson writes the four
 * keys in a fixed order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Type

public class PaginatedResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<PaginatedResponse<T>>() {
  /**
   * types[0] is read below without further checks, so any count other than one fails here with
   * IllegalArgumentException before any adapter is built.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * selectName returns the position of the matched name, and the when branches in fromJson read it
   * as 0 data, 1 total, 2 page, 3 limit, so the two must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "total", "page", "limit")

  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  /**
   * The capacity 39 is the exact result length: 21 for the prefix, 17 for the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PaginatedResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): PaginatedResponse<T> {
    var localData_: List<T>? = null
    var total: Int? = null
    var page: Int? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, while an explicit JSON null throws instead
        // of being stored.
        0 -> localData_ = listOfTNullableAnyAdapter.fromJson(reader) ?: throw unexpectedNull("data_",
            "data", reader)

        1 -> total = intAdapter.fromJson(reader) ?: throw unexpectedNull("total", "total",
            reader)

        2 -> page = intAdapter.fromJson(reader) ?: throw unexpectedNull("page", "page", reader)

        3 -> limit = intAdapter.fromJson(reader) ?: throw unexpectedNull("limit", "limit", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key absent from the object is still null here and raises missingProperty, so all four
    // keys are required.
    return PaginatedResponse(
        data = localData_ ?: throw missingProperty("data_", "data", reader),
        total = total ?: throw missingProperty("total", "total", reader),
        page = page ?: throw missingProperty("page", "page", reader),
        limit = limit ?: throw missingProperty("limit", "limit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PaginatedResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}

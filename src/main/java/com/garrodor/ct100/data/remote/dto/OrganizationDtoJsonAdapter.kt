/*
 * Moshi adapter that maps OrganizationDto to and from a JSON object with the keys id, name, slug
 * and logoUrl. fromJson collects the values, skips unknown keys and tracks in mask0 which of the
 * three defaulted fields appeared. It calls the constructor directly when all of them appeared and
 * otherwise the reflectively found default-arguments constructor, cached in constructorRef. toJson
 * always writes all four keys.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrganizationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrganizationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug", "logoUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<OrganizationDto>? = null

  /**
   * Capacity 37 equals the result length: 21 for the prefix, 15 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("OrganizationDto").append(')')
  }

  override fun fromJson(reader: JsonReader): OrganizationDto {
    var id: String? = null
    var name: String? = null
    var slug: String? = null
    var logoUrl: String? = null
    // Bits 1, 2 and 3 match the positions of name, slug and logoUrl; id has no default, so it has
    // no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id throws here with unexpectedNull; a missing id throws after the loop with
        // missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          slug = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          logoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1 to 3 cleared. JSON holding only id leaves mask0 at -1, so the
    // reflective constructor fills in all three defaults, which are null.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OrganizationDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        slug = slug,
        logoUrl = logoUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OrganizationDto> = this.constructorRef ?:
          OrganizationDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The mask tells the constructor which of name, slug and logoUrl to replace with their
      // defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          slug,
          logoUrl,
          mask0,
          null,
      )
    }
  }

  /**
   * A null DTO throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: OrganizationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("logoUrl")
    nullableStringAdapter.toJson(writer, value_.logoUrl)
    writer.endObject()
  }
}

/*
 * Reads and writes ProcedureDto JSON objects by matching thirteen keys to the constructor
 * parameters. fromJson keeps each value in a nullable local and rejects explicit nulls for the
 * non-null fields. A bit mask records which fields that have defaults were actually read, and
 * after the object closes the mask decides how the DTO is built. toJson writes all thirteen keys
 * in declaration order through the same four adapters.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class ProcedureDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProcedureDto>() {
  /**
   * Each name's position is the index selectName returns, and the when branches in fromJson depend
   * on that order, so adding or reordering a key means changing both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "code",
      "description", "version", "type", "stepsJson", "estimatedMinutes", "requiredEquipment",
      "warnings", "organizationId", "isActive", "updatedAt")

  /**
   * Shared by id, name, organizationId and updatedAt, which all reject JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by the eight nullable string fields, so a JSON null simply stores null for them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * javaObjectType asks for the boxed Integer so that null can be represented.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "estimatedMinutes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isActive")

  /**
   * The capacity 34 is the exact result length: 21 for the prefix, 12 for the class name and 1 for
   * the parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ProcedureDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProcedureDto {
    var id: String? = null
    var name: String? = null
    var code: String? = null
    var description: String? = null
    var version: String? = null
    var type: String? = null
    var stepsJson: String? = null
    var estimatedMinutes: Int? = null
    var requiredEquipment: String? = null
    var warnings: String? = null
    var organizationId: String? = null
    var isActive: Boolean? = null
    var updatedAt: String? = null
    // Starts with all 32 bits set. When the key of a parameter with a default is read, the bit at
    // that parameter's constructor position is cleared, even if the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        2 -> {
          code = nullableStringAdapter.fromJson(reader)
          // Clears bit 2, because code is the third constructor parameter.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          stepsJson = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          estimatedMinutes = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          requiredEquipment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          warnings = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // organizationId has no default, so it clears nothing and bit 10 stays set.
          organizationId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("organizationId",
              "organizationId", reader)
        }
        11 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isActive", "isActive",
              reader)
          // Clears bit 11 for isActive, but a JSON null still throws because the field is
          // non-null.
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("updatedAt",
              "updatedAt", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, so unknown
          // keys are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff403 is -1 with bits 2 through 9 and bit 11 cleared, which happens only when all nine
    // keys with defaults were read. For example, an object missing only isActive leaves mask0 at
    // 0xfffffc03, so the second branch runs. There, unread nullable fields stay null, which
    // matches their defaults, and isActive falls back to true.
    if (mask0 == 0xfffff403.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProcedureDto(
          id = id ?: throw missingProperty("id", "id", reader),
          name = name ?: throw missingProperty("name", "name", reader),
          code = code,
          description = description,
          version = version,
          type = type,
          stepsJson = stepsJson,
          estimatedMinutes = estimatedMinutes,
          requiredEquipment = requiredEquipment,
          warnings = warnings,
          organizationId = organizationId ?: throw missingProperty("organizationId",
              "organizationId", reader),
          isActive = isActive ?: throw missingProperty("isActive", "isActive", reader),
          updatedAt = updatedAt ?: throw missingProperty("updatedAt", "updatedAt", reader)
      )
    } else {
      // Some parameters with defaults were absent, so apply their default values.
      return ProcedureDto(
          id = id ?: throw missingProperty("id", "id", reader),
          name = name ?: throw missingProperty("name", "name", reader),
          code = code,
          description = description,
          version = version,
          type = type,
          stepsJson = stepsJson,
          estimatedMinutes = estimatedMinutes,
          requiredEquipment = requiredEquipment,
          warnings = warnings,
          organizationId = organizationId ?: throw missingProperty("organizationId",
              "organizationId", reader),
          isActive = isActive ?: true,
          updatedAt = updatedAt ?: throw missingProperty("updatedAt", "updatedAt", reader)
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProcedureDto?) {
    // A null value throws here, so callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as options, and nullable fields are handed to their
    // adapter even when they are null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("stepsJson")
    nullableStringAdapter.toJson(writer, value_.stepsJson)
    writer.name("estimatedMinutes")
    nullableIntAdapter.toJson(writer, value_.estimatedMinutes)
    writer.name("requiredEquipment")
    nullableStringAdapter.toJson(writer, value_.requiredEquipment)
    writer.name("warnings")
    nullableStringAdapter.toJson(writer, value_.warnings)
    writer.name("organizationId")
    stringAdapter.toJson(writer, value_.organizationId)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("updatedAt")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}

/*
 * Converts CertificateDto objects to and from JSON objects with Moshi, and reports a missing or
 * null required field by name. fromJson reads each name through the fixed options table and stores
 * the value in a local variable. It tracks which of the six nullable fields appeared in the bit
 * mask mask0. That mask decides whether the constructor is called directly or the cached synthetic
 * defaults constructor is called through reflection. toJson writes all sixteen names in one fixed
 * order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CertificateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CertificateDto>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches in
   * fromJson must keep this order; a name not in the table gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "certificateNumber",
      "calibrationId", "assetId", "assetName", "issuedDate", "expiryDate", "issuedById",
      "issuedByName", "approvedById", "approvedByName", "status", "templateId", "organizationId",
      "createdAt", "updatedAt")

  /**
   * Shared by the ten non-null String fields; a JSON null comes back as null, and each caller
   * turns that into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by the six nullable String fields, where a JSON null is accepted and stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "assetName")

  @Volatile
  private var constructorRef: Constructor<CertificateDto>? = null

  /**
   * The capacity 36 is the exact length of the result, 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CertificateDto").append(')') }

  /**
   * A repeated key overwrites the earlier value. A required field that never appears throws
   * missingProperty only after endObject, when the object is built.
   */
  override fun fromJson(reader: JsonReader): CertificateDto {
    var id: String? = null
    var certificateNumber: String? = null
    var calibrationId: String? = null
    var assetId: String? = null
    var assetName: String? = null
    var issuedDate: String? = null
    var expiryDate: String? = null
    var issuedById: String? = null
    var issuedByName: String? = null
    var approvedById: String? = null
    var approvedByName: String? = null
    var status: String? = null
    var templateId: String? = null
    var organizationId: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    // Each set bit asks the synthetic constructor to use the default for the parameter at that
    // position, so all bits start set and each nullable field clears its own bit when it is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here. An absent field fails later with
        // missingProperty, so the two cases give different errors.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> certificateNumber = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("certificateNumber", "certificateNumber", reader)
        2 -> calibrationId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("calibrationId", "calibrationId", reader)
        3 -> assetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId",
            "assetId", reader)
        4 -> {
          assetName = nullableStringAdapter.fromJson(reader)
          // Clears bit 4, which is the position of assetName among the sixteen constructor
          // parameters. The bit is cleared even when the value read is null, so an explicit null
          // overrides the default.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> issuedDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issuedDate",
            "issuedDate", reader)
        6 -> {
          expiryDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> issuedById = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issuedById",
            "issuedById", reader)
        8 -> {
          issuedByName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          approvedById = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          approvedByName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        12 -> {
          templateId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> organizationId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("organizationId", "organizationId", reader)
        14 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        15 -> updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
            "updatedAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe8af is -1 with bits 4, 6, 8, 9, 10 and 12 cleared, so it matches only when all six
    // nullable fields appeared. For example, if only expiryDate is absent, the mask is 0xffffe8ef
    // and the reflective branch runs.
    if (mask0 == 0xffffe8af.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CertificateDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        certificateNumber = certificateNumber ?: throw Util.missingProperty("certificateNumber",
            "certificateNumber", reader),
        calibrationId = calibrationId ?: throw Util.missingProperty("calibrationId",
            "calibrationId", reader),
        assetId = assetId ?: throw Util.missingProperty("assetId", "assetId", reader),
        assetName = assetName,
        issuedDate = issuedDate ?: throw Util.missingProperty("issuedDate", "issuedDate", reader),
        expiryDate = expiryDate,
        issuedById = issuedById ?: throw Util.missingProperty("issuedById", "issuedById", reader),
        issuedByName = issuedByName,
        approvedById = approvedById,
        approvedByName = approvedByName,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        templateId = templateId,
        organizationId = organizationId ?: throw Util.missingProperty("organizationId",
            "organizationId", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<CertificateDto> =
          this.constructorRef ?:
              CertificateDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The argument order must match the parameter types above, with mask0 last and then null for
      // the marker. For each bit still set in mask0, the constructor ignores the passed null and
      // uses the declared default.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          certificateNumber ?: throw Util.missingProperty("certificateNumber", "certificateNumber",
              reader),
          calibrationId ?: throw Util.missingProperty("calibrationId", "calibrationId", reader),
          assetId ?: throw Util.missingProperty("assetId", "assetId", reader),
          assetName,
          issuedDate ?: throw Util.missingProperty("issuedDate", "issuedDate", reader),
          expiryDate,
          issuedById ?: throw Util.missingProperty("issuedById", "issuedById", reader),
          issuedByName,
          approvedById,
          approvedByName,
          status ?: throw Util.missingProperty("status", "status", reader),
          templateId,
          organizationId ?: throw Util.missingProperty("organizationId", "organizationId", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Nullable fields go through nullableStringAdapter so that a null value can be written.
   */
  override fun toJson(writer: JsonWriter, value_: CertificateDto?) {
    // This adapter does not handle a null root value; callers wrap it with nullSafe() for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("certificateNumber")
    stringAdapter.toJson(writer, value_.certificateNumber)
    writer.name("calibrationId")
    stringAdapter.toJson(writer, value_.calibrationId)
    writer.name("assetId")
    stringAdapter.toJson(writer, value_.assetId)
    writer.name("assetName")
    nullableStringAdapter.toJson(writer, value_.assetName)
    writer.name("issuedDate")
    stringAdapter.toJson(writer, value_.issuedDate)
    writer.name("expiryDate")
    nullableStringAdapter.toJson(writer, value_.expiryDate)
    writer.name("issuedById")
    stringAdapter.toJson(writer, value_.issuedById)
    writer.name("issuedByName")
    nullableStringAdapter.toJson(writer, value_.issuedByName)
    writer.name("approvedById")
    nullableStringAdapter.toJson(writer, value_.approvedById)
    writer.name("approvedByName")
    nullableStringAdapter.toJson(writer, value_.approvedByName)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.name("organizationId")
    stringAdapter.toJson(writer, value_.organizationId)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}

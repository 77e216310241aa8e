/*
 * Reads and writes a LoginResponse as a JSON object with the keys accessToken, refreshToken and
 * user. fromJson matches keys through the options table, whose order fixes the indices 0 to 2 used
 * in its when. Both token strings go through one shared String adapter, and the nested object is
 * handed to the UserDto adapter obtained from Moshi. Every field is required: an explicit null
 * throws inside the loop, and an absent key throws after endObject. toJson writes the three keys
 * in fixed order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [LoginResponse].
 */
internal class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken",
      "user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val userDtoAdapter: JsonAdapter<UserDto> = moshi.adapter(UserDto::class.java, emptySet(),
      "user")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  public override fun fromJson(reader: JsonReader): LoginResponse {
    var accessToken: String? = null
    var refreshToken: String? = null
    var user: UserDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "accessToken", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
            "refreshToken", reader)
        2 -> user = userDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Calling skipName and then skipValue discards an unrecognised key together with its
          // whole value, whether that value is a primitive or a nested structure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginResponse(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
            reader),
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    // A null response is refused here, so callers that want JSON null must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("user")
    userDtoAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}

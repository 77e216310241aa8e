/*
 * Converts between JSON objects and UserDto for Moshi. fromJson matches field names against a
 * fixed option list, reads each value through one of three shared adapters, and records in a
 * bitmask which optional fields appeared. It then calls the constructor directly, or, if some
 * optional field was absent, a reflectively found defaults constructor that it caches for later
 * calls. toJson writes all eight properties in a fixed order.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserDto>() {
    /**
     * The when branches in fromJson match on each name's index in this list, so reordering names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "email",
            "name", "firstName", "lastName", "role", "organizationId", "organization")

    /**
     * This adapter is shared by id, email and role, so a JSON null for any of them throws
     * unexpectedNull instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableOrganizationDtoAdapter: JsonAdapter<OrganizationDto?> =
            moshi.adapter(OrganizationDto::class.java, emptySet(), "organization")

    /**
     * Marked volatile so a constructor looked up on one thread is visible to others; two threads
     * racing here would only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserDto>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("UserDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDto {
        var id: String? = null
        var email: String? = null
        var name: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var role: String? = null
        var organizationId: String? = null
        var organization: OrganizationDto? = null
        // All 32 bits start set. Reading an optional field clears bit n, where n is that
        // parameter's constructor position: name 2, firstName 3, lastName 4, organizationId 6,
        // organization 7. Required fields never touch the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    email = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("email", "email", reader)
                }
                2 -> {
                    // An explicit JSON null still counts as present: the bit is cleared and null
                    // is passed, overriding any default.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    role = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("role", "role", reader)
                }
                6 -> {
                    organizationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    organization = nullableOrganizationDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // This value is -1 with bits 2, 3, 4, 6 and 7 cleared, which means all five optional
        // fields appeared. For example, JSON without "firstName" leaves bit 3 set, giving
        // 0xffffff2b, so the else branch runs and firstName takes its default.
        if (mask0 == 0xffffff23.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                name = name,
                firstName = firstName,
                lastName = lastName,
                role = role ?: throw Util.missingProperty("role", "role", reader),
                organizationId = organizationId,
                organization = organization
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserDto> = this.constructorRef ?:
            UserDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, OrganizationDto::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A missing id, email or role throws missingProperty before any instance is built.
            // mask0 tells the defaults constructor which parameters to replace with their
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                email ?: throw Util.missingProperty("email", "email", reader),
                name,
                firstName,
                lastName,
                role ?: throw Util.missingProperty("role", "role", reader),
                organizationId,
                organization,
                mask0,
                null
            )
        }
    }

    /**
     * Properties are written in a fixed order. Whether null optional values appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("organizationId")
        nullableStringAdapter.toJson(writer, value_.organizationId)
        writer.name("organization")
        nullableOrganizationDtoAdapter.toJson(writer, value_.organization)
        writer.endObject()
    }
}

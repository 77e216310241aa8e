/*
 * Converts JSON objects to and from WorkOrderDto with Moshi, reading sixteen named fields and
 * writing them back in one fixed order. fromJson reads each recognized key into a local and throws
 * when a required field holds JSON null. It also clears one bit of an int mask for each of nine
 * optional keys it sees. If all nine appeared, it calls the constructor directly. Otherwise it
 * passes the mask to a defaults constructor found by reflection and cached in constructorRef, so
 * absent keys take WorkOrderDto's declared defaults.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkOrderDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkOrderDto>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the when-branch
     * numbers 0 to 15 in fromJson; reordering it without renumbering those branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "workOrderNumber", "title", "description", "status", "priority", "assignedToId",
            "assignedToName", "dueDate", "completedAt", "location", "totalCalibrations",
            "completedCalibrations", "organizationId", "createdAt", "updatedAt")

    /**
     * Both string adapters come from the same String lookup; the non-null rule for required fields
     * is enforced by the throw after each read in fromJson, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * A JSON null read through this adapter for either count makes fromJson throw unexpectedNull
     * rather than store null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "totalCalibrations")

    /**
     * Defaults constructor, resolved on first need and used only when some optional key is
     * missing; volatile so one thread's lookup is visible to others, and simultaneous first calls
     * at worst each look it up before one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<WorkOrderDto>? = null

    /**
     * Capacity 34 is exactly the length of GeneratedJsonAdapter(WorkOrderDto).
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("WorkOrderDto").append(')') }

    override fun fromJson(reader: JsonReader): WorkOrderDto {
        var id: String? = null
        var workOrderNumber: String? = null
        var title: String? = null
        var description: String? = null
        var status: String? = null
        var priority: String? = null
        var assignedToId: String? = null
        var assignedToName: String? = null
        var dueDate: String? = null
        var completedAt: String? = null
        var location: String? = null
        // Zero is only a placeholder so the primitive int parameter gets a value when the key is
        // absent; its mask bit then stays set and the defaults constructor substitutes the
        // declared default.
        var totalCalibrations: Int? = 0
        var completedCalibrations: Int? = 0
        var organizationId: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        // All bits start set; reading an optional key clears the bit at its constructor position
        // (description 3, priority 5, assignedToId 6 through completedCalibrations 12), while
        // required keys never touch the mask.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A required key present with JSON null throws here, which is distinct from an
                    // absent key, reported after the loop by missingProperty; a repeated key
                    // simply overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                                "id", reader)
                }

                1 -> {
                    workOrderNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("workOrderNumber", "workOrderNumber",
                                reader)
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                                "title", reader)
                }

                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears bit 3, so null replaces the default, whereas
                    // an absent key keeps the default.
                    mask = mask and 0xfffffff7.toInt()
                }

                // status has no mask bit because it has no default; it is checked for null here
                // and for presence after the loop.
                4 -> status = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)

                5 -> {
                    priority = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("priority", "priority", reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    assignedToId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    assignedToName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    dueDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    completedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    totalCalibrations = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("totalCalibrations", "totalCalibrations",
                                reader)
                    mask = mask and 0xfffff7ff.toInt()
                }

                12 -> {
                    completedCalibrations = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("completedCalibrations",
                                "completedCalibrations", reader)
                    mask = mask and 0xffffefff.toInt()
                }

                13 -> organizationId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("organizationId", "organizationId", reader)

                14 -> createdAt = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("createdAt", "createdAt", reader)

                15 -> updatedAt = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("updatedAt", "updatedAt", reader)

                -1 -> {
                    // selectName yields -1 for any unlisted key; its name and whole value, nested
                    // objects included, are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffe017 has bit 3 and bits 5 through 12 clear, so it matches only when every optional
        // key was read. Example: a body lacking only dueDate leaves bit 8 set, giving 0xffffe117,
        // so the reflective path runs instead.
        if (mask == 0xffffe017.toInt()) {
            // priority and both counts can use !! here, because their bits are cleared only after
            // a non-null value was read.
            return WorkOrderDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                workOrderNumber = workOrderNumber ?: throw Util.missingProperty("workOrderNumber",
                        "workOrderNumber", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                priority = priority!!,
                assignedToId = assignedToId,
                assignedToName = assignedToName,
                dueDate = dueDate,
                completedAt = completedAt,
                location = location,
                totalCalibrations = totalCalibrations!!,
                completedCalibrations = completedCalibrations!!,
                organizationId = organizationId ?:
                        throw Util.missingProperty("organizationId", "organizationId", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt",
                        reader),
                updatedAt = updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt",
                        reader)
            )
        }
        // Sixteen field types in options order, then the Int mask and DefaultConstructorMarker
        // that Kotlin appends to a synthetic defaults constructor; if WorkOrderDto's parameters
        // change and this list does not, getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<WorkOrderDto> = this.constructorRef ?:
                WorkOrderDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Storing it means later calls skip the reflective lookup.
                this.constructorRef = it }
        // Required fields are still checked for presence; mask tells the synthetic constructor
        // which parameters to replace with defaults, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            workOrderNumber ?: throw Util.missingProperty("workOrderNumber", "workOrderNumber",
                    reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            description,
            status ?: throw Util.missingProperty("status", "status", reader),
            priority,
            assignedToId,
            assignedToName,
            dueDate,
            completedAt,
            location,
            totalCalibrations,
            completedCalibrations,
            organizationId ?: throw Util.missingProperty("organizationId", "organizationId",
                    reader),
            createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            updatedAt ?: throw Util.missingProperty("updatedAt", "updatedAt", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WorkOrderDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in options order, whether or not it was present when the object was
        // read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("workOrderNumber")
        stringAdapter.toJson(writer, value.workOrderNumber)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        // Nullable fields go through the nullable adapter, so a null value is handed to the writer
        // rather than rejected.
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("priority")
        stringAdapter.toJson(writer, value.priority)
        writer.name("assignedToId")
        nullableStringAdapter.toJson(writer, value.assignedToId)
        writer.name("assignedToName")
        nullableStringAdapter.toJson(writer, value.assignedToName)
        writer.name("dueDate")
        nullableStringAdapter.toJson(writer, value.dueDate)
        writer.name("completedAt")
        nullableStringAdapter.toJson(writer, value.completedAt)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("totalCalibrations")
        intAdapter.toJson(writer, value.totalCalibrations)
        writer.name("completedCalibrations")
        intAdapter.toJson(writer, value.completedCalibrations)
        writer.name("organizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }
}

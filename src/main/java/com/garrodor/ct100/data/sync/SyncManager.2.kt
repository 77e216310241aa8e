package com.garrodor.ct100.data.sync

import com.garrodor.ct100.data.local.entity.AssetEntity
import com.garrodor.ct100.data.local.entity.CalibrationEntity
import com.garrodor.ct100.data.local.entity.CalibrationPointEntity
import com.garrodor.ct100.data.local.entity.CertificateEntity
import com.garrodor.ct100.data.local.entity.EnvironmentalReadingEntity
import com.garrodor.ct100.data.local.entity.NonConformanceEntity
import com.garrodor.ct100.data.local.entity.ProcedureEntity
import com.garrodor.ct100.data.local.entity.ReferenceStandardEntity
import com.garrodor.ct100.data.local.entity.WorkOrderEntity
import com.garrodor.ct100.data.remote.dto.AssetDto
import com.garrodor.ct100.data.remote.dto.CalibrationDto
import com.garrodor.ct100.data.remote.dto.CalibrationPointDto
import com.garrodor.ct100.data.remote.dto.CertificateDto
import com.garrodor.ct100.data.remote.dto.EnvironmentalReadingDto
import com.garrodor.ct100.data.remote.dto.NonConformanceDto
import com.garrodor.ct100.data.remote.dto.ProcedureDto
import com.garrodor.ct100.data.remote.dto.ReferenceStandardDto
import com.garrodor.ct100.data.remote.dto.WorkOrderDto

import java.time.Instant

// --- DTO to Entity Mappings ---
private fun CalibrationPointDto.toEntity() = CalibrationPointEntity(
    id = id, calibrationId = calibrationId, pointNumber = pointNumber, nominalValue = nominalValue,
    unit = unit, measuredValueUp = measuredValueUp, measuredValueDown = measuredValueDown,
    deviation = deviation, tolerance = tolerance, result = result, notes = notes,
    timestamp = timestamp?.let { Instant.parse(it).toEpochMilli() }
)

/**
 * Rows built from server data are marked "SYNCED" so they are not treated as pending local
 * changes. Instant.parse accepts only ISO-8601 instants with an offset or trailing Z, and throws
 * DateTimeParseException otherwise, so one bad timestamp fails the whole mapping rather than
 * yielding a null.
 */
private fun EnvironmentalReadingDto.toEntity() = EnvironmentalReadingEntity(
    id = id, calibrationId = calibrationId, temperature = temperature, humidity = humidity,
    pressure = pressure, timestamp = Instant.parse(timestamp).toEpochMilli(),
    source = source, syncStatus = "SYNCED"
)

/**
 * Nullable server dates stay null through ?.let, while createdAt and updatedAt are required and
 * parsed directly. toEpochMilli truncates below the millisecond, so a fraction of .1234567 s is
 * stored as 123 ms.
 */
private fun AssetDto.toEntity() = AssetEntity(
    id = id,
    assetTag = assetTag,
    name = name,
    description = description,
    manufacturer = manufacturer,
    model = model,
    serialNumber = serialNumber,
    category = category,
    location = location,
    department = department,
    status = status,
    nfcTagId = nfcTagId,
    lastCalibrationDate = lastCalibrationDate?.let { Instant.parse(it).toEpochMilli() },
    nextCalibrationDate = nextCalibrationDate?.let { Instant.parse(it).toEpochMilli() },
    calibrationInterval = calibrationInterval,
    organizationId = organizationId,
    createdAt = Instant.parse(createdAt).toEpochMilli(),
    updatedAt = Instant.parse(updatedAt).toEpochMilli()
)

/**
 * Every timestamp is normalised to epoch milliseconds in UTC, so local sorting and comparison do
 * not depend on the offset used in the server string.
 */
private fun CalibrationDto.toEntity() = CalibrationEntity(
    id = id,
    calibrationNumber = calibrationNumber,
    assetId = assetId,
    assetName = assetName,
    type = type,
    status = status,
    technicianId = technicianId,
    technicianName = technicianName,
    referenceStandardId = referenceStandardId,
    referenceStandardName = referenceStandardName,
    procedureId = procedureId,
    workOrderId = workOrderId,
    scheduledDate = scheduledDate?.let { Instant.parse(it).toEpochMilli() },
    startedAt = startedAt?.let { Instant.parse(it).toEpochMilli() },
    completedAt = completedAt?.let { Instant.parse(it).toEpochMilli() },
    temperature = temperature,
    humidity = humidity,
    pressure = pressure,
    location = location,
    gpsLatitude = gpsLatitude,
    gpsLongitude = gpsLongitude,
    notes = notes,
    result = result,
    organizationId = organizationId,
    createdAt = Instant.parse(createdAt).toEpochMilli(),
    updatedAt = Instant.parse(updatedAt).toEpochMilli()
)

private fun CertificateDto.toEntity() = CertificateEntity(
    id = id,
    certificateNumber = certificateNumber,
    calibrationId = calibrationId,
    assetId = assetId,
    assetName = assetName,
    issuedDate = Instant.parse(issuedDate).toEpochMilli(),
    expiryDate = expiryDate?.let { Instant.parse(it).toEpochMilli() },
    issuedById = issuedById,
    issuedByName = issuedByName,
    approvedById = approvedById,
    approvedByName = approvedByName,
    status = status,
    templateId = templateId,
    organizationId = organizationId,
    createdAt = Instant.parse(createdAt).toEpochMilli(),
    updatedAt = Instant.parse(updatedAt).toEpochMilli()
)

private fun ReferenceStandardDto.toEntity() = ReferenceStandardEntity(
    id = id,
    assetTag = assetTag,
    name = name,
    manufacturer = manufacturer,
    model = model,
    serialNumber = serialNumber,
    certificateNumber = certificateNumber,
    calibrationDueDate = calibrationDueDate?.let { Instant.parse(it).toEpochMilli() },
    accuracy = accuracy,
    range = range,
    organizationId = organizationId,
    isValid = isValid
)

/**
 * Only updatedAt is converted here. stepsJson is kept as the raw string and is not parsed or
 * validated at this point.
 */
private fun ProcedureDto.toEntity() = ProcedureEntity(
    id = id,
    name = name,
    code = code,
    description = description,
    version = version,
    type = type,
    stepsJson = stepsJson,
    estimatedMinutes = estimatedMinutes,
    requiredEquipment = requiredEquipment,
    warnings = warnings,
    organizationId = organizationId,
    isActive = isActive,
    updatedAt = Instant.parse(updatedAt).toEpochMilli()
)

private fun WorkOrderDto.toEntity() = WorkOrderEntity(
    id = id,
    workOrderNumber = workOrderNumber,
    title = title,
    description = description,
    status = status,
    priority = priority,
    assignedToId = assignedToId,
    assignedToName = assignedToName,
    dueDate = dueDate?.let { Instant.parse(it).toEpochMilli() },
    completedAt = completedAt?.let { Instant.parse(it).toEpochMilli() },
    location = location,
    totalCalibrations = totalCalibrations,
    completedCalibrations = completedCalibrations,
    organizationId = organizationId,
    createdAt = Instant.parse(createdAt).toEpochMilli(),
    updatedAt = Instant.parse(updatedAt).toEpochMilli()
)

/**
 * As with environmental readings, syncStatus is fixed to "SYNCED" because the record came from the
 * server. The toDto direction drops syncStatus, so it never travels back over the wire.
 */
private fun NonConformanceDto.toEntity() = NonConformanceEntity(
    id = id,
    ncrNumber = ncrNumber,
    calibrationId = calibrationId,
    assetId = assetId,
    assetName = assetName,
    type = type,
    severity = severity,
    description = description,
    detectedById = detectedById,
    detectedByName = detectedByName,
    detectedAt = Instant.parse(detectedAt).toEpochMilli(),
    status = status,
    immediateAction = immediateAction,
    rootCause = rootCause,
    correctiveAction = correctiveAction,
    organizationId = organizationId,
    syncStatus = "SYNCED",
    createdAt = Instant.parse(createdAt).toEpochMilli(),
    updatedAt = Instant.parse(updatedAt).toEpochMilli()
)

// --- Entity to DTO Mappings ---

private fun AssetEntity.toDto() = AssetDto(
    id = id,
    assetTag = assetTag,
    name = name,
    description = description,
    manufacturer = manufacturer,
    model = model,
    serialNumber = serialNumber,
    category = category,
    location = location,
    department = department,
    status = status,
    nfcTagId = nfcTagId,
    lastCalibrationDate = lastCalibrationDate?.let { Instant.ofEpochMilli(it).toString() },
    nextCalibrationDate = nextCalibrationDate?.let { Instant.ofEpochMilli(it).toString() },
    calibrationInterval = calibrationInterval,
    organizationId = organizationId,
    createdAt = Instant.ofEpochMilli(createdAt).toString(),
    updatedAt = Instant.ofEpochMilli(updatedAt).toString()
)

/**
 * This mirrors CalibrationDto.toEntity field for field, and both must change together. A field
 * added to one direction but not the other is silently lost on a round trip.
 */
private fun CalibrationEntity.toDto() = CalibrationDto(
    id = id,
    calibrationNumber = calibrationNumber,
    assetId = assetId,
    assetName = assetName,
    type = type,
    status = status,
    technicianId = technicianId,
    technicianName = technicianName,
    referenceStandardId = referenceStandardId,
    referenceStandardName = referenceStandardName,
    procedureId = procedureId,
    workOrderId = workOrderId,
    scheduledDate = scheduledDate?.let { Instant.ofEpochMilli(it).toString() },
    startedAt = startedAt?.let { Instant.ofEpochMilli(it).toString() },
    completedAt = completedAt?.let { Instant.ofEpochMilli(it).toString() },
    temperature = temperature,
    humidity = humidity,
    pressure = pressure,
    location = location,
    gpsLatitude = gpsLatitude,
    gpsLongitude = gpsLongitude,
    notes = notes,
    result = result,
    organizationId = organizationId,
    createdAt = Instant.ofEpochMilli(createdAt).toString(),
    updatedAt = Instant.ofEpochMilli(updatedAt).toString()
)

private fun CertificateEntity.toDto() = CertificateDto(
    id = id,
    certificateNumber = certificateNumber,
    calibrationId = calibrationId,
    assetId = assetId,
    assetName = assetName,
    issuedDate = Instant.ofEpochMilli(issuedDate).toString(),
    expiryDate = expiryDate?.let { Instant.ofEpochMilli(it).toString() },
    issuedById = issuedById,
    issuedByName = issuedByName,
    approvedById = approvedById,
    approvedByName = approvedByName,
    status = status,
    templateId = templateId,
    organizationId = organizationId,
    createdAt = Instant.ofEpochMilli(createdAt).toString(),
    updatedAt = Instant.ofEpochMilli(updatedAt).toString()
)

/**
 * timestamp is optional here, unlike on environmental readings, so a point without a recorded time
 * maps to a null string instead of failing.
 */
private fun CalibrationPointEntity.toDto() = CalibrationPointDto(
    id = id,
    calibrationId = calibrationId,
    pointNumber = pointNumber,
    nominalValue = nominalValue,
    unit = unit,
    measuredValueUp = measuredValueUp,
    measuredValueDown = measuredValueDown,
    deviation = deviation,
    tolerance = tolerance,
    result = result,
    notes = notes,
    timestamp = timestamp?.let { Instant.ofEpochMilli(it).toString() }
)

/**
 * Instant.toString prints only as many fraction digits as needed and none when the millisecond
 * part is zero. The text sent back can therefore differ in form from what the server first sent,
 * while naming the same millisecond.
 */
private fun EnvironmentalReadingEntity.toDto() = EnvironmentalReadingDto(
    id = id,
    calibrationId = calibrationId,
    temperature = temperature,
    humidity = humidity,
    pressure = pressure,
    timestamp = Instant.ofEpochMilli(timestamp).toString(),
    source = source
)

private fun NonConformanceEntity.toDto() = NonConformanceDto(
    id = id,
    ncrNumber = ncrNumber,
    calibrationId = calibrationId,
    assetId = assetId,
    assetName = assetName,
    type = type,
    severity = severity,
    description = description,
    detectedById = detectedById,
    detectedByName = detectedByName,
    detectedAt = Instant.ofEpochMilli(detectedAt).toString(),
    status = status,
    immediateAction = immediateAction,
    rootCause = rootCause,
    correctiveAction = correctiveAction,
    organizationId = organizationId,
    createdAt = Instant.ofEpochMilli(createdAt).toString(),
    updatedAt = Instant.ofEpochMilli(updatedAt).toString()
)

private fun WorkOrderEntity.toDto() = WorkOrderDto(
    id = id,
    workOrderNumber = workOrderNumber,
    title = title,
    description = description,
    status = status,
    priority = priority,
    assignedToId = assignedToId,
    assignedToName = assignedToName,
    dueDate = dueDate?.let { Instant.ofEpochMilli(it).toString() },
    completedAt = completedAt?.let { Instant.ofEpochMilli(it).toString() },
    location = location,
    totalCalibrations = totalCalibrations,
    completedCalibrations = completedCalibrations,
    organizationId = organizationId,
    createdAt = Instant.ofEpochMilli(createdAt).toString(),
    updatedAt = Instant.ofEpochMilli(updatedAt).toString()
)

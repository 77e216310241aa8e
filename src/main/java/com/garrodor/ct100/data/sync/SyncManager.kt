/*
 * Keeps the local Room database and the backend in step, in three passes: push the unsynced rows
 * of seven entity tables in one payload, pull server changes since the saved sync time and upsert
 * them into nine tables, then upload pending photo files one at a time. performFullSync drives the
 * passes and publishes progress through a StateFlow that also works as the "already running" lock.
 * The passes report failures by adding strings to a shared error list instead of throwing, and
 * those errors decide whether the pull runs, whether the sync time is saved and what the call
 * returns. Private extension functions at the end convert between entities, which hold epoch
 * milliseconds, and DTOs, which hold ISO-8601 instant strings.
 */
package com.garrodor.ct100.data.sync

import android.content.Context
import android.util.Log
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.local.entity.AssetEntity
import com.garrodor.ct100.data.local.entity.CalibrationEntity
import com.garrodor.ct100.data.local.entity.CalibrationPointEntity
import com.garrodor.ct100.data.local.entity.CertificateEntity
import com.garrodor.ct100.data.local.entity.EnvironmentalReadingEntity
import com.garrodor.ct100.data.local.entity.NonConformanceEntity
import com.garrodor.ct100.data.local.entity.ProcedureEntity
import com.garrodor.ct100.data.local.entity.ReferenceStandardEntity
import com.garrodor.ct100.data.local.entity.SyncRecordEntity
import com.garrodor.ct100.data.local.entity.WorkOrderEntity
import com.garrodor.ct100.data.remote.api.GarroDorApiService
import com.garrodor.ct100.data.remote.dto.AssetDto
import com.garrodor.ct100.data.remote.dto.CalibrationDto
import com.garrodor.ct100.data.remote.dto.CalibrationPointDto
import com.garrodor.ct100.data.remote.dto.CertificateDto
import com.garrodor.ct100.data.remote.dto.EnvironmentalReadingDto
import com.garrodor.ct100.data.remote.dto.NonConformanceDto
import com.garrodor.ct100.data.remote.dto.ProcedureDto
import com.garrodor.ct100.data.remote.dto.ReferenceStandardDto
import com.garrodor.ct100.data.remote.dto.SyncPayload
import com.garrodor.ct100.data.remote.dto.WorkOrderDto
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Manages bidirectional sync between local Room database and remote backend API.
 */
@Singleton
class SyncManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val database: GarroDorDatabase,
    private val apiService: GarroDorApiService,
    private val preferencesManager: PreferencesManager
) {

    /**
     * Holds the sync state and also serves as the lock: isSyncing is set only through
     * compareAndSet in performFullSync and is cleared by every exit path of that method.
     */
    private val _syncProgress = MutableStateFlow(SyncProgress())
    /**
     * Read-only view that observers collect; only this class writes the state.
     */
    val syncProgress: StateFlow<SyncProgress> = _syncProgress.asStateFlow()

    companion object {
        private const val TAG = "SyncManager"
    }

    /**
     * Perform full bidirectional sync.
     * 1. Push local changes to server
     * 2. Pull remote changes from server
     * 3. Upload pending photos
     */
    suspend fun performFullSync(): Boolean {
        // A cheap early exit that avoids the database count when a sync is visibly running. On its
        // own it is not atomic, which is why the flag is checked again below.
        if (_syncProgress.value.isSyncing) return false

        // Counted before the flag is claimed so the first published state already shows the
        // backlog. The count suspends, so another call can start in the meantime.
        val pendingCount = countPendingUploads()
        // Snapshot used as the expected value for compareAndSet. If any other write changes the
        // state during the count, even one that is not a sync, the swap fails and this call
        // returns false.
        val idle = _syncProgress.value
        val started = SyncProgress(isSyncing = true, status = "Preparing...", pendingUploads = pendingCount)
        // Checked again and set in one step: a call that started during the count has set the flag.
        if (idle.isSyncing || !_syncProgress.compareAndSet(idle, started)) return false

        // Shared by all three passes. Each pass catches its own network errors and records a
        // string here, so a failure in the push or pull still lets the photo upload run.
        val errors = mutableListOf<String>()

        try {
            // Step 1: Push local changes
            _syncProgress.value = _syncProgress.value.copy(
                status = "Uploading changes...",
                progress = 0.1f,
                pendingUploads = pendingCount
            )
            // Returns without adding an error when there is no organization id or nothing to push,
            // so the pull still goes ahead in those cases.
            pushLocalChanges(errors)

            // Step 2: Pull remote changes
            _syncProgress.value = _syncProgress.value.copy(
                status = "Downloading updates...",
                progress = 0.5f
            )
            // Taken before the pull request, so server changes made while it runs are pulled next time.
            val now = Instant.now()
            // After a failed push the pull is skipped, so its upserts can't replace the local edits
            // that didn't reach the server.
            if (errors.isEmpty()) pullRemoteChanges(errors)
            // True only when both the push and the pull left no error. Example: a push that gets
            // HTTP 500 adds "Push failed: 500", the pull is skipped, pulled is false and the
            // previous sync time stays in place.
            val pulled = errors.isEmpty()

            // Step 3: Upload pending photos
            _syncProgress.value = _syncProgress.value.copy(
                status = "Uploading photos...",
                progress = 0.8f
            )
            // Runs even after a failed push or pull, and any photo error also makes the method
            // return false.
            uploadPendingPhotos(errors)

            // Record sync time
            // The sync time is saved only when the pull went through, so a failed or skipped pull is
            // repeated from the previous timestamp. It is saved only after the pull, so that pull
            // still used the previous timestamp.
            if (pulled) preferencesManager.setLastSyncAt(now.toEpochMilli())

            // Replaces the whole state instead of copying it. The pending count is taken again so
            // it no longer includes rows this run marked SYNCED.
            _syncProgress.value = SyncProgress(
                isSyncing = false,
                status = "Complete",
                progress = 1f,
                pendingUploads = countPendingUploads(),
                errors = errors,
                lastSyncAt = now
            )

            // True only when the push, the pull and every photo upload recorded no error.
            return errors.isEmpty()

        } catch (e: CancellationException) {
            // A cancelled sync (Settings, or WorkManager replacing the work) must not stay "syncing".
            _syncProgress.value = _syncProgress.value.copy(isSyncing = false, status = "Cancelled")
            // Rethrown so coroutine cancellation keeps propagating. CancellationException is an
            // Exception, so this catch has to come before the general one.
            throw e
        } catch (e: Exception) {
            // Reached only by exceptions the passes do not catch themselves, for example the
            // getUnsynced reads in pushLocalChanges, the photo query or saving the sync time.
            Log.e(TAG, "Sync failed", e)
            errors.add("Sync failed: ${e.message}")
            _syncProgress.value = SyncProgress(
                isSyncing = false,
                status = "Failed",
                errors = errors,
                // A count that fails here too must not leave the sync marked as running.
                pendingUploads = runCatching { countPendingUploads() }.getOrDefault(pendingCount)
            )
            return false
        }
    }

    /**
     * Sums the unsynced rows of the seven pushed tables and the photos awaiting upload, loading
     * each full list just to read its size. Example: 2 assets, 1 calibration, 5 points and 3
     * photos give 11.
     */
    private suspend fun countPendingUploads(): Int {
        return database.assetDao().getUnsynced().size +
                database.calibrationDao().getUnsynced().size +
                database.calibrationPointDao().getUnsynced().size +
                database.environmentalReadingDao().getUnsynced().size +
                database.workOrderDao().getUnsynced().size +
                database.certificateDao().getUnsynced().size +
                database.nonConformanceDao().getUnsynced().size +
                database.photoDao().getPendingUpload().size
    }

    private suspend fun pushLocalChanges(errors: MutableList<String>) {
        // Without an organization id the push is skipped silently, with no error recorded. The id
        // is not otherwise used in the payload.
        val orgId = preferencesManager.getOrganizationId() ?: return

        val unsyncedAssets = database.assetDao().getUnsynced()
        val unsyncedCals = database.calibrationDao().getUnsynced()
        val unsyncedPoints = database.calibrationPointDao().getUnsynced()
        val unsyncedEnv = database.environmentalReadingDao().getUnsynced()
        val unsyncedWOs = database.workOrderDao().getUnsynced()
        val unsyncedCerts = database.certificateDao().getUnsynced()
        val unsyncedNCRs = database.nonConformanceDao().getUnsynced()

        // Avoids a network round trip when no table has local changes.
        if (unsyncedAssets.isEmpty() && unsyncedCals.isEmpty() && unsyncedPoints.isEmpty() &&
            unsyncedEnv.isEmpty() && unsyncedWOs.isEmpty() && unsyncedCerts.isEmpty() &&
            unsyncedNCRs.isEmpty()) {
            return // Nothing to push
        }

        // Everything goes in one request, so the server either accepts every changed row together
        // or the rows are all retried on the next sync.
        val payload = SyncPayload(
            assets = unsyncedAssets.map { it.toDto() },
            calibrations = unsyncedCals.map { it.toDto() },
            calibrationPoints = unsyncedPoints.map { it.toDto() },
            environmentalReadings = unsyncedEnv.map { it.toDto() },
            workOrders = unsyncedWOs.map { it.toDto() },
            certificates = unsyncedCerts.map { it.toDto() },
            nonConformances = unsyncedNCRs.map { it.toDto() }
        )

        try {
            // Retrofit's isSuccessful means an HTTP status in the 200 to 299 range. Only then are
            // rows marked SYNCED.
            val response = apiService.syncPush(payload)
            if (response.isSuccessful) {
                // Mark as synced
                unsyncedAssets.forEach {
                    // Marks only the rows read before the request, by id. Rows that became
                    // unsynced after the read are picked up by the next sync.
                    database.assetDao().updateSyncStatus(it.id, "SYNCED")
                }
                unsyncedCals.forEach {
                    database.calibrationDao().updateSyncStatus(it.id, "SYNCED")
                }
                unsyncedPoints.forEach {
                    database.calibrationPointDao().updateSyncStatus(it.id, "SYNCED")
                }
                unsyncedEnv.forEach {
                    database.environmentalReadingDao().updateSyncStatus(it.id, "SYNCED")
                }
                unsyncedWOs.forEach {
                    database.workOrderDao().updateSyncStatus(it.id, "SYNCED")
                }
                unsyncedCerts.forEach {
                    database.certificateDao().updateSyncStatus(it.id, "SYNCED")
                }
                unsyncedNCRs.forEach {
                    database.nonConformanceDao().updateSyncStatus(it.id, "SYNCED")
                }
                // Failed pushes that Retry failed requeued have now gone through.
                database.syncRecordDao().getPending().first().forEach {
                    // first() takes a single emission of the pending-record Flow, so records added
                    // after that snapshot are left for a later push. Each record gets its own
                    // completion time.
                    database.syncRecordDao().updateStatus(it.id, "SYNCED", System.currentTimeMillis())
                }
            } else {
                // The rows keep their unsynced status, so the next sync resends the same rows
                // together with any newer changes.
                errors.add("Push failed: ${response.code()}")
                // Stored as a push-level error record, in addition to the message shown through
                // the progress state.
                recordSyncError("push", "Push failed: ${response.code()}")
            }
        } catch (e: Exception) {
            errors.add("Push error: ${e.message}")
            // Catches both network failures and failures in the marking loop above. If marking
            // stops part way, the rows already marked stay SYNCED and the rest are sent again next
            // time.
            recordSyncError("push", e.message ?: "Unknown error")
        }
    }

    private suspend fun pullRemoteChanges(errors: MutableList<String>) {
        // Reads one value of the stored sync time. The time is kept in epoch milliseconds and sent
        // as an ISO-8601 UTC string ending in Z.
        val lastSync = preferencesManager.lastSyncAt.firstOrNull()
        val lastSyncAt = lastSync?.let { Instant.ofEpochMilli(it).toString() }

        try {
            // The time travels in a map body; when no sync time was ever saved, the map's value is
            // null.
            val response = apiService.syncPull(mapOf("lastSyncAt" to lastSyncAt))
            if (response.isSuccessful) {
                // A successful response with no body ends the pull without an error, so it counts
                // as a pull that went through and the sync time still advances.
                val payload = response.body() ?: return

                // Upsert remote data into local DB
                if (payload.assets.isNotEmpty()) {
                    // Each list is mapped in full before its upsert. Rows with matching ids are
                    // overwritten by the server copy, and empty lists skip the DAO call.
                    database.assetDao().upsertAll(payload.assets.map { it.toEntity() })
                }
                if (payload.calibrations.isNotEmpty()) {
                    database.calibrationDao().upsertAll(payload.calibrations.map { it.toEntity() })
                }
                if (payload.calibrationPoints.isNotEmpty()) {
                    database.calibrationPointDao().upsertAll(payload.calibrationPoints.map { it.toEntity() })
                }
                if (payload.environmentalReadings.isNotEmpty()) {
                    database.environmentalReadingDao().upsertAll(payload.environmentalReadings.map { it.toEntity() })
                }
                if (payload.workOrders.isNotEmpty()) {
                    database.workOrderDao().upsertAll(payload.workOrders.map { it.toEntity() })
                }
                if (payload.certificates.isNotEmpty()) {
                    database.certificateDao().upsertAll(payload.certificates.map { it.toEntity() })
                }
                if (payload.referenceStandards.isNotEmpty()) {
                    // Reference standards and procedures only come down from the server; the push
                    // payload does not include them.
                    database.referenceStandardDao().upsertAll(payload.referenceStandards.map { it.toEntity() })
                }
                if (payload.procedures.isNotEmpty()) {
                    database.procedureDao().upsertAll(payload.procedures.map { it.toEntity() })
                }
                if (payload.nonConformances.isNotEmpty()) {
                    database.nonConformanceDao().upsertAll(payload.nonConformances.map { it.toEntity() })
                }
            } else {
                // Unlike a push failure, a pull failure writes no sync record; it is reported only
                // through the error list.
                errors.add("Pull failed: ${response.code()}")
            }
        } catch (e: Exception) {
            // Also catches a DateTimeParseException from Instant.parse in any mapping. Tables
            // upserted before the bad row keep their new data.
            errors.add("Pull error: ${e.message}")
        }
    }

    private suspend fun uploadPendingPhotos(errors: MutableList<String>) {
        // The pending list is read once. Each photo has its own try block, so one failure does not
        // stop the uploads after it.
        val pendingPhotos = database.photoDao().getPendingUpload()
        for (photo in pendingPhotos) {
            try {
                val file = File(photo.filePath)
                if (!file.exists()) {
                    // A missing file is marked ERROR without adding an error string, so it does
                    // not by itself make the sync fail.
                    database.photoDao().updateSyncStatus(photo.id, "ERROR")
                    continue
                }
                // toMediaTypeOrNull returns null for a malformed mime type, and the file part is
                // then sent with no content type.
                val requestFile = file.asRequestBody(photo.mimeType.toMediaTypeOrNull())
                // The file goes in a multipart part named "file" under its stored file name, and
                // the owning entity's type and id go as plain-text parts.
                val body = MultipartBody.Part.createFormData("file", photo.fileName, requestFile)
                val entityTypeBody = photo.entityType.toRequestBody("text/plain".toMediaTypeOrNull())
                val entityIdBody = photo.entityId.toRequestBody("text/plain".toMediaTypeOrNull())

                val response = apiService.uploadPhoto(body, entityTypeBody, entityIdBody)
                if (response.isSuccessful) {
                    database.photoDao().updateSyncStatus(photo.id, "SYNCED")
                } else {
                    database.photoDao().updateSyncStatus(photo.id, "ERROR")
                    errors.add("Photo upload failed: ${photo.fileName}")
                }
            } catch (e: Exception) {
                // Any exception while building or sending the request marks only this photo as
                // ERROR; the loop then moves on to the next one.
                database.photoDao().updateSyncStatus(photo.id, "ERROR")
                errors.add("Photo upload error: ${e.message}")
            }
        }
    }

    /**
     * Writes one ERROR record for a failed batch push. The empty entityId and the action "SYNC"
     * show that the record concerns the whole batch, not a single row.
     */
    private suspend fun recordSyncError(entityType: String, error: String) {
        database.syncRecordDao().insert(
            SyncRecordEntity(
                id = UUID.randomUUID().toString(),
                entityType = entityType,
                entityId = "",
                action = "SYNC",
                status = "ERROR",
                errorMessage = error,
                createdAt = System.currentTimeMillis()
            )
        )
    }
}

// --- DTO to Entity Mappings ---
private fun CalibrationPointDto.toEntity() = CalibrationPointEntity(
    id = id, calibrationId = calibrationId, pointNumber = pointNumber, nominalValue = nominalValue,
    unit = unit, measuredValueUp = measuredValueUp, measuredValueDown = measuredValueDown,
    deviation = deviation, tolerance = tolerance, result = result, notes = notes,
    timestamp = timestamp?.let { Instant.parse(it).toEpochMilli() }
)

/**
 * Unlike most mappings here, sets syncStatus explicitly, so pulled readings land as SYNCED. The
 * timestamp is required, and a malformed one throws.
 */
private fun EnvironmentalReadingDto.toEntity() = EnvironmentalReadingEntity(
    id = id, calibrationId = calibrationId, temperature = temperature, humidity = humidity,
    pressure = pressure, timestamp = Instant.parse(timestamp).toEpochMilli(),
    source = source, syncStatus = "SYNCED"
)

/**
 * Optional dates go through let, so a null stays null. createdAt and updatedAt are required and
 * must be ISO-8601 instants, or Instant.parse throws and the pull fails.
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
 * Every date field is converted from an ISO-8601 instant string to epoch milliseconds; the
 * measurements, GPS fields and names are copied unchanged.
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

/**
 * issuedDate is required and expiryDate is optional, so only a certificate with no expiry may omit
 * it.
 */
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

/**
 * calibrationDueDate is optional, and validity comes from the server's isValid flag rather than
 * being worked out from the due date.
 */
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
 * stepsJson is kept as the raw string it arrives as. updatedAt is the only time field and is
 * required.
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

/**
 * dueDate and completedAt may be null, while createdAt and updatedAt must parse. The calibration
 * counters are copied as sent.
 */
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
 * Like the environmental-reading mapping, sets syncStatus to SYNCED so pulled records are not
 * pushed back. detectedAt is required.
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
 * Instant.toString writes UTC ISO-8601 with a trailing Z and prints fractional seconds only when
 * they are nonzero. Instant.parse therefore reads back the same milliseconds on the pull side.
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

/**
 * expiryDate stays null when unset, while issuedDate, createdAt and updatedAt are always
 * formatted.
 */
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
 * The timestamp is optional here, unlike the environmental reading's, so a point without one is
 * sent as null.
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
 * The sync status is not copied; the DTO carries only the reading and its source.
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

/**
 * As in the other toDto mappings, syncStatus is not sent; the server receives only the record's
 * content and times.
 */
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

/**
 * All of its time fields are formatted the same way as the other toDto mappings, and the nullable
 * ones stay null.
 */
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

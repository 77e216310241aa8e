/*
 * Runs a full sync as WorkManager background work and schedules it either periodically or once on
 * demand. doWork delegates to syncManager.performFullSync. A true result means success; false or a
 * thrown exception asks for a retry until the attempt limit, then fails. The companion helpers use
 * unique work names and require network. Periodic scheduling keeps an existing schedule, while an
 * immediate request replaces a pending one. Each helper logs exceptions instead of propagating
 * them.
 */
package com.garrodor.ct100.data.sync

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

/**
 * WorkManager worker for periodic and on-demand sync.
 */
@HiltWorker
class SyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val syncManager: SyncManager,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Log.d(TAG, "Starting sync work")

        return try {
            val success = syncManager.performFullSync()
            if (success) {
                Log.d(TAG, "Sync completed successfully")
                Result.success()
            } else {
                Log.w(TAG, "Sync completed with errors")
                // runAttemptCount is 0 on the first run, so counts 0, 1 and 2 retry and the fourth
                // run fails outright.
                if (runAttemptCount < 3) Result.retry() else Result.failure()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Sync work failed", e)
            // A thrown exception gets the same retry budget as a sync that reported errors.
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }

    companion object {
        const val TAG = "garrodor_sync"
        private const val WORK_NAME = "garrodor_periodic_sync"

        /**
         * Schedule a periodic sync, every 15 minutes by default.
         */
        fun enqueuePeriodicSync(context: Context, intervalMinutes: Long = 15) {
            try {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build()

                // The 5-minute flex lets each run happen within the last five minutes of the
                // interval. Retries back off exponentially, starting at one minute.
                val request = PeriodicWorkRequestBuilder<SyncWorker>(
                    intervalMinutes, TimeUnit.MINUTES,
                    5, TimeUnit.MINUTES
                )
                    .setConstraints(constraints)
                    .addTag(TAG)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .build()

                // KEEP leaves an already scheduled periodic sync untouched, so a different
                // intervalMinutes takes effect only after cancelPeriodicSync.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    request,
                )
            } catch (e: Exception) {
                Log.e(TAG, "Failed to schedule periodic sync", e)
            }
        }

        /**
         * Enqueue an immediate one-time sync.
         */
        fun enqueueImmediateSync(context: Context) {
            try {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val request = OneTimeWorkRequestBuilder<SyncWorker>()
                    .setConstraints(constraints)
                    .addTag(TAG)
                    .build()

                // The suffixed name keeps this separate from the periodic work. REPLACE cancels
                // any pending or running immediate sync in favor of the new request.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "${WORK_NAME}_immediate",
                    ExistingWorkPolicy.REPLACE,
                    request,
                )
            } catch (e: Exception) {
                Log.e(TAG, "Failed to schedule immediate sync", e)
            }
        }

        /**
         * Cancel periodic sync.
         */
        fun cancelPeriodicSync(context: Context) {
            try {
                // Only the periodic work is cancelled; an enqueued immediate sync still runs.
                WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to cancel periodic sync", e)
            }
        }
    }
}

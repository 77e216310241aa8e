// Stand-in for the host only (Robolectric): on the test class path this class shadows Google Play
// services' LocationServices, which needs the Play services app. The app's code keeps the real
// library. The client answers from the platform LocationManager, which a test feeds through
// Robolectric's ShadowLocationManager (simulateLocation / setLastKnownLocation). Its tasks are
// already complete and call their listeners at once, on the caller's thread.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new HostClient(context.getApplicationContext());
    }

    private static final class HostClient implements FusedLocationProviderClient {
        private final LocationManager locationManager;
        private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

        HostClient(Context context) {
            locationManager = context.getSystemService(LocationManager.class);
        }

        @Override
        public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
            try {
                // The real getCurrentLocation may compute a fresh fix. This stub instead returns
                // the last known GPS fix, or else the network one, however old, and it ignores
                // priority and cancellationToken.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                return new DoneTask<>(location, null);
            } catch (RuntimeException e) {
                return new DoneTask<>(null, e);
            }
        }

        @Override
        public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            try {
                // Only GPS updates are requested, and the request's priority is ignored, whereas
                // the real client picks its sources by priority.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(),
                    request.getMinUpdateDistanceMeters(), listener, looper);
                listeners.put(callback, listener);
                return new DoneTask<>(null, null);
            } catch (RuntimeException e) {
                return new DoneTask<>(null, e);
            }
        }

        @Override
        public Task<Void> removeLocationUpdates(LocationCallback callback) {
            LocationListener listener = listeners.remove(callback);
            if (listener != null) locationManager.removeUpdates(listener);
            return new DoneTask<>(null, null);
        }
    }

    /** A task that is complete from the start: a result, or a failure when exception is set. */
    private static final class DoneTask<T> extends Task<T> {
        private final T result;
        private final Exception exception;

        DoneTask(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            if (exception == null) listener.onSuccess(result);
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) listener.onFailure(exception);
            return this;
        }

        @Override public boolean isComplete() { return true; }
        @Override public boolean isSuccessful() { return exception == null; }
        @Override public boolean isCanceled() { return false; }
        /**
         * Both getResult forms give null for a failed task. The real ones throw instead:
         * RuntimeExecutionException, or the cause itself when it matches the given type.
         */
        @Override public T getResult() { return result; }
        @Override public <X extends Throwable> T getResult(Class<X> type) { return result; }
        @Override public Exception getException() { return exception; }

        // Not called by the app.
        @Override public Task<T> addOnSuccessListener(Activity a, OnSuccessListener<? super T> l) { throw new UnsupportedOperationException(); }
        @Override public Task<T> addOnSuccessListener(Executor e, OnSuccessListener<? super T> l) { throw new UnsupportedOperationException(); }
        @Override public Task<T> addOnFailureListener(Activity a, OnFailureListener l) { throw new UnsupportedOperationException(); }
        @Override public Task<T> addOnFailureListener(Executor e, OnFailureListener l) { throw new UnsupportedOperationException(); }
    }
}

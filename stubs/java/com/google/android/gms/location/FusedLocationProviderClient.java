// Stand-in for the host only (Robolectric): on the test class path this interface shadows Google Play
// services' FusedLocationProviderClient, with only the members LocationTrackerImpl calls. The app's
// code keeps the real library. See LocationServices.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface FusedLocationProviderClient {
    Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken);

    Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper);

    Task<Void> removeLocationUpdates(LocationCallback callback);
}

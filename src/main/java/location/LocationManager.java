package location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * The device position from the system location service: one fix on request, or a fix every
 * minute for a listener; each fix gets its address from the geocoder when one is available.
 */
public final class LocationManager {

    public interface LocationCallback {
        void onLocationReceived(LocationInfo location);

        void onLocationFailed();
    }

    private static final long FRESH_MS = 2 * 60 * 1000L;
    private static final long TIMEOUT_MS = 30 * 1000L;
    private static LocationManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile LocationInfo lastLocation;

    private LocationManager() {
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) instance = new LocationManager();
        return instance;
    }

    public static LocationManager getInstance(Context context) {
        return getInstance();
    }

    private static android.location.LocationManager system(Context context) {
        return (android.location.LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean permitted(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The newest fix known to the system or to this manager; an empty one at 0,0 and time 0 when there is none. */
    @SuppressLint("MissingPermission")
    public LocationInfo getLastLocation(Context context) {
        android.location.LocationManager manager = system(context);
        if (manager != null && permitted(context)) {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            if (best != null && (lastLocation == null || best.getTime() > lastLocation.getLocationTime())) {
                LocationInfo info = toInfo(context, best);
                synchronized (this) {
                    if (lastLocation == null || info.getLocationTime() > lastLocation.getLocationTime()) lastLocation = info;
                }
            }
        }
        return lastLocation != null ? lastLocation : new LocationInfo(0, 0, 0, "", 0L);
    }

    /** One fix: a recent known one at once, else the next one within 30 s, else a failure. */
    @SuppressLint("MissingPermission")
    public void requestLocation(final Context context, final LocationCallback callback) {
        final android.location.LocationManager manager = system(context);
        if (manager == null || !permitted(context) || manager.getProviders(true).isEmpty()) {
            callback.onLocationFailed();
            return;
        }
        LocationInfo known = getLastLocation(context);
        if (System.currentTimeMillis() - known.getLocationTime() < FRESH_MS) {
            callback.onLocationReceived(known);
            return;
        }
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                mainHandler.removeCallbacksAndMessages(this);
                deliver(context, location, callback);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
        }
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(listener);
                callback.onLocationFailed();
            }
        }, listener, android.os.SystemClock.uptimeMillis() + TIMEOUT_MS);
    }

    /** Asks for one fix; the caller has already told the user when the location service is off. */
    public void checkLocation(Context context, LocationCallback callback) {
        requestLocation(context, callback);
    }

    /** A fix about every minute for as long as the process runs. */
    @SuppressLint("MissingPermission")
    public void start(final Context context, final LocationCallback callback) {
        android.location.LocationManager manager = system(context);
        if (manager == null || !permitted(context) || manager.getProviders(true).isEmpty()) {
            callback.onLocationFailed();
            return;
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(context, location, callback);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 60_000L, 0f, listener, Looper.getMainLooper());
        }
    }

    public void subscribe(Context context, LocationCallback callback) {
        start(context, callback);
    }

    public void addListener(Context context, LocationCallback callback) {
        start(context, callback);
    }

    /** Latitude and longitude of the last fix as text, "" when there is none. */
    public String[] getLatLng() {
        String[] info = getLocationInfo();
        return new String[]{info[0], info[1]};
    }

    /** Latitude, longitude, source, address and city of the last fix, "" when there is none. */
    public String[] getLocationInfo() {
        LocationInfo l = lastLocation;
        if (l == null) return new String[]{"", "", "", "", ""};
        return new String[]{String.valueOf(l.getLat()), String.valueOf(l.getLon()), l.getLocationType(),
                l.getLocationAddress(), l.getCity()};
    }

    public String[] getLocationArray() {
        return getLocationInfo();
    }

    private void deliver(final Context context, final Location location, final LocationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LocationInfo info = toInfo(context, location);
                synchronized (LocationManager.this) {
                    if (lastLocation == null || info.getLocationTime() >= lastLocation.getLocationTime()) lastLocation = info;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocationReceived(info);
                    }
                });
            }
        }).start();
    }

    /** Builds the fix; the address lookup is a network call, so this runs off the main thread when addresses are wanted. */
    private static LocationInfo toInfo(Context context, Location location) {
        LocationInfo info = new LocationInfo(location.getLatitude(), location.getLongitude(), location.getAltitude(),
                location.getProvider(), location.getTime());
        if (Looper.myLooper() != Looper.getMainLooper() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    info.setAddress(a.getCountryName(), a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                            a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                }
            } catch (Exception ignored) {
            }
        }
        return info;
    }
}

/*
 * Single cache of the latest device location. requestLocation picks the newest last-known fix
 * across enabled providers and stores its coordinates at once. It then fills province, city and
 * the first address line from a Geocoder on a new background thread. Getters return null until
 * those steps have set values, and the text fields may arrive after the coordinates.
 */
package sdk.core.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

import sdk.core.ActivityTracker;

/**
 * 最近一次定位结果，未定位时各项为 null
 */
public class LocationHolder {

    private static final LocationHolder INSTANCE = new LocationHolder();

    private Double latitude;
    private Double longitude;
    private String province;
    private String city;
    private String position;

    public static LocationHolder getInstance() {
        return INSTANCE;
    }

    /**
     * 有定位权限时取系统最近一次位置，并在后台线程反查省市
     */
    public static void requestLocation() {
        final Context context = ActivityTracker.getApplication();
        // Returns without changes when there is no application or no coarse location permission,
        // so earlier values stay.
        if (context == null || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists only enabled providers; among their fixes, the one with the
        // latest timestamp wins.
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (location == null || l.getTime() > location.getTime())) {
                location = l;
            }
        }
        if (location == null) {
            return;
        }
        INSTANCE.latitude = location.getLatitude();
        INSTANCE.longitude = location.getLongitude();
        final Location found = location;
        // Geocoder lookups block, so they run off the calling thread while requestLocation returns
        // at once.
        new Thread(() -> {
            try {
                // Asks for at most one result; any exception is caught and printed, and earlier
                // text values stay.
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(found.getLatitude(), found.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    INSTANCE.province = address.getAdminArea();
                    INSTANCE.city = address.getLocality();
                    INSTANCE.position = address.getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPosition() {
        return position;
    }
}

// Replacement for cn.kkk.tools (outside tool code): reads the last known device location as "lat,lng".
package cn.kkk.tools.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {
    // Returns "lat,lng" from the GPS provider, else the network provider; "" when there is no
    // location or no location permission.
    public static String getLocations(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return "";
        }
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            } catch (SecurityException e) {
                // only coarse location granted, or permission revoked: try the next provider
            } catch (IllegalArgumentException e) {
                // provider not present on this device: try the next one
            }
        }
        return "";
    }
}

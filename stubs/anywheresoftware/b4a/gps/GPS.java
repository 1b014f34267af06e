// Stand-in for the B4A GPS library (not the real library): Android's GPS location provider, raising
// <eventname>_LocationChanged(LocationWrapper) on each fix and <eventname>_UserEnabled(enabled) when
// the user turns the GPS on or off.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class GPS {
	private String eventName;
	private LocationListener listener;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	private static LocationManager manager() {
		return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Whether the GPS provider is switched on. */
	public boolean getGPSEnabled() {
		LocationManager lm = manager();
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** Listens to the GPS (updates at least minTime ms and minDistance m apart) until Stop. */
	public void Start(final BA ba, long minTime, float minDistance) {
		Stop();
		listener = new LocationListener() {
			public void onLocationChanged(Location l) {
				LocationWrapper w = new LocationWrapper();
				w.setObject(l);
				ba.raiseEvent(GPS.this, eventName + "_locationchanged", w);
			}

			public void onProviderEnabled(String provider) {
				ba.raiseEvent(GPS.this, eventName + "_userenabled", true);
			}

			public void onProviderDisabled(String provider) {
				ba.raiseEvent(GPS.this, eventName + "_userenabled", false);
			}
		};
		try {
			manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener, Looper.getMainLooper());
		} catch (SecurityException e) {
			BA.LogInfo("GPS: no permission to use the location: " + e.getMessage());
		}
	}

	public void Stop() {
		if (listener != null)
			manager().removeUpdates(listener);
		listener = null;
	}
}

// Stand-in for the B4A library ABWifi (not the real library): the device's position from Android's
// network (Wi-Fi) location provider, reported by the event <eventname>_FoundLocation.
package com.AB.ABWifi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class ABWifi {
	private ABFoundLocation found = new ABFoundLocation();

	/** A position found through the network. */
	public static class ABFoundLocation {
		public double Latitude;
		public double Longitude;
	}

	/**
	 * Asks the network location provider for the position; false when Wi-Fi or that provider is off
	 * (or not allowed). When it is found, eventName_FoundLocation is raised.
	 */
	public boolean ABGetLocation(final BA ba, String eventName) {
		Context c = BA.applicationContext;
		WifiManager wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		if (wifi == null || !wifi.isWifiEnabled() || lm == null || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			return false;
		final String event = eventName.toLowerCase(BA.cul) + "_foundlocation";
		try {
			lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
				public void onLocationChanged(Location l) {
					ABFoundLocation f = new ABFoundLocation();
					f.Latitude = l.getLatitude();
					f.Longitude = l.getLongitude();
					found = f;
					ba.raiseEvent(null, event);
				}
			}, Looper.getMainLooper());
		} catch (SecurityException e) {
			return false;
		}
		return true;
	}

	/** The last position found. */
	public ABFoundLocation ABGetFoundLocation() {
		return found;
	}
}

/*
 * Reads the last known position once, in the constructor, and answers every later call from that
 * stored fix. On Android 6 and later, if the fine location permission is missing, the constructor
 * only asks for it and stores nothing. In that case canGetLocation stays false and both
 * coordinates read 0 until a new GPSTrack is made. alertBuilder is the prompt for that case and
 * offers the system location settings.
 */
package com.talvevex.kwrealtysolo.others;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's last known position, from the network provider or else from GPS.
 */
public class GPSTrack {
	private Activity activity;
	private Location location;

	public GPSTrack(Activity activity) {
		this.activity = activity;
		if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
			// Returning here leaves location null. The answer to the permission request goes to
			// the activity, not to this object.
			return;
		}
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
			// The null test stops at the first provider that gives a fix, so the network provider
			// wins when both have one. An enabled provider with no cached fix returns null, which
			// lets GPS be tried next.
			if (location == null && manager.isProviderEnabled(provider))
				location = manager.getLastKnownLocation(provider);
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		// 0 is returned when there is no fix, and that cannot be told apart from a real 0
		// coordinate, so canGetLocation is the test to use.
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	/**
	 * Tells that no location is known and offers to open the location settings.
	 */
	public void alertBuilder() {
		new AlertDialog.Builder(activity)
				.setTitle("Location")
				.setMessage("Your location is not available. Do you want to turn on location in the settings?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.create().show();
	}
}

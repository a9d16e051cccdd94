package com.solrevex.activity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * An {@link IntentService} subclass that stores the last GPS location in
 * {@link Global#userInformation}.
 */
public class LocationService extends IntentService {

	private LocationManager lm;
	private LocationListener locationListener;

	private Location mLocation;

    /**
     * The listener is built before onHandleIntent sets lm. Its onProviderEnabled and
     * onLocationChanged use lm, so it relies on onHandleIntent having run first.
     */
    public LocationService() {
        super("LocationService");
        Log.i(Global.tagLog, "---- LocationService ----");
        locationListener = new LocationListener() {

    		@Override
    		public void onStatusChanged(String provider, int status, Bundle extras) {
    		}

    		@Override
    		public void onProviderEnabled(String provider) {

    			mLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    			if (mLocation != null) {
    				setLocation(mLocation);
    			}
    		}

    		@Override
    		public void onProviderDisabled(String provider) {
    		}

    		@Override
    		public void onLocationChanged(Location location) {
    			Log.d(Global.tagLog, "**onLocationChanged | location.getLatitude() = " + location.getLatitude() + ", location.getLongitude() = " + location.getLongitude());

        		setLocation(location);
        		lm.removeUpdates(this);
    		}
    	};
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
    	Log.i(Global.tagLog, "---- LocationService run ----");

    	lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    	if (isGPS) {
    		Log.i(Global.tagLog, "isGPS");
			// Requests updates at most every 5000 ms or 10 m, on the main looper, which outlives
			// this service. If a last-known fix exists, updates stop at once and that fix is stored
			// instead. Otherwise they stop after the first fix.
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener,
					Looper.getMainLooper());
			mLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (mLocation != null) {
				lm.removeUpdates(locationListener);
				setLocation(mLocation);
			}
    	}
	}

    private void setLocation(Location location) {
    	Global.userInformation.setLatitude(location.getLatitude());
		Global.userInformation.setLongitude(location.getLongitude());
    }

    @Override
    public void onDestroy () {
    	// lm stays null if onHandleIntent never ran. IntentService stops itself once
    	// onHandleIntent returns, so a listener still waiting for its first fix is left to
    	// onLocationChanged.
    	super.onDestroy();
    	if (lm != null && mLocation != null) {
    		lm.removeUpdates(locationListener);
    		locationListener = null;

    	}
    }

}

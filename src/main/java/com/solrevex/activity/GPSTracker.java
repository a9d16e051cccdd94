/*
 * Keeps the user's coordinates in Global.userInformation current from the GPS provider. The
 * constructor takes a starting location from the best provider's last fix and subscribes this
 * object for updates. After that, each onLocationChanged call writes latitude and longitude and
 * refreshes the address, and updateGPSCoordinates lets callers pull the last GPS fix on demand.
 * mLocation is shared only by the constructor, updateGPSCoordinates and the setter, so getLocation
 * can lag behind what the listener has written.
 */
package com.solrevex.activity;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Feeds GPS fixes into Global.userInformation and refreshes the stored address on each fix.
 */
public class GPSTracker implements LocationListener {
	
	private String TAG = "Location";
	
	private Context mContext;
	private LocationManager locationManager;
	private boolean isEnableGPS;
	private Location mLocation;
	
	/**
	 * Registers this listener for GPS updates at most every 2000 ms or 10 m of movement.
	 */
	public GPSTracker(Context context) {
		mContext = context;
		
		// The update request below is registered with this manager, so replacing it later through
		// setLocationManager does not move the subscription.
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		
		// GPS state is read only once here. The provider callbacks do not update it.
		setEnableGPS(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
		
		Criteria criteria = new Criteria();
		
		// With false, the best provider may be a disabled one, and its last known location can be
		// null.
		String provider = locationManager.getBestProvider(criteria, false);
		
		mLocation = locationManager.getLastKnownLocation(provider);
		
		// Request Location
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000L, 10.0F, this);
	}
	
	

	public LocationManager getLocationManager() {
		return locationManager;
	}



	public void setLocationManager(LocationManager locationManager) {
		this.locationManager = locationManager;
	}



	/**
	 * Each fix overwrites both coordinates and refreshes the stored address. mLocation is not
	 * touched here, so getLocation does not see this fix.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
		Log.d(TAG, "onLocationChanged Start");
		
		Global.userInformation.setLatitude(location.getLatitude());
		Global.userInformation.setLongitude(location.getLongitude());
		Global.userInformation.updateAddress(mContext);
		
		Log.d(TAG, String.valueOf(location.getLatitude()));
		Log.d(TAG, String.valueOf(location.getLongitude()));
		Log.d(TAG, Global.userInformation.getAddress(mContext));
		
		Log.d(TAG, "onLocationChanged End");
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



	public boolean isEnableGPS() {
		return isEnableGPS;
	}

	public void setEnableGPS(boolean isEnableGPS) {
		this.isEnableGPS = isEnableGPS;
	}



	/**
	 * Returns the location found at construction or set later. onLocationChanged never updates it.
	 */
	public Location getLocation() {
		return mLocation;
	}



	public void setLocation(Location mLocation) {
		this.mLocation = mLocation;
	}

	/**
	 * Takes the latest GPS fix, when there is one, and copies it into Global.userInformation.
	 */
	public void updateGPSCoordinates() {
		// A null GPS fix keeps the previous mLocation, so the copy below falls back to the
		// location from construction or setLocation. When both are null, Global.userInformation is
		// left unchanged.
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			mLocation = location;
		}
		if (mLocation != null) {
			Global.userInformation.setLatitude(mLocation.getLatitude());
			Global.userInformation.setLongitude(mLocation.getLongitude());
		}
	}

}

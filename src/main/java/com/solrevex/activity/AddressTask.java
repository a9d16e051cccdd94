/*
 * Resolves the coordinates held in Global.userInformation into a readable address off the UI
 * thread and shows the text in the given Textview. onPreExecute puts a placeholder into the view,
 * and doInBackground asks the platform Geocoder, using the locale in Global.config, for one
 * result. onPostExecute stores the text on Global.userInformation and also displays it. When no
 * address comes back or the lookup throws, the text falls back to a location-disabled message for
 * (0,0), or otherwise to a labelled latitude/longitude pair.
 */
package com.solrevex.activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.solrevex.R;
import com.solrevex.custom.Textview;

import java.io.IOException;
import java.util.List;

public class AddressTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private Textview mTextview;
	private String TAG = AddressTask.class.getName();

	public AddressTask(Context context, Textview textview) {
		Log.d(TAG, "AddressTask st");
		mContext = context;
		mTextview = textview;
		Log.d(TAG, "AddressTask end");
	}

	@Override
	protected void onPreExecute() {
		Log.d(TAG, "onPreExecute st");
		// Set before the lookup starts, so the view never keeps an earlier address while the
		// background work runs.
		mTextview.setText(mContext.getResources().getText(
				R.string.emptry_location).toString());
		
	}

	@Override
	protected String doInBackground(Void... params) {

		Log.d(TAG, "doInBackground st");

		String strAddress = "";

		Log.d(TAG, Global.config.locale.toString());

		// Addresses come back in the app's chosen locale rather than the device default, so a
		// language switch changes the returned text.
		Geocoder geocoder = new Geocoder(mContext, Global.config.locale);

		List<Address> addresses = null;

		StringBuilder sb = new StringBuilder();

		try {
			// Asks for at most one result; only the first is read below.
			addresses = geocoder.getFromLocation(
					Global.userInformation.getLatitude(),
					Global.userInformation.getLongitude(), 1);
			
			Log.e(TAG, String.valueOf(Global.userInformation.getLatitude()) + " : "+String.valueOf(Global.userInformation.getLongitude()));
			
		} catch (IOException e1) {
			Log.e(TAG, "IO Exception in getFromLocation()");
			e1.printStackTrace();
			
			// Exact (0,0) is treated as no fix. Any other pair gives labelled coordinates, e.g.
			// (13.75, 100.5) becomes the latitude label, " : 13.75 , ", the longitude label, " :
			// 100.5".
			if (Global.userInformation.getLatitude() == 0&& Global.userInformation.getLongitude() == 0)
				strAddress = mContext.getResources().getString(R.string.disable_location);
			else
				strAddress = mContext.getResources().getString(R.string.latitude) + " : "+ String.valueOf(Global.userInformation.getLatitude()) + " , "+ mContext.getResources().getString(R.string.logitude) + " : "+ 
				String.valueOf(Global.userInformation.getLongitude()) ;

		} catch (IllegalArgumentException e2) {
			String errorString = "Illegal arguments "
					+ Double.toString(Global.userInformation.getLatitude())
					+ " , "
					+ Double.toString(Global.userInformation
							.getLongitude()) + " passed to address service";
			Log.e(TAG, errorString);
			e2.printStackTrace();
			
			if (Global.userInformation.getLatitude() == 0&& Global.userInformation.getLongitude() == 0)
				strAddress = mContext.getResources().getString(R.string.disable_location);
			else
				strAddress = mContext.getResources().getString(R.string.latitude) + " : "+ String.valueOf(Global.userInformation.getLatitude()) + " , "+ mContext.getResources().getString(R.string.logitude) + " : "+ 
				String.valueOf(Global.userInformation.getLongitude()) ;
			
		}
		// Also reached after either exception, because addresses then stays null, so this else
		// branch rebuilds the same fallback text the catch block produced.
		if (addresses != null && addresses.size() > 0) {

			Address address = addresses.get(0);

			// Only the first address line and the country name are kept, separated by one space. A
			// missing one is left out.
			if (address.getAddressLine(0) != null)
				sb.append(address.getAddressLine(0)).append(" ");

			if (address.getCountryName() != null)
				sb.append(address.getCountryName());
			
			// With an address line but no country the text keeps a trailing space; with neither
			// field present it is empty.
			strAddress = sb.toString();
		} else {
			
			if (Global.userInformation.getLatitude() == 0&& Global.userInformation.getLongitude() == 0)
				strAddress = mContext.getResources().getString(R.string.disable_location);
			else
				strAddress = mContext.getResources().getString(R.string.latitude) + " : "+ String.valueOf(Global.userInformation.getLatitude()) + " , "+ mContext.getResources().getString(R.string.logitude) + " : "+ 
				String.valueOf(Global.userInformation.getLongitude()) ;
		}

		return strAddress;

	}
	
	@Override
	protected void onPostExecute(String result) {

		// Runs on the UI thread; the result goes onto the shared user information as well as into
		// the view.
		Global.userInformation.setAddress(result);

		mTextview.setText(result);
	}

	
}

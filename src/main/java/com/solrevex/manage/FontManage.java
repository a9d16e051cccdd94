/*
 * Loads typefaces from the app's asset fonts folder, keyed by the MYRIAD_PRO and SARABUN strings.
 * The one-argument constructor always loads the Sarabun file into type, the two-argument one loads
 * the matching file and leaves type null for any other key, and getType(String) builds a new
 * Typeface on every call, returning null for unknown keys.
 */
package com.solrevex.manage;

import android.content.Context;
import android.graphics.Typeface;

public class FontManage {

	public static String MYRIAD_PRO = "MyriadPro";
	public static String SARABUN = "SARABUN";
	private Context context;
	private Typeface type;

	public FontManage(Context c){
		this.context = c;
		type = Typeface.createFromAsset(context.getAssets(),"fonts/THSarabunNew.ttf");
	}

	public FontManage(Context c,String typeFont){
		this.context = c;
		if(typeFont.equals(MYRIAD_PRO)){
			 type = Typeface.createFromAsset(context.getAssets(),"fonts/MyriadPro-Regular.otf");
		}else if(typeFont.equals(SARABUN)){
			type = Typeface.createFromAsset(context.getAssets(),"fonts/THSarabunNew.ttf");
		}
		
	}
	public Typeface getType() {
		return type;
	}
	public void setType(Typeface type) {
		this.type = type;
	}

	/**
	 * Reads nothing from the cached type field.
	 */
	public Typeface getType(String typeFont) {
		if(typeFont.equals(MYRIAD_PRO)){
			 return Typeface.createFromAsset(context.getAssets(),"fonts/MyriadPro-Regular.otf");
		}else if(typeFont.equals(SARABUN)){
			return Typeface.createFromAsset(context.getAssets(),"fonts/THSarabunNew.ttf");
		}

		return null;
	}
}

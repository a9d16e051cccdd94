/*
 * Static helpers for photo bitmaps. createImageFile makes a timestamped JPEG file in the public
 * Pictures directory and records its path in photoPath, and resizeFile later decodes that path at
 * a reduced size, so createImageFile has to run first. resize scales a bitmap already in memory
 * with a matrix and recycles the source, convertToBase64 turns a bitmap into JPEG Base64 text, and
 * the clear methods recycle bitmaps.
 */
package com.solrevex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {
	private BitmapUtil() {
	}

	/**
	 * Written only by createImageFile and static, so a second capture replaces the path that
	 * resizeFile reads.
	 */
	private static String photoPath;
	private static String TAG = BitmapUtil.class.getName();

	/**
	 * Decodes only the bounds first to learn the photo size, then decodes the pixels with
	 * inSampleSize set to the smaller whole-number ratio of photo to target: a 3264x2448 photo
	 * with target 800x600 gives min(4, 4) = 4. A zero target throws ArithmeticException, and any
	 * exception yields null.
	 */
	public static Bitmap resizeFile(int imageWidth, int imageHeight) {
		Bitmap it = null;
		int targetW = imageWidth;
		int targetH = imageHeight;
		try {
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoPath, bmOptions);
			int photoW = bmOptions.outWidth;
			int photoH = bmOptions.outHeight;

			// Integer division: a photo smaller than the target gives 0, which the decoder treats
			// like 1, so the photo is decoded at full size.
			int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

			// Decode the image file into a Bitmap sized to fill the view
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = scaleFactor;
			bmOptions.inPurgeable = true;
			it = BitmapFactory.decodeFile(photoPath, bmOptions);
		} catch (Exception ex) {

		}
		return it;
	}

	/**
	 * createTempFile adds its own random digits after the prefix, so two calls in the same second
	 * still get different names.
	 */
	public static File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(imageFileName, /* prefix */
		".jpg", /* suffix */
		storageDir /* directory */
		);

		// plain file path, as BitmapFactory.decodeFile expects
		photoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Returns the scaled bitmap or null. The original is recycled whenever a new bitmap was made,
	 * so callers must stop using it afterwards. An OutOfMemoryError outside the inner copy is
	 * logged and rethrown; other exceptions are logged and swallowed.
	 */
	public static Bitmap resize(Bitmap original) {
		Bitmap resize = null;
		try {
			int size_file;
			// getByteCount exists only from HONEYCOMB_MR1 on; older devices get the same size as
			// row bytes times height.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
				size_file = original.getRowBytes() * original.getHeight();
			} else {
				size_file = original.getByteCount();
			}
			Log.w(TAG, String.valueOf(size_file / 1000));

			int sample_size = 1;
			if (size_file <= 250) {
				sample_size = 2;
			} else if (size_file > 251 && size_file < 1500) {
				sample_size = 4;
			} else if (size_file >= 1500 && size_file < 3000) {
				sample_size = 8;
			} else if (size_file >= 3000 && size_file <= 4500) {
				sample_size = 12;
			} else if (size_file >= 4500) {
				sample_size = 16;
			}
			Log.w(TAG, "sample_size : " + String.valueOf(sample_size));

			int width = original.getWidth();
			int height = original.getHeight();
			int newScaleW = 0;
			int newScaleH = 0;
			int maxSizeW = 0;
			int maxSizeH = 0;

			// shrink large images to a quarter, capped at 800
			if (width > 900 && height > 900) {
				newScaleW = (int) (width * 0.25);
				newScaleH = (int) (height * 0.25);

				// Example: 2000x1600 quarters to 500x400, both within 900, so that becomes the
				// target.
				if (newScaleW <= 900 && newScaleH <= 900) {
					maxSizeW = newScaleW;
					maxSizeH = newScaleH;
				} else if (newScaleW > 900 || newScaleH > 900) {
					// the longer side becomes 800 and the other keeps the aspect ratio
					float fit = 800f / Math.max(width, height);
					// Example: 4000x3000 quarters to 1000x750, which is still too wide, so fit is
					// 800/4000 = 0.2 and the target is 800x600.
					maxSizeW = Math.round(width * fit);
					maxSizeH = Math.round(height * fit);
				}

			} else {
				maxSizeW = width;
				maxSizeH = height;
			}

			Log.d("Util", String.valueOf(width) + " : "
					+ String.valueOf(height));
			Log.d("Util", String.valueOf(newScaleW) + " : "
					+ String.valueOf(newScaleH));

			float scaleWidth = (float) maxSizeW / width;
			float scaleHeight = (float) maxSizeH / height;

			Log.w("Util", String.valueOf(scaleWidth) + " : "
					+ String.valueOf(scaleHeight));

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			try {

				resize = Bitmap.createBitmap(original, 0, 0,
						width, height, matrix, false);

				// createBitmap can return the source itself when nothing changes, and recycling
				// that would free the result too.
				if (original != resize)
					original.recycle();
			} catch (java.lang.OutOfMemoryError e) {
				Log.e("BitmapUtil", e.toString());
			}

			// If the copy above ran out of memory, resize is null here, and the
			// NullPointerException falls to the generic catch, so null is returned.
			int new_size_file;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
				new_size_file = resize.getRowBytes() * resize.getHeight();
			} else {
				new_size_file = resize.getByteCount();
			}
			Log.w(TAG, String.valueOf(new_size_file / 1000));
		} catch (java.lang.OutOfMemoryError e) {
			Log.e("BitmapUtil", e.toString());
			throw e;
		} catch (Exception e) {
			Log.e("BitmapUtil", e.toString());
		}

		System.gc();

		return resize;
	}

	/**
	 * Encodes as JPEG at quality 50. Base64.DEFAULT inserts line breaks into long output.
	 */
	public static String convertToBase64(Bitmap original) {
		// show as Base64 (String encoded)
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		original.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		byte[] byteArrayImage = baos.toByteArray();
		return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
	}

	/**
	 * Recycles the bitmap behind the view's drawable, which must be a BitmapDrawable. A null view
	 * or a view with no drawable is left alone.
	 */
	public static void clearImageViewOnMemory(ImageView imv){
		if(imv != null && imv.getDrawable() != null){
			BitmapDrawable draw=(BitmapDrawable) imv.getDrawable();
			Bitmap bmp=draw.getBitmap();
			bmp.recycle();
		}
	}
	public static void clearBitmapOnMemory(Bitmap bitmap){
		if(bitmap!=null){
			bitmap.recycle();
		}
	}
}

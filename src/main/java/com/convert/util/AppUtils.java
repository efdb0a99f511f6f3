package com.convert.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppUtils {

	private AppUtils() {
	}

	/** The image at path, scaled down by powers of two to about width x height; null when unreadable. */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the halved image still covers the target. A 4000x3000 image for
		// 1000x700 gives sample 4 (1000x750). A width or height of 0 or below, or an unreadable
		// file, keeps sample 1.
		while (width > 0 && height > 0
				&& options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		// The second pass decodes the pixels at the chosen sample.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Intent getLaunchIntent(Context context, String packageName) {
		// Null when the package is not installed or has no launcher activity.
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/** Lower-case hex MD5 of the text's UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff keeps each byte in 0-255, so it prints as two hex digits, e.g. -1 as
				// ff.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must offer MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static void playExitAnimation(Activity activity) {
		// Takes effect only when called right after finish() or startActivity().
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}

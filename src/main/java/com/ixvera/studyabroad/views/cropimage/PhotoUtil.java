package com.ixvera.studyabroad.views.cropimage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

/* Bitmap file helpers of the crop screen. */
public class PhotoUtil {

	/* Decodes the picture at path, sampled down by powers of 2 while it stays at least width x height on one side. */
	public static Bitmap createBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/* Writes the bitmap as a new JPEG under <external storage>/liuxuezu/crop and returns its path, or null if it cannot. */
	public static String saveToLocal(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "liuxuezu/crop");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/* Copies a picture that its provider hands out as a stream only, with no file path, as a new file under
	 * <external storage>/liuxuezu/crop and returns its path, or "" if it cannot. */
	public static String copyToLocal(Context context, Uri uri) {
		File dir = new File(Environment.getExternalStorageDirectory(), "liuxuezu/crop");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int len; (len = in.read(buffer)) > 0;) {
				out.write(buffer, 0, len);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}

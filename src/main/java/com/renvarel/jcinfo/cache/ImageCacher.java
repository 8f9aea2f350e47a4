/*
 * Stores downloaded image bytes as files and reads them back as drawables. Each URL maps to a file
 * named by the hex hash of the URL, inside a folder named after the image type. SaveImage and
 * GetImage compute the same path, so a saved image is found by the next GetImage with the same
 * type and URL.
 */
package com.renvarel.jcinfo.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.renvarel.jcinfo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件缓存: one folder per image type under app_images_location_path on the external storage.
 */
public class ImageCacher {

	public enum EnumImageType {
		AD, Avatar
	}

	private File cacheDir;

	public ImageCacher(Context context) {
		cacheDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_images_location_path));
	}

	private File GetImageFile(EnumImageType type, String imageUrl) {
		// String.valueOf turns a null URL into "null" before hashing; a negative hash gives eight
		// hex digits, e.g. -1 gives ffffffff.
		return new File(new File(cacheDir, type.name()), Integer.toHexString(String.valueOf(imageUrl).hashCode()));
	}

	/**
	 * The cached image, or null when it isn't cached.
	 */
	public Drawable GetImage(EnumImageType type, String imageUrl) {
		File file = GetImageFile(type, imageUrl);
		// Drawable.createFromPath may itself return null for a file it can't decode.
		return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
	}

	public void SaveImage(EnumImageType type, String imageUrl, byte[] data) throws IOException {
		File file = GetImageFile(type, imageUrl);
		// Creates the type folder on the first save; without it, opening the FileOutputStream
		// would fail.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}

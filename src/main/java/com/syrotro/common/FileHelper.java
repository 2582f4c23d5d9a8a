/*
 * Resolves files under a fixed folder on external storage and creates that folder, plus any
 * subfolder, when needed; getFilePath builds its result on getBasePath.
 */
package com.syrotro.common;

import android.os.Environment;

import java.io.File;

public class FileHelper {
	private static final String TAG = "FileHelper";
	private static final String BASE_PATH = YgConstant.APP_ID;
	
	public static File getBasePath() {
		File mSDCardDir = Environment.getExternalStorageDirectory();
		File file = new File(mSDCardDir, BASE_PATH);
		// Null means the base folder could not be created, or the name exists but is not a
		// directory.
		if (! file.exists())
			if (! file.mkdirs())
				file = null;
		
		if (file != null && ! file.isDirectory())
			file = null;
		
		return file;
	}
	
	public static File getFilePath(String path, String fileName) {
		// When base is null, new File(null, path) treats path as relative to the process working
		// directory rather than external storage.
		File base = getBasePath();
		File secondPath = new File(base, path);
		if (! secondPath.exists())
			secondPath.mkdirs();
		
		File file = new File(secondPath, fileName);
		return file;
	}
}

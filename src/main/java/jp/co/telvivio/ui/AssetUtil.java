/*
 * Reads bundled assets. One method joins numbered asset parts into a single file on disk, and the
 * other returns a text asset as one string.
 */
package jp.co.telvivio.ui;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetUtil {
	/**
	 * Concatenates root assets named prefix plus exactly three digits into destFile, overwriting
	 * it. With no such parts it copies the asset named exactly prefix, and I/O errors reach the
	 * caller.
	 */
	public static void concatAssets(Resources resources,
											   String filePrefixName,
											   String destFile) throws java.io.IOException {
		AssetManager assetManager = resources.getAssets();
		String[]     files = assetManager.list("");
		List         fileNameList = new ArrayList();

		for (String file : files) {
			// The prefix goes into the regex unescaped, so any metacharacters in it act as pattern
			// syntax.
			String pattern = "^" + filePrefixName + "[0-9]{3,3}$";
			if (file.matches(pattern)) {
				fileNameList.add(file);
			}
		}

		if (fileNameList.size() == 0) {
			files = new String[1];
			files[0] = filePrefixName;
		} else {
			files = (String[])fileNameList.toArray(new String[0]);
			// String order equals numeric order here because every suffix has three digits, so
			// data002 sorts before data010.
			Arrays.sort(files);
		}

		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[4096];
			out = new FileOutputStream(destFile);
			for (String fileName : files) {
				in = assetManager.open(fileName);
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				in.close();
			}
		} finally {
			if (in != null)  in.close();
			if (out != null) out.close();
		}
	}

	/**
	 * Appends lineSeparator after every line, then deletes one final character, so with a
	 * one-character separator the lines a and b give a, the separator, b. On IOException the trace
	 * is printed and the text read so far is returned.
	 */
	public static String readAssetText(Resources resources, String fileName, String lineSeparator) {
		StringBuilder	  sb = new StringBuilder();
		AssetManager	  assetManager = resources.getAssets();
		BufferedReader	  bufferedReader = null;
		String			  data = null;

		try {
			bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
        	while((data = bufferedReader.readLine()) != null ) {
        		sb.append(data);
        		sb.append(lineSeparator);
        	}
        	if (sb.length() > 0) {
        		sb.deleteCharAt(sb.length() - 1);
        	}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}
        	catch (IOException e) {
				e.printStackTrace();
			}
		}
        
        return sb.toString();
	}
}

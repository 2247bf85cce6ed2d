/*
 * Downloads a URL to external storage and reports 0 for failure, 1 for success or 2 when external
 * storage is not mounted. downloadFile opens the HTTP stream through openUrlStream, which returns
 * null on any error. It then hands the stream to a new FileStorage, which creates spdbank/doc
 * under the external storage root and writes the file there. The static savedPath records that
 * directory for other code to read. createViewPdfIntent builds an intent to open a saved file as a
 * PDF.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
* @Description: 文件下载类
 */
public class FileDownloader {

	private Context context;
	
	/**
	 * Set by each createDir call, so after a download it holds "<external root>/spdbank/doc". It
	 * is shared by all instances.
	 */
	public static String savedPath = "";

	public FileDownloader(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * @Description 下载文件 参数1为地址；参数3为保存的文件名 0:下载失败 1:下载成功 2:SD卡不存在
	 */
	public int downloadFile(String url, String dirPath, String fileName) {
		int result = 0;
		InputStream input = null;
		// The storage check comes first, so code 2 is returned without touching the network.
		if (!isExternalStorageMounted()) {
			return 2;
		} else {
			File dir = new File(dirPath);
			File saved;
			try {
				// A new FileStorage per call resets storageDir, so the cumulative createDir
				// appends start over on each download.
				FileDownloader.FileStorage storage = new FileStorage();
				input = this.openUrlStream(url);
				// The early returns of 0 still pass through the finally block, so the input stream
				// is closed on every path.
				if (input != null) {
					saved = storage.saveStream(dirPath, fileName, input);
					if (null == saved) {
						return result;
					}
					result = 1;
				} else {
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
						// a failed close counts as a failed download
						result = 0;
					}
				}

			}

			return result;
		}
	}

	/**
	 * Returns null for a malformed URL or an I/O error while connecting. On success the caller
	 * owns the stream and must close it.
	 */
	public InputStream openUrlStream(String url) {
		URL target = null;

		Object stream = null;
		try {
			target = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) target
					.openConnection();
			stream = connection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return (InputStream) stream;
	}

	/**
	 * 
	 * @Description: 检测SD卡是否存在
	 * @return 真：存在，假：不存在
	 */
	public static boolean isExternalStorageMounted() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals("mounted");
	}

	public Intent createViewPdfIntent(String path) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			// NEW_TASK lets the intent be started from a non-activity context. The data is a file
			// URI typed application/pdf, and any exception while building it yields null.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(new File(path));
			intent.setDataAndType(uri, "application/pdf");
			return intent;
		} catch (Exception e) {
			return null;
		}
	}

	public class FileStorage {
		private String storageDir = null;
		private int bufferSize = 1024;

		public FileStorage() {
			this.storageDir = Environment.getExternalStorageDirectory() + "/";
		}

		public File createFile(String path) throws IOException {
			File file = new File(path);
			file.createNewFile();
			return file;
		}

		public File createDir(String name) {
			// Names are appended to storageDir rather than replacing it, so "spdbank" then "/doc"
			// gives "<external root>/spdbank/doc".
			this.storageDir += name;
			FileDownloader.savedPath = this.storageDir;
			File dir = new File(this.storageDir);
			// mkdir creates only one level, so the parent must already exist. This is why
			// saveStream creates spdbank before doc.
			dir.mkdir();
			return dir;
		}

		public File saveStream(String dirPath, String fileName, InputStream input) {
			File file = null;
			FileOutputStream out = null;

			try {
				this.createDir("spdbank");
				this.createDir("/doc");
				// createNewFile leaves an existing file in place, and the FileOutputStream then
				// truncates it, so a repeated name overwrites the earlier download.
				file = this.createFile(this.storageDir + "/" + fileName);
				out = new FileOutputStream(file);
				byte[] buffer = new byte[this.bufferSize];

				int read;
				while ((read = input.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}

				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while creating or writing makes the method return null, which
				// downloadFile reports as 0.
				file = null;
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			return file;
		}
	}
}

// Stand-in for the B4A library MESShareLibrary (not the real library): shares a file through
// Android's share sheet (ACTION_SEND). The file goes out as a read-only content:// uri served by
// the small provider below (declared in the manifest), as apps may not hand file:// uris to others.
package com.madelephantstudios.MESShareLibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class MESShareLibrary {
	/** Opens the share sheet (titled title) for the file at path, of type mime, with a subject and a text. */
	public void sharebinary(BA ba, String path, String mime, String title, String subject, String text) throws Exception {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType(mime);
		send.putExtra(Intent.EXTRA_STREAM, Files.uriOf(BA.applicationContext, new File(path)));
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Common.StartActivity(ba, Intent.createChooser(send, title));
	}

	/** Serves the app's own files, read only, as content://<package>.messhare/<absolute path>. */
	public static class Files extends ContentProvider {
		static Uri uriOf(Context c, File f) {
			return new Uri.Builder().scheme("content").authority(c.getPackageName() + ".messhare").path(f.getAbsolutePath()).build();
		}

		private File fileOf(Uri uri) throws FileNotFoundException {
			try {
				File f = new File(uri.getPath()).getCanonicalFile();
				File data = new File(getContext().getApplicationInfo().dataDir).getCanonicalFile();
				File ext = getContext().getExternalFilesDir(null);
				if (f.getPath().startsWith(data.getPath() + "/")
						|| ext != null && f.getPath().startsWith(ext.getCanonicalPath() + "/"))
					return f;
			} catch (IOException e) {
				// not a file of this app
			}
			throw new FileNotFoundException(uri.toString());
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			String ext = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
			String t = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			return t == null ? "application/octet-stream" : t;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			File f;
			try {
				f = fileOf(uri);
			} catch (FileNotFoundException e) {
				return null;
			}
			MatrixCursor c = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
			c.addRow(new Object[] { f.getName(), f.length() });
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			throw new UnsupportedOperationException("read only");
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException("read only");
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException("read only");
		}
	}
}

// Stand-in for the B4A library ABZipUnzip (not the real library): zips a file or folder and unzips an
// archive, with java.util.zip.
package com.AB.ABZipUnzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ABZipUnzip {
	/** Writes the archive zipFile holding dir/name (a file, or a folder with everything in it). */
	public boolean ABZipfile(String dir, String name, String zipFile) throws IOException {
		File source = new File(dir, name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
			add(out, source, source.getName());
		}
		return true;
	}

	private static void add(ZipOutputStream out, File f, String entry) throws IOException {
		if (f.isDirectory()) {
			out.putNextEntry(new ZipEntry(entry + "/"));
			out.closeEntry();
			File[] children = f.listFiles();
			if (children != null)
				for (File c : children)
					add(out, c, entry + "/" + c.getName());
			return;
		}
		out.putNextEntry(new ZipEntry(entry));
		try (InputStream in = new FileInputStream(f)) {
			in.transferTo(out);
		}
		out.closeEntry();
	}

	/** Extracts every entry of zipFile into the folder targetDir, replacing files of the same name. */
	public boolean ABUnzip(String zipFile, String targetDir) throws IOException {
		File target = new File(targetDir).getCanonicalFile();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File f = new File(target, e.getName()).getCanonicalFile();
				if (!f.toPath().startsWith(target.toPath()))
					throw new IOException("Entry outside the target folder: " + e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					in.transferTo(out);
				}
			}
		}
		return true;
	}
}

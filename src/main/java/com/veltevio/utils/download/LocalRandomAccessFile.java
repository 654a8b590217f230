package com.veltevio.utils.download;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file opened for writing at a given offset, so each download thread writes its own range.
 */
public class LocalRandomAccessFile extends RandomAccessFile {
	public LocalRandomAccessFile(String path, long offset) throws IOException {
		super(path, "rw");
		seek(offset);
	}
}

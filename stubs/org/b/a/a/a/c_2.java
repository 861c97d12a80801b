package org.b.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

/** Commons Compress's ArchiveInputStream under its obfuscated name: a is getNextEntry. */
public class c_2 extends InputStream {

	private final ArchiveInputStream<?> in;

	c_2(ArchiveInputStream<?> in) {
		this.in = in;
	}

	public ArchiveEntry a() throws IOException {
		ArchiveEntry entry = in.getNextEntry();
		return entry instanceof ZipArchiveEntry ? new org.b.a.a.a.g.aa((ZipArchiveEntry) entry) : entry;
	}

	@Override
	public int read() throws IOException {
		return in.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return in.read(b, off, len);
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}

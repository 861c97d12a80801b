package org.b.a.a.a.g;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

/** Commons Compress's ZipArchiveEntry under its obfuscated name. */
public class aa extends ZipArchiveEntry {

	public aa(ZipArchiveEntry entry) throws ZipException {
		super(entry);
	}
}

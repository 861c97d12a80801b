package org.b.a.a.a;

import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;

/** Commons Compress's ArchiveStreamFactory under its obfuscated names. */
public class e_2 {

	private final ArchiveStreamFactory factory = new ArchiveStreamFactory();

	/** setEntryEncoding. */
	public void a(String encoding) {
		factory.setEntryEncoding(encoding);
	}

	/** createArchiveInputStream. */
	public c_2 a(String archiverName, InputStream in) throws ArchiveException {
		return new c_2(factory.createArchiveInputStream(archiverName, in));
	}
}

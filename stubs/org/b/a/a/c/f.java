package org.b.a.a.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.utils.IOUtils;

/** Commons Compress's IOUtils under its obfuscated name: a is copy. */
public final class f {

	public static long a(InputStream in, OutputStream out) throws IOException {
		return IOUtils.copy(in, out);
	}
}

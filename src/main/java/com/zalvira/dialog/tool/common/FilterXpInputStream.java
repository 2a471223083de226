/*
 * An InputStream whose eight overridden methods all execute throw null, which raises a
 * NullPointerException. Reading, marking, resetting, skipping, asking what is available or closing
 * the stream therefore fails, and so does markSupported.
 */
package com.zalvira.dialog.tool.common;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class FilterXpInputStream extends InputStream {

	@Override
	public final synchronized void mark(int readlimit) {
		throw null;
	}

	@Override
	public final boolean markSupported() {
		throw null;
	}

	@Override
	public final int read() throws IOException {
		throw null;
	}

	@Override
	public final int read(@NonNull byte[] b, int off, int len) throws IOException {
		throw null;
	}

	@Override
	public final synchronized void reset() throws IOException {
		throw null;
	}

	@Override
	public final int available() throws IOException {
		throw null;
	}

	@Override
	public final void close() throws IOException {
		throw null;
	}

	@Override
	public final long skip(long byteCount) throws IOException {
		throw null;
	}
}

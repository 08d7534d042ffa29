/*
 * a_2 implementation where a always returns null and b, c and clear do nothing.
 */
package x8;

import java.io.File;

public final class b_2 implements a_2 {

	@Override
	public final File a(t8.b_2 key) {
		return null;
	}

	@Override
	public final void b(t8.b_2 key, a_2.b_2 entry) {
	}

	@Override
	public final void c(t8.b_2 key) {
	}

	@Override
	public final void clear() {
	}
}

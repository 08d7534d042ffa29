/*
 * a maps a t8.b_2 key to a File; b, c and clear return nothing.
 */
package x8;

import java.io.File;

public interface a_2 {

	interface a_3 {}

	File a(t8.b_2 key);

	void b(t8.b_2 key, b_2 entry);

	void c(t8.b_2 key);

	void clear();

	interface b_2 {}
}

/* Stand-in for Decoder.b, a character decoder of a Base64 library that is not served (see stubs/README). */
package Decoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Decodes all of a stream of encoded characters into bytes. */
public abstract class b {
	public abstract void a(InputStream in, OutputStream out) throws IOException;
}

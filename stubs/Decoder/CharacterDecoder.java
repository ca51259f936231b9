/* Stand-in for Decoder.CharacterDecoder, a character decoder of a Base64 library that is not served (see the README). */
package Decoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Decodes all of a stream of encoded characters into bytes. */
public abstract class CharacterDecoder {
	public abstract void decodeBuffer(InputStream in, OutputStream out) throws IOException;
}

/* Stand-in for Decoder.BASE64Decoder, the Base64 decoder of a library that is not served (see the README). */
package Decoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;

/** Base64 decoding; line breaks in the input are skipped. */
public class BASE64Decoder extends CharacterDecoder {
	@Override
	public void decodeBuffer(InputStream in, OutputStream out) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			text.write(buffer, 0, n);
		}
		try {
			out.write(Base64.getMimeDecoder().decode(text.toByteArray()));
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}

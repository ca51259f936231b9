/* Stand-in for org.kobjects.base64.Base64 (the kobjects library is not served; see stubs/README). */
package org.kobjects.base64;

public class Base64 {
	/** Standard Base64 with padding, on one line. */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}

/*
 * Splits a dot-separated string, such as an OID, into pieces, one per call.
 */
package encoding.asn1;

public class DotTokenizer {
	private String data;
	private int index;

	public DotTokenizer(String oid) {
		this.data = oid;
		this.index = 0;
	}

	public boolean hasMoreTokens() {
		return index != -1;
	}

	public String nextToken() {
		if(index == -1) {
			return null;
		}
		String token;
		// Example: "1.2.840" yields "1", "2", then "840", after which index becomes -1. Input
		// "1..2" yields an empty string between the dots.
		int next = data.indexOf('.', index);
		if(next == -1) {
			token = data.substring(index);
			index = -1;
			return token;
		}
		token = data.substring(index, next);
		index = next + 1;
		return token;
	}
}

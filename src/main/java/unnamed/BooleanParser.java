/*
 * Parses text with Boolean.valueOf, so only a case-insensitive "true" yields true.
 */
package unnamed;

public final class BooleanParser implements StringParser {

	BooleanParser() {}

	@Override
	public final Object parse(String text) {
		return Boolean.valueOf(text);
	}

}

/*
 * Wraps another parser so any exception thrown while parsing is printed and turned into a null
 * result.
 */
package unnamed;

public final class SafeStringParser implements StringParser {

	private final StringParser delegate;

	SafeStringParser(StringParser delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Object parse(String text) {

		try {
			return delegate.parse(text);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}

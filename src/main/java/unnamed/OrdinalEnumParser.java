/*
 * Returns the enum constant at the index given by the text, so "2" picks the third constant;
 * non-numeric or out-of-range text throws.
 */
package unnamed;

public final class OrdinalEnumParser implements StringParser {

	private final Class enumType;

	OrdinalEnumParser(Class enumType) {
		this.enumType = enumType;
	}

	@Override
	public final Object parse(String text) {

		final Enum[] constants = (Enum[]) enumType.getEnumConstants();
		Toolbox.checkState(constants != null, enumType, text);

		return constants[Integer.valueOf(text)];
	}

}

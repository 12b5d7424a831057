/*
 * Returns the constant of the given enum class whose name matches the text exactly, or null when
 * none matches; a non-enum class fails the state check.
 */
package unnamed;

public final class NameEnumParser implements StringParser {

	private final Class enumType;

	NameEnumParser(Class enumType) {
		this.enumType = enumType;
	}

	@Override
	public final Object parse(String text) {

		final Enum[] constants = (Enum[]) enumType.getEnumConstants();
		Toolbox.checkState(constants != null, enumType, text);

		for(Enum e : constants) {
			if(e.name().equals(text))
				return e;
		}

		return null;
	}

}

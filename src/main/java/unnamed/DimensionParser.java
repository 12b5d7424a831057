/*
 * Parses two space-separated integers, such as "800 600", into a Dimension of that width and
 * height.
 */
package unnamed;

import java.awt.Dimension;

public final class DimensionParser implements StringParser {

	DimensionParser() {}

	@Override
	public final Object parse(String text) {

		final String[] split = text.split(" ");

		return new Dimension(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
	}

}

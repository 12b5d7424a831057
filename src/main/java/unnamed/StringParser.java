/*
 * Turns text into a value of an implementation-chosen type.
 */
package unnamed;

public interface StringParser {

	Object parse(String text);

}

/*
 * A checked exception that carries no fields, message or behavior of its own.
 */
package unnamed;

public final class CancelledException extends Exception {
}

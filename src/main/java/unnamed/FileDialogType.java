/*
 * Two int constants that tell a save dialog from an open dialog.
 */
package unnamed;

public final class FileDialogType {
  public static final int SAVE = 1;
  public static final int OPEN = 2;

  @SuppressWarnings("unused")
  private static final int[] VALUES = new int[] { SAVE, OPEN };
}

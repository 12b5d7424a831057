package unnamed;

/**
 * Int constants for FileChooserHelper.showDialog.
 */
public final class float_ {
  public static final int abstract__2 = 1;
  public static final int assert__2 = 2;

  @SuppressWarnings("unused")
  private static final int[] VALUES = new int[] { abstract__2, assert__2 };
}

/*
 * Defines the known file suffixes. Derived ones prefix their parent's suffix, so ASAV is
 * "ttt.asav" and ASAV.appendTo("plan") gives "plan.ttt.asav".
 */
package unnamed;

public enum FileExtension {
  STANDARD("ttt"), 
  ASAV(STANDARD, "asav"), 
  BAK(STANDARD, "bak"),
  PART(STANDARD, "part"),
  CONF("conf");
  
  private FileExtension(String suffix) { this(null, suffix); }
  private FileExtension(FileExtension parent, String suffix) {
    if (parent != null) {
      // parent formats through toString, which is its suffix, so nesting chains correctly.
      this.suffix = String.format("%s.%s",parent, suffix);
    } else {
      this.suffix = suffix;
    }
  }
  
  final String appendTo(String filename) { return String.format("%s.%s",filename, suffix); }

  @Override
  public final String toString() { return suffix; }
  
  /**
   * Set once in the constructor. FileSpec also reads it directly to measure the suffix length.
   */
  final String suffix;
}

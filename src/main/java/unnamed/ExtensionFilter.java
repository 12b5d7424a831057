package unnamed;

import java.io.File;

/**
 * The <code>ExtensionFilter</code> contains a file filter that checks filenames for a predefined extension
 */
public final class ExtensionFilter extends BaseFileFilter {

   /**
    * The file name ending accepted by this filter
    */
   private final String extension;

   /**
    * Creates a new filter for the given extension
    *
    * @param extension   The extension this filter should allow
    * @param description The description shown for the filter
    */
   public static BaseFileFilter create(final FileExtension extension, final String description) {
      return new ExtensionFilter(extension, description);
   }

   /**
    * Creates a new filter for the given extension
    *
    * @param extension   The extension this filter should allow
    * @param description The description shown for the filter
    */
   private ExtensionFilter(final FileExtension extension, final String description) {
      // The description is built from the FileExtension as it is turned into a string, while
      // matching uses its suffix field.
      super("*." + extension + " - " + description);

      this.extension = extension.suffix;
   }

   /**
    * Accepts files accepted by the base filter or whose name ends with the extension
    */
   @Override
   public final boolean accept(final File f) {
      if (super.accept(f)) {
         return true;
      }

      final String name = f.getName();
      // Matching is by plain suffix and is case-sensitive.
      return (name.endsWith(extension)) ? true : false;
   }
}

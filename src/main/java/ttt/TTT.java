package ttt;

import java.io.File;

import unnamed.Z;
import unnamed.aM;
import unnamed.aV;
import unnamed.bn;
import unnamed.boolean_;
import unnamed.break_;
import unnamed.byte_;
import unnamed.catch_;
import unnamed.default_;
import unnamed.final_;

public class TTT {

   /**
    * Startup runs in a fixed order: the old configuration file is migrated first, then the check
    * at line 51 may end the process, and only after that is the optional file from the first
    * argument loaded and the UI started.
    */
   public static void main(String args[]) {
      File f;
      try {
         final bn test = bn.abstract__2(byte_.class.getSimpleName() + " startup");

         System.out.println("Version update changes: starting");
         // The migration runs only while the old "ttt.ini" file is still in the working directory.
         // After it is moved or deleted, later starts skip this block.
         if ((f = new File("ttt.ini")).exists()) {
            System.out.println("   " + "Configuration update");
            final File newConfDir = break_.abstract__4.abstract__3();
            // If the new configuration already exists it wins, and the old file is deleted rather
            // than merged.
            if (newConfDir.exists()) {
               boolean_.abstract__5("New configuration file already exists, deleting the old configuration file");
               boolean_.abstract__4(f.delete());
            } else {
               // Create directory
               final File tmp = break_.abstract__4.abstract__3().getParentFile();
               if (!tmp.isDirectory()) {
                  boolean_.abstract__5("Creating configuration directory");
                  final boolean created = tmp.mkdirs();
                  boolean_.abstract__4(created);
                  // The file is moved only when the directory was actually created; if mkdirs
                  // fails, the old file stays where it is.
                  if (created) {
                     boolean_.abstract__5("Moving old configuration file to new configuration directory");
                     boolean_.abstract__7(f, newConfDir);
                  }
               } else {
                  boolean_.abstract__5("Moving old configuration file to new configuration directory");
                  boolean_.abstract__7(f, newConfDir);
               }
            }
         }

         System.out.println("Version update changes: finished");

         // When this check returns false, the process exits with status 1 before any file is
         // loaded.
         if (!default_.abstract__2()) {
            System.exit(1);
         }

         try {
            Z.break__2();
         } catch (Exception e) {
            // Ignored
         }

         if (args.length > 0) {
            try {
               final File file = new File(args[0]);

               boolean loaded = true;

               if (!file.exists()) {
                  loaded = false;
                  final String err = default_.abstract__6("errorTreeLoadNotExists");
                  // The field is cleared on each failure path so that no earlier value survives a
                  // load that failed.
                  break_.assert__6 = null;
                  boolean_.abstract__16(null, String.format(default_.abstract__6("errorTreeLoad"), err));
               } else if (!file.canRead()) {
                  loaded = false;
                  final String err = default_.abstract__6("errorTreeLoadNotReadable");
                  break_.assert__6 = null;
                  boolean_.abstract__16(null, String.format(default_.abstract__6("errorTreeLoad"), err));
               }

               if (loaded) {
                  break_.assert__6 = new final_(file);
                  aM.abstract__6(args[0]);
               }
            } catch (Exception e) {
               break_.assert__6 = null;
               boolean_.abstract__16(null, String.format(default_.abstract__6("errorTreeLoad"), e.getMessage()));
            }
         }

         catch_ catcher = new catch_(new aV());
         catcher.start();
         new byte_();

         test.abstract__4();
      } catch (Exception e) {
         final String out =
               "Failure - Program will exit - If you see this, please report it to the Developers! (developers@mail.example)\n"
                     + e.getMessage();
         System.err.println(out);
         boolean_.abstract__16(null, out);
         return;
      }
   }
}

/*
 * Starts the desktop program by moving a configuration file named ttt.ini from the working
 * directory to the path in Globals.configurationFile, then loading message texts and settings. An
 * optional first argument becomes Globals.projectFile, after which an ExpiryCheckThread is started
 * and ApplicationCore is constructed. A StopWatch spans the whole sequence. Any Exception escaping
 * these steps is printed, shown in an error dialog, and ends main.
 */
package ttt;

import java.io.File;

import unnamed.SettingsDialog;
import unnamed.UiToolbox;
import unnamed.BuildExpiry;
import unnamed.StopWatch;
import unnamed.Toolbox;
import unnamed.Globals;
import unnamed.ApplicationCore;
import unnamed.ExpiryCheckThread;
import unnamed.Messages;
import unnamed.FileSpec;

public class TTT {

   /**
    * Startup runs in a fixed order: the old configuration file is migrated first, then the check
    * below may end the process, and only after that is the optional file from the first
    * argument loaded and the UI started.
    */
   public static void main(String args[]) {
      File legacyConfigFile;
      try {
         final StopWatch startupStopWatch = StopWatch.start(ApplicationCore.class.getSimpleName() + " startup");

         System.out.println("Version update changes: starting");
         // The relative name resolves against the working directory, and the check repeats on
         // every start while the old file remains.
         if ((legacyConfigFile = new File("ttt.ini")).exists()) {
            System.out.println("   " + "Configuration update");
            final File newConfigFile = Globals.configurationFile.getFile();
            // When both files exist the old one is deleted unmerged, so the new file's contents
            // win.
            if (newConfigFile.exists()) {
               Toolbox.printStepStart("New configuration file already exists, deleting the old configuration file");
               Toolbox.printStepResult(legacyConfigFile.delete());
            } else {
               // Create directory
               final File configDirectory = Globals.configurationFile.getFile().getParentFile();
               if (!configDirectory.isDirectory()) {
                  Toolbox.printStepStart("Creating configuration directory");
                  final boolean created = configDirectory.mkdirs();
                  Toolbox.printStepResult(created);
                  // If the directory cannot be created the old file is left in place, so the next
                  // start tries the move again.
                  if (created) {
                     Toolbox.printStepStart("Moving old configuration file to new configuration directory");
                     Toolbox.moveFile(legacyConfigFile, newConfigFile);
                  }
               } else {
                  Toolbox.printStepStart("Moving old configuration file to new configuration directory");
                  Toolbox.moveFile(legacyConfigFile, newConfigFile);
               }
            }
         }

         System.out.println("Version update changes: finished");

         // Every later Messages.getText call, including those in the error dialogs below, depends
         // on this load, so failure exits with status 1.
         if (!Messages.load()) {
            System.exit(1);
         }

         // A settings load failure is swallowed and startup continues without it.
         try {
            SettingsDialog.loadConfiguration();
         } catch (Exception e) {
            // Ignored
         }

         if (args.length > 0) {
            try {
               final File file = new File(args[0]);

               boolean loaded = true;

               // A missing or unreadable file shows an error, clears projectFile and lets the
               // program start without a project.
               if (!file.exists()) {
                  loaded = false;
                  final String err = Messages.getText("errorTreeLoadNotExists");
                  Globals.projectFile = null;
                  Toolbox.showError(null, String.format(Messages.getText("errorTreeLoad"), err));
               } else if (!file.canRead()) {
                  loaded = false;
                  final String err = Messages.getText("errorTreeLoadNotReadable");
                  Globals.projectFile = null;
                  Toolbox.showError(null, String.format(Messages.getText("errorTreeLoad"), err));
               }

               if (loaded) {
                  Globals.projectFile = new FileSpec(file);
                  UiToolbox.setLastDirectory(args[0]);
               }
            } catch (Exception e) {
               // Any exception here, such as one from the FileSpec constructor, is treated the
               // same as an unreadable file.
               Globals.projectFile = null;
               Toolbox.showError(null, String.format(Messages.getText("errorTreeLoad"), e.getMessage()));
            }
         }

         ExpiryCheckThread catcher = new ExpiryCheckThread(new BuildExpiry());
         catcher.start();
         new ApplicationCore();

         // Reached only once the ApplicationCore constructor returns.
         startupStopWatch.stop();
      } catch (Exception e) {
         final String out =
               "Failure - Program will exit - If you see this, please report it to the Developers! (developers@mail.example)\n"
                     + e.getMessage();
         System.err.println(out);
         Toolbox.showError(null, out);
         return;
      }
   }
}

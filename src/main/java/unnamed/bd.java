package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Describes one user action: the command string sent to listeners, a translated tool tip, an icon
 * and an optional key stroke, shared by the menu item and button factories.
 */
public final class bd {
   public final String abstract__3;
   private final Icon icon;
   private final String key;
   private final KeyStroke keyStroke;
   private String toolTip = "";
   public static bd continue__2;
   public static bd default__2;
   public static bd const__2;
   public static bd double__2;
   public static bd else__2;
   public static bd extends__2;
   public static bd do__2;
   public static bd Exception;
   public static bd false__2;
   public static bd final__2;
   public static bd case__2;
   public static bd catch__2;
   public static bd char__2;
   public static bd class__2;
   public static bd finally__2;
   public static bd float__2;
   public static bd for__2;
   public static bd foreach;
   public static bd abstract__2;
   public static bd assert__2;
   public static bd boolean__2;
   public static bd break__2;
   public static bd byte__2;

   private bd(String key, String actionCommand, String toolTip, Icon icon, KeyStroke keyStroke) {
      this.icon = icon;
      this.key = key;
      // The command is copied into a new String, so identity comparison against another command
      // string will not match; compare with equals.
      this.abstract__3 = new String(actionCommand);
      String translated = Messages.stripMnemonics(toolTip);
      // A missing translation gives an empty tool tip rather than null.
      if (translated == null) {
         this.toolTip = "";
      } else {
         this.toolTip = translated;
      }

      this.keyStroke = keyStroke;
   }

   private bd(String key, String toolTip, Icon icon, KeyStroke keyStroke) {
      // These shorter constructors reuse the key as the action command.
      this(key, key, toolTip, icon, keyStroke);
   }

   private bd(String key, String toolTip, Icon icon) {
      this(key, key, toolTip, icon, null);
   }

   private bd(String key, KeyStroke keyStroke) {
      this(key, key, null, null, keyStroke);
   }

   /**
    * Only showIcon is read; the other three flags have no effect. The item is always enabled.
    */
   public static JMenuItem abstract__2(bd entry, ActionListener listener, boolean showIcon, boolean unused1, boolean unused2, boolean unused3) {
      JMenuItem menuItem = new JMenuItem();
      menuItem.setActionCommand(entry.abstract__3);
      menuItem.addActionListener(listener);
      menuItem.setEnabled(true);
      menuItem.setText(Messages.stripMnemonics(entry.key));
      if (showIcon) {
         menuItem.setIcon(entry.icon);
      }

      // The mnemonic is upper-cased because KeyStroke.getKeyStroke(char, int) reads the character
      // as a virtual key code, and letter key codes equal the upper-case characters.
      char mnemonic = Character.toUpperCase(Messages.getMnemonic(entry.key));
      KeyStroke accelerator;
      if (entry.keyStroke != null) {
         accelerator = entry.keyStroke;
      } else {
         // without an own key stroke, Ctrl + the mnemonic character is used
         accelerator = KeyStroke.getKeyStroke(mnemonic, 2);
      }

      // The mnemonic comes from the accelerator's key code, so an entry with its own key stroke
      // uses that key rather than the letter from the key text.
      menuItem.setMnemonic(accelerator.getKeyCode());
      menuItem.setAccelerator(accelerator);
      return menuItem;
   }

   /**
    * Only enabled and preferredSize are read from the trailing arguments.
    */
   public static JButton abstract__3(bd entry, ActionListener listener, boolean unused1, boolean unused2, boolean enabled, boolean unused3, Dimension preferredSize) {
      JButton button = new JButton();
      button.setActionCommand(entry.abstract__3);
      button.addActionListener(listener);
      button.setEnabled(enabled);
      button.setToolTipText(entry.toolTip);
      button.setIcon(entry.icon);
      char mnemonic;
      if (entry.keyStroke == null) {
         mnemonic = Character.toUpperCase(Messages.getMnemonic(entry.key));
      } else {
         // With a key stroke, the button mnemonic follows that key so menu and button share a
         // shortcut.
         mnemonic = (char)entry.keyStroke.getKeyCode();
      }

      // The key code overload, so that a function key code is not taken for a letter
      button.setMnemonic((int) mnemonic);
      button.setPreferredSize(preferredSize);
      return button;
   }

   static {
      // Each key is passed through abstract__7 before use as key and command, and tool tips are
      // looked up by name; several entries use another entry's tool tip key, such as
      // optionNodeEdit with treeTooltipNodeRename.
      abstract__2 = new bd(Messages.get("menuSettings", true), Globals.keyF);
      assert__2 = new bd(Messages.get("treeTooltipNodeMoveUp", true), Messages.getText("treeTooltipNodeMoveUp"), Icons.ARROW_UP);
      boolean__2 = new bd(Messages.get("treeTooltipNodeMoveDown", true), Messages.getText("treeTooltipNodeMoveDown"), Icons.ARROW_DOWN);
      break__2 = new bd(Messages.get("treeTooltipNodeMoveLeft", true), Messages.getText("treeTooltipNodeMoveLeft"), Icons.ARROW_LEFT);
      byte__2 = new bd(Messages.get("treeTooltipNodeMoveRight", true), Messages.getText("treeTooltipNodeMoveRight"), Icons.ARROW_RIGHT);
      case__2 = new bd(Messages.get("optionNodeCountSelected", true), Messages.getText("treeTooltipNodeCount"), Icons.NODE_COUNT, Globals.keyC);
      catch__2 = new bd(Messages.get("optionNodeCountStop", true), Messages.getText("treeTooltipNodeCountStop"), Icons.NODE_COUNT_SO, Globals.keyC);
      char__2 = new bd(Messages.get("optionNodeAnalyze", true), Messages.getText("treeTooltipNodeAnalyze"), Icons.NODE_ANALYZE, Globals.keyA);
      class__2 = new bd(Messages.get("optionNodeAnalyzeAll", true), Messages.getText("treeTooltipNodeAnalyzeAll"), Icons.NODE_ANALYZE_ALL, Globals.keyY);
      const__2 = new bd(Messages.get("optionInfoAbout", true), Messages.get("optionInfoAbout", true), Icons.HELP_BROWSER_ICON, Globals.keyI);
      continue__2 = new bd(Messages.get("optionProjNew", true), Globals.keyR);
      default__2 = new bd(Messages.get("optionProjRename", true), Globals.keyE);
      do__2 = new bd(Messages.get("optionNodeEdit", true), Messages.get("treeTooltipNodeRename", true), Icons.NODE_RENAME, Globals.keyM);
      double__2 = new bd(Messages.get("optionNodeExpand", true), Globals.keyT);
      else__2 = new bd(Messages.get("optionNodeExpandAll", true), Globals.keyG);
      extends__2 = new bd(Messages.get("optionNodeCollapse", true), Globals.keyZ);
      Exception = new bd(Messages.get("optionNodeNewNeighbour", true), Messages.get("treeTooltipNodeNewNeighbour", true), Icons.NODE_NEW_N, Globals.keyB);
      false__2 = new bd(Messages.get("optionNodeNewSub", true), Messages.get("treeTooltipNodeNewSub", true), Icons.NODE_NEW_S, Globals.keyN);
      final__2 = new bd(Messages.get("optionNodeRemove", true), Messages.get("treeTooltipNodeRemove", true), Icons.NODE_REMOVE);
      finally__2 = new bd(Messages.get("menuFileLoad", true), Globals.keyO);
      float__2 = new bd(Messages.get("menuFileSave", true), Globals.keyS);
      for__2 = new bd(Messages.get("menuFileSaveAs", true), Globals.keyU);
      foreach = new bd(Messages.get("menuProgramEnd", true), Globals.keyQ);
   }
}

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
      String translated = default_.assert__2(toolTip);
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
      menuItem.setText(default_.assert__2(entry.key));
      if (showIcon) {
         menuItem.setIcon(entry.icon);
      }

      // The mnemonic is upper-cased because KeyStroke.getKeyStroke(char, int) reads the character
      // as a virtual key code, and letter key codes equal the upper-case characters.
      char mnemonic = Character.toUpperCase(default_.abstract__8(entry.key));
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
         mnemonic = Character.toUpperCase(default_.abstract__8(entry.key));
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
      abstract__2 = new bd(default_.get("menuSettings", true), break_.keyF);
      assert__2 = new bd(default_.get("treeTooltipNodeMoveUp", true), default_.abstract__6("treeTooltipNodeMoveUp"), continue_.ARROW_UP);
      boolean__2 = new bd(default_.get("treeTooltipNodeMoveDown", true), default_.abstract__6("treeTooltipNodeMoveDown"), continue_.ARROW_DOWN);
      break__2 = new bd(default_.get("treeTooltipNodeMoveLeft", true), default_.abstract__6("treeTooltipNodeMoveLeft"), continue_.ARROW_LEFT);
      byte__2 = new bd(default_.get("treeTooltipNodeMoveRight", true), default_.abstract__6("treeTooltipNodeMoveRight"), continue_.ARROW_RIGHT);
      case__2 = new bd(default_.get("optionNodeCountSelected", true), default_.abstract__6("treeTooltipNodeCount"), continue_.NODE_COUNT, break_.keyC);
      catch__2 = new bd(default_.get("optionNodeCountStop", true), default_.abstract__6("treeTooltipNodeCountStop"), continue_.NODE_COUNT_SO, break_.keyC);
      char__2 = new bd(default_.get("optionNodeAnalyze", true), default_.abstract__6("treeTooltipNodeAnalyze"), continue_.NODE_ANALYZE, break_.keyA);
      class__2 = new bd(default_.get("optionNodeAnalyzeAll", true), default_.abstract__6("treeTooltipNodeAnalyzeAll"), continue_.NODE_ANALYZE_ALL, break_.keyY);
      const__2 = new bd(default_.get("optionInfoAbout", true), default_.get("optionInfoAbout", true), continue_.HELP_BROWSER_ICON, break_.keyI);
      continue__2 = new bd(default_.get("optionProjNew", true), break_.keyR);
      default__2 = new bd(default_.get("optionProjRename", true), break_.keyE);
      do__2 = new bd(default_.get("optionNodeEdit", true), default_.get("treeTooltipNodeRename", true), continue_.NODE_RENAME, break_.keyM);
      double__2 = new bd(default_.get("optionNodeExpand", true), break_.keyT);
      else__2 = new bd(default_.get("optionNodeExpandAll", true), break_.keyG);
      extends__2 = new bd(default_.get("optionNodeCollapse", true), break_.keyZ);
      Exception = new bd(default_.get("optionNodeNewNeighbour", true), default_.get("treeTooltipNodeNewNeighbour", true), continue_.NODE_NEW_N, break_.keyB);
      false__2 = new bd(default_.get("optionNodeNewSub", true), default_.get("treeTooltipNodeNewSub", true), continue_.NODE_NEW_S, break_.keyN);
      final__2 = new bd(default_.get("optionNodeRemove", true), default_.get("treeTooltipNodeRemove", true), continue_.NODE_REMOVE);
      finally__2 = new bd(default_.get("menuFileLoad", true), break_.keyO);
      float__2 = new bd(default_.get("menuFileSave", true), break_.keyS);
      for__2 = new bd(default_.get("menuFileSaveAs", true), break_.keyU);
      foreach = new bd(default_.get("menuProgramEnd", true), break_.keyQ);
   }
}

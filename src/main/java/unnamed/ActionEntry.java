/*
 * Builds Swing menu items and toolbar buttons from a fixed set of action entries, which the static
 * block creates once when the class is initialized. Each entry holds a label key, the command
 * string its components report, an optional icon, an optional key stroke and a tool tip, all taken
 * from Messages. createMenuItem and createButton copy one entry's data onto a new component and
 * attach the caller's listener, so a single listener can tell actions apart by command string.
 * Menu items always get an accelerator, either from the key stroke or from the mnemonic letter in
 * the label.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ActionEntry {
   /**
    * Reported by every component built from this entry; every entry built here has it equal to
    * key.
    */
   public final String actionCommand;
   private final Icon icon;
   /**
    * Label text that may hold a mnemonic marker: it is stripped for display and scanned by
    * Messages.getMnemonic for the mnemonic letter.
    */
   private final String key;
   /**
    * When null, menu items fall back to Ctrl plus the mnemonic letter, and buttons take their
    * mnemonic from key.
    */
   private final KeyStroke keyStroke;
   private String toolTip = "";
   public static ActionEntry newProject;
   public static ActionEntry renameProject;
   public static ActionEntry showAbout;
   public static ActionEntry expandTask;
   public static ActionEntry expandAll;
   public static ActionEntry collapseTask;
   public static ActionEntry editTask;
   public static ActionEntry addSibling;
   public static ActionEntry addChild;
   public static ActionEntry removeTask;
   public static ActionEntry startCounting;
   public static ActionEntry stopCounting;
   public static ActionEntry showStatistics;
   public static ActionEntry showAllStatistics;
   public static ActionEntry openProject;
   public static ActionEntry saveProject;
   public static ActionEntry saveProjectAs;
   public static ActionEntry exitProgram;
   public static ActionEntry openSettings;
   public static ActionEntry moveUp;
   public static ActionEntry moveDown;
   public static ActionEntry moveLeft;
   public static ActionEntry moveRight;

   /**
    * The tool tip has its mnemonic markers removed before it is stored, and a null result becomes
    * an empty string, so createButton never passes null to setToolTipText.
    */
   private ActionEntry(String key, String actionCommand, String toolTip, Icon icon, KeyStroke keyStroke) {
      this.icon = icon;
      this.key = key;
      // A distinct String copy, so command strings should be compared with equals rather than by
      // identity.
      this.actionCommand = new String(actionCommand);
      String translated = Messages.stripMnemonics(toolTip);
      if (translated == null) {
         this.toolTip = "";
      } else {
         this.toolTip = translated;
      }

      this.keyStroke = keyStroke;
   }

   private ActionEntry(String key, String toolTip, Icon icon, KeyStroke keyStroke) {
      this(key, key, toolTip, icon, keyStroke);
   }

   /**
    * Entry without a key stroke, so its menu accelerator comes from the mnemonic letter.
    */
   private ActionEntry(String key, String toolTip, Icon icon) {
      this(key, key, toolTip, icon, null);
   }

   /**
    * Entry with no icon and a null tool tip: only a label and a key stroke.
    */
   private ActionEntry(String key, KeyStroke keyStroke) {
      this(key, key, null, null, keyStroke);
   }

   /**
    * Of the flags only showIcon is read; the item is always enabled, and the listener receives the
    * entry's command.
    */
   public static JMenuItem createMenuItem(ActionEntry entry, ActionListener listener, boolean showIcon, boolean unused1, boolean unused2, boolean unused3) {
      JMenuItem menuItem = new JMenuItem();
      menuItem.setActionCommand(entry.actionCommand);
      menuItem.addActionListener(listener);
      menuItem.setEnabled(true);
      menuItem.setText(Messages.stripMnemonics(entry.key));
      if (showIcon) {
         menuItem.setIcon(entry.icon);
      }

      // Upper case matters because the char widens to an int key code in
      // KeyStroke.getKeyStroke(int, int), and VK_A to VK_Z equal 'A' to 'Z': a mnemonic 'n'
      // becomes 78, which is VK_N, giving Ctrl+N.
      char mnemonic = Character.toUpperCase(Messages.getMnemonic(entry.key));
      KeyStroke accelerator;
      if (entry.keyStroke != null) {
         accelerator = entry.keyStroke;
      } else {
         // without an own key stroke, Ctrl + the mnemonic character is used
         accelerator = KeyStroke.getKeyStroke(mnemonic, InputEvent.CTRL_MASK);
      }

      // Because the mnemonic is taken from the accelerator, an entry with its own key stroke uses
      // that key's code as its mnemonic rather than the marked letter in its label.
      menuItem.setMnemonic(accelerator.getKeyCode());
      menuItem.setAccelerator(accelerator);
      return menuItem;
   }

   /**
    * Of the flags only enabled and preferredSize are read; unlike a menu item, a button gets a
    * tool tip but no accelerator.
    */
   public static JButton createButton(ActionEntry entry, ActionListener listener, boolean unused1, boolean unused2, boolean enabled, boolean unused3, Dimension preferredSize) {
      JButton button = new JButton();
      button.setActionCommand(entry.actionCommand);
      button.addActionListener(listener);
      button.setEnabled(enabled);
      button.setToolTipText(entry.toolTip);
      button.setIcon(entry.icon);
      char mnemonic;
      if (entry.keyStroke == null) {
         mnemonic = Character.toUpperCase(Messages.getMnemonic(entry.key));
      } else {
         // With a key stroke, its key code serves as the mnemonic, cast to char here and back to
         // int below.
         mnemonic = (char)entry.keyStroke.getKeyCode();
      }

      // The key code overload, so that a function key code is not taken for a letter
      button.setMnemonic((int) mnemonic);
      button.setPreferredSize(preferredSize);
      return button;
   }

   static {
      // Each key is passed through Messages.get(String, boolean) before use as key and command, and tool tips are
      // looked up by name; several entries use another entry's tool tip key, such as
      // optionNodeEdit with treeTooltipNodeRename.
      openSettings = new ActionEntry(Messages.get("menuSettings", true), Globals.keyF);
      // The four move entries have icons and tool tips but no key stroke, so their menu
      // accelerators are Ctrl plus the mnemonic letter.
      moveUp = new ActionEntry(Messages.get("treeTooltipNodeMoveUp", true), Messages.getText("treeTooltipNodeMoveUp"), Icons.ARROW_UP);
      moveDown = new ActionEntry(Messages.get("treeTooltipNodeMoveDown", true), Messages.getText("treeTooltipNodeMoveDown"), Icons.ARROW_DOWN);
      moveLeft = new ActionEntry(Messages.get("treeTooltipNodeMoveLeft", true), Messages.getText("treeTooltipNodeMoveLeft"), Icons.ARROW_LEFT);
      moveRight = new ActionEntry(Messages.get("treeTooltipNodeMoveRight", true), Messages.getText("treeTooltipNodeMoveRight"), Icons.ARROW_RIGHT);
      // startCounting and stopCounting share Globals.keyC, so both menu items carry the same
      // accelerator.
      startCounting = new ActionEntry(Messages.get("optionNodeCountSelected", true), Messages.getText("treeTooltipNodeCount"), Icons.NODE_COUNT, Globals.keyC);
      stopCounting = new ActionEntry(Messages.get("optionNodeCountStop", true), Messages.getText("treeTooltipNodeCountStop"), Icons.NODE_COUNT_SO, Globals.keyC);
      showStatistics = new ActionEntry(Messages.get("optionNodeAnalyze", true), Messages.getText("treeTooltipNodeAnalyze"), Icons.NODE_ANALYZE, Globals.keyA);
      showAllStatistics = new ActionEntry(Messages.get("optionNodeAnalyzeAll", true), Messages.getText("treeTooltipNodeAnalyzeAll"), Icons.NODE_ANALYZE_ALL, Globals.keyY);
      showAbout = new ActionEntry(Messages.get("optionInfoAbout", true), Messages.get("optionInfoAbout", true), Icons.HELP_BROWSER_ICON, Globals.keyI);
      newProject = new ActionEntry(Messages.get("optionProjNew", true), Globals.keyR);
      renameProject = new ActionEntry(Messages.get("optionProjRename", true), Globals.keyE);
      editTask = new ActionEntry(Messages.get("optionNodeEdit", true), Messages.get("treeTooltipNodeRename", true), Icons.NODE_RENAME, Globals.keyM);
      expandTask = new ActionEntry(Messages.get("optionNodeExpand", true), Globals.keyT);
      expandAll = new ActionEntry(Messages.get("optionNodeExpandAll", true), Globals.keyG);
      collapseTask = new ActionEntry(Messages.get("optionNodeCollapse", true), Globals.keyZ);
      addSibling = new ActionEntry(Messages.get("optionNodeNewNeighbour", true), Messages.get("treeTooltipNodeNewNeighbour", true), Icons.NODE_NEW_N, Globals.keyB);
      addChild = new ActionEntry(Messages.get("optionNodeNewSub", true), Messages.get("treeTooltipNodeNewSub", true), Icons.NODE_NEW_S, Globals.keyN);
      removeTask = new ActionEntry(Messages.get("optionNodeRemove", true), Messages.get("treeTooltipNodeRemove", true), Icons.NODE_REMOVE);
      openProject = new ActionEntry(Messages.get("menuFileLoad", true), Globals.keyO);
      saveProject = new ActionEntry(Messages.get("menuFileSave", true), Globals.keyS);
      saveProjectAs = new ActionEntry(Messages.get("menuFileSaveAs", true), Globals.keyU);
      exitProgram = new ActionEntry(Messages.get("menuProgramEnd", true), Globals.keyQ);
   }
}

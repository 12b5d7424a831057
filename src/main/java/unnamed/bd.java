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
   public final String actionCommand;
   private final Icon icon;
   private final String key;
   private final KeyStroke keyStroke;
   private String toolTip = "";
   public static bd optionProjNew;
   public static bd optionProjRename;
   public static bd optionInfoAbout;
   public static bd optionNodeExpand;
   public static bd optionNodeExpandAll;
   public static bd optionNodeCollapse;
   public static bd optionNodeEdit;
   public static bd optionNodeNewNeighbour;
   public static bd optionNodeNewSub;
   public static bd optionNodeRemove;
   public static bd optionNodeCountSelected;
   public static bd optionNodeCountStop;
   public static bd optionNodeAnalyze;
   public static bd optionNodeAnalyzeAll;
   public static bd menuFileLoad;
   public static bd menuFileSave;
   public static bd menuFileSaveAs;
   public static bd menuProgramEnd;
   public static bd menuSettings;
   public static bd treeTooltipNodeMoveUp;
   public static bd treeTooltipNodeMoveDown;
   public static bd treeTooltipNodeMoveLeft;
   public static bd treeTooltipNodeMoveRight;

   private bd(String key, String actionCommand, String toolTip, Icon icon, KeyStroke keyStroke) {
      this.icon = icon;
      this.key = key;
      // The command is copied into a new String, so identity comparison against another command
      // string will not match; compare with equals.
      this.actionCommand = new String(actionCommand);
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
   public static JMenuItem createMenuItem(bd entry, ActionListener listener, boolean showIcon, boolean unused1, boolean unused2, boolean unused3) {
      JMenuItem menuItem = new JMenuItem();
      menuItem.setActionCommand(entry.actionCommand);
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
      menuItem.setMnemonic((char)accelerator.getKeyCode());
      menuItem.setAccelerator(accelerator);
      return menuItem;
   }

   /**
    * Only enabled and preferredSize are read from the trailing arguments.
    */
   public static JButton createButton(bd entry, ActionListener listener, boolean unused1, boolean unused2, boolean enabled, boolean unused3, Dimension preferredSize) {
      JButton button = new JButton();
      button.setActionCommand(entry.actionCommand);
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
         mnemonic = Character.toUpperCase((char)entry.keyStroke.getKeyCode());
      }

      button.setMnemonic(mnemonic);
      button.setPreferredSize(preferredSize);
      return button;
   }

   static {
      // Each key is passed through abstract__7 before use as key and command, and tool tips are
      // looked up by name; several entries use another entry's tool tip key, such as
      // optionNodeEdit with treeTooltipNodeRename.
      menuSettings = new bd(default_.abstract__7("menuSettings", true), break_.false__2);
      treeTooltipNodeMoveUp = new bd(default_.abstract__7("treeTooltipNodeMoveUp", true), default_.abstract__6("treeTooltipNodeMoveUp"), continue_.else__2);
      treeTooltipNodeMoveDown = new bd(default_.abstract__7("treeTooltipNodeMoveDown", true), default_.abstract__6("treeTooltipNodeMoveDown"), continue_.extends__2);
      treeTooltipNodeMoveLeft = new bd(default_.abstract__7("treeTooltipNodeMoveLeft", true), default_.abstract__6("treeTooltipNodeMoveLeft"), continue_.Exception);
      treeTooltipNodeMoveRight = new bd(default_.abstract__7("treeTooltipNodeMoveRight", true), default_.abstract__6("treeTooltipNodeMoveRight"), continue_.false__2);
      optionNodeCountSelected = new bd(default_.abstract__7("optionNodeCountSelected", true), default_.abstract__6("treeTooltipNodeCount"), continue_.boolean__2, break_.else__2);
      optionNodeCountStop = new bd(default_.abstract__7("optionNodeCountStop", true), default_.abstract__6("treeTooltipNodeCountStop"), continue_.break__2, break_.else__2);
      optionNodeAnalyze = new bd(default_.abstract__7("optionNodeAnalyze", true), default_.abstract__6("treeTooltipNodeAnalyze"), continue_.catch__2, break_.extends__2);
      optionNodeAnalyzeAll = new bd(default_.abstract__7("optionNodeAnalyzeAll", true), default_.abstract__6("treeTooltipNodeAnalyzeAll"), continue_.char__2, break_.Exception);
      optionInfoAbout = new bd(default_.abstract__7("optionInfoAbout", true), default_.abstract__7("optionInfoAbout", true), continue_.finally__2, break_.assert__8);
      optionProjNew = new bd(default_.abstract__7("optionProjNew", true), break_.case__2);
      optionProjRename = new bd(default_.abstract__7("optionProjRename", true), break_.char__2);
      optionNodeEdit = new bd(default_.abstract__7("optionNodeEdit", true), default_.abstract__7("treeTooltipNodeRename", true), continue_.abstract__2, break_.default__2);
      optionNodeExpand = new bd(default_.abstract__7("optionNodeExpand", true), break_.class__2);
      optionNodeExpandAll = new bd(default_.abstract__7("optionNodeExpandAll", true), break_.continue__2);
      optionNodeCollapse = new bd(default_.abstract__7("optionNodeCollapse", true), break_.const__2);
      optionNodeNewNeighbour = new bd(default_.abstract__7("optionNodeNewNeighbour", true), default_.abstract__7("treeTooltipNodeNewNeighbour", true), continue_.byte__2, break_.do__2);
      optionNodeNewSub = new bd(default_.abstract__7("optionNodeNewSub", true), default_.abstract__7("treeTooltipNodeNewSub", true), continue_.case__2, break_.double__2);
      optionNodeRemove = new bd(default_.abstract__7("optionNodeRemove", true), default_.abstract__7("treeTooltipNodeRemove", true), continue_.assert__2);
      menuFileLoad = new bd(default_.abstract__7("menuFileLoad", true), break_.boolean__5);
      menuFileSave = new bd(default_.abstract__7("menuFileSave", true), break_.break__4);
      menuFileSaveAs = new bd(default_.abstract__7("menuFileSaveAs", true), break_.byte__3);
      menuProgramEnd = new bd(default_.abstract__7("menuProgramEnd", true), break_.abstract__11);
   }
}

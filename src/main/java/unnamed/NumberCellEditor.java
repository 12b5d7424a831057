/*
 * Table cell editor for non-negative whole numbers, built on a centred text field. When editing
 * stops, the text is parsed by CalendarHelper.parseMinutesExpression. Invalid or negative input
 * keeps the editor open and gives it a red border. Valid input is written back in decimal form
 * before the edit is committed, and each new edit starts with a black border again.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

/** Zelle für Ganzzahleingabe. **/
public final class NumberCellEditor extends DefaultCellEditor implements TableCellEditor
//{{{ Variablen und Konstanten
{
    private static final LineBorder NORMAL_BORDER = new LineBorder(Color.BLACK);
    private static final LineBorder ERROR_BORDER = new LineBorder(Color.RED);
//}}}

    public final static NumberCellEditor create()//{{{
    {
        return new NumberCellEditor();
    }
//}}}
    private NumberCellEditor()
        {this(new JTextField());}
    private NumberCellEditor(JTextField text)//{{{
    {
        super(text);
        text.setHorizontalAlignment(JTextField.CENTER);
    }
//}}}

    @Override public final boolean stopCellEditing()//{{{
    {
        String currentValue = (String) super.getCellEditorValue();
        Integer value;
        // A null from the parser and a value below zero are both rejected; e.g. a parsed -5 fails,
        // while 0 is accepted.
        if ((value=CalendarHelper.parseMinutesExpression(currentValue)) == null || value<0) {
            // Fehler!
            ((JComponent)getComponent()).setBorder(ERROR_BORDER);
            // Returning false tells the table the edit is not finished, so the field stays open
            // until the input is corrected.
            return false;
        } else {
            ((JTextField)getComponent()).setText(String.valueOf(value));
            return super.stopCellEditing();
        }
    }
//}}}
    @Override public final Component getTableCellEditorComponent(
        JTable table,
        Object value,
        boolean isSelected,
        int row,
        int column
    )
    //{{{ Methoden * @override
    {
        ((JComponent)getComponent()).setBorder(NORMAL_BORDER);

        return super.getTableCellEditorComponent(
            table,
            value,
            isSelected,
            row,
            column
        );
    }
//}}}
}

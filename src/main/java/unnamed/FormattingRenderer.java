/*
 * Formats list items through a ValueFormatter before normal rendering. The superclass receives the
 * formatted string instead of the raw item, so it shows that string as label text while keeping
 * its selection and focus colouring.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A renderer which uses the specified {@link unnamed.ValueFormatter} to format list items
 *
 */
public final class FormattingRenderer extends DefaultListCellRenderer {

    /**
     * The formatter to be used for rendering items
     */
    private final ValueFormatter formatter;

    /**
     * The only way to construct one; each call returns a new renderer bound to the given
     * formatter.
     */
    public static final FormattingRenderer create(final ValueFormatter formatter) {
        return new FormattingRenderer(formatter);
    }


    /**
     * The formatter is fixed for the renderer's lifetime; formatting of any value is left to it.
     */
    private FormattingRenderer(final ValueFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public final Component getListCellRendererComponent(final JList list,
                                                        final Object value,
                                                        final int index,
                                                        final boolean isSelected,
                                                        final boolean cellHasFocus) {
        // Only the value argument is replaced, so index, selection and focus handling stay exactly
        // as in DefaultListCellRenderer.
        return super.getListCellRendererComponent(list,
                                                  formatter.format(value),
                                                  index,
                                                  isSelected,
                                                  cellHasFocus);

    }

}

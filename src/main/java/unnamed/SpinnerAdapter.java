/*
 * Subclass of SpinnerWheelListener that answers its next and previous value hooks from a
 * SpinnerNumberModel, cast from the inherited model.
 */
package unnamed;

import javax.swing.SpinnerNumberModel;

public final class SpinnerAdapter extends SpinnerWheelListener
{
    public final static SpinnerAdapter create(SpinnerNumberModel model)//{{{
        {return new SpinnerAdapter(model);}
    private SpinnerAdapter(SpinnerNumberModel model) {super(model);}
//}}}

    @Override protected final Object nextValue()
        {return ((SpinnerNumberModel)model).getNextValue();}
    @Override protected final Object previousValue()
        {return ((SpinnerNumberModel)model).getPreviousValue();}
}

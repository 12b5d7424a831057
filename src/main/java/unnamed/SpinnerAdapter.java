package unnamed;

import javax.swing.SpinnerNumberModel;

public final class SpinnerAdapter extends bh
{
    public final static SpinnerAdapter create(SpinnerNumberModel model)//{{{
        {return new SpinnerAdapter(model);}
    private SpinnerAdapter(SpinnerNumberModel model) {super(model);}
//}}}

    @Override protected final Object abstract__2()
        {return (Integer) ((SpinnerNumberModel)adaptee).getNextValue();}
    @Override protected final Object assert__2()
        {return (Integer) ((SpinnerNumberModel)adaptee).getPreviousValue();}
}

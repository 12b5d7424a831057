package unnamed;

import java.awt.Component;

public interface protected_ {
    
    public void prepare();
    public void finish();
    
    public void bindBuilder(AbstractLabelBuilder labelBuilder);
    public void apply(DayRangeComputation group);
    
    Component getComponent();
    public void abstract__6(int itemIndex, boolean selected);
}

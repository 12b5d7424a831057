package unnamed;

import java.awt.Component;

public interface protected_ {
    
    public void update();
    public void reset();
    
    public void bindBuilder(AbstractLabelBuilder labelBuilder);
    public void bindGroup(g group);
    
    Component getComponent();
    public void setSelected(int itemIndex, boolean selected);
}

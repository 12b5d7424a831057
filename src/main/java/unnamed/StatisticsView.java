/*
 * Contract for a statistics display that binds a label builder, applies a day-range computation,
 * reports problems and exposes an AWT component.
 */
package unnamed;

import java.awt.Component;

public interface StatisticsView {
    
    public void prepare();
    public void finish();
    
    public void bindBuilder(AbstractLabelBuilder labelBuilder);
    public void apply(DayRangeComputation rowBuilder);
    
    Component getComponent();
    public void showProblem(int problem, boolean isStart);
}

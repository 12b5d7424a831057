package unnamed;

/**
 * Visitor for a single node.
 * 
 */
public interface TaskVisitor
{
    /**
     * @param node the visited node
     */
    void visit(TaskNode node);
}

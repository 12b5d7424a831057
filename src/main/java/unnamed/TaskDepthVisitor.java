package unnamed;

/**
 * Visitor with access to the hierarchy depth.
 * 
 */
public interface TaskDepthVisitor
{
    /**
     * Like <code>TaskVisitor</code> but with an additional int parameter which is the depth.
     * 
     * @param node the current model node
     * @param depth the remaining depth
     */
    void visit(TaskNode node,
            int depth);
}

package unnamed;

/**
 * Visitor for a single node.
 * 
 */
public interface f
{
    /**
     * @param node the visited node
     */
    void visit(v node);
}

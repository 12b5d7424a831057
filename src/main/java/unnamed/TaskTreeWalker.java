package unnamed;

/**
 * Traverses a node and its children down to a given depth.
 * 
 */
public final class TaskTreeWalker
{
    /**
     * Start node
     */
    private final TaskNode node;
    /**
     * Depth for recursion limits
     */
    private final int     depth;

    /**
     * @param node
     * @param depth
     * @return new instance with bound node
     */
    public static final TaskTreeWalker of(final TaskNode node,
            final int depth)
    {
        // No checks are made here. A depth of 0 visits only the given node, and 2 reaches the
        // grandchildren.
        return new TaskTreeWalker(node, depth);
    }

    private TaskTreeWalker(final TaskNode node,
            final int depth)
    {
        super();
        
        // The start node and depth are fixed per walker, and both forEach variants begin from
        // them.
        this.node  = node;
        this.depth = depth;
    }

    /**
     * Recursively call callback function on current node and all childs.
     * 
     * @param visitor
     */
    public final void forEach(final TaskVisitor visitor)
    {
        // Adapts the plain visitor to the depth-aware walk and drops the depth.
        this.walk((final TaskNode node, final int depth) -> visitor.visit(node), this.node, this.depth);
    }

    /**
     * Recursively call callback function on current node and all childs. <b>Uses depth parameter of the visitor.</b>
     * 
     * @param visitor callback
     */
    public final void forEachWithDepth(final TaskDepthVisitor visitor)
    {
        // Visitors get the remaining depth. Starting at 2, the start node sees 2, its children 1
        // and its grandchildren 0.
        this.walk(visitor, this.node, this.depth);
    }

    /**
     * Workhorse method for the recursive traversal of the tree with a depth parameter
     * 
     * @param visitor the visitor
     * @param node the current node
     * @param depth how deep to go
     */
    private void walk(final TaskDepthVisitor visitor,
            final TaskNode node,
            final int depth)
    {
        // 1. We visit every node
        visitor.visit(node, depth);

        // The depth counts down, so a negative starting depth never reaches 0 and the whole
        // subtree is visited.
        if (depth == 0)
            return;

        // 2. Unless the depth limit is reached, visit the children
        for (final TaskNode child : node.children)
            this.walk(visitor, child, depth - 1);
    }
}

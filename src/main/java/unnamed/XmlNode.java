package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A node of a parsed XML tree, holding its name, attributes, text and child nodes.
 * The first node created becomes the pending root, see {@link #takeRoot()}.
 * 
 */
public final class XmlNode implements Iterable {
    /**
     * Static and shared by all threads; the first node built after a takeRoot call is taken as the
     * root.
     */
    private static XmlNode pendingRoot;
    /**
     * Keeps children and text in document order, while the two lists below keep them apart.
     */
    LinkedList content; // content: Interleaved XmlNodes+Text
	public LinkedList<XmlNode> children;
	private LinkedList textParts;
	
	public String name;
	AttributesImpl attributes;
	
    public XmlNode(Attributes attrs, String name, final XmlNode parent) {
        super();
        
        this.textParts = new LinkedList();
        this.children = new LinkedList();
        this.content = new LinkedList();
        
        // Name must not be null.
        if (name != null)
            this.name = name;
        else
            throw new IllegalArgumentException();

        if (pendingRoot == null) pendingRoot = this;

        if (attrs != null) this.attributes = new AttributesImpl(attrs);
        else attributes = new AttributesImpl();

        if (parent != null) {
            // Adds the node to its parent during construction, so the parent must already exist.
            parent.children.add(this);
            parent.content.add(this);
        }
    }
    
    /**
     * Add the character data from SAX.
     * @param value
     */
    public final void addText(final String value) {
        if(value==null) return;
        this.textParts.add(value);
        this.content.add(value);
    }

    /**
     * Get the root of this subtree (as parsed by SAX) and null the internal reference.
     */
    public static XmlNode takeRoot() {
        final XmlNode root = pendingRoot;
        // Clearing the field lets the next node built become the next root.
        pendingRoot = null;
        return root;
    }

    /**
     * Returns the full textual content of this node (does not
     * include textual content of sub-nodes).
     */
    public final String getText()
    {
        final StringBuilder buffer = new StringBuilder();

        // Only this node's own text parts are joined; children's text is skipped.
        for (final Object s : textParts)
        {
            buffer.append(s);
        }

        return buffer.toString();
    }

    /**
     * Returns a representation of this node and all children.
     * 
     * @return <tt>String</tt> representation of this node.
     */
    @Override
    public final String toString() {
    	StringBuilder buf = new StringBuilder();
        // Children are rendered before this node's string is built but appear after its line.
        for (final XmlNode child : children)
        {
        	buf.append(child.toString());
        } 
        
        
        String attributesText = "";
        
        for (int i=0;i<this.attributes.getLength();i++)
        	  attributesText += this.attributes.getQName(i)+": "+ this.attributes.getValue(i)+ ", ";
        
        // Removes the trailing ", " after the last attribute.
        if (attributesText.length() > 2)
        	attributesText = attributesText.substring(0,attributesText.length()-2);
	
        return "Type: "+this.name+" - Values: \""+this.getText()+"\" Attributes: "+attributesText+"\n"+buf.toString();
    }

    /**
     * Enable for loops across this node's children.
     * 
     */
    @Override
    public final Iterator iterator() {
        return children.iterator();
    }
    
    
} // XmlNode

package unnamed;

import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

//Builds XmlNode nodes while parsing; each node is created with its parent node
public final class XmlNodeBuilder extends XMLFilterImpl {
    private XmlNode current;
    /**
     * Holds the parent of each open element; the bottom entry is the null pushed for the root.
     */
    public final Stack parents;
	
    /**
     * Turning off external entities and external DTD loading keeps parsing from fetching outside
     * files; the Apache feature name assumes a Xerces-based parser and throws if it is not
     * recognized.
     */
    public XmlNodeBuilder() throws ParserConfigurationException, SAXException {
    	SAXParserFactory parserFactory = SAXParserFactory.newInstance();
    	//Do not resolve external entities or DTDs
    	parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	// Makes this filter read through the configured reader, so parse calls are passed on to
    	// it.
    	super.setParent(parserFactory.newSAXParser().getXMLReader());
    	parents = new Stack();
    }
    
    /**
     * The current node is pushed before the child is made, so the stack depth always equals the
     * open element depth and the root's parent is null.
     */
    public final void startElement(String uri, String name, String qname, Attributes atts) throws SAXException {
    	parents.push(current);
    	this.current = new XmlNode(atts, qname, current);
    }
    
    public final void endElement(String uri, String name, String qname) throws SAXException {
    	// Restores the node that was current before this element opened; after the root closes,
    	// current is null again.
    	this.current = (XmlNode) parents.pop();
    }
    
    /**
     * SAX may split one text run into several calls, so addText can receive a node's text in
     * pieces.
     */
    public final void characters(char[] ch, int start, int length) throws SAXException {
    	// Text that follows a child's end tag goes to the parent, because endElement made the
    	// parent current again.
    	this.current.addText(new String(ch, start, length));
    }
}

/*
 * Reads the documentVersion text beneath a /data/version element of an XML input. Both XPath
 * expressions are compiled once per instance. create wraps the constructor and passes compile
 * failures to Toolbox.unreachable.
 */
package unnamed;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class DocumentVersionReader {

	private final XPathExpression versionExpression;
	private final XPathExpression documentVersionExpression;

	public static final DocumentVersionReader create() {

		try {
			return new DocumentVersionReader();
		} catch (XPathExpressionException e) {

			Toolbox.unreachable(e);
			return null;

		}
	}

	private DocumentVersionReader() throws XPathExpressionException {
		versionExpression = XPathFactory.newInstance().newXPath().compile("/data/version");
		documentVersionExpression = XPathFactory.newInstance().newXPath().compile("documentVersion");
	}

	public final String readVersion(InputSource in) {

		try {

			// Exactly one /data/version element is needed; with none or several the method returns
			// null, which ProjectFile.load treats as the unversioned layout.
			final NodeList versionNodeList = (NodeList) versionExpression.evaluate(in, XPathConstants.NODESET);
			if(versionNodeList.getLength() != 1)
				return null;

			// The second expression is relative, so it is evaluated against the single version
			// element rather than the whole input.
			final NodeList documentVersionNodeList = (NodeList) documentVersionExpression.evaluate(versionNodeList.item(0), XPathConstants.NODESET);
			if(documentVersionNodeList.getLength() != 1)
				return null;

			return documentVersionNodeList.item(0).getTextContent();
		} catch (XPathExpressionException e) {

			Toolbox.unreachable(e);
			return null;

		}
	}
}

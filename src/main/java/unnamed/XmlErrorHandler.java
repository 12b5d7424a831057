/*
 * Collects SAX parse problems. Errors and fatal errors print the exception and clear valid, while
 * warnings only print, so isValid reports whether any error has been seen since create.
 */
package unnamed;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Diese Klasse implementiert das Interface {@link ErrorHandler} um bequem
 * Fehlermeldungen auszugeben und festzuhalten, ob Fehler auftraten.
 *
 */
public final class XmlErrorHandler implements ErrorHandler {
  public static XmlErrorHandler create() {
    return new XmlErrorHandler();
  }

  private XmlErrorHandler() {
  }

  public final boolean isValid() {
    return valid;
  }

  @Override
  public final void error(SAXParseException e) throws SAXException {
    valid = false;
    System.err.println(e);
    e.printStackTrace();
  }

  @Override
  public final void fatalError(SAXParseException e) throws SAXException {
    valid = false;
    System.err.println(e);
    e.printStackTrace();
  }

  @Override
  public final void warning(SAXParseException e) throws SAXException {
    System.err.println(e);
    e.printStackTrace();
  }

  /**
   * Starts true and is only ever set to false, so a single error keeps the handler invalid.
   */
  boolean valid = true;
}

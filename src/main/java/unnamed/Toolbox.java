/*
 * Shared helpers for writing an XmlNode tree as indented UTF-8 XML through a SAX serializer,
 * reading a project file that may or may not be gzip-compressed, and parsing it against an XML
 * Schema. They also rebuild the TaskNode tree and tray history from the DOM, run precondition
 * checks that throw with formatted argument lists, and place and size Swing windows, spinners and
 * components. readTray needs the tree that readTask builds, because it looks every tray key up in
 * that tree. writeDocument and writeElement are instance methods; all other members are static.
 */
package unnamed;

import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Toolbox {
    /**
     * Wraps the element calls in startDocument and endDocument using an indenting UTF-8 XML
     * format; the stream is not closed here.
     */
    public void writeDocument(XmlNode root, OutputStream stream) throws SAXException, IOException {
        OutputFormat format = new OutputFormat("xml", "UTF-8", true);
        final XMLSerializer serializer = new XMLSerializer(stream, format);
        final ContentHandler handler = serializer.asContentHandler();
        handler.startDocument();
        writeElement(handler, root);
        handler.endDocument();
    }

    /**
     * Writes depth-first, recursing into XmlNode children and emitting any other child as
     * character data. An element with a null name is skipped with all its content, but the
     * iterator is taken before that check, so content must be non-null even then.
     */
    void writeElement(ContentHandler contentHandler, XmlNode element) throws SAXException {
        final Iterator<?> iterator = element.content.iterator();
        final String elementName = element.name;
        if (elementName == null) {
            return;
        }
        // Namespace URI and local name are empty and only the qualified name is passed, the same
        // name endElement uses below, so start and end tags pair up.
        contentHandler.startElement("", "", elementName, element.attributes);
        while (iterator.hasNext()) {
            final Object o = iterator.next();
            if (o instanceof XmlNode) {
                final XmlNode childElement = (XmlNode) o;
                writeElement(contentHandler, childElement);
            } else {
                // Any child that is not an XmlNode is cast to String; another type throws
                // ClassCastException mid-document.
                final String string = (String) o;
                contentHandler.characters(string.toCharArray(), 0, string.length());
            }
        }
        contentHandler.endElement("", "", element.name);
    }

    public static void printStepResult(final boolean success) {
        if (success) {
            System.out.println("done");
        } else {
            System.out.println("failed");
        }
    }

    /**
     * Prints without a newline so printStepResult finishes the same line, giving output such as "
     * Saving ... done".
     */
    public static void printStepStart(final String text) {
        System.out.print("      " + text + " ... ");
    }

    public static FileInputStream openFile(final File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /**
     * Both files must be non-null and the source must exist, otherwise IllegalStateException or
     * AppException is thrown. An existing destination is replaced, and an I/O failure surfaces as
     * IllegalStateException carrying the cause.
     */
    public static void moveFile(final File source, final File destination) {
        checkNotNull(source, destination);
        checkState(source.exists(), source);

        try {
            Files.move(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (final IOException e) {
            throw new IllegalStateException("Can't rename \"" + source.getAbsoluteFile() + "\" file to \"" + destination.getAbsoluteFile() + "\". Changes might not have been saved correctly.", e);
        }
    }

    /**
     * A FileNotFoundException from the first open propagates; only a failed gzip header check
     * falls back to plain reading.
     */
    public static InputStream openGzipInput(final File zipFile) throws FileNotFoundException, IOException {
        InputStream inputStream = openFile(zipFile);
        try {
            inputStream = new GZIPInputStream(inputStream);
        } catch (final IOException ioException) {
            // Not gzip-compressed; read the file as it is
            inputStream.close();
            // The gzip check already consumed bytes of the first stream, so the file is reopened
            // to read it from its start.
            inputStream = openFile(zipFile);
        }
        return inputStream;
    }

    /**
     * The gzip trailer is written only when the returned stream is finished or closed, so callers
     * must close it for the file to be complete.
     */
    public static OutputStream openGzipOutput(final File zipFile) throws IOException {
        final FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
        return new GZIPOutputStream(fileOutputStream);
    }

    /**
     * Builds a namespace-aware, validating builder that checks documents against the W3C XML
     * Schema read from stream and refuses any DOCTYPE declaration. Validation problems are
     * reported to whatever error handler the caller installs.
     */
    public static DocumentBuilder createDocumentBuilder(final InputStream stream) {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(true);
        factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
        factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource", stream);

        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder();
        } catch (final ParserConfigurationException e) {
            // unreachable always throws, so this return only exists because that method is
            // declared void.
            unreachable(e);
            return null;
        }
    }

    /**
     * The data file is read from projectFile, possibly gzip-compressed, and schemaStream supplies
     * only the schema.
     */
    public static Document parseDocument(final FileSpec projectFile, final InputStream schemaStream) throws FileNotFoundException, IOException, SAXException {
        final InputStream stream = openGzipInput(projectFile.getFile());
        final InputSource source = new InputSource(stream);
        final DocumentBuilder documentBuilder = createDocumentBuilder(schemaStream);
        final XmlErrorHandler errorHandler = XmlErrorHandler.create();
        documentBuilder.setErrorHandler(errorHandler);
        final Document document = documentBuilder.parse(source);
        // If the handler recorded errors, the method returns null instead of a document, so
        // callers must check for null.
        if (!errorHandler.isValid()) {
            return null;
        }
        return document;
    }

    /**
     * The name, key and color attributes must be present, because getNamedItem returns null for a
     * missing one and getTextContent would then throw. countedSeconds is optional and falls back
     * to 0, also when it is not a number.
     */
    public static TaskNode readTask(final Node node) {
        final NamedNodeMap attributes = node.getAttributes();

        String name = attributes.getNamedItem("name").getTextContent();
        if (name == null || name.isEmpty()) {
            // An empty name becomes "name" followed by two random doubles, so unnamed tasks almost
            // surely get distinct labels.
            name = "name" + Math.random() + Math.random();
        }

        String key = attributes.getNamedItem("key").getTextContent();
        TaskKey taskKey;
        if (key != null && !key.isEmpty()) {
            taskKey = TaskKey.of(key);
        } else {
            taskKey = TaskKey.generate();
        }

        int countedSeconds = 0;
        final Node countedSecondsAttribute = attributes.getNamedItem("countedSeconds");
        if (countedSecondsAttribute != null) {
            final String countedValue = countedSecondsAttribute.getTextContent();
            try {
                countedSeconds = Integer.parseInt(countedValue);
            } catch (final NumberFormatException ignored) {
            }
        }

        Color color = null;
        final String colorString = attributes.getNamedItem("color").getTextContent();
        if (colorString != null) {
            try {
                // The value is a signed decimal RGB int whose top byte Color ignores, so
                // "16711680" (0xFF0000) gives red and "-1" gives white. A bad number shows an
                // error dialog and leaves the color null.
                final int rgb = Integer.parseInt(colorString);
                color = new Color(rgb);
            } catch (final NumberFormatException e) {
                showError(null, String.format(Messages.getText("errorFileLoadNumbers"), e.getMessage()));
            }
        }

        // The time child is optional, so readTimeValues may receive null here.
        final Node timeNode = ProjectXml.getOptionalChild(node, "time");
        final TaskTimes timeValues = readTimeValues(timeNode);

        final TaskNode task = TaskNode.createWithKey(taskKey);
        task.setLabel(name);
        task.setColor(color);
        task.setCountedSeconds(countedSeconds);
        task.setTimes(timeValues);
        // Child tasks come from nested knoten elements, read recursively in document order, so the
        // recursion is as deep as the XML nesting.
        final Collection<Node> childNodes = ProjectXml.getChildren(node, "knoten");
        for (final Node childNode : childNodes) {
            final TaskNode child = readTask(childNode);
            task.addChild(child);
        }
        return task;
    }

    /**
     * Each value element yields one entry, and date defaults to 0 when absent; date 0 with time
     * "90" adds 90 at CalendarDay.fromInt(0). An unparsable date shows a dialog and skips the
     * whole entry, comment included, while an unparsable time throws NumberFormatException out of
     * the method.
     */
    public static TaskTimes readTimeValues(final Node timeNode) {
        final TaskTimes timeValues = new TaskTimes();
        final Collection<Node> values = ProjectXml.getChildren(timeNode, "value");
        for (final Node valueNode : values) {
            final NamedNodeMap attributes = valueNode.getAttributes();

            int date = 0;
            final Node dateAttribute = attributes.getNamedItem("date");
            final String dateString = dateAttribute == null ? null : dateAttribute.getTextContent();
            if (dateString != null) {
                try {
                    date = Integer.parseInt(dateString);
                } catch (final NumberFormatException e) {
                    showError(null, String.format(Messages.getText("errorFileLoadNumbers"), e.getMessage()));
                    continue;
                }
            }

            final Node timeAttribute = attributes.getNamedItem("time");
            if (timeAttribute != null) {
                final String timeString = timeAttribute.getTextContent();
                timeValues.add(CalendarDay.fromInt(date), Integer.parseInt(timeString));
            }

            // A value with a comment but no time attribute still records its comment.
            final Node comment = attributes.getNamedItem("comment");
            if (comment != null) {
                // Comments are keyed by the raw int date, while times use the converted CalendarDay value.
                timeValues.setComment(date, comment.getTextContent());
            }
        }
        return timeValues;
    }

    /**
     * Without a tray element the tray is left untouched. Keys are resolved in document order, and
     * setHistory runs once after all of them, so one unknown key aborts with AppException before
     * the tray changes.
     */
    public static void readTray(final Node root, final TrayController tray, final TaskNode rootTask) {
        final Node trayNode = ProjectXml.getOptionalChild(root, "tray");
        if (trayNode == null) {
            return;
        }

        final Collection<Node> items = ProjectXml.getChildren(trayNode, "value");
        final Collection<TaskNode> trayTasks = new ArrayList<TaskNode>();
        for (final Node item : items) {

            // The element's whole text content is the key string, without trimming.
            final String keyString = item.getTextContent();
            final TaskKey trayKey = TaskKey.of(keyString);

            final TaskNode task = rootTask.findByKey(trayKey);
            // Every tray key must name an existing task under rootTask, otherwise loading fails
            // with AppException.
            checkState(task != null, keyString, trayKey, rootTask);
            trayTasks.add(task);
        }

        tray.setHistory(trayTasks);
    }

    public static String taskDisplayName(final TaskNode task) {
        // Only the root task, the one without a parent, shows the localized primary-task title
        // instead of its label.
        if (task.getParent() == null) {
            return Messages.getText("Statistics.Main.Title.PrimaryTask");
        }
        return task.getLabel();
    }

    public static void showError(final Component parent, final String message) {
        final String title = Messages.getText("error");
        // The title is the application name directly followed by the localized "error" text, with
        // no separator added.
        JOptionPane.showMessageDialog(parent, message, LocalizedTexts.applicationName + title, MessageSeverity.ERROR.getLevel());
    }

    public static void installFocusListeners(final JComponent content) {
        content.addAncestorListener(new AncestorFocusRequester(content));
        content.addFocusListener(new FocusRestorer(content));
    }

    /**
     * Throws AppException, not a standard exception, when the proposition is false.
     */
    public static void checkState(final boolean proposition, final Object... objects) {
        if (!proposition) {
            throw new AppException(formatArguments("Invalid state!", objects));
        }
    }

    public static void checkArgument(final boolean proposition, final Object... objects) {
        if (!proposition) {
            throw new IllegalArgumentException(formatArguments("Illegal argument!", objects));
        }
    }

    /**
     * Each argument is quoted and followed by ", ", and setLength cuts off the last separator; an
     * exception argument also gets a newline and its stack frames, one per line. For example
     * ("Invalid state!", "a", 3) gives Invalid state! Arguments: "a", "3". No arguments give
     * "empty" and a null array gives "null".
     */
    public static String formatArguments(final String message, final Object... objects) {
        final StringBuilder builder = new StringBuilder();

        if (objects != null) {
            if (objects.length > 0) {
                for (final Object object : objects) {
                    builder.append("\"");
                    builder.append(object);
                    if (object instanceof Exception) {
                        builder.append("\n");
                        final Exception e = (Exception) object;
                        final StackTraceElement[] stackTrace = e.getStackTrace();
                        for (final StackTraceElement stackTraceElement : stackTrace) {
                            builder.append(stackTraceElement);
                            builder.append("\n");
                        }
                    }
                    builder.append("\"");
                    builder.append(", ");
                }
                builder.setLength(builder.length() - 2);
            } else {
                builder.append("empty");
            }
        } else {
            builder.append("null");
        }

        return String.format("%s Arguments: %s", message, builder.toString());
    }

    /**
     * Always throws UnreachableCodeException; since it is void, callers still need a return or
     * throw after it.
     */
    public static void unreachable(final Object... objects) {
        throw new UnreachableCodeException(formatArguments("Code is unreachable!", objects));
    }

    /**
     * Reports the zero-based position of the first null and throws IllegalStateException, so
     * checkNotNull(a, null) fails with "Argument 1 is null!".
     */
    public static void checkNotNull(final Object... objects) {
        int i = 0;
        for (final Object object : objects) {
            if (object == null) {
                throw new IllegalStateException(String.format("Argument %d is null!", i));
            }
            i++;
        }
    }

    /**
     * The loop body runs once and inspects only objects[0], throwing IllegalStateException when it
     * is not null; an empty argument list throws ArrayIndexOutOfBoundsException.
     */
    public static void checkFirstIsNull(final Object... objects) {
        for (int i = 0; i <= 0; i++) {
            final Object object = objects[0];
            if (object != null) {
                throw new IllegalStateException(String.format("Argument %d is null!", 0));
            }
        }
    }

    /**
     * "&" is replaced first; doing it later would turn the "&" of the entities already added into
     * "&amp;".
     */
    public static String escapeXml(final String string) {
        if (string == null) {
            return null;
        }
        // For example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. replaceAll takes regular
        // expressions, but none of these five characters is special in one.
        return string.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;").replaceAll("'", "&apos;");
    }

    public static JPanel createFlowPanel(final FlowAlignment flowAlignment) {
        return new JPanel(new FlowLayout(flowAlignment.getAlignment()));
    }

    /**
     * Centers on the screen under the mouse pointer, else on the component's screen, else via
     * setLocationRelativeTo(null). It uses the window's current size, so size it first: for screen
     * bounds 0,0 1920x1080 and a 400x300 window the location is (760, 390).
     */
    public static void centerWindow(final Window window, final Component component) {
        checkNotNull(window);

        final Dimension dialogSize = window.getSize();

        Point center = null;
        // getPointerInfo returns null when no mouse is available, which is why the component's
        // screen is tried next.
        final PointerInfo pointer = MouseInfo.getPointerInfo();
        if (pointer != null) {
            center = centerPoint(pointer.getDevice().getDefaultConfiguration());
        } else if (component != null) {
            center = centerPoint(component.getGraphicsConfiguration());
        }

        if (center != null) {
            window.setLocation(center.x - dialogSize.width / 2, center.y - dialogSize.height / 2);
        } else {
            window.setLocationRelativeTo(null);
        }
    }

    public static Point centerPoint(final GraphicsConfiguration graphicsConfiguration) {
        checkNotNull(graphicsConfiguration);

        final Rectangle screenBounds = graphicsConfiguration.getBounds();
        // Bounds are in virtual-screen coordinates, so a second screen starting at x 1920 gives a
        // center beyond 1920; the casts drop fractions, so a width of 1367 from x 0 gives 683.
        return new Point((int) screenBounds.getCenterX(), (int) screenBounds.getCenterY());
    }

    /**
     * Parameters arrive as min, value, max while SpinnerNumberModel takes value, min, max, and the
     * model throws IllegalArgumentException unless min <= value <= max.
     */
    public static JSpinner createNumberSpinner(final int min, final int value, final int max) {
        // The model starts at value, runs from min to max and steps by 1.
        final SpinnerNumberModel model = new SpinnerNumberModel(value, min, max, 1);
        final JSpinner spinner = new JSpinner(model);
        spinner.setEditor(new JSpinner.NumberEditor(spinner));
        spinner.addMouseWheelListener(SpinnerAdapter.create(model));
        return spinner;
    }

    /**
     * Starts at the current day rebuilt from its int form, bounded by the CalendarDay values for
     * 19000101 and 22001231, and steps by one day. The editor pattern comes from the date format
     * in the application settings, read once when the spinner is created.
     */
    public static JSpinner createDateSpinner() {
        final CalendarDay minimum = CalendarDay.fromInt(19000101);
        final CalendarDay current = CalendarDay.fromInt(CalendarDay.now().toInt());
        final CalendarDay maximum = CalendarDay.fromInt(22001231);

        final SpinnerDateModel model = new SpinnerDateModel(current.toDate(), minimum.toDate(), maximum.toDate(), Calendar.DAY_OF_MONTH);
        final JSpinner spinner = new JSpinner(model);
        spinner.setEditor(new JSpinner.DateEditor(spinner, ApplicationSettings.getInstance().getTimeSettings().getDateFormat().getPattern()));
        spinner.addMouseWheelListener(DateStepper.create(model));
        return spinner;
    }

    /**
     * The first pass finds the largest preferred width, truncated to int, and the second gives
     * every component that width while keeping its own preferred height, so widths 80, 95 and 60
     * all become 95. With no components nothing changes.
     */
    public static void equalizeWidths(final Component... components) {
        int maxWidth = 0;
        for (final Component component : components) {
            if (maxWidth < component.getPreferredSize().getWidth()) {
                maxWidth = (int) component.getPreferredSize().getWidth();
            }
        }

        for (final Component component : components) {
            final Dimension dimension = component.getPreferredSize();
            dimension.width = maxWidth;
            component.setPreferredSize(dimension);
        }
    }
}

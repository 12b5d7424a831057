/*
 * Maps the project between a DOM tree and the model. Writing goes through createDocument plus
 * taskToElement, which recurses over TaskNode children, and through treeToElement and
 * trayToElement. Reading starts at readDocument, which walks data/content/project/config for
 * window and format settings and rebuilds the tasks with elementToTask and parseTimes. It then
 * calls readTree and readTray, which resolve stored TaskKey strings against the loaded tasks. All
 * element lookups go through getChildren, getOptionalChild and getRequiredChild, which match
 * direct children by exact node name, and the only instance state is hadError, set by convert.
 */
package unnamed;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Liest und schreibt die Projektdaten als XML.
 */
public class ProjectXml {

    /**
     * Set to true by convert when a conversion fails; no method of this class clears it.
     */
    public boolean hadError;

    public final Object convert(Class type, String text) {
        // Absent text is not an error: null comes back without touching hadError.
        if (text == null)
            return null;

        Object ret = NativeConverterFactory.getInstance().createConverter(type).parse(text);

        // A null result from the converter counts as a failed parse, so the text and type are
        // logged to standard error and hadError is set.
        if (ret == null) {
            hadError = true;
            System.err.println(new StringBuilder().append("Error while converting \"").append(text).append("\" to type \"").append(type).append("\"").toString());
        }
        return ret;
    }

    public final String getValue(XmlNode node, String key) {
        XmlNode match = null;

        // A null or blank key skips the search, so it always ends in the missing-data message and
        // a null return. With duplicate names, the first matching child wins.
        if (key != null && !key.trim().isEmpty()) {
            for (XmlNode child : node.children) {
                if (child.name.equals(key)) {
                    match = child;
                    break;
                }
            }
        }

        if (match == null) {
            System.err.println(new StringBuilder().append("Missing data for xml node \"").append(key).append("\"").toString());

            return null;
        }
        return match.getText();
    }

    /**
     * checkState is given the result of elem != null, so a missing child goes to that check with
     * name and parent.
     */
    public static final Node getRequiredChild(Node parent, String name) {
        final Node elem = getOptionalChild(parent, name);

        Toolbox.checkState(elem != null, name, parent);
        return elem;
    }

    public static Node getOptionalChild(Node parent, String name) {
        final Collection<Node> children = getChildren(parent, name);

        // More than one child with this name goes to checkState. Zero children give null, and
        // exactly one gives that node.
        Toolbox.checkState(children.size() <= 1, parent, name);

        if (children.isEmpty()) {
            return null;
        }

        return children.iterator().next();
    }

    public static Collection<Node> getChildren(Node parent, String name) {
        // Kindknoten von parent ermitteln
        final NodeList childNodes = parent.getChildNodes();
        final Collection<Node> elements = new ArrayList<>();
        final int childCount = childNodes.getLength();

        // Only direct children are scanned, in document order, and names must match exactly,
        // including case. Text and comment nodes carry names such as #text, so they match only
        // such names.
        for (int i = 0; i < childCount; i++) {
            Node item = childNodes.item(i);

            if (item.getNodeName().equals(name)) {
                elements.add(item);
            }
        }
        return elements;
    }

    /**
     * Traversiert rekursiv über alle Kinder der Knoten und fügt sie dem Dokument hinzu.
     */
    public static Element taskToElement(Document doc, TaskNode task) {

        // Element des Knotens
        final Element taskElement = doc.createElement("knoten");

        // The key, label and color attributes are always written. elementToTask reads all three
        // back through getNamedItem, so they must stay present.
        taskElement.setAttribute("key", task.key.value);
        taskElement.setAttribute("name", task.getLabel(false));
        // getRGB includes alpha, so an opaque red is stored as -65536. On load, new Color(int)
        // keeps only the low 24 bits and makes the color opaque again.
        taskElement.setAttribute("color", String.valueOf(task.color.getRGB()));

        final int countedSeconds = task.countedSeconds;

        // Zero seconds are left out, and elementToTask falls back to 0 when the attribute is
        // absent, so the value round-trips.
        if (countedSeconds > 0) {
            taskElement.setAttribute("countedSeconds", String.valueOf(countedSeconds));
        }

        final Element timeElement = doc.createElement("time");
        final Element overallMaximumElement = doc.createElement("overallMaximumTime");

        // dailyMaximum is always written, because elementToTask reads it back as a required child.
        overallMaximumElement.setTextContent(String.valueOf(task.times.dailyMaximum));
        timeElement.appendChild(overallMaximumElement);

        for (Map.Entry<Integer, DayEntry> entry : task.times.entries.
                entrySet()) {
            // Dates are stored as the integer key of the entries map, the same int form that
            // parseTimes passes to CalendarDay.fromInt.
            final int date = entry.getKey();

            // A zero-minute entry keeps only its date and, if set, its comment. parseTimes then
            // adds no time for it, only the comment.
            final int time = entry.getValue().minutes;
            final String comment = entry.getValue().getComment();

            // Knoten fuer diesen Eintrag
            final Element valueElement = doc.createElement("value");

            // Datum
            valueElement.setAttribute("date", String.valueOf(date));

            // Stunden
            if (time > 0)
                valueElement.setAttribute("time", String.valueOf(time));

            // Kommentar
            if (!comment.isEmpty())
                valueElement.setAttribute("comment", comment);

            timeElement.appendChild(valueElement);
        }

        // Time data is appended before the child knoten elements, so each task element holds one
        // time element followed by its subtasks.
        taskElement.appendChild(timeElement);

        // Alle Unterknoten hinzufuegen
        for (TaskNode child : task.children)
            taskElement.appendChild(taskToElement(doc, child));

        return taskElement;
    }

    /**
     * Liest den Knoten ein, der durch das {@link Element} repraesentiert wird.
     */
    public static TaskNode elementToTask(Node taskNode) {

        final NamedNodeMap attributes = taskNode.getAttributes();
        // An empty name is replaced by "name" followed by two random doubles, so an unnamed task
        // still gets a label.
        String name = attributes.getNamedItem("name").getTextContent();

        if (name == null || name.isEmpty())
            name = new StringBuilder().append("name").append(Math.random()).append(Math.random()).toString();

        String keyText = attributes.getNamedItem("key").getTextContent();
        final TaskKey key;

        // An empty key gets a freshly generated TaskKey, which is reported on standard error.
        if (keyText == null || keyText.isEmpty()) {
            key = TaskKey.generate();
            System.err.println(new StringBuilder().append("Task without key information, created identifier \"").append(key.value).append("\"").toString());
        } else {
            key = TaskKey.of(keyText);
        }

        final Node countedSecondsNode = attributes.getNamedItem("countedSeconds");
        int countedSeconds = 0;

        if (countedSecondsNode != null) {
            final String countedSecondsString =
                    countedSecondsNode.getTextContent();

            // An unparseable countedSeconds is ignored, and the task starts with 0.
            try {
                countedSeconds = Integer.parseInt(countedSecondsString);
            } catch (NumberFormatException e) {
                // not handled
            }
        }

        String colorText = attributes.getNamedItem("color").getTextContent();

        Color color = null;

        // A bad color number shows an error dialog and leaves color null; loading continues.
        if (colorText != null) {
            try {
                color = new Color(Integer.parseInt(colorText));
            } catch (NumberFormatException e) {
                Toolbox.showError(null, String.format(
                    Messages.getText("errorFileLoadNumbers"),
                    e.getMessage()));
            }
        }

        final TaskTimes times;
        final Node timeNode = getOptionalChild(taskNode, "time");

        times = parseTimes(timeNode);

        // The task is created with its key first, and then label, color, seconds and times are
        // set. dailyMaximum goes in after setTimes, since it is written to ret.times. Child knoten
        // elements are then read recursively in document order and added to ret.
        final TaskNode ret = TaskNode.createWithKey(key);

        ret.setLabel(name);
        ret.color = color;
        ret.setCountedSeconds(countedSeconds);
        ret.setTimes(times);
        // The daily maximum written by taskToElement (-1 = none) is read back too.
        ret.times.dailyMaximum = Integer.parseInt(getRequiredChild(timeNode, "overallMaximumTime").getTextContent().trim());

        // Unterknoten einlesen
        for (Node childNode : getChildren(taskNode, "knoten")) {
            // Rekursiv einlesen
            ret.addChild(elementToTask(childNode));
        }

        return ret;
    }

    public static TaskTimes parseTimes(
        Node times) {
        final TaskTimes ret = new TaskTimes();

        // Each value element yields at most one time entry and one comment, both keyed by its date
        // attribute. If the date text is null, date stays 0.
        for (Node val : getChildren(times, "value")) {
            final NamedNodeMap attr = val.getAttributes();
            int date = 0;

            final String dateString =
                    attr.getNamedItem("date").getTextContent();

            if (dateString != null) {
                // An unreadable date shows an error and skips the whole value element, including
                // its time and comment.
                try {
                    date = Integer.parseInt(dateString);
                } catch (NumberFormatException ex) {
                    Toolbox.showError(null,
                        String.format(Messages
                            .getText("errorFileLoadNumbers"),
                            ex.getMessage()));
                    continue;
                }
            }

            final Node timeTextNode = attr.getNamedItem("time");

            if (timeTextNode != null) {
                final String timeString = timeTextNode.getTextContent();

                // The time text is parsed without a catch, so a non-numeric time throws
                // NumberFormatException out of parseTimes and up through elementToTask.
                ret.add(CalendarDay.fromInt(date), Integer
                        .parseInt(timeString));
            }

            final Node commentNode = attr.getNamedItem("comment");

            if (commentNode != null) {
                // Comments are keyed by the int date, while times go through CalendarDay.fromInt.
                ret.setComment(date, commentNode.getTextContent());
            }
        }
        return ret;
    }

    /**
     * Schreibt den Inhalt der {@link OptionTree} in einen XML-Block für die
     * übergebene Dokumentation.
     */
    public static Element treeToElement(Document doc, OptionTree optionTree) {
        // ExpandedNodes
        final Element tree = doc.createElement("tree");
        // The layout is tree, then expanded-nodes holding one node-id per expanded node, then an
        // optional selected-node-id. readTree reads the same names.
        final Element expanded = doc.createElement("expanded-nodes");

        tree.appendChild(expanded);

        // Expanded nodes come from saveExpansion starting at the root, and each is stored by its
        // task key value.
        for (NodeAdapter node : optionTree
                .saveExpansion(optionTree.getRootNode())) {
            final Element expandedNodeId =
                    doc.createElement("node-id");

            expandedNodeId.setTextContent(node.task.key
                    .value);
            expanded.appendChild(expandedNodeId);
        }
        final NodeAdapter selected = optionTree.getSelectedNode();

        // With no selection the element is left out, and readTree then skips the selection step.
        if (selected != null) {
            final Element selectedNodeId =
                    doc.createElement("selected-node-id");

            selectedNodeId.setTextContent(selected.task.key
                    .value);
            tree.appendChild(selectedNodeId);
        }

        return tree;
    }

    /**
     * Fügt die Einträge eines {@link TrayController} zum übergebenen
     * <tt>tray</tt>-XML-Element hinzu.
     */
    public static Node trayToElement(Document doc, TrayController tray) {
        final Element trayNode = doc.createElement("tray");

        // Writes one value element per history entry, in the iteration order of tray.history.
        for (TaskNode entry : tray.history) {
            final Element keyNode = doc.createElement("value");

            keyNode.setTextContent(entry.key.value);
            trayNode.appendChild(keyNode);
        }
        return trayNode;
    }

    /**
     * Erzeugt ein {@link Document} als Wurzelelement.
     */
    public static Document createDocument() {
        try {
            // A default DocumentBuilderFactory is used. The new document is empty, with no root
            // element yet.
            return DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            Toolbox.unreachable(e);
            // Null is returned after the error is passed to Toolbox.unreachable.
            return null;
        }
    }

    /**
     * Nimmt ein zuvor geparstes {@link Document} entgegen und füllt Die Baumstruktur aus.<br>
     * Außerdem werden die Daten für die Projektstruktur festgelegt.
     */
    public static void readDocument(Document xmlDocument,
        final ApplicationCore model) {
        // The four-level chain data, content, project, config must exist; getRequiredChild sends
        // any missing step to checkState.
        final Node data = getRequiredChild(xmlDocument, "data");
        final Node content = getRequiredChild(data, "content");
        final Node project = getRequiredChild(content, "project");
        final Node config = getRequiredChild(project, "config");
        final Node prefWinLoc =
                getOptionalChild(config, "prefWinLoc");
        final Node prefWinSize =
                getRequiredChild(config, "prefWinSize");
        final Node timeFormatNode =
                getRequiredChild(config, "timeFormat");
        final Node projName = getRequiredChild(config, "projName");

        // The location is optional. When present, it is two space-separated integers, so "100 200"
        // gives Point(100, 200).
        if (prefWinLoc != null) {
            final String[] loc = prefWinLoc.getTextContent().split(" ");
            final int x = Integer.valueOf(loc[0]);
            final int y = Integer.valueOf(loc[1]);

            Globals.mainWindowLocation = new Point(x, y);
        }

        // The size uses the same "width height" form and is written into the existing
        // Globals.mainWindowSize object rather than replacing it.
        final String[] size = prefWinSize.getTextContent().split(" ");
        final int width = Integer.valueOf(size[0]);
        final int height = Integer.valueOf(size[1]);

        Globals.mainWindowSize.setSize(width, height);

        final int formatIndex = Integer.valueOf(timeFormatNode.getTextContent());

        // The time format is an index into TimeFormat.ALL; the index is not range-checked here.
        ApplicationSettings.getInstance().timeSettings
            .timeFormat = TimeFormat.ALL.get(formatIndex);
        // The projName text is taken as is, including any surrounding whitespace.
        Globals.projectName = projName.getTextContent();

        // Wurzel einlesen (Rekursiv)
        final Node rootNode =
                getRequiredChild(project, "knoten");
        // The task tree is installed before readTree and readTray, which look up stored keys in
        // the loaded tasks.
        model.setRootTask(elementToTask(rootNode));

        readTree(project, model.getTreeView());

        final TrayController tray = TrayController.getInstance();

        readTray(project, tray, model.rootTask);
    }

    /**
     * Verarbeitet die Baumkonfiguration und stellt die
     * ausgeklappten Knoten und den aktuell ausgewählten ein.
     */
    public static void readTree(Node project,
        final OptionTree optionTree) {
        // Expanded keys are looked up from getRootNode, while the selected key below is looked up
        // from optionTree.root.
        final NodeAdapter currentRoot = optionTree.getRootNode();
        final Node tree = getRequiredChild(project, "tree");
        final Node expandedNodes =
                getRequiredChild(tree, "expanded-nodes");
        // Collects one NodeAdapter per resolved key, in document order, for restoreExpansion.
        final List expandedAdapters = new ArrayList();

        for (Node n : getChildren(expandedNodes, "node-id")) {
            // Ausgeklappten Knoten bestimmen

            final String keyString = n.getTextContent();
            final TaskKey key = TaskKey.of(keyString);
            // Each expanded key must resolve in the loaded tree; the result goes to the
            // checkState check.
            final TaskNode current = currentRoot.task.findByKey(key);

            Toolbox.checkState(current != null, keyString,
                key, currentRoot);
            expandedAdapters.add(NodeAdapter.of(current));
        }
        optionTree.restoreExpansion(optionTree.getRootNode(), expandedAdapters);

        // Bestimme ausgewählten Knoten
        final Node selectedNode =
                getOptionalChild(tree, "selected-node-id");

        // Unlike expanded keys, a selected key that does not resolve is not checked; selectNode
        // receives null instead.
        if (selectedNode != null) {
            final String keyString = selectedNode.getTextContent();
            final TaskKey key = TaskKey.of(keyString);
            final NodeAdapter selected = optionTree.root;
            final TaskNode initialNode = selected.task.findByKey(key);

            optionTree.selectNode(initialNode == null ? null : NodeAdapter
                    .of(initialNode));
        }

        // Focus is requested whether or not a selection was stored.
        optionTree.requestFocus();
    }

    /**
     * Verarbeitet die Einträge im
     * <tt>tray</tt>-Element in Kontext der Knoten-Struktur.
     */
    public static void readTray(Node project, TrayController tray,
        TaskNode root) {
        final Node trayNode = getRequiredChild(project, "tray");
        final Collection<Node> valueNodes = getChildren(trayNode, "value");
        // Keys are resolved against root, the task tree that readDocument passes in.
        final Collection list = new ArrayList();

        for (Node valueNode : valueNodes) {
            final String keyString = valueNode.getTextContent();
            final TaskKey key = TaskKey.of(keyString);
            final TaskNode task = root.findByKey(key);

            // Tray entries keep their document order; unresolved keys go to the checkState
            // check.
            Toolbox.checkState(task != null, keyString, key, root);
            list.add(task);
        }

        // The file lists the history newest first, setHistory takes it oldest first.
        java.util.Collections.reverse((List) list);
        tray.setHistory(list);
    }
}

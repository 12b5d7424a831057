/*
 * Loads and saves a project as XML. load first probes a gzip-compressed file for a document
 * version. Without one, it parses the unversioned layout against project_file.xsd, reading window
 * location, size, time format and name into globals before the task tree and tray. A version "1"
 * document is validated against project_file_version1.xsd and handed to ProjectXml.readDocument.
 * buildDocument produces that versioned layout, and write serialises any document as indented
 * UTF-8 XML.
 */
package unnamed;

import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ttt.io.persistence.ProjectFileXsdDummy;

public class ProjectFile {

	public static void load(ApplicationCore project, FileSpec file) throws FileNotFoundException, IOException, SAXException {

		final StopWatch timer = StopWatch.start(ProjectFile.class.getSimpleName() + " import document");

		final InputStream in = Toolbox.openGzipInput(file.getFile());
		final DocumentVersionReader versionReader = DocumentVersionReader.create();
		// The opened stream serves only this version probe; both branches below parse the document
		// again from the file.
		final String documentVersion =  versionReader.readVersion(new InputSource(in));

		if(documentVersion == null) {

			final Document doc = Toolbox.parseDocument(file, ProjectFileXsdDummy.class.getResourceAsStream("project_file.xsd"));
			final Node projectRoot = ProjectXml.getRequiredChild(doc, "project");
			final Node config = ProjectXml.getRequiredChild(projectRoot, "config");

			final Node prefWinLocNode = ProjectXml.getRequiredChild(config, "prefWinLoc");
			final Node prefWinSizeNode = ProjectXml.getRequiredChild(config, "prefWinSize");
			final Node timeFormatNode = ProjectXml.getRequiredChild(config, "timeFormat");
			final Node projName = ProjectXml.getRequiredChild(config, "projName");

			// The null check matches buildDocument, which writes prefWinLoc only when a window
			// location is known.
			if(prefWinLocNode != null) {
				// Location and size are stored as "x y" and "width height", so "100 50" becomes
				// Point(100, 50).
				final String[] prefWinLocSplit = prefWinLocNode.getTextContent().split(" ");
				int x = Integer.valueOf(prefWinLocSplit[0]);
				int y = Integer.valueOf(prefWinLocSplit[1]);
				Globals.mainWindowLocation = new Point(x, y);
			}

			final String[] prefWinSizeSplit = prefWinSizeNode.getTextContent().split(" ");
			int width = Integer.valueOf(prefWinSizeSplit[0]);
			int height = Integer.valueOf(prefWinSizeSplit[1]);
			Globals.mainWindowSize.setSize(width, height);

			// The time format is stored as an index into TimeFormat.ALL, the inverse of what
			// buildDocument writes.
			ApplicationSettings.getInstance().timeSettings.timeFormat = TimeFormat.ALL.get(Integer.valueOf(timeFormatNode.getTextContent()));
			Globals.projectName = projName.getTextContent();

			// The root task must be set first because readTray is given project.rootTask.
			project.setRootTask(Toolbox.readTask(ProjectXml.getRequiredChild(projectRoot, "knoten")));
			Toolbox.readTray(projectRoot, TrayController.getInstance(), project.rootTask);
		}

		else {

			final Document doc = Toolbox.parseDocument(file, ProjectFileXsdDummy.class.getResourceAsStream("project_file_version1.xsd"));
			// The check runs after parsing, so a document with any version other than "1" is
			// parsed and then fails here.
			Toolbox.checkState(documentVersion.equals("1"));
			ProjectXml.readDocument(doc, project);

		}

		timer.stop();
	}

	public static Document buildDocument(ApplicationCore project) {

		// The resulting layout is data containing version/documentVersion and content/project,
		// which is what DocumentVersionReader looks for on load.
		Document doc = ProjectXml.createDocument();

		final Element data = doc.createElement("data");

		final Element version = doc.createElement("version");
		final Element documentVersion = doc.createElement("documentVersion");
		documentVersion.setTextContent("1");
		version.appendChild(documentVersion);

		final Element content = doc.createElement("content");

		final Element projectRoot = doc.createElement("project");

		final Element config = doc.createElement("config");
		final Element prefWinLoc = doc.createElement("prefWinLoc");
		final Element prefWinSize = doc.createElement("prefWinSize");
		final Element timeFormat = doc.createElement("timeFormat");
		final Element projName = doc.createElement("projName");

		// prefWinLoc is appended only when a location is known, so saved files may lack it.
		if(Globals.mainWindowLocation != null) {
			int x = (int) Globals.mainWindowLocation.getX();
			int y = (int) Globals.mainWindowLocation.getY();
			prefWinLoc.setTextContent(x + " " + y);
			config.appendChild(prefWinLoc);
		}

		int width = (int) Globals.mainWindowSize.getWidth();
		int height = (int) Globals.mainWindowSize.getHeight();
		prefWinSize.setTextContent(width + " " + height);
		// The format is saved as its position in TimeFormat.ALL, so reordering that list changes
		// which format saved files load.
		timeFormat.setTextContent(String.valueOf(TimeFormat.ALL.indexOf(ApplicationSettings.getInstance().timeSettings.timeFormat)));
		projName.setTextContent(Globals.projectName);
		config.appendChild(prefWinSize);
		config.appendChild(timeFormat);
		config.appendChild(projName);
		projectRoot.appendChild(config);

		// The task tree, tree view and tray follow config inside the project element, in this
		// order.
		projectRoot.appendChild(ProjectXml.taskToElement(doc, project.rootTask));
		projectRoot.appendChild(ProjectXml.treeToElement(doc, project.getTreeView()));
		projectRoot.appendChild(ProjectXml.trayToElement(doc, TrayController.getInstance()));

		content.appendChild(projectRoot);

		data.appendChild(version);
		data.appendChild(content);

		doc.appendChild(data);

		return doc;
	}

	public static void write(Document doc, OutputStream output) {

		final Source source = new DOMSource(doc);
		final Result result = new StreamResult(output);
		final TransformerFactory factory = TransformerFactory.newInstance();
		try {
			final Transformer transformer = factory.newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Sets a three-space indent through the Apache-namespaced output property, since
			// OutputKeys.INDENT alone sets no width.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "3");
			transformer.transform(source, result);
		} catch (TransformerException e) {

			// Failures go to Toolbox.unreachable; the method returns nothing that signals an error
			// to the caller.
			Toolbox.unreachable(e);

		}
	}

}

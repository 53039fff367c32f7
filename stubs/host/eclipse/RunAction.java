package host.eclipse;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Does Eclipse's part in running a popup action on a file, outside the platform: reads
 * plugin.xml from the class path, creates the action delegate registered under the given id,
 * gives it an action, a part and a selection holding the file, and runs it on the SWT display.
 * <p>
 * Usage: {@code RunAction <action id> <file below the working directory>}
 */
public final class RunAction {

	private RunAction() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("Usage: RunAction <action id> <file>");
			System.exit(2);
		}
		Element registration = findAction(args[0]);
		IObjectActionDelegate delegate = (IObjectActionDelegate) Class.forName(registration.getAttribute("class"))
				.getDeclaredConstructor().newInstance();
		Action action = new Action(registration.getAttribute("label")) {
		};
		action.setId(args[0]);

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Workbench");
		delegate.setActivePart(action, Part.create(shell));
		delegate.selectionChanged(action, new StructuredSelection(Workspace.getFile(new File(args[1]))));
		delegate.run(action);
		// The display is disposed as soon as run returns, with no event loop, unlike the
		// workbench, which keeps dispatching events after an action ends.
		display.dispose();
	}

	private static Element findAction(String id) throws Exception {
		try (InputStream in = RunAction.class.getClassLoader().getResourceAsStream("plugin.xml")) {
			NodeList actions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("action");
			for (int i = 0; i < actions.getLength(); i++) {
				if (id.equals(((Element) actions.item(i)).getAttribute("id"))) {
					return (Element) actions.item(i);
				}
			}
		}
		throw new IllegalArgumentException("No action " + id + " in plugin.xml");
	}
}

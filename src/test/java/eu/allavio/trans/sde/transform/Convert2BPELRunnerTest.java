/*
 * Runs the BPEL runner on UML models and reads the written files back with a namespace-aware DOM
 * parser. The main test maps each file's target namespace to the names it defines, then checks
 * every reference the process makes against that map: partner link roles, message types,
 * operations and port bindings. The other tests check event handler correlation and variable
 * sharing, and that a refused or empty model raises TransformationException. run, parse and
 * elements are shared by all tests.
 */
package eu.allavio.trans.sde.transform;

import eu.allavio.smm.exception.TransformationException;

import host.eclipse.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the UML→BPEL runner on small models in resources/ and checks what it writes.
 */
public class Convert2BPELRunnerTest {

	/**
	 * The WS-BPEL 2.0 executable process namespace.
	 */
	private static final String BPEL = "http://docs.oasis-open.org/wsbpel/2.0/process/executable";

	private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";

	private static final String PLNK = "http://docs.oasis-open.org/wsbpel/2.0/plnktype";

	/**
	 * Receive and reply, invokes of the required partner, a decision, a loop and a parallel (not
	 * converted), a callback interface and an operation name on both partners: the files are
	 * well-formed, the imports name them, the process's references resolve in them, each
	 * interaction's variables hold its own partner's messages, and every port's binding is defined.
	 * An event handler's variable is declared by the event alone; a receive without parameters
	 * copies nothing (no empty assign).
	 */
	@Test
	public void writesProcessWhoseReferencesResolve() throws Exception {
		File out = new File("resources/temp/bpel");
		Convert2BPELRunner runner = run("resources/BPEL.uml", out);
		File folder = new File(out, "Shop");
		List<String> names = new ArrayList<String>();
		for (Object file : runner.getOutputFiles()) {
			Assert.assertEquals(folder, ((File) file).getParentFile());
			names.add(((File) file).getName());
		}
		// Comparing the list's text checks both which files are reported and their order.
		Assert.assertEquals("[Shop.xsd, correlation.wsdl, client.wsdl, store.wsdl, Selling.bpel, Watching.bpel]", names.toString());

		// namespace -> the names defined there (partner link types, their roles' port types,
		// operations of port types, messages, bindings)
		Map<String, Set<String>> defined = new HashMap<String, Set<String>>();
		// Keyed by file name, which matches the relative location attributes of the process's
		// imports.
		Map<String, Document> byLocation = new HashMap<String, Document>();
		for (String name : names) {
			Document document = parse(new File(folder, name));
			byLocation.put(name, document);
			Element root = document.getDocumentElement();
			Set<String> here = new HashSet<String>();
			// Each file needs its own target namespace, since a later put replaces the earlier
			// set.
			defined.put(root.getAttribute("targetNamespace"), here);
			for (Element e : elements(root, PLNK, "role")) {
				// A role is keyed by its link type's name and its own, e.g. plt:T/r for role r of
				// link type T.
				here.add("plt:" + ((Element) e.getParentNode()).getAttribute("name") + "/" + e.getAttribute("name"));
			}
			for (Element e : elements(root, WSDL, "operation")) {
				// Only port type operations count; binding operations have the same namespace and
				// local name.
				if (((Element) e.getParentNode()).getLocalName().equals("portType")) {
					here.add("op:" + e.getAttribute("name"));
				}
			}
			for (Element e : elements(root, WSDL, "message")) {
				here.add("msg:" + e.getAttribute("name"));
			}
			for (Element e : elements(root, WSDL, "binding")) {
				here.add("binding:" + e.getAttribute("name"));
			}
		}
		for (String name : names) {
			for (Element port : elements(byLocation.get(name).getDocumentElement(), WSDL, "port")) {
				String binding = port.getAttribute("binding");
				// A QName value such as p:b is split at its colon, and the prefix is resolved
				// against the port's namespace declarations in scope.
				assertDefined(defined, port.lookupNamespaceURI(binding.substring(0, binding.indexOf(':'))),
						"binding:" + binding.substring(binding.indexOf(':') + 1));
			}
		}
		// The callback binding must exist even if no port refers to it.
		assertDefined(defined, byLocation.get("client.wsdl").getDocumentElement().getAttribute("targetNamespace"), "binding:client_callback_binding");

		Element process = byLocation.get("Selling.bpel").getDocumentElement();
		// Four imports, one for each written file that is not a process: the schema and the three
		// WSDL files.
		Assert.assertEquals(4, elements(process, BPEL, "import").size());
		for (Element imp : elements(process, BPEL, "import")) {
			Document imported = byLocation.get(imp.getAttribute("location"));
			// The location is the message, so a failure names the import that has no written file.
			Assert.assertNotNull(imp.getAttribute("location"), imported);
			Assert.assertEquals(imp.getAttribute("namespace"), imported.getDocumentElement().getAttribute("targetNamespace"));
		}
		Map<String, String> linkNamespaces = new HashMap<String, String>();
		for (Element link : elements(process, BPEL, "partnerLink")) {
			String type = link.getAttribute("partnerLinkType");
			String namespace = link.lookupNamespaceURI(type.substring(0, type.indexOf(':')));
			linkNamespaces.put(link.getAttribute("name"), namespace);
			// Only one role is checked: myRole when present, else partnerRole.
			String role = link.hasAttribute("myRole") ? link.getAttribute("myRole") : link.getAttribute("partnerRole");
			assertDefined(defined, namespace, "plt:" + type.substring(type.indexOf(':') + 1) + "/" + role);
		}
		Map<String, String> variableNamespaces = new HashMap<String, String>();
		for (Element variable : elements(process, BPEL, "variable")) {
			String type = variable.getAttribute("messageType");
			// getAttribute gives an empty value for an absent attribute, so variables without a
			// messageType are skipped.
			if (!type.isEmpty()) {
				String namespace = variable.lookupNamespaceURI(type.substring(0, type.indexOf(':')));
				// put returns the previous value, so asserting null checks that no two message
				// variables share a name.
				Assert.assertNull(variable.getAttribute("name"), variableNamespaces.put(variable.getAttribute("name"), namespace));
				assertDefined(defined, namespace, "msg:" + type.substring(type.indexOf(':') + 1));
			}
		}
		for (String activity : new String[] { "receive", "reply", "invoke" }) {
			for (Element e : elements(process, BPEL, activity)) {
				// The partner link's namespace is where the operation and the messages of the
				// activity's variables must all be defined.
				String namespace = linkNamespaces.get(e.getAttribute("partnerLink"));
				assertDefined(defined, namespace, "op:" + e.getAttribute("operation"));
				for (String variable : new String[] { "variable", "inputVariable", "outputVariable" }) {
					if (e.hasAttribute(variable)) {
						// A variable must be typed in its own partner's namespace, not in another
						// partner's that has an operation of the same name.
						Assert.assertEquals(e.getAttribute(variable), namespace, variableNamespaces.get(e.getAttribute(variable)));
					}
				}
			}
		}

		// the loop repeats until its leave condition holds; a nested operation keeps its brackets
		Assert.assertEquals(1, elements(process, BPEL, "if").size());
		// Only the first repeatUntil is inspected; elements searches all descendants.
		Element until = elements(process, BPEL, "repeatUntil").get(0);
		Assert.assertEquals("$o/types:count >= 3", elements(until, BPEL, "condition").get(0).getTextContent());
		// The second from inside the loop must keep its brackets: with count 1 it gives 4, where
		// count + 1 * 2 would give 3.
		Assert.assertEquals("($o/types:count + 1) * 2", elements(until, BPEL, "from").get(1).getTextContent());

		// a declared message gets a literal of plain values, without the unbounded property
		Element order = (Element) elements(until, BPEL, "literal").get(0).getElementsByTagNameNS("*", "Order").item(0);
		StringBuilder values = new StringBuilder();
		// The wildcard matches every descendant in the Order's namespace, so nested elements would
		// be listed too.
		for (Element property : elements(order, order.getNamespaceURI(), "*")) {
			values.append(property.getLocalName()).append('=').append(property.getTextContent()).append(' ');
		}
		// Document order; orderId has empty text, and no quantities element may appear.
		Assert.assertEquals("orderId= count=0 paid=true ", values.toString());

		Element watching = byLocation.get("Watching.bpel").getDocumentElement();
		Element event = elements(watching, BPEL, "onEvent").get(0);
		Assert.assertEquals("cancel_receive", event.getAttribute("variable"));
		for (Element variable : elements(event, BPEL, "variable")) {
			// onEvent declares its variable itself, so no variable element inside the handler may
			// declare it again.
			Assert.assertNotEquals("cancel_receive", variable.getAttribute("name"));
		}
		for (Element assign : elements(watching, BPEL, "assign")) {
			// Every assign must hold at least one copy.
			Assert.assertFalse(elements(assign, BPEL, "copy").isEmpty());
		}
	}

	/**
	 * An event handler and an interrupting receive that use their id first initiate its set; a
	 * receive of the event's operation in the handler shares the event's variable, which the
	 * handler's scope does not declare again.
	 */
	@Test
	public void eventsInitiateTheirSetsAndShareTheirVariable() throws Exception {
		File out = new File("resources/temp/events");
		run("resources/BPELEvents.uml", out);
		Element process = parse(new File(out, "Desk/Watching.bpel")).getDocumentElement();
		List<Element> events = elements(process, BPEL, "onEvent");
		Assert.assertEquals(2, events.size());
		for (Element event : events) {
			// Only the first correlation of each handler is checked.
			Assert.assertEquals("yes", elements(event, BPEL, "correlation").get(0).getAttribute("initiate"));
		}
		// The receive nested in the first handler uses the event's variable name.
		Assert.assertEquals("note_receive", elements(events.get(0), BPEL, "receive").get(0).getAttribute("variable"));
		// The search covers all descendants, so no variable may be declared anywhere in the first
		// handler.
		Assert.assertTrue(elements(events.get(0), BPEL, "variable").isEmpty());
	}

	/**
	 * An event handler that starts with a send-and-receive is refused: only a receive is an event.
	 */
	@Test
	public void eventHandlerStartingWithCallIsRefused() throws Exception {
		try {
			run("resources/BPELEventCall.uml", new File("resources/temp/eventcall"));
			Assert.fail("no error for an event handler that starts with a call");
		} catch (TransformationException e) {
			// Only part of the message is matched, so the wording around it may change.
			Assert.assertTrue(e.getMessage(), e.getMessage().contains("must be receive"));
		}
	}

	/**
	 * A model without participants writes nothing and the runner says so.
	 */
	@Test
	public void modelWithoutParticipantsWritesNothing() throws Exception {
		File out = new File("resources/temp/none");
		try {
			run("resources/NoParticipants.uml", out);
			Assert.fail("no error for a model without participants");
		} catch (TransformationException e) {
			Assert.assertTrue(e.getMessage(), e.getMessage().contains("nothing was written"));
		}
		// Checked after the exception: the runner must not even create the output folder.
		Assert.assertFalse(out.exists());
	}

	/**
	 * Reads the model before the output folder is set and perform runs; the runner is returned so
	 * its output files can be checked.
	 */
	private static Convert2BPELRunner run(String model, File out) throws Exception {
		Convert2BPELRunner runner = new Convert2BPELRunner();
		runner.setInput(Workspace.getFile(new File(model)));
		runner.readInput(new NullProgressMonitor());
		runner.setOutputDirectory(out);
		runner.perform(new NullProgressMonitor());
		return runner;
	}

	private static void assertDefined(Map<String, Set<String>> defined, String namespace, String name) {
		// The message names the missing entry and namespace; a namespace for which no file was
		// written fails too.
		Assert.assertTrue(name + " in " + namespace, defined.containsKey(namespace) && defined.get(namespace).contains(name));
	}

	private static Document parse(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getElementsByTagNameNS would not match by namespace and
		// getLocalName would return null.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(file);
	}

	private static List<Element> elements(Element root, String namespace, String name) {
		List<Element> result = new ArrayList<Element>();
		// Searches all descendants, not only children; the live NodeList is copied so callers can
		// use get and for-each.
		NodeList list = root.getElementsByTagNameNS(namespace, name);
		for (int i = 0; i < list.getLength(); i++) {
			result.add((Element) list.item(i));
		}
		return result;
	}

}

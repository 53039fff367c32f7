package eu.galridor.utbm.ui.md;

import com.nomagic.magicdraw.core.Project;
import com.nomagic.magicdraw.emfuml2xmi.v2.EmfUml2XmiPlugin;
import com.nomagic.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.nomagic.magicdraw.uml.Visitor;
import com.nomagic.uml2.ext.jmi.helpers.StereotypesHelper;
import com.nomagic.uml2.ext.jmi.reflect.VisitorContext;
import com.nomagic.uml2.ext.magicdraw.actions.mdbasicactions.Action;
import com.nomagic.uml2.ext.magicdraw.actions.mdbasicactions.CallOperationAction;
import com.nomagic.uml2.ext.magicdraw.actions.mdcompleteactions.AcceptCallAction;
import com.nomagic.uml2.ext.magicdraw.activities.mdbasicactivities.ActivityEdge;
import com.nomagic.uml2.ext.magicdraw.activities.mdfundamentalactivities.Activity;
import com.nomagic.uml2.ext.magicdraw.auxiliaryconstructs.mdmodels.Model;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Operation;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.CallEvent;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.Event;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.Trigger;
import com.nomagic.uml2.ext.magicdraw.interactions.mdbasicinteractions.ReceiveOperationEvent;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdbehaviorstatemachines.State;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdbehaviorstatemachines.Vertex;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines.ProtocolStateMachine;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines.ProtocolTransition;

import eu.galridor.utbm.ui.md.ui.SelectableElement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

public class MDUtil {

	/**
	 * Where to highlight relative to a matched action: BEFORE picks the source node of the
	 * action's first incoming edge, AFTER picks the action itself.
	 */
	static enum LookInPlace {
		BEFORE, AFTER;
	};

	/**
	 * Which action kind is matched: RCV checks AcceptCallAction triggers, SND checks the operation
	 * of a CallOperationAction.
	 */
	static enum LookInAction {
		RCV, SND;
	};

	/**
	 * Brings up an error message dialog.
	 * @param message
	 */
	public static void error(String message) {
		JOptionPane.showMessageDialog(MDDialogParentProvider.getProvider().getDialogParent(), message, "GALRIDOR Plugin", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Brings up an information message dialog.
	 * @param message
	 */
	public static void info(String message) {
		JOptionPane.showMessageDialog(MDDialogParentProvider.getProvider().getDialogParent(), message, "GALRIDOR Plugin", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Exports the current project into a file using the EMF-UML UML2 model.
	 * @param project
	 * @return {@link File}
	 * @throws Exception 
	 */
	public static File exportEMFUML(Project project) throws Exception {
		// The temporary directory is not removed here; it is the parent of the returned file.
		File tempDir = null;
		tempDir = createTempDirectory();
		EmfUml2XmiPlugin.getInstance().exportXMI(project, tempDir.getAbsolutePath());
		// The returned path is <tempDir>/<project name>.uml, the file the XMI export is expected
		// to write.
		File inputFile = new File(tempDir, project.getName()+".uml");
		return inputFile;		
	}


	/**
	 * Creates and returns a {@link File} where we can
	 * put temporary files.
	 * 
	 * @return {@link File}
	 * @throws IOException
	 */
	public static File createTempDirectory() throws IOException {
		// createTempFile reserves a unique path. The file is then deleted and a directory made at
		// that same path.
		File temp = File.createTempFile("uwetemp", Long.toString(System.nanoTime()));
		if(!(temp.delete())) {
			throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
		}
		
		if(!(temp.mkdir())) {
			throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
		}
		
		return temp;
	}

	/**
	 * Removes temporarily created directories.
	 * @param tempDir
	 */
	public static void removeTempDirectory(File tempDir) {
		File[] files = tempDir.listFiles();
		// Depth-first: contents are deleted before their directory, because a directory must be
		// empty to delete it. Failed deletes are ignored.
		for (File f : files) {
			if (f.isDirectory()) {
				removeTempDirectory(f);
			} else {
				f.delete();
			}
		}
		tempDir.delete();
	}
	

	/**
	 * Creates a machine readable name for a protocol state machine.
	 * @param left
	 * @return String
	 */
	public static String getMachineReadableName(ProtocolStateMachine left) {
		// The owner must be a Class, or this cast throws ClassCastException. For example, machine
		// "Protocol" in class "Pkg::Shop" gives "Pkg::Shop::Protocol".
		Class c = (Class)left.getOwner();
		return c.getQualifiedName()+"::"+left.getName();
	}


	/**
	 * Creates a machine readable name for a Class.
	 * @param clazz
	 * @return String
	 */
	public static String getMachineReadableName(Class clazz) {
		return clazz.getQualifiedName();
	}


	/**
	 * Select all protocol state machines in the model.
	 * @param model
	 * @return {@link List} of {@link ProtocolStateMachine}
	 */
	public static List<ProtocolStateMachine> getAllProtocolStateMachines(Model model) {
		List<ProtocolStateMachine> machines = new ArrayList<>();
		getAllPSMs(model, machines);
		return machines;
	}

	/**
	 * All protocol state machines.
	 * @param model
	 * @param allElements
	 */
	private static void getAllPSMs(final Element model,
			final List<ProtocolStateMachine> allElements) {
		// Pre-order walk over the whole ownership tree, so nested machines are included and listed
		// after their owners.
		if(model instanceof ProtocolStateMachine) {
			allElements.add((ProtocolStateMachine) model);
		}
		for(final Element el: model.getOwnedElement()) {
			getAllPSMs(el, allElements);
		}
	}


	/**
	 * All classes in the model.
	 * @param model
	 * @param allElements
	 */
	private static void getAllClasses(final Element model,
			final List<Class> allElements) {
		// Only classes carrying the "participant" stereotype are collected, at any nesting depth.
		if(model instanceof Class &&
				StereotypesHelper.hasStereotype(model, "participant")) {
			allElements.add((Class) model);
		}
		for(final Element el: model.getOwnedElement()) {
			getAllClasses(el, allElements);
		}
	}

	/**
	 * Gets all participants in the model.
	 * @param model
	 * @return {@link List} of {@link Class}
	 */
	public static List<Class> getAllParticipants(Model model) {
		List<Class> participants = new ArrayList<>();
		getAllClasses(model, participants);
		return participants;
	}

	/**
	 * Create a list of {@link SelectableElement}s from a list of {@link ProtocolStateMachine}s.
	 * @param allElements
	 * @return {@link List} of {@link SelectableElement}
	 */
	public static List<SelectableElement> createPSMSelectableElementList(List<ProtocolStateMachine> allElements) {
		List<SelectableElement> selectables = new ArrayList<>();
		for(ProtocolStateMachine protocolStateMachine: allElements) {
			String name = protocolStateMachine.getName();

			Element owner = protocolStateMachine.getOwner();
			if(owner != null) {
				// For example, "Protocol" owned by a class shown as "Shop" gives "Protocol
				// (Shop)". Machines without an owner keep their bare name.
				name += " ("+owner.getHumanName()+")";
			}

			selectables.add(new SelectableElement(name, protocolStateMachine));
		}

		return selectables;
	}

	/**
	 * Create a list of {@link SelectableElement}s from a list of {@link Class}s.
	 * @param allElements
	 * @return {@link List} of {@link SelectableElement}
	 */
	public static List<SelectableElement> createParticipantSelectableElementList(List<Class> allElements) {
		List<SelectableElement> selectables = new ArrayList<>();
		for(Class clazz: allElements) {
			// For example, "Shop(Pkg::Shop)". There is no space before the parenthesis.
			String name = clazz.getName() + "("+clazz.getQualifiedName()+")";
			selectables.add(new SelectableElement(name, clazz));
		}

		return selectables;
	}


	/**
	 * Finds problematic elements in the protocol state machine, to be highlighted
	 * afterwards.
	 * @param toAnnotate
	 * @param problematicState
	 * @param problematicTransition
	 * @return {@link List} of {@link Element}s
	 */
	static List<Element> findProblematicMDElementsInPSM(final ProtocolStateMachine toAnnotate, final String problematicState, final String problematicTransition) {
		final List<Element> problematix = new ArrayList<Element>();

		//Go through all children of the state machine, level by level.
		Collection<Element> ownedElement = toAnnotate.getOwnedElement();

		try {
			// Breadth-first walk: each pass visits one ownership level and gathers the next. It
			// stops when a level has no owned elements. Any exception shows a dialog and returns
			// what was collected so far.
			while (!ownedElement.isEmpty()) {

				final Collection<Element> newOwneds = new ArrayList<Element>();

				for (final Element element : ownedElement) {
					//Collect elements using the visitation pattern
					element.accept(new Visitor() {
						@Override
						public void visitState(State element, com.nomagic.uml2.ext.jmi.reflect.VisitorContext context) {
							if(isOutState(element, problematicState)) {
								problematix.add(element);
							}
							super.visitState(element, context);
						}

						private boolean isOutState(State element, String problematicState) {
							final String elementName = element.getName();
							if(elementName==null) {
								return false;
							}
							return element.getName().equals(problematicState);
						}

						@Override
						public void visitProtocolTransition(ProtocolTransition element, com.nomagic.uml2.ext.jmi.reflect.VisitorContext context) {
							// With no transition name, only states are collected.
							if(problematicTransition == null) {
								   return;
							}

		
							Vertex source = element.getSource();
							if(!(source instanceof State)) {
								return;
							}				
							// A transition counts only if its source is the problematic state and
							// problematicTransition is its operation name, or return_ and the name
							// (the action of a reply).
							if(!isOutState((State) source, problematicState)) {		
								return;
							}

							//XXX check this. what if a transition has more than one trigger?
							String opName = null;
							Collection<Trigger> trigger = element.getTrigger();
							if(trigger != null) {
								// Only the first CallEvent or ReceiveOperationEvent trigger gives
								// the operation name. Triggers of other event kinds before it are
								// skipped.
								for(Trigger t : trigger) {
									final Event event = t.getEvent();
									if (event instanceof CallEvent) {
										CallEvent ce = (CallEvent)event;
										opName = ce.getOperation().getName();
										break;
									}
									if (event instanceof ReceiveOperationEvent) {
										ReceiveOperationEvent ce = (ReceiveOperationEvent)event;
										opName = ce.getOperation().getName();
										break;
									}
								}
							}

							if(opName != null &&
									(opName.equals(problematicTransition) || ("return_" + opName).equals(problematicTransition))) {
								problematix.add(element);
							}

							super.visitProtocolTransition(element, context);
						}
					});
					//Collect new elements
					newOwneds.addAll(element.getOwnedElement());
				}
				ownedElement = newOwneds;
			}
		}
		catch(Exception ex) {
			error("An exception occurred during "+"findProblematicElements:"+ex+
					" with message: "+ex.getMessage());
		}
		return problematix;
	}

	/**
	 * Finds problematic actions in the UML activity.
	 * @param toAnnotate
	 * @param problematicStateInActivity
	 * @param transition
	 * @return {@link Collection} of {@link Element}s
	 */
	public static Collection<? extends Element> findProblematicMDElementsInActivity(
			final Activity toAnnotate,
			final String problematicStateInActivity, final String transition)
	{
		final List<Element> problematix = new ArrayList<Element>();

		LookInPlace inPlace=null;;
		String opName = "";
		LookInAction inAction = null;

		// The state text is a prefix, one separator character, then the operation, optionally with
		// arguments. For example "end snd order(x)" gives AFTER, SND and "order(x)", and then
		// "order" below. If no prefix matches, opName stays empty and the method returns an empty
		// list.
		if(problematicStateInActivity.startsWith("start rcv")) {
			inPlace = LookInPlace.BEFORE;
			inAction = LookInAction.RCV;
			opName = problematicStateInActivity.substring("start rcv".length()+1);
		}
		if(problematicStateInActivity.startsWith("start snd")) {
			inPlace = LookInPlace.BEFORE;
			inAction = LookInAction.SND;
			opName = problematicStateInActivity.substring("start snd".length()+1);
		}
		if(problematicStateInActivity.startsWith("end rcv")) {
			inPlace = LookInPlace.AFTER;
			inAction = LookInAction.RCV;
			opName = problematicStateInActivity.substring("end rcv".length()+1);
		}
		if(problematicStateInActivity.startsWith("end snd")) {
			inPlace = LookInPlace.AFTER;
			inAction = LookInAction.SND;
			opName = problematicStateInActivity.substring("end snd".length()+1);
		}
		
		if(opName.contains("(")) {
			opName = opName.substring(0, opName.indexOf("("));
		}

		// This also covers a state text with no known prefix, so place and action are never null
		// past this point.
		if(opName.isEmpty()) {
			return problematix;
		}

		final String name = opName;
		final LookInPlace place = inPlace;
		final LookInAction action = inAction;

		//Go through all children of the activity.
		Collection<Element> ownedElement = toAnnotate.getOwnedElement();

		try {
			// Same level-by-level walk as in the protocol state machine search. On an exception,
			// the matches found before it are still returned.
			while (!ownedElement.isEmpty()) {

				final Collection<Element> newOwneds = new ArrayList<Element>();

				for (final Element element : ownedElement) {
					//Collect elements using the visitation pattern
					element.accept(new Visitor() {
						@Override
						public void visitAcceptCallAction(AcceptCallAction element, VisitorContext context) {
							if(action.equals(LookInAction.RCV)) {
								Collection<Trigger> trigger = element.getTrigger();
								Operation op = null;
								// No break here, so with several matching triggers the operation
								// of the last one is compared.
								for(Trigger triggerItem: trigger) {
									Event event = triggerItem.getEvent();
									if(event instanceof ReceiveOperationEvent) {
										op = ((ReceiveOperationEvent) event).getOperation();
									}
									if(event instanceof CallEvent) {
										op = ((CallEvent) event).getOperation();
									}
								}
								if(op!=null) {
									if(nameMatch(op, name)) {
										problematix.add(getElement(element, place));
									}
								}
							}
							super.visitAcceptCallAction(element, context);
						}

						@Override
						public void visitCallOperationAction(CallOperationAction element, VisitorContext context) {
							if(action.equals(LookInAction.SND)) {
								if(element.getOperation()!=null && nameMatch(element.getOperation(), name)) {
									problematix.add(getElement(element, place));
								}
							}
							super.visitCallOperationAction(element, context);
						}

						private boolean nameMatch(Operation operation, String name) {
							return operation.getName().equals(name);
						}

						private Element getElement(Action element, LookInPlace place) {
							switch (place) {
							// Only the first incoming edge is used. An action with no incoming
							// edge yields null, and nothing is marked.
							case BEFORE:
								Collection<ActivityEdge> incoming = element.getIncoming();
								for(Iterator iterator = incoming.iterator();iterator.hasNext();) {
									ActivityEdge edge = (ActivityEdge)iterator.next();
									return edge.getSource();
								}
								break;
							case AFTER:
								return element;
							default:
								break;
							}
							return null;
						}

					});
					//Collect new elements
					newOwneds.addAll(element.getOwnedElement());
				}
				ownedElement = newOwneds;
			}
		}
		catch(Exception ex) {
			error("An exception occurred during "+"findProblematicElements:"+ex+
					" with message: "+ex.getMessage());
		}
		problematix.removeIf(element -> element == null);
		return problematix;
	}
}

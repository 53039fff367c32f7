package eu.galridor.utbm.ui.md;

import com.nomagic.magicdraw.actions.MDAction;
import com.nomagic.magicdraw.core.Application;
import com.nomagic.magicdraw.core.Project;
import com.nomagic.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.nomagic.ui.ProgressStatusRunner;
import com.nomagic.uml2.ext.magicdraw.activities.mdfundamentalactivities.Activity;
import com.nomagic.uml2.ext.magicdraw.auxiliaryconstructs.mdmodels.Model;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdbasicbehaviors.Behavior;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines.ProtocolStateMachine;

import eu.galridor.utbm.ui.md.api.GALRIDORSemanticsMDPlugin;
import eu.galridor.utbm.ui.md.api.ServerClientConstants;
import eu.galridor.utbm.ui.md.ui.SelectableElement;
import eu.galridor.utbm.ui.md.ui.TheorySelectionDialog;
import eu.galridor.utbm.ui.md.ui.UMLElementSelectionDialog;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.List;

/**
 * The MagicDraw plugin verification action.
 * @see GALRIDORServerSemanticsWorker
 *
 */
public class GALRIDORRefinementAction extends MDAction {

	private static final long serialVersionUID = -308290885087927071L;

	public GALRIDORRefinementAction() {
		super("galridor_refinement_action", "Check Implementation/Protocol Compliance...", null, null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		/**
		 * Get the {@link Project}.
		 */
		Project project = Application.getInstance().getProject();
		if (project == null) {
			MDUtil.error("No open project.");
			return;
		}

		/**
		 * Get the {@link Model}.
		 */
		Model model = project.getModel();
		if(model == null) {
			MDUtil.error("No model in current project.");
			return;
		}

		/**
		 * Clear all annotations.
		 */
		GALRIDORSemanticsMDPlugin.getCurrentInstance().clearProblems();


		/**
		 * Create two selectable lists for the dialog.
		 */
		List<SelectableElement> psmList = MDUtil.createPSMSelectableElementList(MDUtil.getAllProtocolStateMachines(model));
		List<SelectableElement> orchList = MDUtil.createParticipantSelectableElementList(MDUtil.getAllParticipants(model));
		UMLElementSelectionDialog modelDialog = new UMLElementSelectionDialog(MDDialogParentProvider.getProvider().getDialogParent(),
				"GALRIDOR", "Select a Protocol State Machine and an Implementation:", psmList, orchList);
		if(modelDialog.open() == false) {
			return;
		}

		/**
		 * Get the theory from the {@link TheorySelectionDialog}.
		 */
		TheorySelectionDialog theoryDialog = new TheorySelectionDialog(MDDialogParentProvider.getProvider().getDialogParent(),
				"Verification", "Please select a verification method.");
		if(theoryDialog.open() == false) {
			return;
		}
		String theory = theoryDialog.getSelectedCompatibility();


		/**
		 * Prepare the {@link GALRIDORServerSemanticsWorker} to do its job in the 
		 * background.
		 */
		ProtocolStateMachine left = (ProtocolStateMachine) modelDialog.getLeft().getData();
		Class right = (Class)modelDialog.getRight().getData();
		GALRIDORServerSemanticsWorker worker = new GALRIDORServerSemanticsWorker();
		
		/**
		 * Set the verification message.
		 */
		worker.setMessage(ServerClientConstants.CHECKTYPE_REFINEMENT+"/"+theory);

		/**
		 * Set the reference ProtocolState to be the Left side.
		 */
		worker.setLeft(MDUtil.getMachineReadableName(left));

		/**
		 * Set the Right side of the test according to the selected
		 * implementation.
		 */			
		worker.setRight(MDUtil.getMachineReadableName(right));

		// The result is read right after this call, so it must return only once the worker has
		// finished.
		ProgressStatusRunner.runWithProgressStatus(worker, "Checking Implementation Conformity...", true, 0);

		/**
		 * Obtain the result out of the worker.
		 */
		GALRIDORServerSemanticsWorker.Result result = worker.getResult();

		/**
		 * Process the result.
		 */
		switch(result.getResultType()) {
		case ERROR:
			MDUtil.error("An error occurred: "+result.getMessage());
			break;
		case CHECK_OKAY:
			MDUtil.info("Verification successful -- the orchestration is an implementation of this protocol!");
			break;
		case CHECK_WRONG:
			/**
			 * Process "wrong" results
			 */			
			GALRIDORServerSemanticsWorker.Side aut = result.getProblematicAutomaton();
			// A wrong result that names no side is reported without the result message and without
			// highlights.
			if(aut==null) {
				MDUtil.error("Result Automaton is null");
				return;
			}

			ProtocolStateMachine toAnnotate = null;
			// Highlights are added only when the protocol side (LEFT) is at fault. For a RIGHT
			// result only the message below is shown.
			if(aut==GALRIDORServerSemanticsWorker.Side.LEFT) {
				toAnnotate = left;

				/**
				 * Annotate the elements that failed the verification test.
				 */
				String stateInProblemAutomaton = result.getStateLeft();
				String transition = result.getProblematicTransition();

				List<Element> problematix = MDUtil.findProblematicMDElementsInPSM(toAnnotate, stateInProblemAutomaton, transition);

				/**
				 * Look for an activity diagram as well. Try to learn what state
				 * we were in when the protocol broke.
				 */
				Activity av = null;
				Collection<Behavior> ownedBehavior = right.getOwnedBehavior();
				// If the implementation owns several activities, the last one found is searched.
				for(Behavior behavior:ownedBehavior) {
					if(behavior instanceof Activity) {
						av = (Activity)behavior;
					}
				}
				
				if(av != null) {
					String problematicStateInActivity = result.getStateRight();
					Collection<? extends Element> elements = MDUtil.findProblematicMDElementsInActivity(av, problematicStateInActivity, transition);
					//XXX we should check whether there is a problem in this activity
					problematix.addAll(elements);
				}

				//XXX Get all elements at once and collect them into a list
				//The painter should figure out if it's a transition or a map etc
				//later. Otherwise it's too much fuss with EMF and the Visitors.
				GALRIDORSemanticsMDPlugin.getCurrentInstance().addProblematicElements(problematix);
			}
			// Reached for every wrong result, after any highlighting above.
			MDUtil.error("This orchestration is not an implementation of this protocol: \n\n"+result.getMessage());
			break;
		}


	}

	@SuppressWarnings("unused")
	private String toString(Collection<? extends Element> elements) {
		StringBuffer buffer = new StringBuffer();
		for(Element element: elements) {
			buffer.append(element+" ");
		}
		return buffer.toString();
	}

}

/*
 * Checks whether a participant's implementation refines a protocol state machine from a loaded UML
 * model. The left name selects the protocol state machine and the right name the participant
 * class. Each is turned into a modal I/O automaton: the protocol through
 * ProtocolSemanticsFunction, and the implementation through calcSem on its single owned activity.
 * The refinement operation picked by the theory compares them, and on failure the first
 * counterexample is packed into a separator-joined reason string via setResult. check returns true
 * only when the refinement passes; every other path leaves a message and returns false.
 */
package eu.galridor.utbm.vnserver;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.Participant;
import eu.allavio.trans.uml2smm.transform.BehaviourConverter;
import eu.allavio.trans.uml2smm.transform.StaticConverter;
import eu.galridor.utbm.u2m.SemanticsException;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.semantics.OrchestrationSemanticsFunction;
import eu.galridor.utbm.u2m.semantics.ProtocolSemanticsFunction;

import java.util.List;
import java.util.Set;

import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.State;
import net.miowb.model.mio.Transition;
import net.miowb.operations.refinement.MioStrictObservationalRefinement;
import net.miowb.operations.refinement.MioStrongRefinement;
import net.miowb.operations.refinement.MioWeakRefinement;
import net.miowb.workbench.helpers.AutomatonUtils;
import net.miowb.workbench.operations.IMioRefinementOperation;
import net.miowb.workbench.operations.model.RefinementRelation;
import net.miowb.workbench.operations.model.SingleActionPath;
import net.miowb.workbench.operations.model.StatePair;
import net.miowb.workbench.operations.result.RefinementResult;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.ProtocolStateMachine;

public class ServerRefinementChecker extends AbstractChecker {

  public ServerRefinementChecker(String theory, String fileName) {
    super(theory, fileName);
  }

  public boolean check() {

    Model model = loadModel();

    ProtocolStateMachine psm = getPSM(model, getLeftName());
    org.eclipse.uml2.uml.Class participant = getParticipant(model, getRightName());

    if (psm != null && participant != null) {
      // PSM AUFBAUM
      // IMPLEMENTATION AUFBAUEN

      // Get protocol
      ProtocolSemanticsFunction f = new ProtocolSemanticsFunction(psm);
      try {
        f.calculateSemantics();
      } catch (SemanticsException e1) {
        setResult("Problem finding semantics for PSM: " + e1.getMessage());
        return false;
      }
      ModalIOAutomaton protocol = f.getSemantics();

      // Get implementation

      EList<Behavior> ownedBehaviors = participant.getOwnedBehaviors();

      // Only a participant owning exactly one behaviour, and that behaviour an activity, is
      // supported; anything else falls to the error message below.
      if (ownedBehaviors != null && ownedBehaviors.size() == 1
          && ownedBehaviors.get(0) instanceof Activity) {

        ModalIOAutomaton orch = null;
        try {
          Activity b = (Activity) ownedBehaviors.get(0);
          orch = calcSem(b);

        } catch (Exception e) {
          setResult("Problem finding semantics for activity: " + e.getMessage());
          return false;
        }

        // REFINEMENT
        IMioRefinementOperation o = null;
        if (getTheory().equals(ServerClientConstants.THEORY_SO))
          o = new MioStrictObservationalRefinement();
        if (getTheory().equals(ServerClientConstants.THEORY_WEAK))
          o = new MioWeakRefinement();
        if (getTheory().equals(ServerClientConstants.THEORY_STRONG))
          o = new MioStrongRefinement();

        // Strict observational refinement compares the automata as they are; only strong and weak
        // refinement have the shared labels hidden first.
        if (getTheory().equals(ServerClientConstants.THEORY_STRONG)
            || getTheory().equals(ServerClientConstants.THEORY_WEAK)) {

          // Hide all labels that are equal in both protocol and orch.
          AutomatonUtils.hideEquals(orch, protocol);

        }

        RefinementResult result = o.checkRefinement(protocol, orch);

        if (result.isOkay()) {
          return true;
        } else {
          List<RefinementRelation> negativeResults = result.getNegativeResults();
          if (negativeResults != null && !negativeResults.isEmpty()) {
            RefinementRelation refinementRelation = negativeResults.get(0);
            // S1 is reported as the protocol state and S2 as the implementation state in the
            // result string.
            StatePair pairWithoutProvided = refinementRelation.getPairWithoutProvided();
            State protState = pairWithoutProvided.getS1();
            State implState = pairWithoutProvided.getS2();
            Transition transition = null;
            
            // get the transition where it failed

            Set<Transition> flattenedTransitions =
                refinementRelation.getFlattenedTransitions();
            // Keeps the last flattened transition leaving the protocol state; set iteration order
            // decides which one when several match.
            for (Transition transition2 : flattenedTransitions) {
              if(transition2.getFrom().equals(protState)) {
                transition = transition2;
              }
            }
            
            List<SingleActionPath> requiredWithoutProvided =
                refinementRelation.getRequiredWithoutProvided();
            // A required-without-provided path overrides the choice above; with several paths, the
            // relevant transition of the last one is used.
            for (SingleActionPath singleActionPath : requiredWithoutProvided) {
              transition = singleActionPath.getRelevantTransition();
            }
            
            System.out.println(requiredWithoutProvided);

            // Always LEFT in this checker.
            String whichAutomaton = "LEFT";
            String actionLabel = "UNKNOWN";
            
            if (transition != null) {
              
              actionLabel = transition.getAction().getLabel();  
            }

            // Example: a failure at protocol state p1 and implementation state i2, with no
            // transition found, gives REFINEMENT+++LEFT+++p1+++i2+++UNKNOWN, which the server
            // sends after the CHECK_NEGATIVE prefix.
            setResult(ServerClientConstants.ERROR_REFINEMENT + ServerClientConstants.SEPARATOR + whichAutomaton
                + ServerClientConstants.SEPARATOR + protState.getLabel()
                + ServerClientConstants.SEPARATOR + implState.getLabel()
                + ServerClientConstants.SEPARATOR + actionLabel);
            

            System.out.println(getResult());

          } else {
            setResult("No result from checker.");
          }
          return false;
        }
      } else {
        setResult("Could not find participant behaviour in EMF model.");
      }
    } else {
      setResult("Could not find the state machine or the participant in EMF model.");
    }
    // Reached after a failed model or behaviour lookup, with the message already set.
    return false;
  }

  /**
   * Builds the implementation automaton. The activity's owning class is converted to a
   * Participant, the activity to a ServiceActivity within it, and that to a CAutomaton whose EMF
   * form is returned. Throws TransformationException when the owner is not a class.
   */
  static ModalIOAutomaton calcSem(Activity behaviour) throws TransformationException,
      SemanticsException {
    Element owner = behaviour.getOwner();
    if (!(owner instanceof org.eclipse.uml2.uml.Class))
      throw new TransformationException("Owner of behaviour is not a class.");
    Participant ismParticipant = StaticConverter.convert((org.eclipse.uml2.uml.Class) owner);
    ServiceActivity sa = BehaviourConverter.convert(ismParticipant, behaviour);
    CAutomaton transform = OrchestrationSemanticsFunction.transform(sa);
    return transform.toEMF();
  }
}

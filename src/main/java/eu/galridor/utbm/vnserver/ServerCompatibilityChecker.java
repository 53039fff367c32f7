/*
 * Loads both behaviours' modal I/O automata, checks their signatures, and then explores their
 * product starting from the pair of start states. In the product a shared non-internal action
 * moves both automata together, while internal and unshared actions move one side alone. Whenever
 * one side can take a shared output, canReceive asks whether the other side has a matching must
 * input. The first violation found is written as the result and ends the check with false;
 * exhausting all reachable pairs gives true.
 */
package eu.galridor.utbm.vnserver;

import eu.galridor.utbm.u2m.semantics.ProtocolSemanticsFunction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InputAction;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.OutputAction;
import net.miowb.model.mio.State;
import net.miowb.model.mio.Transition;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.ProtocolStateMachine;

/**
 * Checks that two behaviours, each a protocol state machine or the activity of a participant, are
 * compatible: an action label that both have is an output of one and an input of the other, and
 * in every reachable pair of states each shared output that one may send, the other must receive,
 * at once (strong theory) or after internal must steps (weak and strict-observational theory).
 * The reasons are SIGNATURE+++label and TRANSITION+++side+++left state+++right state+++label, the
 * side being the one that cannot receive.
 */
public class ServerCompatibilityChecker extends AbstractChecker {

  public ServerCompatibilityChecker(String theory, String fileName) {
    super(theory, fileName);
  }

  public boolean check() {
    // A model that cannot be loaded gives null; the lookups below then return null and the check
    // ends with the not-found message.
    Model model = loadModel();
    ModalIOAutomaton left = null;
    ModalIOAutomaton right = null;
    try {
      // Semantics calculation may throw; its message becomes the result.
      left = getAutomaton(model, getLeftName());
      right = getAutomaton(model, getRightName());
    } catch (Exception e) {
      setResult("Problem finding semantics: " + e.getMessage());
      return false;
    }
    if (left == null || right == null) {
      setResult("Could not find both behaviours in EMF model.");
      return false;
    }

    // shared holds every label present on both sides, whatever its direction. For example, left
    // inputs {a} and outputs {b} with right inputs {b} and outputs {c} give shared {b}.
    Set<String> shared = labels(left.getInputs(), left.getOutputs());
    shared.retainAll(labels(right.getInputs(), right.getOutputs()));
    // A label that is an input on both sides or an output on both sides breaks the signature: with
    // left outputs {b} and right outputs {b}, b is reported.
    Set<String> sameDirection = labels(left.getInputs());
    sameDirection.retainAll(labels(right.getInputs()));
    Set<String> outputs = labels(left.getOutputs());
    outputs.retainAll(labels(right.getOutputs()));
    sameDirection.addAll(outputs);
    if (!sameDirection.isEmpty()) {
      // Only the first clash is reported: clashing inputs in the left's order come first, then
      // clashing outputs.
      setResult(ServerClientConstants.ERROR_COMPATIBILITY_SIGNATURE + ServerClientConstants.SEPARATOR
          + sameDirection.iterator().next());
      return false;
    }

    // Walk the reachable pairs; shared actions are taken together, all others alone.
    List<State[]> pairs = new ArrayList<State[]>();
    pairs.add(new State[] { left.getStart(), right.getStart() });
    // pairs grows while it is read, so the index loop also visits pairs added during the walk. add
    // skips duplicates, so the walk ends once no new pair appears.
    for (int i = 0; i < pairs.size(); i++) {
      State l = pairs.get(i)[0];
      State r = pairs.get(i)[1];
      // May transitions count here too, so every pair the product may reach is checked.
      for (Transition lt : outgoing(left, l, false)) {
        String label = lt.getAction().getLabel();
        // Internal steps and unshared actions move the left side alone while the right stays in r.
        if (!shared.contains(label) || lt.getAction() instanceof InternalAction) {
          add(pairs, lt.getTo(), r);
          continue;
        }
        // A left output that the right cannot receive, either directly or in the weak theories
        // after internal must steps, ends the check.
        if (lt.getAction() instanceof OutputAction && !canReceive(right, r, label))
          return incompatible("RIGHT", l, r, label);
        // A shared left action moves both sides only together with a right transition of the same
        // label; if there is none, no joint pair arises. Waiting for the right's internal steps is
        // covered by the loop below, which moves the right alone along them.
        for (Transition rt : outgoing(right, r, false)) {
          if (label.equals(rt.getAction().getLabel()) && !(rt.getAction() instanceof InternalAction))
            add(pairs, lt.getTo(), rt.getTo());
        }
      }
      // Joint steps were already added in the left loop, so here only the right's solo moves and
      // its outputs are handled.
      for (Transition rt : outgoing(right, r, false)) {
        String label = rt.getAction().getLabel();
        // Unshared and internal right steps move the right alone; a shared right output that the
        // left cannot receive ends the check with LEFT as the side that cannot receive.
        if (!shared.contains(label) || rt.getAction() instanceof InternalAction)
          add(pairs, l, rt.getTo());
        else if (rt.getAction() instanceof OutputAction && !canReceive(left, l, label))
          return incompatible("LEFT", l, r, label);
      }
    }
    return true;
  }

  private boolean incompatible(String side, State left, State right, String label) {
    // The reason names the side, then the left and right states by their labels, then the action.
    setResult(ServerClientConstants.ERROR_COMPATIBILITY_TRANSITION + ServerClientConstants.SEPARATOR + side
        + ServerClientConstants.SEPARATOR + left.getLabel() + ServerClientConstants.SEPARATOR + right.getLabel()
        + ServerClientConstants.SEPARATOR + label);
    return false;
  }

  /**
   * Whether the automaton has a must input on the label from the state, or in the weak theories
   * from a state reached by internal must steps.
   */
  private boolean canReceive(ModalIOAutomaton automaton, State state, String label) {
    List<State> reached = new ArrayList<State>();
    reached.add(state);
    // Breadth-first over internal must steps; in the strong theory nothing is added, so only the
    // given state is examined.
    for (int i = 0; i < reached.size(); i++) {
      // Only must transitions are used here: a may input does not guarantee reception.
      for (Transition t : outgoing(automaton, reached.get(i), true)) {
        if (t.getAction() instanceof InputAction && label.equals(t.getAction().getLabel()))
          return true;
        // The reached.contains test keeps a cycle of internal steps from looping forever.
        if (t.getAction() instanceof InternalAction && !reached.contains(t.getTo())
            && !ServerClientConstants.THEORY_STRONG.equals(getTheory()))
          reached.add(t.getTo());
      }
    }
    return false;
  }

  private static void add(List<State[]> pairs, State left, State right) {
    for (State[] pair : pairs) {
      // Pairs are compared by state identity, and the linear scan makes each add cost the number
      // of pairs found so far.
      if (pair[0] == left && pair[1] == right)
        return;
    }
    pairs.add(new State[] { left, right });
  }

  /**
   * The must transitions from the state, and unless mustOnly also its may transitions.
   */
  private static List<Transition> outgoing(ModalIOAutomaton automaton, State state, boolean mustOnly) {
    List<Transition> result = new ArrayList<Transition>();
    for (Transition t : automaton.getMustTransitions()) {
      if (t.getFrom() == state)
        result.add(t);
    }
    for (Transition t : automaton.getMayTransitions()) {
      // With mustOnly true this loop adds nothing, leaving only must transitions.
      if (!mustOnly && t.getFrom() == state)
        result.add(t);
    }
    return result;
  }

  @SafeVarargs
  private static Set<String> labels(List<? extends Action>... actionLists) {
    // Insertion order is kept, which fixes which clashing label is reported first.
    Set<String> labels = new LinkedHashSet<String>();
    for (List<? extends Action> actions : actionLists) {
      for (Action action : actions)
        labels.add(action.getLabel());
    }
    return labels;
  }

  /**
   * The semantics of the protocol state machine, or of the participant's only activity, with this
   * qualified name; null if there is neither.
   */
  private ModalIOAutomaton getAutomaton(Model model, String qualifiedName) throws Exception {
    // The protocol state machine is tried first, so a name that matches both a machine and a class
    // gives the machine's semantics.
    ProtocolStateMachine psm = getPSM(model, qualifiedName);
    if (psm != null) {
      ProtocolSemanticsFunction f = new ProtocolSemanticsFunction(psm);
      f.calculateSemantics();
      return f.getSemantics();
    }
    org.eclipse.uml2.uml.Class participant = getParticipant(model, qualifiedName);
    if (participant == null)
      return null;
    EList<Behavior> ownedBehaviors = participant.getOwnedBehaviors();
    // A participant with no owned behaviour, with several, or with a single behaviour that is not
    // an activity gives null, and check then reports that the behaviours were not found.
    if (ownedBehaviors.size() != 1 || !(ownedBehaviors.get(0) instanceof Activity))
      return null;
    return ServerRefinementChecker.calcSem((Activity) ownedBehaviors.get(0));
  }
}

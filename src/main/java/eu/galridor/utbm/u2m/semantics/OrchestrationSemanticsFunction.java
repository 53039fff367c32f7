/*
 * Turns a ServiceActivity tree into a CAutomaton by structural recursion over overloads named mio,
 * one per element kind. Leaf elements become two- or three-state automata with a start and either
 * a normal or an error end. Sequences chain automata end to start, decisions fuse their path
 * starts, parallel paths are combined by a product interleaving, and loops add back edges. For
 * each activity, interrupting receives, exception handlers, event handlers, compensation calls and
 * the activity's own compensation handlers are applied in that order to its children's automaton.
 * The counter fCounter is shared by every step, so generated state names and copy suffixes differ
 * within one run.
 */
package eu.galridor.utbm.u2m.semantics;

import eu.allavio.smm.behaviour.Compensate;
import eu.allavio.smm.behaviour.CompensateAll;
import eu.allavio.smm.behaviour.CompensationHandler;
import eu.allavio.smm.behaviour.DataHandling;
import eu.allavio.smm.behaviour.Decision;
import eu.allavio.smm.behaviour.EventHandler;
import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.Handler;
import eu.allavio.smm.behaviour.Loop;
import eu.allavio.smm.behaviour.Parallel;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.behaviour.PathBasedPartition;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.Send;
import eu.allavio.smm.behaviour.SendAndReceive;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.behaviour.ServiceInteraction;
import eu.allavio.smm.behaviour.Terminate;
import eu.allavio.smm.behaviour.Throw;
import eu.galridor.utbm.u2m.MathUtil;
import eu.galridor.utbm.u2m.SemanticsException;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.model.CDirection;
import eu.galridor.utbm.u2m.model.CState;
import eu.galridor.utbm.u2m.model.CTType;
import eu.galridor.utbm.u2m.model.CTransition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;

/**
 * Implements the mio semantics function
 *
 */

public class OrchestrationSemanticsFunction {


    /**
     * Root activity handed to the static transform; read once, by transform().
     */
    private ServiceActivity fInputServiceActivity;

    /**
     * Set by transform() and returned by getSemantics(); null before transform() runs.
     */
    private CAutomaton fResultingAutomaton;

    /**
     * Increased before each new state name or suffix copy, so two sends of the same operation get
     * distinct states, e.g. "start snd op(3)" and "start snd op(7)".
     */
    private int fCounter;


    /**
     *
     * @return The CAutomaton representing the given ServiceActivity.
     */
    public static CAutomaton transform(ServiceActivity serviceActivity) throws SemanticsException {

        // A new instance per call makes fCounter start at zero and keeps state from earlier
        // transformations out of the result.
        OrchestrationSemanticsFunction sem = new OrchestrationSemanticsFunction(serviceActivity);
        sem.transform();

        return sem.getSemantics();
    }

    private OrchestrationSemanticsFunction(ServiceActivity sa) {
        fInputServiceActivity = sa;
    }

    private void transform() throws SemanticsException {
        // The root goes through the same activity overload as nested activities, so its handlers
        // are applied too.
        fResultingAutomaton = mio(fInputServiceActivity);
    }

    /**
     *
     * @return the CAutomaton for the Orchestration Model after
     * {@link OrchestrationSemanticsFunction#transform()} was called.
     */
    private CAutomaton getSemantics() {
        return fResultingAutomaton;
    }


    /**
     * Builds the children's automaton, then edits it in a fixed order. Compensation calls are
     * resolved before this activity's own handlers are registered and its compInstalled
     * transitions added, so those transitions are not yet present when this activity's compensate
     * calls are looked up. Ends are merged last.
     */
    private CAutomaton mio(ServiceActivity sa) throws SemanticsException {

        // Sequential composition of the children; every later step edits this automaton or, for
        // event handlers, replaces it.
        CAutomaton innerAutomaton = mio(sa.getChildren());

        handleInterruptingReceives(innerAutomaton, sa.getInterruptingReceives());

        // handle exception handlers
        List<ExceptionHandler> exHandlers = getExceptionHandlers(sa.getHandlers());
        // Each error end whose throw names this handler's exception type is replaced by the
        // handler's automaton. Error ends of other types stay error ends and reach the enclosing
        // activity.
        for (ExceptionHandler eh : exHandlers) {
            // Copied because removeErrorEndState below changes the list. A fresh copy per handler
            // means an end already replaced by an earlier handler is not matched again.
            List<CState> eends = new ArrayList<CState>(innerAutomaton.getErrorEndStates());
            for (CState errorEnd : eends) {

                String faultName = eh.getExceptionType().getName();
                List<CTransition> incoming = errorEnd.getIncoming();
                // Only the first incoming transition is checked; an end made by mio(Throw) has
                // exactly one, the "throw (name)" transition.
                CTransition transition = incoming.iterator().next();
                // For "throw (Timeout)" this yields "Timeout". A terminate end's label "terminate"
                // yields null, so no exception handler catches it.
                String exceptionThrown = getThrownException(transition);
                if (exceptionThrown != null && exceptionThrown.equals(faultName)) {
                    CAutomaton handler = encloseHandler(eh);
                    // Handlers that themselves throw are rejected instead of having their error
                    // ends passed outward.
                    if (!handler.getErrorEndStates().isEmpty()) {
                        throw new SemanticsException("The exception handler " + eh.getName()
                                                     + " has error end states. This is not currently supported.");
                    }
                    innerAutomaton.addStatesAndTransitions(handler);
                    // Fusing the error end with the handler start makes the path that reached the
                    // throw continue into the handler; the handler's normal ends then become ends
                    // of this activity.
                    innerAutomaton.mergeStates(errorEnd, handler.getStart());
                    innerAutomaton.removeErrorEndState(errorEnd);
                    innerAutomaton.addNonErrorEnds(handler.getNonErrorEndStates());
                }
            }
        }

        // Event handlers are applied one after another, so the second is interleaved with the
        // result of the first.
        List<EventHandler> eventHandlers = getEventHandlers(sa.getHandlers());
        for (EventHandler eventHandler : eventHandlers) {
            CAutomaton handlerMio = mio(eventHandler.getChildren());
            innerAutomaton = handleEventHandler(innerAutomaton, handlerMio, eventHandler.getName());
        }

        List<CTransition> compensationCallTransitions = innerAutomaton.getCompensationCallTransitions();
        for (CTransition cTransition : compensationCallTransitions) {

            // Null here means the call names no scope, as for "compensateAll", and then every
            // install site below matches.
            String scopeToCompensate = getScopeToCompensate(cTransition);
            List<CTransition> installSites = innerAutomaton.getWhatsInstalledHere(cTransition);

            if (installSites != null && !installSites.isEmpty()) {
                // Collects every install site's name, matched or not, for the completion label;
                // sites A and B with "compensate B" give "compHandled(A,B)".
                String compsHandled = "";
                // Accumulates the chosen handler copies, chained one after another.
                CAutomaton compTomaton = new CAutomaton();
                boolean found = false;
                for (CTransition cInstallTransition : installSites) {
                    String compensatedScopeName = cInstallTransition.getReferencedActivity();

                    if (!compsHandled.isEmpty()) {
                        compsHandled += ",";
                    }
                    compsHandled += compensatedScopeName;

                    if (scopeToCompensate == null || scopeToCompensate.equals(compensatedScopeName)) {
                        found = true;
                        // A fresh suffix copy per use, numbered by fCounter, so one stored handler
                        // spliced at two call sites shares no states.
                        CAutomaton tom = innerAutomaton.getCompensationHandlerOfScope(compensatedScopeName).createSuffixCopy(++fCounter);

                        tom.clearAllCompensationInstallations();

                        // With a single match the merged end is what the one-end check after the
                        // loop relies on.
                        tom.mergeEnds("AddingCompHandler");


                        // An install inside a loop may have happened several times, so a
                        // "redoComp" transition from each normal end back to the start lets the
                        // handler run again.
                        if (innerAutomaton.isInLoop(cInstallTransition)) {
                            CState oldStart = tom.getStart();
                            for (CState nonErrorEnd : tom.getNonErrorEndStates()) {
                                tom.addTransition("redoComp", CTType.MUST, CDirection.INT, nonErrorEnd.getName(),
                                        oldStart.getName());
                            }
                        }

                        // The first match becomes the chain. Later matches are appended at each
                        // current normal end as suffix copies numbered 1, 2, and so on; j restarts
                        // at zero for each appended handler.
                        if (compTomaton.getStart() == null) {
                            compTomaton.addStatesAndTransitions(tom);
                            compTomaton.setStart(tom.getStart().getName());
                            compTomaton.addNonErrorEnds(tom.getNonErrorEndStates());
                            compTomaton.addErrorEnds(tom.getErrorEndStates());
                        }
                        else {
                            int j = 0;
                            for (CState endState : compTomaton.getNonErrorEndStates()) {
                                j++;
                                CAutomaton copy = tom.createSuffixCopy(j);
                                compTomaton.removeNonErrorEndState(endState);
                                compTomaton.addStatesAndTransitions(copy);
                                compTomaton.mergeStates(endState, copy.getStart());
                                compTomaton.addNonErrorEnds(copy.getNonErrorEndStates());
                                compTomaton.addErrorEnds(copy.getErrorEndStates());
                            }

                        }
                    }

                }

                // If no install site matched, the compensate transition is left in place
                // unchanged.
                if (found) {

                    // The call transition is replaced by the chain spliced between its source and
                    // target states.
                    boolean success = innerAutomaton.removeTransition(cTransition);
                    if (!success) {
                        throw new SemanticsException("Could not remove transition " + cTransition);
                    }

                    List<CState> nonErrorEndStates = compTomaton.getNonErrorEndStates();
                    if (nonErrorEndStates.size() > 1) {
                        throw new SemanticsException("BUG: Compensation handler with more than one non-error end.");
                    }
                    CState endOfCompensationHandler = compTomaton.getNonErrorEndStates().iterator().next();
                    // The single end gets a "compHandled(...)" transition to a new end named
                    // "compensatedEndOf" plus the old end's name, making completion of
                    // compensation visible.
                    CState newEnd = compTomaton.addNonErrorEnd("compensatedEndOf" + endOfCompensationHandler.getName());
                    compTomaton.removeNonErrorEndState(endOfCompensationHandler);

                    compTomaton.addTransition("compHandled(" + compsHandled + ")", CTType.MUST, CDirection.INT,
                            endOfCompensationHandler.getName(), newEnd.getName());

                    CState currentStart = compTomaton.getStart();
                    // A spacer before the chain start is added only when the call's source still
                    // has outgoing transitions and the start has incoming ones, such as a redoComp
                    // edge; fusing them directly would let those edges lead into the source's
                    // other branches.
                    if (!(cTransition.getFrom().getOutgoing().isEmpty() || currentStart.getIncoming().isEmpty())) {
                        currentStart = compTomaton.addPreSpacing(currentStart);
                    }

                    // Integrate the result.
                    innerAutomaton.addStatesAndTransitions(compTomaton);
                    innerAutomaton.mergeStates(cTransition.getFrom(), currentStart);

                    // The merge returns the fused state, which is used below because it may differ
                    // from the call's target.
                    CState end = innerAutomaton.mergeStates(cTransition.getTo(), newEnd);

                    // If the call's target was a normal end of the activity, the fused state takes
                    // its place in the end list.
                    if (innerAutomaton.getNonErrorEndStates().contains(cTransition.getTo())) {
                        innerAutomaton.getNonErrorEndStates().remove(cTransition.getTo());
                        innerAutomaton.getNonErrorEndStates().add(end);
                    }
                }
            }
        }

        List<CompensationHandler> compHandlers = getCompensationHandlers(sa.getHandlers());
        // Each handler is stored under this activity's name. Every normal end gets a
        // "compInstalled(name)" transition to a fresh state that becomes the new end, so
        // installation is recorded on normal completion only; error ends get none.
        for (CompensationHandler compensationHandler : compHandlers) {
            CAutomaton compMio = mio(compensationHandler.getChildren());
            innerAutomaton.addCompensationHandler(sa.getName(), compMio);
            // Copied because the loop replaces each end in the automaton's list while walking them.
            List<CState> nonErrorEndStates = new ArrayList<CState>(innerAutomaton.getNonErrorEndStates());
            for (CState cState : nonErrorEndStates) {
                fCounter++;
                // End "X" with counter 12 gives the new end "ic of X(12)".
                String s = "ic of " + cState.getName() + "(" + fCounter + ")";
                innerAutomaton.addState(s);
                innerAutomaton.addTransition("compInstalled(" + sa.getName() + ")", CTType.MUST, CDirection.INT,
                        cState.getName(), s);
                innerAutomaton.removeNonErrorEndState(cState);
                innerAutomaton.addNonErrorEnd(s);
            }
        }

        // Called even when no step above ran, with the activity's name in the label.
        innerAutomaton.mergeEnds("end sa " + sa.getName());
        return innerAutomaton;
    }


    /**
     * Returns the text between the first "(" and first ")" of labels starting with "throw"; "throw
     * (Fault)" gives "Fault" with no leading space. Any other label, or one lacking either
     * parenthesis, gives null.
     */
    private String getThrownException(CTransition transition) {
        String actionLabel = transition.getActionLabel();
        if (actionLabel.startsWith("throw")) {
            int first = actionLabel.indexOf("(");
            int last = actionLabel.indexOf(")");
            if (first != -1 && last != -1) {
                return actionLabel.substring(first + 1, last);
            }
        }
        return null;
    }


    /**
     * For each receive, every state that is not an end gets an IN transition labelled with the
     * operation name to a fresh normal end. The former normal ends are first dropped from the end
     * list, so they also get such a transition, and afterwards the only normal ends are the
     * interrupting ones. With two receives, the ends made for the first are dropped before the
     * second pass and so get a transition for it too. The states list is copied before new ends
     * are added, so those ends never get a transition in their own pass.
     */
    private void handleInterruptingReceives(CAutomaton innerAutomaton, EList<Receive> children) throws SemanticsException {
        for (Receive recv : children) {

            List<CState> nonErrorEndStates = new ArrayList<CState>(innerAutomaton.getNonErrorEndStates());
            for (CState cState : nonErrorEndStates) {
                innerAutomaton.removeNonErrorEndState(cState);
            }

            String name = recv.getOperation().getName();
            List<CState> states = new ArrayList<CState>(innerAutomaton.getStates());
            for (CState cState : states) {
                if (!innerAutomaton.getNonErrorEndStates().contains(cState)
                        && !innerAutomaton.getErrorEndStates().contains(cState)) {
                    fCounter++;
                    String end = "interruptingEnd(" + fCounter + ")";
                    innerAutomaton.addState(end);
                    innerAutomaton.addNonErrorEnd(end);
                    innerAutomaton.addTransition(name, CTType.MUST, CDirection.IN, cState.getName(), end);
                }
            }
        }

        // Runs even when the activity has no interrupting receives.
        innerAutomaton.mergeEnds("interruption");

    }


    /**
     * "compensate Order" gives "Order". "compensateAll" lacks the space after "compensate", so it
     * gives null, which the caller treats as matching every install site.
     */
    private String getScopeToCompensate(CTransition cTransition) throws SemanticsException {
        String actionLabel = cTransition.getActionLabel();
        if (!actionLabel.startsWith("compensate ")) {
            return null;
        }
        return actionLabel.substring("compensate ".length());
    }


    /**
     * Wraps the handler's children between a named start and named ends, so the start can be fused
     * with an error end without losing the children's structure. The children's error ends pass
     * through unchanged.
     */
    private CAutomaton encloseHandler(ExceptionHandler exceptionHandler) throws SemanticsException {
        CAutomaton handler = new CAutomaton();
        fCounter++;
        // The counter is taken once here, before the children are built, so every end name of this
        // handler reuses this number.
        CState start = handler.addState("start exc handler " + exceptionHandler.getName() + "(" + fCounter + ")");
        CAutomaton children = mio(exceptionHandler.getChildren());
        handler.addStatesAndTransitions(children);
        // The merge returns the fused state, whose name becomes the start.
        start = handler.mergeStates(start, children.getStart());
        handler.setStart(start.getName());

        handler.addErrorEnds(children.getErrorEndStates());

        List<CState> nonErrorEndStates = children.getNonErrorEndStates();
        for (CState cState : nonErrorEndStates) {
            CState end = handler.addState("end exchandler " + exceptionHandler.getName() + "(" + fCounter + ")");
            CState newEnd = handler.mergeStates(end, cState);
            handler.addNonErrorEnd(newEnd.getName());
        }

        return handler;
    }


    /**
     * Keeps exception handlers in list order, which is the order they are matched against error
     * ends.
     */
    private List<ExceptionHandler> getExceptionHandlers(EList<Handler> handlers) {
        List<ExceptionHandler> hhs = new ArrayList<ExceptionHandler>();
        for (Handler handler : handlers) {
            if (handler instanceof ExceptionHandler) {
                hhs.add((ExceptionHandler)handler);
            }
        }
        return hhs;
    }

    /**
     * Keeps event handlers in list order, which decides the nesting of interleavings.
     */
    private List<EventHandler> getEventHandlers(EList<Handler> handlers) {
        List<EventHandler> hhs = new ArrayList<EventHandler>();
        for (Handler handler : handlers) {
            if (handler instanceof EventHandler) {
                hhs.add((EventHandler)handler);
            }
        }
        return hhs;
    }

    /**
     * Keeps compensation handlers in list order; each is registered under the same activity name.
     */
    private List<CompensationHandler> getCompensationHandlers(EList<Handler> handlers) {
        List<CompensationHandler> hhs = new ArrayList<CompensationHandler>();
        for (Handler handler : handlers) {
            if (handler instanceof CompensationHandler) {
                hhs.add((CompensationHandler)handler);
            }
        }
        return hhs;
    }



    /**
     * The first element's automaton is taken whole. Each later one is attached at every current
     * normal end, while error ends accumulate and are never continued from. An empty list returns
     * an automaton with no start set, which the check below rejects when such a sequence is itself
     * an element.
     */
    private CAutomaton mio(EList<ServiceElement> elements) throws SemanticsException {

        CAutomaton finalResult = new CAutomaton();

        CAutomaton current = null;
        boolean first = true;
        for (ServiceElement serviceElement : elements) {

            current = mio(serviceElement);

            if (current.getStart() == null) {
                throw new SemanticsException("Sequential: Got a mio without start node from " + serviceElement);
            }

            if (first) {
                finalResult.addStatesAndTransitions(current);
                finalResult.setStart(current.getStart().getName());
                finalResult.addNonErrorEnds(current.getNonErrorEndStates());
                finalResult.addErrorEnds(current.getErrorEndStates());
            }

            if (!first) {
                // Copied because ends are removed while walking them.
                List<CState> endStates = new ArrayList<CState>(finalResult.getNonErrorEndStates());

                for (CState cState : endStates) {

                    fCounter++;
                    // With a single end the automaton is attached as is. With several ends each
                    // gets its own suffix copy numbered by fCounter, so the branches do not share states.
                    CAutomaton copy = (endStates.size() == 1) ? current : current.createSuffixCopy(fCounter);

                    finalResult.addStatesAndTransitions(copy);
                    finalResult.removeNonErrorEndState(cState);
                    finalResult.addNonErrorEnds(copy.getNonErrorEndStates());
                    finalResult.addErrorEnds(copy.getErrorEndStates());

                    // When the end already has outgoing transitions, such as a loop back edge, and
                    // the next start has incoming ones, a spacing state after the end becomes the
                    // merge point, so the two sets of edges do not meet in one fused state.
                    if (!(cState.getOutgoing().isEmpty() || copy.getStart().getIncoming().isEmpty())) {
                        cState = finalResult.addPostSpacing(cState);
                    }

                    finalResult.mergeStates(cState, copy.getStart());
                }
            }

            first = false;
        }

        return finalResult;
    }

    /**
     * Dispatches by runtime type in this order; an element matching none raises
     * SemanticsException.
     */
    private CAutomaton mio(ServiceElement serviceElement) throws SemanticsException {

        if (serviceElement instanceof ServiceInteraction) {
            return mio((ServiceInteraction)serviceElement);
        }
        if (serviceElement instanceof PathBasedPartition) {
            return mio((PathBasedPartition)serviceElement);
        }
        if (serviceElement instanceof ServiceActivity) {
            return mio((ServiceActivity)serviceElement);
        }
        if (serviceElement instanceof Throw) {
            return mio((Throw)serviceElement);
        }
        if (serviceElement instanceof Compensate) {
            return mio((Compensate)serviceElement);
        }
        if (serviceElement instanceof CompensateAll) {
            return mio((CompensateAll)serviceElement);
        }
        if (serviceElement instanceof DataHandling) {
            return mio((DataHandling)serviceElement);
        }
        if (serviceElement instanceof Terminate) {
            return mio((Terminate)serviceElement);
        }
        throw new SemanticsException("Wrong type for ServiceInteraction " + fCounter);

    }

    /**
     * SendAndReceive is tested before Send and Receive, so if it were also one of them it still
     * gets its two-step automaton.
     */
    private CAutomaton mio(ServiceInteraction interaction) throws SemanticsException {
        if (interaction instanceof SendAndReceive) {
            return mio((SendAndReceive)interaction);
        }
        if (interaction instanceof Send) {
            return mio((Send)interaction);
        }
        if (interaction instanceof Receive) {
            return mio((Receive)interaction);
        }
        if (interaction instanceof Reply) {
            return mio((Reply)interaction);
        }

        throw new SemanticsException();
    }

    private CAutomaton mio(PathBasedPartition pbp) throws SemanticsException {

        if (pbp instanceof Decision) {
            return mio((Decision)pbp);
        }
        if (pbp instanceof Parallel) {
            return mio((Parallel)pbp);
        }
        if (pbp instanceof Loop) {
            return mio((Loop)pbp);
        }
        else {
            throw new SemanticsException("Wrong type for PathBasedPartition: " + pbp);
        }
    }


    /**
     * Only the first child is used, and it must be a Path. A body with no normal end, for example
     * one that always throws, is returned without a back edge.
     */
    private CAutomaton mio(Loop d) throws SemanticsException {

        // mio of the loop's path.
        ServiceElement path0 = d.getChildren().get(0);
        if (!(path0 instanceof Path)) {
            throw new SemanticsException("Was expecting child of loop path to be a Path.");
        }
        CAutomaton loop = mio(((Path)path0).getChildren());

        if (loop.getNonErrorEndStates().isEmpty()) {
            return loop;
        }

        loop.mergeEnds("beforeLoop");

        // With one end, a "loop" back edge to the start is added and that end stays the exit.
        if (loop.getNonErrorEndStates().size() == 1) {
            CState oldStart = loop.getStart();
            CState oldEnd = loop.getNonErrorEndStates().iterator().next();

            loop.addTransition("loop", CTType.MUST, CDirection.INT, oldEnd.getName(), oldStart.getName());
            return loop;
        }

        // With several ends, each end's set of installed compensations is recorded; sets keeps the
        // distinct ones in first-seen order.
        Map<CState, Set<String>> installedCompHandlers = new LinkedHashMap<CState, Set<String>>();
        Set<Set<String>> sets = new LinkedHashSet<Set<String>>();
        List<CState> nonErrorEndStates = loop.getNonErrorEndStates();
        for (CState cState : nonErrorEndStates) {
            Set<String> whatsInstalledHere = loop.getWhatsInstalledHere(cState);
            installedCompHandlers.put(cState, whatsInstalledHere);
            sets.add(whatsInstalledHere);
        }


        Map<Set<String>, CAutomaton> automatons = new LinkedHashMap<Set<String>, CAutomaton>();
        Map<CAutomaton, Set<String>> automatons2 = new LinkedHashMap<CAutomaton, Set<String>>();

        CAutomaton finalAutomaton = new CAutomaton();
        finalAutomaton.addStatesAndTransitions(loop);
        finalAutomaton.setStart(loop.getStart().getName());
        finalAutomaton.addNonErrorEnds(loop.getNonErrorEndStates());
        finalAutomaton.addErrorEnds(loop.getErrorEndStates());

        // One suffix copy of the body is made for each set returned by MathUtil.powerset(sets),
        // keyed both ways so later lookups by set and by copy work.
        Set<Set<String>> allSets = MathUtil.powerset(sets);
        for (Set<String> set : allSets) {
            fCounter++;
            CAutomaton tomForThisSet = loop.createSuffixCopy(fCounter);
            automatons.put(set, tomForThisSet);
            automatons2.put(tomForThisSet, set);
            finalAutomaton.addStatesAndTransitions(tomForThisSet);
        }

        // Each original end loops to the copy keyed by what it installs, and gets a spacing state
        // after it.
        for (CState nonErrorEndState : new ArrayList<CState>(nonErrorEndStates)) {
            Set<String> whatsInstalledHere = finalAutomaton.getWhatsInstalledHere(nonErrorEndState);
            CAutomaton cAutomaton = automatons.get(whatsInstalledHere);
            CState start = cAutomaton.getStart();

            finalAutomaton.addTransition("loop", CTType.MUST, CDirection.INT, nonErrorEndState.getName(),
                    start.getName());

            finalAutomaton.addPostSpacing(nonErrorEndState);
        }

        // OK now for the remaining end states of each final automaton, we connect up to
        // the correct automaton start

        for (CAutomaton tom : automatons2.keySet()) {
            Set<String> setThisAutomatonStandsFor = automatons2.get(tom);

            // A copy's end loops to the copy keyed by the union of the copy's set and what that
            // end installs; the copy for {A} whose end installs {B} goes to the copy for {A,B}.
            // The spacing state after the end is added as a normal end.
            for (CState endState : tom.getNonErrorEndStates()) {
                Set<String> completeSet = new LinkedHashSet<String>();
                completeSet.addAll(setThisAutomatonStandsFor);
                completeSet.addAll(tom.getWhatsInstalledHere(endState));
                CAutomaton targetTom = automatons.get(completeSet);
                finalAutomaton.addTransition("loop", CTType.MUST, CDirection.INT, endState.getName(),
                        targetTom.getStart().getName());
                CState newEnd = finalAutomaton.addPostSpacing(endState);
                finalAutomaton.addNonErrorEnd(newEnd.getName());

            }
        }

        return finalAutomaton;
    }




    /**
     * Every path's start is fused into one begin state, so all paths branch from the same point.
     */
    private CAutomaton mio(Decision d) throws SemanticsException {

        fCounter++;

        CAutomaton finalResult = new CAutomaton();
        CState theStart = finalResult.addState("begin decision " + d.getName() + "(" + fCounter + ")");
        finalResult.setStart(theStart.getName());

        EList<ServiceElement> paths = d.getChildren();

        for (ServiceElement supposedPath : paths) {
            if (!(supposedPath instanceof Path)) {
                throw new SemanticsException("Was expecting the child of a decision to be a Path");
            }
            Path path = (Path)supposedPath;
            EList<ServiceElement> children = path.getChildren();
            CAutomaton currentAutomaton = mio(children);
            CState currentStart = currentAutomaton.getStart();

            // A path start with incoming edges, such as a loop back edge, gets a spacing state
            // first, so those edges return to the path's own start instead of the branching point.
            if (!currentStart.getIncoming().isEmpty()) {
                currentStart = currentAutomaton.addPreSpacing(currentStart);
            }

            finalResult.addStatesAndTransitions(currentAutomaton);

            CState mergeStates = finalResult.mergeStates(theStart, currentStart);
            // The merge returns the fused state; it becomes the start and the anchor for the next
            // path.
            finalResult.setStart(mergeStates.getName());

            theStart = finalResult.getStart();

            finalResult.addErrorEnds(currentAutomaton.getErrorEndStates());
            finalResult.addNonErrorEnds(currentAutomaton.getNonErrorEndStates());

        }

        // Ends with outgoing transitions, such as a loop exit that still has its back edge, get
        // post spacing before the ends are merged.
        List<CState> ends = new ArrayList<CState>(finalResult.getNonErrorEndStates());
        for (CState cState : ends) {
            if (!cState.getOutgoing().isEmpty()) {
                finalResult.addPostSpacing(cState);
            }
        }

        finalResult.mergeEnds("DecisionEnd");

        return finalResult;
    }


    /**
     * Each path becomes an automaton, and they are folded left: three paths give
     * interleave(interleave(p1, p2), p3). A single path is returned as built, apart from merging
     * its ends.
     */
    private CAutomaton mio(Parallel f) throws SemanticsException {


        List<CAutomaton> toInterleave = new ArrayList<CAutomaton>();
        EList<ServiceElement> paths = f.getChildren();

        for (ServiceElement supposedPath : paths) {
            if (!(supposedPath instanceof Path)) {
                throw new SemanticsException("Was expecting the children of a parallel partition to be paths.");
            }

            Path path = (Path)supposedPath;
            EList<ServiceElement> children = path.getChildren();
            toInterleave.add(mio(children));
        }

        CAutomaton left = null;

        for (CAutomaton right : toInterleave) {
            if (left == null) {
                left = right;
            }
            else {
                left = interleave(left, right, false);
            }
        }

        left.mergeEnds("End of interleave");

        return left;
    }

    /**
     * Interleave two CAutomata.
     */
    private CAutomaton interleave(CAutomaton left, CAutomaton right, boolean rightIsHandler) {

        // Breadth-first product of the two automata. Each combined state, named "s1<X>s2", pairs a
        // left and a right state, and every outgoing transition of either side is copied while the
        // other side stays put. For left a→b and right c→d it builds a<X>c, b<X>c, a<X>d and
        // b<X>d, and only b<X>d is a normal end.
        CState start1 = left.getStart();
        CState start2 = right.getStart();

        // Keyed by combined name, so reaching a pair by two orders reuses its state: b<X>d is
        // reached from both b<X>c and a<X>d.
        Map<String, StateCombo> comboMap = new LinkedHashMap<String, StateCombo>();

        CAutomaton combined = new CAutomaton();

        CState comboStart = combined.addState(start1.getName() + "<X>" + start2.getName());

        combined.setStart(comboStart.getName());

        StateCombo newStart = new StateCombo(start1, start2, comboStart);
        comboMap.put(newStart.combined.getName(), newStart);

        // StateCombo does not override equals, so this set compares by identity, which works
        // because comboMap creates only one combo per name.
        Set<StateCombo> visited = new LinkedHashSet<StateCombo>();


        List<StateCombo> queue = new ArrayList<StateCombo>();

        queue.add(newStart);

        // Processes one frontier per pass; queue2 collects the pairs first reached in this pass.
        while (!queue.isEmpty()) {

            List<StateCombo> queue2 = new ArrayList<StateCombo>();

            for (StateCombo sc : queue) {

                if (!visited.contains(sc)) {

                    visited.add(sc);

                    // A normal end requires both sides to be at normal ends.
                    if (left.getNonErrorEndStates().contains(sc.s1) && right.getNonErrorEndStates().contains(sc.s2)) {
                        combined.getNonErrorEndStates().add(sc.combined);
                    }


                    // A state where either side is at an error end is an error end and is not
                    // expanded further.
                    if (left.getErrorEndStates().contains(sc.s1) || right.getErrorEndStates().contains(sc.s2)) {
                        combined.getErrorEndStates().add(sc.combined);
                        continue;
                    }

                    // For event handlers, the main flow may also finish while the handler sits at
                    // its start, not only at its ends.
                    if (rightIsHandler && left.getNonErrorEndStates().contains(sc.s1) && right.getStart().equals(sc.s2)) {
                        combined.getNonErrorEndStates().add(sc.combined);
                    }

                    // Deal with the interleaving of actions from left
                    List<CTransition> outgoings1 = sc.s1.getOutgoing();
                    for (CTransition cTransition : outgoings1) {

                        String nextStateName = cTransition.getTo().getName() + "<X>" + sc.s2.getName();

                        StateCombo nextCombo = comboMap.get(nextStateName);
                        CState nextState = null;

                        if (nextCombo == null) {
                            // new state.
                            nextState = combined.addState(nextStateName);
                            nextCombo = new StateCombo(cTransition.getTo(), sc.s2, nextState);
                            comboMap.put(nextStateName, nextCombo);
                            queue2.add(nextCombo);
                        }
                        else {
                            nextState = nextCombo.combined;
                        }
                        combined.addTransition(cTransition.getActionLabel(), cTransition.getTransitionType(),
                                cTransition.getActionDirection(), sc.combined.getName(), nextState.getName());

                    }

                    // Deal with the interleaving of actions from right
                    List<CTransition> outgoings2 = sc.s2.getOutgoing();
                    for (CTransition cTransition : outgoings2) {
                        String nextStateName = sc.s1.getName() + "<X>" + cTransition.getTo().getName();

                        StateCombo nextCombo = comboMap.get(nextStateName);
                        CState nextState = null;

                        if (nextCombo == null) {
                            // new state.
                            nextState = combined.addState(nextStateName);
                            nextCombo = new StateCombo(sc.s1, cTransition.getTo(), nextState);
                            comboMap.put(nextStateName, nextCombo);
                            queue2.add(nextCombo);
                        }
                        else {
                            nextState = nextCombo.combined;
                        }

                        combined.addTransition(cTransition.getActionLabel(), cTransition.getTransitionType(),
                                cTransition.getActionDirection(), sc.combined.getName(), nextState.getName());

                    }

                }
            }

            // Pairs already seen are skipped by the visited check, so the loop stops when no new
            // pair appears.
            queue = queue2;
        }

        return combined;
    }


    /**
     * Links a left state s1 and a right state s2 to their combined state in the product; it has no
     * equals or hashCode.
     */
    static class StateCombo {

        public CState s1;
        public CState s2;
        public CState combined;

        public StateCombo(CState s1, CState s2, CState combined) {
            this.s1 = s1;
            this.s2 = s2;
            this.combined = combined;
        }

    }


    /**
     * Adds a "loop" edge from each handler end back to its start, so the handler can fire any
     * number of times. These edges are added to the passed automaton itself. The result is
     * interleaved with rightIsHandler true and its ends are merged. Then, for each outgoing
     * transition of a normal end, all but the first transition of the result that isSameAs it are
     * removed.
     */
    private CAutomaton handleEventHandler(CAutomaton left, CAutomaton right, String handlerName) throws SemanticsException {
        for (CState neEndState : right.getNonErrorEndStates()) {
            right.addTransition("loop", CTType.MUST, CDirection.INT, neEndState.getName(), right.getStart().getName());
        }
        CAutomaton l = interleave(left, right, true);
        l.mergeEnds("EndOfEventHandling");
        List<CState> nonErrorEndStates = l.getNonErrorEndStates();
        for (CState cState : nonErrorEndStates) {

            List<CTransition> outgoing = cState.getOutgoing();

            for (CTransition cTransition : outgoing) {
                List<CTransition> transitions = l.getTransitions();

                // keep the first matching transition, remove the duplicates
                boolean first = false;

                // The iterator's remove is used so transitions can be dropped from the list while
                // walking it.
                for (Iterator<CTransition> iterator = transitions.iterator(); iterator.hasNext();) {

                    CTransition cur = iterator.next();

                    if (cur.isSameAs(cTransition)) {
                        if (!first) {
                            first = true;
                        }
                        else {
                            iterator.remove();
                        }
                    }

                }
            }
        }
        return l;
    }



    /** -----------------------------
     * End of Structure variable cases
     * ----------------------------- */

    public CAutomaton mio(Throw act) {

        // A single INT transition labelled "throw (name)" leads to an error end;
        // getThrownException parses that label back.
        String faultName = act.getExceptionType().getName();

        fCounter++;

        String begin = "start throw " + faultName + "(" + fCounter + ")";
        String end = "end throw " + faultName + "(" + fCounter + ")";

        CAutomaton throwAct = new CAutomaton();

        throwAct.addTransition("throw (" + faultName + ")", CTType.MUST, CDirection.INT, begin, end);

        throwAct.setStart(begin);

        throwAct.addErrorEnd(end);

        return throwAct;
    }

    public CAutomaton mio(Send act) throws SemanticsException {

        // Null checks raise SemanticsException here; the other leaf overloads do no such checks.
        if (act == null) {
            throw new SemanticsException("Was about to handle a send; unfortunately it was null");
        }

        if (act.getOperation() == null) {
            throw new SemanticsException("Found a send without an operation: " + act);
        }

        String name = act.getOperation().getName();

        fCounter++;
        String begin = "start snd " + name + "(" + fCounter + ")";
        String end = "end snd " + name + "(" + fCounter + ")";

        CAutomaton send = new CAutomaton();

        // One OUT transition labelled with the operation name, from start to a normal end.
        send.addTransition(name, CTType.MUST, CDirection.OUT, begin, end);

        send.setStart(begin);

        send.addNonErrorEnd(end);


        return send;
    }

    public CAutomaton mio(Receive act) {

        String name = act.getOperation().getName();

        fCounter++;
        String begin = "start rcv " + name + "(" + fCounter + ")";
        String end = "end rcv " + name + "(" + fCounter + ")";

        CAutomaton receive = new CAutomaton();

        // One IN transition labelled with the operation name, which is also the label interrupting
        // receives use.
        receive.addTransition(name, CTType.MUST, CDirection.IN, begin, end);

        receive.setStart(begin);

        receive.addNonErrorEnd(end);

        return receive;
    }

    public CAutomaton mio(DataHandling act) {

        String name = act.getName();

        fCounter++;
        String begin = "start data " + name + "(" + fCounter + ")";
        String end = "end data " + name + "(" + fCounter + ")";

        CAutomaton dataHandling = new CAutomaton();

        // The element's own name labels the INT transition, not an operation name.
        dataHandling.addTransition(name, CTType.MUST, CDirection.INT, begin, end);

        dataHandling.setStart(begin);

        dataHandling.addNonErrorEnd(end);

        return dataHandling;
    }

    public CAutomaton mio(Terminate act) {

        String name = "terminate";

        fCounter++;
        String begin = "start term " + name + "(" + fCounter + ")";
        String end = "end term " + name + "(" + fCounter + ")";

        CAutomaton terminate = new CAutomaton();

        terminate.addTransition(name, CTType.MUST, CDirection.INT, begin, end);

        terminate.setStart(begin);

        // An error end like a throw, but its label "terminate" makes getThrownException return
        // null, so no exception handler catches it.
        terminate.addErrorEnd(end);

        return terminate;
    }

    public CAutomaton mio(SendAndReceive act) {

        String name = act.getOperation().getName();

        fCounter++;
        String begin = "start snd/rcv " + name + "(" + fCounter + ")";
        String end = "end snd/rcv " + name + "(" + fCounter + ")";
        String middle = "middle snd/rcv" + name + "(" + fCounter + ")";

        CAutomaton sndAndRcv = new CAutomaton();

        // OUT on the operation name, then IN on "return_" plus the name through a middle state.
        sndAndRcv.addTransition(name, CTType.MUST, CDirection.OUT, begin, middle);
        sndAndRcv.addTransition("return_" + name, CTType.MUST, CDirection.IN, middle, end);

        sndAndRcv.setStart(begin);

        sndAndRcv.addNonErrorEnd(end);

        return sndAndRcv;
    }

    public CAutomaton mio(Reply act) {

        String name = act.getOperation().getName();

        fCounter++;
        String begin = "start reply " + name + "(" + fCounter + ")";
        String end = "end reply " + name + "(" + fCounter + ")";

        CAutomaton reply = new CAutomaton();

        // OUT on "return_" plus the name, the same label a SendAndReceive receives on.
        reply.addTransition("return_" + name, CTType.MUST, CDirection.OUT, begin, end);

        reply.setStart(begin);

        reply.addNonErrorEnd(end);

        return reply;
    }

    public CAutomaton mio(Compensate act) {

        String scopeToCompensate = act.getTarget().getName();

        fCounter++;

        String begin = "start compensate " + scopeToCompensate + "(" + fCounter + ")";
        String end = "end compensate " + scopeToCompensate + "(" + fCounter + ")";

        CAutomaton compensateCall = new CAutomaton();

        // The label "compensate " plus the target name is what getScopeToCompensate parses back.
        compensateCall.addTransition("compensate " + scopeToCompensate, CTType.MUST, CDirection.INT, begin, end);

        compensateCall.setStart(begin);

        compensateCall.addNonErrorEnd(end);

        return compensateCall;
    }


    public CAutomaton mio(CompensateAll act) {


        fCounter++;

        String begin = "start compensateAll(" + fCounter + ")";
        String end = "end compensateAll(" + fCounter + ")";

        CAutomaton compensateAllCall = new CAutomaton();

        // "compensateAll" has no space after "compensate", so getScopeToCompensate gives null and
        // every install site matches.
        compensateAllCall.addTransition("compensateAll", CTType.MUST, CDirection.INT, begin, end);

        compensateAllCall.setStart(begin);

        compensateAllCall.addNonErrorEnd(end);

        return compensateAllCall;
    }

}

package eu.allavio.trans.uml2smm;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.trans.uml2smm.StereotypeUtil.StereoType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ActivityParameterNode;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.CallBehaviorAction;
import org.eclipse.uml2.uml.CallEvent;
import org.eclipse.uml2.uml.CallOperationAction;
import org.eclipse.uml2.uml.DecisionNode;
import org.eclipse.uml2.uml.ExceptionHandler;
import org.eclipse.uml2.uml.ForkNode;
import org.eclipse.uml2.uml.InitialNode;
import org.eclipse.uml2.uml.JoinNode;
import org.eclipse.uml2.uml.MergeNode;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.RaiseExceptionAction;
import org.eclipse.uml2.uml.ReplyAction;
import org.eclipse.uml2.uml.StructuredActivityNode;
import org.eclipse.uml2.uml.Trigger;

/**
 * This class is responsible for interpreting single UML nodes and deriving information at the level of the UML API.
 */
public class UMLNodeUtil {


    /**
     * Answers if this node is an exception handler, i.e., defines exceptions catched through the Java-like "try-catch"
     * construct offered by UML.
     */
    public static boolean isExceptionHandler(ActivityNode current) {
        // Only actions can be reported. The check walks every element of the model that contains
        // the node, so each call takes time proportional to the size of the whole model.
        if (current instanceof Action) {
            // is part of a try-catch exception handler?
            TreeIterator<EObject> iter = current.getModel().eAllContents();
            while (iter.hasNext()) {
                EObject e = iter.next();
                if (e instanceof ExceptionHandler) {
                    ExceptionHandler handler = (ExceptionHandler) e;
                    // A match needs the node to be the body of some handler. Being the handler's
                    // protected node does not count.
                    if (handler.getHandlerBody() != null && handler.getHandlerBody().equals(current)) {
                        // this is an exception handler node
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True for every parameter node, wherever it sits.
     */
    public static boolean isActivityParameterNode(ActivityNode current) {
        return (current instanceof ActivityParameterNode); //TODO: what if the node itself is part of an encapsulated structure?! has to read "first node of encapsulated structure"

    }

    /**
     * True only for a node with no incoming edges whose outgoing edge leads into a different
     * structured node than its own. A node that is not inside any structured node never qualifies.
     */
    public static boolean hasOutgoingInterruptingEdge(ActivityNode current) {
        // If a node has no incoming nodes and at least one outgoing node that is an interrupting edge (i.e., an edge
        // that crosses the border of a structured activity node), then we will ignore it here.
        // We know then that this cannot be the first node, i.e., not the point where the traversal should start.
        // Note: If only an *incoming* edge crosses the border, this is a technically wrong model!
        if (current.getIncomings().size() != 0 || current.getOutgoings().size() == 0) {
            return false;
        }
        EList<ActivityEdge> outgoings = current.getOutgoings();
        for (ActivityEdge activityEdge : outgoings) {
            StructuredActivityNode sourceStructuredNode = activityEdge.getSource().getInStructuredNode();
            StructuredActivityNode targetStructuredNode = activityEdge.getTarget().getInStructuredNode();
            if (sourceStructuredNode == null) {
                // no interruptingedge since base statement, not in any structured node
                return false;
            }
            // A target at top level has a null parent, so an edge that simply leaves the
            // structured node counts as interrupting too.
            if (!sourceStructuredNode.equals(targetStructuredNode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: [a] gives "a", [a, b] gives "a and b", [a, b, c] gives "a, b and c", and an empty
     * list gives "".
     */
    public static String getNodeNames(List<ActivityNode> firstNodes) {
        // Join the names of the nodes, e.g. "a, b and c".
        String nodenames = "";
        for (int i = 0; i < firstNodes.size(); i++) {
            if (i > 0) {
                nodenames += ((i < firstNodes.size() - 1) ? ", " : " and ");
            }
            nodenames += getNodeName(firstNodes.get(i));
        }
        return nodenames;
    }

    /**
     * A name is derived from the node type only when the node's own name is null or empty. The
     * result can still be null, for example for a call operation action with no operation set.
     */
    public static String getNodeName(ActivityNode activityNode) {
        String name = activityNode.getName();
        if (name == null || name.isEmpty()) {
            // the name is empty, so deduce one from the action type
            if (activityNode instanceof CallOperationAction) {
                CallOperationAction cop = (CallOperationAction) activityNode;
                if (cop.getOperation() != null) {
                    name = cop.getOperation().getName();
                }
            } else if (activityNode instanceof CallBehaviorAction) {
                CallBehaviorAction callBehavior = (CallBehaviorAction) activityNode;
                Behavior behave = callBehavior.getBehavior();
                if (behave != null) {
                    name = behave.getName();
                }
            } else if (activityNode instanceof ReplyAction) {
                // The trailing space stays even when no operation name can be found.
                name = "<reply> ";
                ReplyAction repa = (ReplyAction) activityNode;
                if (repa.getReplyToCall() != null) {
                    Trigger rplTrigger = repa.getReplyToCall();
                    if (rplTrigger != null && rplTrigger.getEvent() instanceof CallEvent) {
                        Operation op = ((CallEvent) rplTrigger.getEvent()).getOperation();
                        if (op != null) {
                            name += (op.getName());
                        }
                    }
                }
            } else {
                // Uses the simple name of the node object's runtime class.
                name = activityNode.getClass().getSimpleName();
            }
        }
        return name;
    }

    public static String getOwnerName(ActivityNode activityNode) {
        String name = "<unknown element>";
        if (activityNode.getOwner() instanceof org.eclipse.uml2.uml.Class) {
            name = ((org.eclipse.uml2.uml.Class) activityNode.getOwner()).getName();
        }
        // Any other kind of owner leaves the placeholder. An owner whose name is null yields null.
        if (activityNode.getOwner() instanceof StructuredActivityNode) {
            name = ((StructuredActivityNode) activityNode.getOwner()).getName();
        }
        return name;
    }

    public static boolean isDecisionNode(ActivityNode current) {
        return (current instanceof DecisionNode);
    }

    public static boolean isMergeNode(ActivityNode current) {
        return (current instanceof MergeNode);
    }

    public static boolean isForkNode(ActivityNode current) {
        return (current instanceof ForkNode);
    }

    public static boolean isJoinNode(ActivityNode current) {
        return (current instanceof JoinNode);
    }

    public static boolean isServiceAction(ActivityNode currentNode) {
        if (!(currentNode instanceof Action)) {
            // if it isnt even an action, we can be sure that it isnt a service action
            return false;
        }
        // Any one of the listed stereotypes is enough.
        return StereotypeUtil.hasStereotype(currentNode, StereoType.SEND, StereoType.RECEIVE, StereoType.SENDANDRECEIVE, StereoType.REPLY);
    }

    public static boolean isContributingAction(ActivityNode currentNode) {
        if (!(currentNode instanceof Action)) {
            return false;
        }
        // Raise exception actions count even without a stereotype.
        if (currentNode instanceof RaiseExceptionAction) {
            return true;
        }
        return StereotypeUtil.hasStereotype(currentNode, StereoType.DATA, StereoType.COMPENSATE, StereoType.COMPENSATEALL);
    }

    public static boolean isServiceActivity(ActivityNode currentNode) {
        if (currentNode instanceof StructuredActivityNode) {
            // service activities implemented as normal activities can be identified by the user with this stereotype
            if (StereotypeUtil.hasStereotype(currentNode, StereoType.SERVICEACTIVITY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One entry per outgoing edge, in edge order. Compensation and event flows are included, and a
     * target reached by two edges appears twice.
     */
    public static List<ActivityNode> getNextElements(ActivityNode newElement) {
        List<ActivityNode> nodes = new ArrayList<ActivityNode>();
        EList<ActivityEdge> outgoings = newElement.getOutgoings();
        for (ActivityEdge activityEdge : outgoings) {
            nodes.add(activityEdge.getTarget());
        }
        return nodes;
    }


    /**
     * Picks the single start node of the given elements. A node without incoming edges qualifies
     * unless it is an exception handler, a parameter node or leaves its structured node. A node
     * with incoming edges qualifies if one of those edges comes from outside the elements. Returns
     * null for an empty list and throws when there are zero or several candidates.
     */
    public static ActivityNode getFirstNode(List<ActivityNode> elements) throws TransformationException {
        List<ActivityNode> firstNodes = new ArrayList<ActivityNode>();
        List<ActivityNode> pointers = new ArrayList<ActivityNode>();
        for (ActivityNode current : elements) {
            pointers.add(current);
            if (current.getIncomings().size() == 0) {
                // it is possible that this is the first node
                // but we have to exclude exception handlers since they connect indirectly to the rest of the element
                if (isExceptionHandler(current) == false &&
                        UMLNodeUtil.isActivityParameterNode(current) == false &&
                        hasOutgoingInterruptingEdge(current) == false) {
                    // indeed no exception handler
                    firstNodes.add(current);
                }
            } else {
                // is there an incoming edge from outside the given elements?
                EList<ActivityEdge> incomings = current.getIncomings();
                for (ActivityEdge activityEdge : incomings) {
                    ActivityNode source = activityEdge.getSource();
                    if (elements.contains(source)) {
                        // the source is one of the elements, so this edge does not make current a first node
                        continue;
                    }
                    StructuredActivityNode parent = source.getInStructuredNode();
                    // Only the immediate structured parent is checked. A source nested deeper
                    // inside one of the elements still counts as outside.
                    if (parent != null && elements.contains(parent)) {
                        // the source is nested in one of the elements, so the edge stays inside as well
                        continue;
                    }

                    // if we make it to here, the current node is indeed the first node.
                    firstNodes.add(current);
                    break;
                }
            }
        }

        // we dont give up if we didnt get any result yet:
        if (firstNodes.size() == 0 && pointers.size() > 0) {
            String nodeNames = UMLNodeUtil.getNodeNames(pointers);
            throw new TransformationException("You need to declare one node of [" + nodeNames + "] as start node, or " +
                    "add a specific start node which points to them.");
        }

        if (firstNodes.size() > 1) {
            String nodenames = UMLNodeUtil.getNodeNames(firstNodes);
            String ownerName = UMLNodeUtil.getOwnerName(firstNodes.get(0));
            throw new TransformationException("Too many possible first nodes in " + ownerName + ". Cannot determine where to continue/start.\n" +
                    "Please pick only one of [" + nodenames + "]");
        }

        // At this point either the list was empty or exactly one candidate remains.
        if (pointers.size() == 0) {
            // apparently there are no nodes to examine
            return null;
        } else {
            // we delivered exactly one option - that is our start node!
            ActivityNode firstNode = firstNodes.get(0);

            if (firstNode instanceof InitialNode) {
                // the initial node does not make sense to process
                InitialNode initialNode = (InitialNode) firstNode;
                // we need to go search to where the initialnode actually points
                if (initialNode.getOutgoings().size() == 1) {
                    ActivityNode realFirstNode = initialNode.getOutgoings().get(0).getTarget();

                    // The target must have the same owner as the initial node, so the start never
                    // leaves the initial node's container.
                    if (!realFirstNode.getOwner().equals(firstNode.getOwner())) {
                        throw new TransformationException("Cannot cross border of service activity " + firstNode.getOwner() + " after an initial node.");
                    } else {
                        firstNode = realFirstNode;
                    }
                }
            }

            return firstNode;
        }
    }

    public static ActivityNode getOneNextNode(ActivityNode someNode) throws TransformationException {

        // if this is a compensation or event flow, we ignore it in normal traversal.
        // it is traversed together with the source node that contains a spawn / compensate, respectively.

        List<ActivityEdge> candidates = new ArrayList<ActivityEdge>(someNode.getOutgoings());

        // Edges are removed from a copy, so the node's outgoing list in the model stays unchanged.
        Iterator<ActivityEdge> iterator = candidates.iterator();
        while (iterator.hasNext()) {
            ActivityEdge activityEdge = iterator.next();
            if (StereotypeUtil.hasStereotype(activityEdge, StereoType.COMPENSATIONFLOW) || StereotypeUtil.hasStereotype(activityEdge, StereoType.EVENTFLOW)) {
                // remove them, they dont matter for normal traversal
                iterator.remove();
            }
        }

        // After filtering, at most one normal successor is allowed. None means the flow ends here,
        // and null is returned.
        if (candidates.size() > 1) {
            throw new TransformationException("Found a normal action with more than one outgoing edge: " + someNode + ". This is not allowed. Please use branches.");
        }
        if (!candidates.isEmpty()) {
            return candidates.get(0).getTarget();
        }
        return null;
    }


}

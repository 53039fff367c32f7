package eu.allavio.trans.uml2smm.transform;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.trans.uml2smm.UMLNodeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityNode;

/**
 * A "meta" information finder in order to perform structural analysis
 * on a UML activity diagram, on a piece of a UML activity diagram that
 * contains either local loops, decisions with several exits, or parallel blocks.
 *
 * The main idea is as follows. Each node met on a traversal of the activity
 * diagram is added to a "visited list". Each time a node is met that starts
 * a block of the same type as the start block, a depth counter is increased.
 *
 * Each time a node is met that ends a block of that type, the counter is checked.
 * If it is 0, stop here and mark the node as the "end block". Otherwise decrease
 * the depth counter by one; in that case we have found a matching end block for
 * some sub-block of our block.
 *
 * Terminology:
 * - Loop blocks begin with a merge node and end with a decision.
 * - Decision blocks begin with a decision (XOR), and end in a merge node.
 * - Parallel blocks begin with a FORK node and end with a JOIN node.
 */
public class PathFinder {
	public static enum SearchType {
		LOOP,
		DECISION,
		PARALLEL;
	}

	private SearchType fSearchType;
	private ActivityNode fStartNode;
	private List<ActivityNode> fElements;

	private FinderResult fResult;
	private ArrayList<ActivityNode> fInPartition;
	private ActivityNode fFinalNode;



	/**
	 * Create a new PathFinder instance.
	 *
	 * @param searchType		Search type: Loop, decision or parallel
	 * @param startNode			Start node of the search
	 * @param inElements		Set of elements that we may search in
	 */
	public PathFinder(SearchType searchType, ActivityNode startNode, List<ActivityNode> inElements) {
		fSearchType = searchType;
		fStartNode =  startNode;
		fElements = inElements;
	}

	/**
	 * Static front end for PathFinder facility.
	 *
	 * @param searchType		Search type: Loop, decision or parallel
	 * @param startNode			Start node of the search
	 * @param inElements		Set of elements that we may search in
	 *
	 * @return A search result.
	 *
	 * @throws TransformationException if internal error encountered
	 * 								   during search
	 */
	public static FinderResult resolve(SearchType searchType, ActivityNode startNode,
			List<ActivityNode> inElements) throws TransformationException {
		PathFinder p = new PathFinder(searchType, startNode, inElements);
		p.execute();
		return p.getResult();
	}

	/**
	 * Perform the analysis.
	 *
	 * @throws TransformationException if no valid end node is found
	 */
	private void execute() throws TransformationException {
		fInPartition = new ArrayList<>();
		fFinalNode = null;

		look(fStartNode, 0);
		// Only loops must have an end. Decision and parallel searches without one still produce a
		// result, with null final and next nodes.
		if (null == fFinalNode && fSearchType.equals(SearchType.LOOP)) {
			throw new TransformationException("Could not find an end node from "+
				fStartNode+" looking for a "+fSearchType);
		}
		ActivityNode nextNode = null;

		if (null!=fFinalNode) {
			List<ActivityNode> nextElements = UMLNodeUtil.getNextElements(fFinalNode);

			if (0==nextElements.size()) {
				nextNode = null; // No further elements.
			} else if (1==nextElements.size()) {
				// see if we are looping around:
				if (nextElements.get(0).equals(fStartNode)) {
					nextNode = null;
				} else {
					// there's one outgoing edge only, so this must be the next node.
					nextNode = nextElements.get(0);
				}
			}

			// For a loop end with two exits, the edge back to the start is the loop edge and the
			// other is the exit. Only the first two successors are checked.
			if (nextElements.size()>1) {
				// If there are two outgoing edges here, the final node can only be
				// a loop finder.
				if (fSearchType.equals(SearchType.LOOP)) {
					if (nextElements.get(0).equals(fStartNode)) {
						nextNode = nextElements.get(1);
					} else if (nextElements.get(1).equals(fStartNode)) {
						nextNode = nextElements.get(0);
					} else {
						throw new TransformationException("Found an end node from "+fStartNode+" looking for a "+
							fSearchType+", but 2 outgoing edges from the final node "+fFinalNode+" of which none leads back to the start node.");
					}
				} else {
					throw new TransformationException("Found an end node from "+fStartNode+" looking for a "+
						fSearchType+", but multiple outgoing edges from the final node "+fFinalNode);
				}
			}
		}
		// The result is always built, even when no final node was found.
		fResult = new FinderResult(fStartNode,fFinalNode, nextNode, fInPartition);
	}



	/**
	 * Main search method. Look for an edge-block end (based on the search
	 * type), starting at a given element, and looking for
	 * matching end nodes.
	 *
	 * @param newElement		The activity element we're currently looking at
	 * @param depth				Nesting depth in edges that we have encountered
	 */
	private void look(ActivityNode newElement, int depth) {
		// The depth is passed down by value, so each branch carries its own count. A block opened
		// on one branch never changes the depth seen on a sibling branch.
		int nextDepth = depth;
		boolean found = false;

		// Each node is visited at most once, which stops cycles from recursing forever. A node
		// reachable along two paths is judged only at the depth of the first path that reaches it.
		// The same list is also the element list handed to the result, in visit order, starting
		// with the start node.
		if (fInPartition.contains(newElement)) return;
		fInPartition.add(newElement);

		System.out.println("  PathFinder:: look "+newElement);

		// The start node opens the block being searched, so it must not raise the depth. Depth 0
		// then means "end of our own block".
		if (!newElement.equals(fStartNode)) {
			switch (fSearchType) {
				case LOOP:
					if (isLoopStart(newElement)) {
						nextDepth++;
					}
					break;
				case DECISION:
					if (isBranchStart(newElement)) {
						nextDepth++;
					}
					break;
				case PARALLEL:
					if (UMLNodeUtil.isForkNode(newElement)) {
						nextDepth++;
					}
				default:
					break;
			}
		}

		switch (fSearchType) {
			case LOOP:
				// A decision counts as a loop end only if it is not a branch start, meaning some
				// merge it can reach backwards takes an edge directly from it.
				if (UMLNodeUtil.isDecisionNode(newElement) && !isBranchStart(newElement)) {
					if (0==nextDepth) {
						fFinalNode = newElement; found = true;
					} else {
						nextDepth--;
					}
				}
				break;
			case DECISION:
				if (UMLNodeUtil.isMergeNode(newElement) && !isLoopStart(newElement)) {
					if (0==nextDepth) {
						fFinalNode = newElement; found = true;
					} else {
						nextDepth--;
					}
				}
				break;
			case PARALLEL:
				if (UMLNodeUtil.isJoinNode(newElement)) {
					if (0==nextDepth) {
						fFinalNode = newElement; found = true;
					} else {
						nextDepth--;
					}
				}
				break;
			default:
				break;
		}

		// Once an end is found, the walk does not go past it. Other branches keep searching, and
		// if several reach an end at depth 0, the last one visited is kept.
		if (!found) {
			Collection<? extends ActivityNode> nextElements = UMLNodeUtil.getNextElements(newElement);
			for (ActivityNode activityNode : nextElements) {
				// The start node is never re-entered, and the walk never leaves the given element
				// list.
				if (!activityNode.equals(fStartNode) && fElements.contains(activityNode))
					look(activityNode, nextDepth);
			}
		}
	}


	public FinderResult getResult() {
		return fResult;
	}


	private boolean isLoopStart(ActivityNode currentNode) {
		//
		// Test whether this merge node is really a loop start node.
		//
		if (!UMLNodeUtil.isMergeNode(currentNode)) return false;
		// The queue is used as a plain FIFO, so this is a breadth-first walk. Nodes are marked
		// seen only when polled, so one may be queued twice; the repeat only rescans its edges.
		Queue<ActivityNode> look = new LinkedBlockingQueue<>();
		look.add(currentNode);
		Set<ActivityNode> seen = new HashSet<>();

		while (!look.isEmpty()) {
			ActivityNode current = look.poll();
			seen.add(current);

			for (ActivityEdge activityEdge : current.getOutgoings()) {
				ActivityNode target = activityEdge.getTarget();
				// If a decision leads directly back to this merge node, the merge
				// node starts a loop.
				if (UMLNodeUtil.isDecisionNode(current) && target.equals(currentNode)) {
					return true;
				} else {
					// The walk stays inside the element list, so a decision outside it never makes
					// this merge a loop start.
					if (!seen.contains(target) && fElements.contains(target)) {
						look.add(target);
					}
				}
			}
		}
		return false;
	}

	private boolean isBranchStart(ActivityNode currentNode) {
		//
		// Test whether this decision node is really an alternative start node.
		//
		if (!UMLNodeUtil.isDecisionNode(currentNode)) return false;
		Queue<ActivityNode> look = new LinkedBlockingQueue<>();
		look.add(currentNode);
		Set<ActivityNode> seen = new HashSet<>();

		while (!look.isEmpty()) {
			ActivityNode current = look.poll();
			seen.add(current);

			for (ActivityEdge activityEdge : current.getIncomings()) {
				ActivityNode source = activityEdge.getSource();
				// If we can go back to ourselves from a merge, we are a decision
				// branch end node only.
				if (UMLNodeUtil.isMergeNode(current) && source.equals(currentNode)) {
					return false;
				} else {
					if (!seen.contains(source) && fElements.contains(source)) {
						look.add(source);
					}
				}
			}
		}
		// This also applies to a decision with no incoming edges inside the element list.
		return true;
	}

	/**
	 * Handler class that contains the result of a PathFinder search.
	 */
	public static class FinderResult {
		private ActivityNode fFinalNode;
		private List<ActivityNode> fElements;
		private ActivityNode fNextNode;
		private ActivityNode fStartNode;


		/**
		 * Create a finder result.
		 *
		 * @param startNode				Start node of the search
		 * @param finalNode				Found final node
		 * @param nextNode				Node following the final node, or null
		 * @param elementsFound			Elements found in the search
		 */
		public FinderResult(ActivityNode startNode, ActivityNode finalNode,
				ActivityNode nextNode, List<ActivityNode> elementsFound) {
			fStartNode = startNode;
			fFinalNode = finalNode;
			fNextNode = nextNode;
			fElements = elementsFound;
		}

		/**
		 * Final node that was found.
		 * Null if no final node was found.
		 * @return The final node.
		 */
		public ActivityNode getFinalNode() {
			return fFinalNode;
		}

		/**
		 * Elements found on the way from start- to end node.
		 * Some elements may have been added even if the search failed.
		 * @return Element list.
		 */
		public List<ActivityNode> getElements() {
			return fElements;
		}

		/**
		 * The next node to be traversed, if any. This is the next node
		 * if we're at the end of a block.
		 * @return Next node, or null.
		 */
		public ActivityNode getNextNode() {
			return fNextNode;
		}

		public ActivityNode getStartNode() {
			return fStartNode;
		}

	}
}

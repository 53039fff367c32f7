/*
 * Registers the refinement action with the host application when initialised and stores itself in
 * a static field, so code reached from that action can find the plugin without a reference. It
 * also holds one shared list of the elements where the last check failed, which callers clear and
 * refill between checks.
 */
package eu.galridor.utbm.ui.md.api;

import com.nomagic.magicdraw.core.Application;
import com.nomagic.magicdraw.plugins.Plugin;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Element;

import eu.galridor.utbm.ui.md.GALRIDORRefinementAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The MagicDraw plugin: hands the refinement action to MagicDraw and keeps the elements
 * where the last check failed, to be marked.
 * @see GALRIDORRefinementAction
 */
public class GALRIDORSemanticsMDPlugin extends Plugin {

	/**
	 * Replaced on every init, so after a second initialisation the earlier instance is no longer
	 * reachable here.
	 */
	private static GALRIDORSemanticsMDPlugin fCurrentInstance;

	private final List<Element> fProblematicElements = new ArrayList<Element>();

	@Override
	public void init() {
		fCurrentInstance = this;
		// The instance is stored before the action is added, so the action can already find it.
		Application.getInstance().addAction(new GALRIDORRefinementAction());
	}

	/**
	 * The plugin that was initialised last.
	 * @return {@link GALRIDORSemanticsMDPlugin}
	 */
	public static GALRIDORSemanticsMDPlugin getCurrentInstance() {
		return fCurrentInstance;
	}

	/**
	 * Forgets the elements to mark.
	 */
	public void clearProblems() {
		fProblematicElements.clear();
	}

	/**
	 * Adds elements to mark.
	 * @param elements
	 */
	public void addProblematicElements(List<Element> elements) {
		// Duplicates are kept; nothing checks whether an element is already listed.
		fProblematicElements.addAll(elements);
	}

	/**
	 * The elements to mark.
	 * @return {@link List} of {@link Element}s
	 */
	public List<Element> getProblematicElements() {
		// Returns the live list, not a copy: whoever holds it sees later clears and additions, and
		// changes made through it alter the plugin's list.
		return fProblematicElements;
	}
}

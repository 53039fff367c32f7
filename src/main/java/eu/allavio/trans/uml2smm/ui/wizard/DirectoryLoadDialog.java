/*
 * Builds a single-selection tree dialog over the workspace's folders and projects. The constructor
 * climbs from the initial container to its topmost parent and uses that as input. The content
 * provider lists only container members and the label provider shows resource names. Because files
 * never enter the tree, every result is an IContainer, which getFirstResult relies on when it
 * casts.
 */
package eu.allavio.trans.uml2smm.ui.wizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * Lets the user select one folder (or project) of the workspace, starting at the given one.
 */
public class DirectoryLoadDialog extends ElementTreeSelectionDialog {

	public DirectoryLoadDialog(Shell parent, String title, String message, IContainer initial, ISelectionStatusValidator validator) {
		super(parent, new ContainerLabelProvider(), new ContainerContentProvider());
		setTitle(title);
		setMessage(message);
		setValidator(validator);
		setAllowMultiple(false);
		// The tree shows the whole workspace: the root is the topmost parent of the initial folder.
		IContainer root = initial;
		// For a container inside a project this ends at the workspace root, whose parent is null.
		while (root.getParent() != null) {
			root = root.getParent();
		}
		setInput(root);
		// The starting folder is selected when the dialog opens.
		setInitialSelection(initial);
	}

	@Override
	public IContainer getFirstResult() {
		return (IContainer) super.getFirstResult();
	}

	private static final class ContainerContentProvider implements ITreeContentProvider {

		public Object[] getElements(Object inputElement) {
			// The top level is the root's own child containers, so the root itself never appears
			// as a node.
			return getChildren(inputElement);
		}

		public Object[] getChildren(Object parentElement) {
			List<IContainer> children = new ArrayList<IContainer>();
			try {
				// Each call asks the workspace again; nothing is cached here.
				for (IResource member : ((IContainer) parentElement).members()) {
					if (member instanceof IContainer) {
						children.add((IContainer) member);
					}
				}
			} catch (CoreException e) {
				// a folder that cannot be listed shows no children
			}
			return children.toArray();
		}

		public Object getParent(Object element) {
			// For a top-level project this gives the root, which is the tree's input.
			return ((IResource) element).getParent();
		}

		public boolean hasChildren(Object element) {
			// Lists all members to answer, so checking whether a node can expand costs one full
			// listing.
			return getChildren(element).length > 0;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private static final class ContainerLabelProvider extends LabelProvider {

		@Override
		public String getText(Object element) {
			return ((IResource) element).getName();
		}
	}
}

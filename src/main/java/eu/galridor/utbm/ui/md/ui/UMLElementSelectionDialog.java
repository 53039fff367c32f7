/*
 * Shows two single-selection lists side by side in a confirm dialog and reports the item chosen in
 * each; open returns true only when both lists have a choice. The lists are built once in the
 * constructor and kept, so selections survive between opens. The panel and scroll panes around
 * them are rebuilt on each open.
 */
package eu.galridor.utbm.ui.md.ui;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A modal dialog choosing one element from each of two lists.
 */
public class UMLElementSelectionDialog {

	private final Frame fParent;
	private final String fTitle;
	private final String fMessage;
	private final JList<SelectableElement> fLeft;
	private final JList<SelectableElement> fRight;

	public UMLElementSelectionDialog(Frame parent, String title, String message, List<SelectableElement> left, List<SelectableElement> right) {
		fParent = parent;
		fTitle = title;
		fMessage = message;
		fLeft = createList(left);
		fRight = createList(right);
	}

	private static JList<SelectableElement> createList(List<SelectableElement> elements) {
		// Copies the given elements into an array, so later changes to the passed list do not show
		// in the dialog.
		JList<SelectableElement> list = new JList<SelectableElement>(elements.toArray(new SelectableElement[0]));
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Sets the list's preferred height to ten rows; longer lists scroll inside the scroll
		// pane.
		list.setVisibleRowCount(10);
		return list;
	}

	/**
	 * Shows the dialog until it is closed.
	 * @return true if closed with OK and an element chosen in each list
	 */
	public boolean open() {
		// One row and two columns with 5-pixel gaps: the first list is on the left, the second on
		// the right.
		JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
		lists.add(new JScrollPane(fLeft));
		lists.add(new JScrollPane(fRight));
		int answer = JOptionPane.showConfirmDialog(fParent, new Object[] { fMessage, lists }, fTitle,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel, closing the window, or OK with either list unselected all give false.
		return answer == JOptionPane.OK_OPTION && getLeft() != null && getRight() != null;
	}

	/**
	 * The element chosen in the first list, null if none.
	 */
	public SelectableElement getLeft() {
		return fLeft.getSelectedValue();
	}

	/**
	 * The element chosen in the second list, null if none.
	 */
	public SelectableElement getRight() {
		return fRight.getSelectedValue();
	}
}

/*
 * Offers three radio buttons in one ButtonGroup, each carrying its theory constant as action
 * command, and shows them in a confirm dialog; the chosen button's command is the result. The
 * buttons are created once in the constructor, so a choice made during one open is still selected
 * the next time.
 */
package eu.galridor.utbm.ui.md.ui;

import eu.galridor.utbm.ui.md.api.ServerClientConstants;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A modal dialog choosing the theory of a check: strong, weak or strict-observational.
 */
public class TheorySelectionDialog {

	private final Frame fParent;
	private final String fTitle;
	private final String fMessage;
	private final ButtonGroup fTheories = new ButtonGroup();
	/**
	 * Zero rows and one column: the buttons stack vertically, however many there are.
	 */
	private final JPanel fChoices = new JPanel(new GridLayout(0, 1));

	public TheorySelectionDialog(Frame parent, String title, String message) {
		fParent = parent;
		fTitle = title;
		fMessage = message;
		addTheory("Strong", ServerClientConstants.THEORY_STRONG);
		addTheory("Weak", ServerClientConstants.THEORY_WEAK);
		addTheory("Strict-observational", ServerClientConstants.THEORY_SO);
	}

	private void addTheory(String label, String theory) {
		JRadioButton button = new JRadioButton(label);
		// getSelectedCompatibility returns the command, not the label, so the label text never
		// reaches callers.
		button.setActionCommand(theory);
		fTheories.add(button);
		fChoices.add(button);
	}

	/**
	 * Shows the dialog until it is closed.
	 * @return true if closed with OK and a theory chosen
	 */
	public boolean open() {
		int answer = JOptionPane.showConfirmDialog(fParent, new Object[] { fMessage, fChoices }, fTitle,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// No button is selected at first, so OK without a choice counts as a cancel.
		return answer == JOptionPane.OK_OPTION && getSelectedCompatibility() != null;
	}

	/**
	 * The chosen theory ({@link ServerClientConstants#THEORY_STRONG}, {@link ServerClientConstants#THEORY_WEAK}
	 * or {@link ServerClientConstants#THEORY_SO}), null if none.
	 */
	public String getSelectedCompatibility() {
		ButtonModel selection = fTheories.getSelection();
		// Null until a button has been clicked; the group allows at most one selection.
		return selection == null ? null : selection.getActionCommand();
	}
}

package host.magicdraw;

import com.nomagic.magicdraw.actions.MDAction;
import com.nomagic.magicdraw.core.Application;
import com.nomagic.magicdraw.core.Project;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Element;

import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.galridor.utbm.ui.md.api.GALRIDORSemanticsMDPlugin;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Does MagicDraw's part in running the plug-in, outside MagicDraw: opens a .uml file as the
 * project (named after the file), starts the plug-in, performs the actions it handed over on
 * the Swing thread, and then lists the elements the plug-in marks.
 * <p>
 * Usage: {@code RunPlugin <model.uml>}
 */
public final class RunPlugin {

	private RunPlugin() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: RunPlugin <model.uml>");
			System.exit(2);
		}
		File file = new File(args[0]);
		Application.getInstance().setProject(new Project(file.getName().replaceFirst("\\.uml$", ""),
				UMLEMFUtil.loadUMLModelFromFile(file)));
		GALRIDORSemanticsMDPlugin plugin = new GALRIDORSemanticsMDPlugin();
		plugin.init();
		// Performs every action the plug-in registered, one after another and with no user input;
		// in MagicDraw an action runs only when the user invokes it.
		SwingUtilities.invokeAndWait(() -> {
			for (MDAction action : Application.getInstance().getActions()) {
				action.actionPerformed(new ActionEvent(plugin, ActionEvent.ACTION_PERFORMED, action.getID()));
			}
		});
		for (Element element : plugin.getProblematicElements()) {
			System.out.println("Marked: " + element);
		}
		System.exit(0);
	}
}

package com.nomagic.magicdraw.core;

import com.nomagic.magicdraw.actions.MDAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the MagicDraw application: it has the open project and the actions that
 * plug-ins hand to it.
 */
public class Application {

	private static final Application INSTANCE = new Application();

	private Project fProject;
	private final List<MDAction> fActions = new ArrayList<>();

	public static Application getInstance() {
		return INSTANCE;
	}

	/**
	 * The open project, null if none.
	 */
	public Project getProject() {
		return fProject;
	}

	public void setProject(Project project) {
		fProject = project;
	}

	public void addAction(MDAction action) {
		fActions.add(action);
	}

	public List<MDAction> getActions() {
		return fActions;
	}
}

package com.nomagic.magicdraw.core;

import com.nomagic.uml2.ext.magicdraw.auxiliaryconstructs.mdmodels.Model;

/**
 * Stands in for a MagicDraw project: it holds an Eclipse UML2 model and shows it through
 * {@link UML2View}.
 */
public class Project {

	private final String fName;
	private final org.eclipse.uml2.uml.Model fModel;

	public Project(String name, org.eclipse.uml2.uml.Model model) {
		fName = name;
		fModel = model;
	}

	public String getName() {
		return fName;
	}

	public Model getModel() {
		return (Model) UML2View.view(fModel);
	}
}

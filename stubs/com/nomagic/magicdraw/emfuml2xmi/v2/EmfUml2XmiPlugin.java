package com.nomagic.magicdraw.emfuml2xmi.v2;

import com.nomagic.magicdraw.core.Project;
import com.nomagic.magicdraw.core.UML2View;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Stands in for MagicDraw's EMF-UML2 XMI export: as the project already holds an Eclipse UML2
 * model, exporting saves that model.
 */
public class EmfUml2XmiPlugin {

	private static final EmfUml2XmiPlugin INSTANCE = new EmfUml2XmiPlugin();

	public static EmfUml2XmiPlugin getInstance() {
		return INSTANCE;
	}

	/**
	 * Saves the project's model as {@code <directory>/<project name>.uml}; the model stays
	 * where it was loaded from.
	 */
	public void exportXMI(Project project, String directory) throws IOException {
		Resource resource = UML2View.getUML2Element(project.getModel()).eResource();
		URI uri = resource.getURI();
		resource.setURI(URI.createFileURI(new File(directory, project.getName() + ".uml").getAbsolutePath()));
		try {
			resource.save(null);
		} finally {
			resource.setURI(uri);
		}
	}
}

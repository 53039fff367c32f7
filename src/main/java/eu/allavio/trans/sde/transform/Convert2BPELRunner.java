package eu.allavio.trans.sde.transform;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.uml2.uml.Activity;

public class Convert2BPELRunner {

	public void setInput(IFile file) {
	}

	public void readInput(IProgressMonitor monitor) {
	}

	/**
	 * Returns null, so callers must check the result before iterating it.
	 */
	public List<Activity> getFlattenedActivities() {
		return null;
	}

	public void setActivitiesToUse(List<Activity> useActivities) {
	}

	public void setOutputFilePattern(String string) {
	}

	public void setOutputDirectory(IContainer project) {
	}

	public void perform(NullProgressMonitor nullProgressMonitor) {
	}

	/**
	 * Returns null, so callers must check the result before iterating it.
	 */
	public List<Object> getOutputFiles() {
		return null;
	}

	public void setOutputDirectory(File file) {
	}

}

/*
 * Exposes one tool function that loads a UML file, turns each participant class and all its
 * activities into an SMM participant, and writes Java into the file's project for those with
 * behaviours. The returned list gathers the written files without duplicates, in the order they
 * were first written. A write failure is wrapped in a TransformationException that names the
 * participant, which also ends the conversion of any remaining participants.
 */
package eu.allavio.trans.sde.transform;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.exception.TransformerException;
import eu.allavio.smm.statik.Participant;
import eu.allavio.trans.smm2java.actions.ConvertSMM2JavaAction;
import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.allavio.trans.uml2smm.transform.StaticConverter;
import eu.sensoria_ist.casetool.core.ext.ISensoriaTool;
import eu.sensoria_ist.casetool.core.ext.SensoriaTool;
import eu.sensoria_ist.casetool.core.ext.SensoriaToolFunction;
import eu.sensoria_ist.casetool.core.ext.SensoriaToolFunctionParameter;
import eu.sensoria_ist.casetool.core.ext.SensoriaToolFunctionReturns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;

/**
 * This is the SDE Tool service for transforming a UML model to Java.
 */
@SensoriaTool(name = "UML2Java Converter", description = "Converts a .uml EMF model activity diagram to Java files.", categories = "Transformation")
public class UML2JavaTransformationService implements ISensoriaTool {

	@SensoriaToolFunction(description = "Converts the participants of this model to Java.")
	@SensoriaToolFunctionReturns(description = "A list of IFiles with the output.")
	public List<IFile> convertToJava(
			@SensoriaToolFunctionParameter(description = "A UML file") IFile file)
			throws TransformerException {
		List<IFile> files = new ArrayList<IFile>();
		// The model is loaded from the file's filesystem location.
		Model model = UMLEMFUtil.loadUMLModelFromFile(file.getLocation().toFile());
		for (Map.Entry<Class, List<Activity>> entry : UMLEMFUtil.getParticipantsAndActivities(model).entrySet()) {
			// All of the class's activities are passed on; nothing here filters them.
			Participant participant = StaticConverter.convert(entry.getKey(), entry.getValue());
			if (!participant.getBehaviours().isEmpty()) {
				try {
					// the runtime classes are written again for each participant, and listed once
					for (IFile written : ConvertSMM2JavaAction.convertToJava(file.getProject(), participant)) {
						// The check keeps each file at the position where it first appeared,
						// scanning the list gathered so far.
						if (!files.contains(written)) {
							files.add(written);
						}
					}
				} catch (CoreException | IOException e) {
					// Only CoreException and IOException are wrapped; other exceptions from the
					// conversion propagate unchanged.
					throw new TransformationException("Problem writing the Java files of " + participant.getName(), e);
				}
			}
		}
		return files;
	}

}

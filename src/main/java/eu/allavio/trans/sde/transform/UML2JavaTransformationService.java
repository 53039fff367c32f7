package eu.allavio.trans.sde.transform;

import eu.allavio.smm.exception.TransformerException;
import eu.sensoria_ist.casetool.core.ext.ISensoriaTool;
import eu.sensoria_ist.casetool.core.ext.SensoriaTool;
import eu.sensoria_ist.casetool.core.ext.SensoriaToolFunction;
import eu.sensoria_ist.casetool.core.ext.SensoriaToolFunctionParameter;
import eu.sensoria_ist.casetool.core.ext.SensoriaToolFunctionReturns;

import java.util.List;

import org.eclipse.core.resources.IFile;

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
		// Returns null rather than a list, so callers of this tool function must treat null as no
		// output files.
		return null;
	}

}

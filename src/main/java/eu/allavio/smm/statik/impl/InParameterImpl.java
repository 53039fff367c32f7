/*
 * Concrete object for InParameter: it adds nothing to InterfaceParameterImpl and only reports
 * IN_PARAMETER as its EClass.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.InParameter;

import org.eclipse.emf.ecore.EClass;

public class InParameterImpl extends InterfaceParameterImpl implements InParameter {
	
	protected InParameterImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.IN_PARAMETER;
	}

}

/*
 * Concrete object for IntegerType: it adds nothing to PrimitiveTypeImpl and only reports
 * INTEGER_TYPE as its EClass.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.IntegerType;

import org.eclipse.emf.ecore.EClass;

public class IntegerTypeImpl extends PrimitiveTypeImpl implements IntegerType {
	
	protected IntegerTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.INTEGER_TYPE;
	}

}

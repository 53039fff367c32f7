/*
 * Concrete service that keeps all name, interface and protocol handling of its parent, and differs
 * only in reporting the required service metaclass.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.RequiredService;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Required Service</b></em>'.
 */
public class RequiredServiceImpl extends ServiceImpl implements RequiredService {
	protected RequiredServiceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.REQUIRED_SERVICE;
	}

} //RequiredServiceImpl

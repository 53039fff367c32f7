/*
 * Concrete service that keeps all name, interface and protocol handling of its parent, and differs
 * only in reporting the provided service metaclass.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.ProvidedService;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Provided Service</b></em>'.
 */
public class ProvidedServiceImpl extends ServiceImpl implements ProvidedService {
	protected ProvidedServiceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.PROVIDED_SERVICE;
	}

} //ProvidedServiceImpl

/*
 * Keeps two lists of partner records, one for provided and one for required service points.
 * StaticConverter fills them with one Partner per generated interface. Each Partner ties a service
 * to the Java interface declaration generated for it and to that interface's operations. Later
 * code can attach the field that holds the partner and the method declared for each operation.
 * Lookups are linear and return the first record whose service is equal.
 */
package eu.allavio.trans.smm2java.impl;

import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gmt.modisco.java.FieldDeclaration;
import org.eclipse.gmt.modisco.java.InterfaceDeclaration;
import org.eclipse.gmt.modisco.java.MethodDeclaration;

public class PartnerTracker {
	
	public static enum Type {
		PROVIDED,REQUIRED
	}
	
	/**
	 * Insertion order is kept. The same service can appear both here and in fProvidedPoints when
	 * it has both kinds of operations.
	 */
	private List<Partner> fRequiredPoints = new ArrayList<Partner>();
	
	private List<Partner> fProvidedPoints = new ArrayList<Partner>();

	/**
	 * @return null if not found.
	 */
	public Partner getPartner(Type type,Service service) {
		// Matching uses equals on the service, so if a service was added twice the earliest record
		// wins.
		List<Partner> partners = getPartners(type);
		for (Partner partner : partners) {
			if (partner.getPartner().equals(service)) {
				return partner;
			}
		}
		return null;
	}
	
	/**
	 * Returns the backing list itself, so adding to the result changes the tracker.
	 */
	public List<Partner> getPartners(Type type) {
		switch (type) {
		case PROVIDED:
			return fProvidedPoints;
		case REQUIRED:
			return fRequiredPoints;
		}
		return null;
	}
	
	public void addPartner(Type type,Partner partner) {
		switch (type) {
		case PROVIDED:
			fProvidedPoints.add(partner);
			break;
		case REQUIRED:
			fRequiredPoints.add(partner);
			break;
		}
	}

	public static class Partner {

		private List<InterfaceOperation> fOperations;
		private InterfaceDeclaration fInterface;
		private Service fPartner;
		/**
		 * Starts empty and is filled only through setOperation, so getMethodDeclaration returns
		 * null for an operation that has not been registered.
		 */
		private Map<InterfaceOperation, MethodDeclaration> fOperationToMethod;
		/**
		 * Null until setPartnerField is called.
		 */
		private FieldDeclaration fPartnerField;

		public Partner(Service partner,InterfaceDeclaration declaration, List<InterfaceOperation> operations) {
			fPartner = partner;
			fInterface = declaration;
			fOperations = operations;
			fOperationToMethod = new HashMap<InterfaceOperation, MethodDeclaration>();
		}

		public InterfaceDeclaration getInterface() {
			return fInterface;
		}

		public List<InterfaceOperation> getOperations() {
			return fOperations;
		}

		public String getPartnerName() {
			return fPartner.getName();
		}
		
		public Service getPartner() {
			return fPartner;
		}

		public void setPartnerField(FieldDeclaration partnerField) {
			fPartnerField = partnerField;
		}
		
		public FieldDeclaration getPartnerField() {
			return fPartnerField;
		}

		public MethodDeclaration getMethodDeclaration(InterfaceOperation someOp) {
			return fOperationToMethod.get(someOp);
		}

		public void setOperation(InterfaceOperation interfaceOperation,MethodDeclaration declaration) {
			fOperationToMethod.put(interfaceOperation,declaration);
		}
	}
	
}

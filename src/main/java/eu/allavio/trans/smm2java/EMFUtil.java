/*
 * Builds an in-memory Java model holding only the library classes and methods that generated code
 * refers to, for the converters to look up. Each table entry names a fully qualified class
 * followed by method names. loadUtils splits each entry, puts a class declaration into that
 * entry's package through a TypeTracker and adds bare method declarations to it. It then adds four
 * primitive types as orphan types. Every call returns a new model, so its declarations belong to
 * that model alone.
 */
package eu.allavio.trans.smm2java;

import eu.allavio.trans.smm2java.impl.TypeTracker;

import org.eclipse.gmt.modisco.java.MethodDeclaration;
import org.eclipse.gmt.modisco.java.Model;
import org.eclipse.gmt.modisco.java.PrimitiveType;
import org.eclipse.gmt.modisco.java.TypeDeclaration;
import org.eclipse.gmt.modisco.java.emf.JavaFactory;

/**
 * Provides the Java model of the library types that the generated code uses.
 */
public class EMFUtil {

	/**
	 * The JDK and runtime (package util) types the converters look up, each followed by the
	 * methods they call on it.
	 */
	private static final String[] LIBRARY_TYPES = { "java.lang.Object", "java.lang.String equals",
			"java.lang.Boolean", "java.lang.Integer", "java.lang.Double",
			"java.lang.Throwable getMessage printStackTrace", "java.lang.Exception",
			"java.lang.InterruptedException", "java.lang.Runnable", "java.lang.Thread interrupted start",
			"java.util.ArrayList", "java.util.HashSet", "java.util.HashMap get put",
			"java.util.concurrent.ArrayBlockingQueue add peek poll", "java.util.concurrent.CyclicBarrier await",
			"util.ServiceException",
			"util.ServiceRunnable start waitForEnd forceEnd interruptParent setCanEnd setException getException addVariable getVariable",
			"util.BarrierRunnable setArguments getArguments", "util.SimHelper log waitRandom getRandomNumber" };

	/**
	 * Builds a fresh model of the library types: their packages, classes and called methods
	 * (without bodies or compilation units, so nothing of them is generated), and the primitive
	 * types as orphan types.
	 * 
	 * @return the new model
	 */
	public static Model loadUtils() {
		JavaFactory jf = JavaFactory.eINSTANCE;
		Model model = jf.createModel();
		// The tracker is used here only to get the package for each entry from its dotted name.
		TypeTracker packages = new TypeTracker(model, null);
		for (String entry : LIBRARY_TYPES) {
			// Example: "java.util.HashMap get put" splits into the class "java.util.HashMap" and
			// the methods get and put.
			String[] words = entry.split(" ");
			// The last dot separates the package from the simple name, as in java.util and
			// HashMap, so each entry must include a package; with no dot, dot is -1 and
			// substring(0, dot) throws.
			int dot = words[0].lastIndexOf('.');
			// Every entry becomes a class declaration, including Runnable.
			TypeDeclaration type = jf.createClassDeclaration();
			type.setName(words[0].substring(dot + 1));
			packages.ensurePackageInFromModel(words[0].substring(0, dot)).getOwnedElements().add(type);
			for (int i = 1; i < words.length; i++) {
				// Methods get only a name, with no parameters, return type or body.
				MethodDeclaration method = jf.createMethodDeclaration();
				method.setName(words[i]);
				type.getBodyDeclarations().add(method);
			}
		}
		// These four primitives are added after all library classes and belong to no package.
		for (String name : new String[] { "boolean", "void", "int", "double" }) {
			// boolean has its own factory method; void, int and double use the generic primitive
			// type, distinguished only by name.
			PrimitiveType primitive = name.equals("boolean") ? jf.createPrimitiveTypeBoolean() : jf.createPrimitiveType();
			primitive.setName(name);
			model.getOrphanTypes().add(primitive);
		}
		return model;
	}

}

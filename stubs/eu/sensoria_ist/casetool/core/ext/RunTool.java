package eu.sensoria_ist.casetool.core.ext;

import eu.allavio.trans.sde.transform.Convert2BPELRunner;

import host.eclipse.Workspace;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Does the tool host's part in calling a tool function, outside the host: finds the
 * {@link SensoriaToolFunction} methods of a {@link SensoriaTool} class, calls the named one on a
 * file of the workspace stand-in and prints what it returns; or runs the UML→BPEL runner on a
 * file into a folder and prints the files it writes.
 * <p>
 * Usage: {@code RunTool <tool class> <function> <file below the working directory>} or
 * {@code RunTool -bpel <file.uml> <folder>}
 */
public final class RunTool {

	private RunTool() {
	}

	public static void main(String[] args) throws Throwable {
		if (args.length != 3) {
			System.err.println("Usage: RunTool <tool class> <function> <file> | RunTool -bpel <file.uml> <folder>");
			System.exit(2);
		}
		if (args[0].equals("-bpel")) {
			Convert2BPELRunner runner = new Convert2BPELRunner();
			runner.setInput(Workspace.getFile(new File(args[1])));
			runner.readInput(new NullProgressMonitor());
			runner.setOutputDirectory(new File(args[2]));
			runner.perform(new NullProgressMonitor());
			for (Object file : runner.getOutputFiles()) {
				System.out.println(file);
			}
			return;
		}
		Class<?> tool = Class.forName(args[0]);
		SensoriaTool about = tool.getAnnotation(SensoriaTool.class);
		if (about == null || !ISensoriaTool.class.isAssignableFrom(tool)) {
			throw new IllegalArgumentException(args[0] + " is not a tool");
		}
		for (Method function : tool.getMethods()) {
			if (function.isAnnotationPresent(SensoriaToolFunction.class) && function.getName().equals(args[1])) {
				System.out.println(about.name() + ": " + function.getAnnotation(SensoriaToolFunction.class).description());
				Object result;
				try {
					result = function.invoke(tool.getDeclaredConstructor().newInstance(), Workspace.getFile(new File(args[2])));
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				if (result instanceof Collection) {
					for (Object element : (Collection<?>) result) {
						System.out.println(element);
					}
				} else {
					System.out.println(result);
				}
				return;
			}
		}
		throw new IllegalArgumentException("No tool function " + args[1] + " in " + args[0]);
	}
}

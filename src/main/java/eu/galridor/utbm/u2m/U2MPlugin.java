/*
 * Keeps the started plug-in in a static field so code without a plug-in reference can log errors.
 * start sets the field after the superclass starts, and stop clears it before the superclass
 * stops.
 */
package eu.galridor.utbm.u2m;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the UML to modal I/O automata part. Outside OSGi it is never started, so
 * getDefault() is null and errors go to stderr.
 */
public class U2MPlugin extends Plugin {

	public static final String PLUGIN_ID = "eu.galridor.utbm.u2m";

	private static U2MPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * The running plug-in, or null outside OSGi.
	 */
	public static U2MPlugin getDefault() {
		return plugin;
	}

	public static void logError(Throwable e) {
		// Before start, after stop or outside OSGi, the error only goes to the stack trace on
		// stderr.
		if (plugin == null) {
			e.printStackTrace();
			return;
		}
		// The status carries the exception, so its stack trace is kept in the log.
		plugin.getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e));
	}
}

/*
 * Keeps the running plug-in instance in a static field from start to stop, so that logError can
 * send failures to the plug-in log while the bundle is active and to standard error otherwise.
 * main builds the server and calls listen without starting the bundle.
 */
package eu.galridor.utbm.vnserver;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the verification server. Outside OSGi, {@link #main(String[])} starts the
 * server on port 4444, or on the port the system property {@value #PORT_PROPERTY} names.
 */
public class VerificationServerPlugin extends Plugin {

  public static final String PLUGIN_ID = "eu.galridor.utbm.vnserver";

  public static final String PORT_PROPERTY = "vnserver.port";

  private static VerificationServerPlugin plugin;

  public void start(BundleContext context) throws Exception {
    super.start(context);
    plugin = this;
  }

  public void stop(BundleContext context) throws Exception {
    plugin = null;
    super.stop(context);
  }

  /**
   * Logs to the plug-in's log, or to stderr outside OSGi.
   */
  public static void logError(Throwable e) {
    // plugin is null before start, after stop and when the server is run through main, so printing
    // the stack trace is the fallback.
    if (plugin == null)
      e.printStackTrace();
    else
      plugin.getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, e.getMessage(), e));
  }

  /**
   * Starts the server; it listens on its own thread.
   */
  public static void main(String[] args) {
    new GALRIDORVerificationServer().listen();
  }
}

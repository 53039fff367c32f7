/*
 * Plug-in activator that keeps the single started instance in a static field. start stores the
 * instance after the base start, and stop clears it before the base stop. logError uses the field
 * to send errors to the platform log, or to standard error when it is not set.
 */
package eu.allavio.trans.smm2bpel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the SMM transformations. Outside OSGi no instance is started, so
 * {@link #getDefault()} is null.
 */
public class SMM2BPELPlugin extends AbstractUIPlugin
{

    public static final String PLUGIN_ID = "eu.allavio.trans.smm2bpel";

    private static SMM2BPELPlugin plugin;

    @Override
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        plugin = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception
    {
        // Cleared first, so logError already falls back to stderr while the base stop runs.
        plugin = null;
        super.stop(context);
    }

    /**
     * @return the started plug-in, or null outside OSGi
     */
    public static SMM2BPELPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Logs to the plug-in's log, or to stderr outside OSGi.
     */
    public static void logError(String message, Throwable e)
    {
        // Taken whenever start has not run or stop has already cleared the field.
        if (plugin == null)
        {
            System.err.println(message);
            e.printStackTrace();
        }
        else
        {
            // Logged with ERROR severity under this plug-in's id, with the throwable attached.
            plugin.getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, message, e));
        }
    }
}

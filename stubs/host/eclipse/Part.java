package host.eclipse;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Stands in for an Eclipse workbench part (org.eclipse.ui.IWorkbenchPart) outside the platform:
 * its site gives a real SWT shell, and the site's page only reports what openEditor would open.
 */
public final class Part {

	private Part() {
	}

	/** A part whose site lives in the given shell. */
	public static IWorkbenchPart create(Shell shell) {
		IWorkbenchPage page = proxy(IWorkbenchPage.class, (p, m, a) -> {
			if (!m.getName().equals("openEditor")) {
				return Workspace.unsupported(m);
			}
			System.out.println("openEditor: " + ((IEditorInput) a[0]).getToolTipText() + " in " + a[1]);
			// Returns null, while Eclipse's openEditor returns the editor part it opened or throws
			// PartInitException.
			return null;
		});
		IWorkbenchPartSite site = proxy(IWorkbenchPartSite.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getShell":
				return shell;
			case "getPage":
				return page;
			default:
				return Workspace.unsupported(m);
			}
		});
		return proxy(IWorkbenchPart.class, (p, m, a) -> m.getName().equals("getSite") ? site : Workspace.unsupported(m));
	}

	/** A proxy that answers equals, hashCode and toString as an object of its own. */
	private static <T> T proxy(Class<T> api, InvocationHandler handler) {
		return api.cast(Proxy.newProxyInstance(Part.class.getClassLoader(), new Class<?>[] { api }, (p, m, a) -> {
			switch (m.getName()) {
			case "equals":
				return p == a[0];
			case "hashCode":
				return System.identityHashCode(p);
			case "toString":
				return api.getSimpleName() + " stand-in";
			default:
				return handler.invoke(p, m, a);
			}
		}));
	}
}

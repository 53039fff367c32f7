package host.eclipse;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * Stands in for the Eclipse workspace (org.eclipse.core.resources) outside the platform: the
 * workspace root is the working directory, a project is a folder directly below it, and every
 * resource stands for the java.io.File at its location. Resources are proxies of the real
 * interfaces (IFile, IFolder, IProject, IWorkspaceRoot) that answer the methods the tool chain
 * calls; any other call fails with UnsupportedOperationException.
 */
public final class Workspace {

	private Workspace() {
	}

	/** The working directory: the folder of the workspace root. */
	private static File getRootFolder() {
		return new File(System.getProperty("user.dir")).getAbsoluteFile();
	}

	/** The workspace file at the given location; it must lie in a project below the root. */
	public static IFile getFile(File file) {
		return (IFile) resource(toFullPath(file), IResource.FILE);
	}

	/** The workspace folder (or project) at the given location, below the root. */
	public static IContainer getContainer(File folder) {
		return (IContainer) resource(toFullPath(folder), IResource.FOLDER);
	}

	private static IPath toFullPath(File file) {
		java.nio.file.Path root = getRootFolder().toPath().normalize();
		java.nio.file.Path target = file.getAbsoluteFile().toPath().normalize();
		if (!target.startsWith(root) || target.equals(root)) {
			throw new IllegalArgumentException(file + " is not in the workspace " + root);
		}
		return Path.ROOT.append(root.relativize(target).toString().replace(File.separatorChar, '/'));
	}

	/** A folder directly below the root is a project. */
	private static IResource resource(IPath fullPath, int type) {
		if (type == IResource.FOLDER && fullPath.segmentCount() == 1) {
			type = IResource.PROJECT;
		}
		Class<?> api;
		switch (type) {
		case IResource.FILE:
			api = IFile.class;
			break;
		case IResource.FOLDER:
			api = IFolder.class;
			break;
		case IResource.PROJECT:
			api = IProject.class;
			break;
		default:
			api = IWorkspaceRoot.class;
		}
		return (IResource) Proxy.newProxyInstance(Workspace.class.getClassLoader(), new Class<?>[] { api },
				new Resource(fullPath.makeAbsolute(), type));
	}

	private static CoreException failure(String message, Throwable cause) {
		return new CoreException(new Status(IStatus.ERROR, "host.eclipse", message, cause));
	}

	/** The behaviour of one resource, named by its full path in the workspace. */
	private static final class Resource implements InvocationHandler {

		private final IPath fPath;
		private final int fType;

		Resource(IPath path, int type) {
			fPath = path;
			fType = type;
		}

		private File location() {
			return new File(getRootFolder(), fPath.toOSString());
		}

		private IResource child(IPath relative, int type) {
			return resource(fPath.append(relative), type);
		}

		private boolean exists() {
			return fType == IResource.FILE ? location().isFile() : location().isDirectory();
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			Object arg = args == null || args.length == 0 ? null : args[0];
			switch (method.getName()) {
			case "equals":
				return arg != null && Proxy.isProxyClass(arg.getClass()) && Proxy.getInvocationHandler(arg) instanceof Resource
						&& ((Resource) Proxy.getInvocationHandler(arg)).fPath.equals(fPath)
						&& ((Resource) Proxy.getInvocationHandler(arg)).fType == fType;
			case "hashCode":
				return fPath.hashCode();
			case "toString":
				return "LFPR".charAt(Integer.numberOfTrailingZeros(fType)) + fPath.toString();
			case "getName":
				return fType == IResource.ROOT ? "" : fPath.lastSegment();
			case "getFullPath":
				return fPath;
			case "getLocation":
				return Path.fromOSString(location().getPath());
			case "getType":
				return fType;
			case "exists":
				return exists();
			case "getParent":
				return fType == IResource.ROOT ? null : resource(fPath.removeLastSegments(1), fPath.segmentCount() == 1 ? IResource.ROOT : IResource.FOLDER);
			case "getProject":
				return resource(Path.ROOT.append(fPath.segment(0)), IResource.PROJECT);
			case "getFile":
				return child(arg instanceof IPath ? (IPath) arg : new Path((String) arg), IResource.FILE);
			case "getFolder":
				return child(arg instanceof IPath ? (IPath) arg : new Path((String) arg), IResource.FOLDER);
			case "members": {
				List<IResource> members = new ArrayList<IResource>();
				File[] files = location().listFiles();
				if (files == null) {
					if (fType != IResource.ROOT) {
						throw failure("Resource " + fPath + " does not exist.", null);
					}
					files = new File[0];
				}
				for (File f : files) {
					// Names starting with a dot are left out, so a project's .project file never
					// shows, unlike Eclipse; at the root every such folder counts as a project,
					// while Eclipse lists only projects that belong to the workspace.
					if (!f.getName().startsWith(".") && (f.isDirectory() || fType != IResource.ROOT)) {
						members.add(child(new Path(f.getName()), f.isDirectory() ? IResource.FOLDER : IResource.FILE));
					}
				}
				members.sort(Comparator.comparing(IResource::getName));
				return members.toArray((IResource[]) java.lang.reflect.Array.newInstance(method.getReturnType().getComponentType(), 0));
			}
			case "refreshLocal":
				// Does nothing, unlike Eclipse's refreshLocal, which brings the resource tree up
				// to date with the file system; here every call reads the file system directly.
				return null;
			case "create":
				if (exists()) {
					throw failure("Resource " + fPath + " already exists.", null);
				}
				// mkdirs also makes missing parent folders, while Eclipse's IFolder.create fails
				// with a CoreException when the parent does not exist.
				if (!location().mkdirs()) {
					throw failure("Could not create " + location(), null);
				}
				return null;
			default:
				return unsupported(method);
			}
		}
	}

	static Object unsupported(Method method) {
		throw new UnsupportedOperationException("The workspace stand-in does not answer " + method);
	}
}

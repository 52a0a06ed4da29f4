/*
 * Stand-in for the workspace: a project, folder or file is a directory or file on disk behind the
 * real IProject, IFolder and IFile interfaces, answering the calls the scripts and stand-ins make.
 * A project has a nature when its .project file lists it as <nature>ID</nature>.
 */
package host;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.Path;

public class DiskResource implements InvocationHandler {
	private final File file;

	private DiskResource(File file) {
		this.file = file;
	}

	public static <T> T of(Class<T> type, File file) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new DiskResource(file)));
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		switch (method.getName()) {
		case "getFolder":
			return of(IFolder.class, new File(file, (String) args[0]));
		case "getFile":
			return of(IFile.class, new File(file, (String) args[0]));
		case "exists":
		case "isOpen":
			return file.exists();
		case "create":
			Files.copy((InputStream) args[0], file.toPath());
			return null;
		// With no .project file this gives false, whereas Eclipse's IProject.hasNature throws
		// CoreException for a project that does not exist or is closed.
		case "hasNature":
			File description = new File(file, ".project");
			return description.isFile() && Files.readString(description.toPath()).contains("<nature>" + args[0] + "</nature>");
		case "getLocation":
			return new Path(file.getAbsolutePath());
		case "getName":
			return file.getName();
		case "toString":
			return file.toString();
		default:
			throw new UnsupportedOperationException(method.getName());
		}
	}
}

/*
 * Stand-in for the workbench's entry point, compiled ahead of the real class: a running workbench
 * exists only inside the host application, so this one hands out a workbench whose active window
 * has an active page, and answers nothing else.
 */
package org.eclipse.ui;

import java.lang.reflect.Proxy;

/**
 * Unlike Eclipse's single workbench, or its exception when none runs, each call builds new
 * proxies, and the page refuses every call, equals and hashCode included.
 */
public final class PlatformUI {
	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		IWorkbenchPage page = answering(IWorkbenchPage.class, null, null);
		return answering(IWorkbench.class, "getActiveWorkbenchWindow",
				answering(IWorkbenchWindow.class, "getActivePage", page));
	}

	/** An object of the type whose one method answers the value; any other call is refused. */
	private static <T> T answering(Class<T> type, String method, Object value) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			if (m.getName().equals(method))
				return value;
			throw new UnsupportedOperationException(type.getSimpleName() + "." + m.getName());
		}));
	}
}

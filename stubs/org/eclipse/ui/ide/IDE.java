/* Stand-in for the IDE's editors: a file opens in a plain SWT window titled with its name. */
package org.eclipse.ui.ide;

import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public final class IDE {
	private IDE() {
	}

	/**
	 * Ignores page and always returns null, where Eclipse returns the opened editor part; the text
	 * is read straight from the file's local path.
	 */
	public static IEditorPart openEditor(IWorkbenchPage page, IFile input) throws PartInitException {
		Shell shell = new Shell();
		shell.setText(input.getName());
		shell.setLayout(new FillLayout());
		Text text = new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		try {
			text.setText(Files.readString(input.getLocation().toFile().toPath()));
		} catch (IOException e) {
			shell.dispose();
			throw new PartInitException(e.toString());
		}
		shell.setSize(640, 480);
		shell.open();
		return null;
	}
}

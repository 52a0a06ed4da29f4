/*
 * Stand-in for the host's dialog library: a modal JFace dialog titled with the given text, with
 * the image of the given MessageDialog kind and one control per field.
 */
package com.geensys.ab.common.ui.dialogs;

import com.geensys.eclipse.dialogs.IField;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class DialogToolkit {
	/** Opens the dialog and returns the index of the button that closed it. */
	public int openDialog(int kind, String title, IField[] fields) {
		return new MessageDialog(null, title, null, null, kind, 0, IDialogConstants.OK_LABEL) {
			@Override
			protected Control createCustomArea(Composite parent) {
				for (IField field : fields)
					field.createControl(parent);
				return parent;
			}
		}.open();
	}
}

/* Stand-in for the host's dialog library: a field that a dialog shows as one control. */
package com.geensys.eclipse.dialogs;

import org.eclipse.swt.widgets.Composite;

public interface IField {
	void createControl(Composite parent);
}

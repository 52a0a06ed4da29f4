/*
 * Stand-in for the workbench's action script context: the selection and the script project the
 * host passes in, and the menu label and accelerator that the script sets for the host to read.
 */
package com.geensys.ecl.pluglet.scripting.context;

import org.eclipse.core.resources.IProject;

public class ActionScriptContext {
	private final Object selection;
	private final IProject scriptProject;
	private String label;
	private int accelerator;

	public ActionScriptContext(Object selection, IProject scriptProject) {
		this.selection = selection;
		this.scriptProject = scriptProject;
	}

	public Object getSelection() {
		return selection;
	}

	public IProject getScriptProject() {
		return scriptProject;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getAccelerator() {
		return accelerator;
	}

	public void setAccelerator(int accelerator) {
		this.accelerator = accelerator;
	}
}

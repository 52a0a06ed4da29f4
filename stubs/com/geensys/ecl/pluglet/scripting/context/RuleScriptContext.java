/*
 * Stand-in for the workbench's rule script context: the object under check, set by the host, and
 * the rule's label, id, description and level, set by the script for the host to read.
 */
package com.geensys.ecl.pluglet.scripting.context;

public class RuleScriptContext {
	private Object selection;
	private String label;
	private String id;
	private String description;
	private int level;

	public Object getSelection() {
		return selection;
	}

	public void setSelection(Object selection) {
		this.selection = selection;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}

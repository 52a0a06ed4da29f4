/*
 * Stand-in for the workbench's tree callback context: the label the script sets, and the texts
 * of the item opened or closed and of the selection, set by the host before each event.
 */
package com.geensys.ecl.pluglet.scripting.context;

public class LanleRelContext {
	private String label;
	private String openCloseItemText;
	private String selectionText;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getOpenCloseItemText() {
		return openCloseItemText;
	}

	public void setOpenCloseItemText(String openCloseItemText) {
		this.openCloseItemText = openCloseItemText;
	}

	public String getSelectionText() {
		return selectionText;
	}

	public void setSelectionText(String selectionText) {
		this.selectionText = selectionText;
	}
}

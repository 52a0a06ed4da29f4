/*
 * Prints tree interaction events to standard output. initialize sets the label "Callback",
 * isActivable always returns true and release does nothing. Each event handler prints the relevant
 * text and returns false.
 */
package LanleRel;

import com.geensys.ecl.pluglet.scripting.context.LanleRelContext;
import com.geensys.ecl.pluglet.scripting.iscript.ILanleRel;

public class MyCallback implements ILanleRel {
	@Override
	public void initialize(LanleRelContext sc) {
		sc.setLabel("Callback");
	}
	@Override
	public boolean isActivable(LanleRelContext sc) {
		return true;
	}
	@Override
	public void release(LanleRelContext sc) {
	}

	/**
	 * Open and close messages show the opened or closed item's text and the current selection's
	 * text; select, deselect and double-click show only the selection.
	 */
	public boolean onOpen(LanleRelContext sc) {
		System.out.println("Open of: "+sc.getOpenCloseItemText() + " selection is "+ sc.getSelectionText());
		return false;
	}
	public boolean onClose(LanleRelContext sc) {
		System.out.println("Close of: "+sc.getOpenCloseItemText() + " selection is " + sc.getSelectionText());
		return false;
	}
	public boolean onSelect(LanleRelContext sc) {
		System.out.println("Select of: "+sc.getSelectionText());
		return false;
	}
	public boolean onDeselect(LanleRelContext sc) {
		System.out.println("Deselect of: "+sc.getSelectionText());
		return false;
	}
	public boolean onDoubleClick(LanleRelContext sc) {
		System.out.println("Double click on: "+sc.getSelectionText());
		return false;
	}
}

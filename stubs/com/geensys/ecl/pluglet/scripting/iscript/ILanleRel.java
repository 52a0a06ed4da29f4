/* Stand-in for the workbench's script API: a callback on a tree's events. */
package com.geensys.ecl.pluglet.scripting.iscript;

import com.geensys.ecl.pluglet.scripting.context.LanleRelContext;

public interface ILanleRel extends IScript {
	void initialize(LanleRelContext sc);

	boolean isActivable(LanleRelContext sc);

	void release(LanleRelContext sc);

	boolean onOpen(LanleRelContext sc);

	boolean onClose(LanleRelContext sc);

	boolean onSelect(LanleRelContext sc);

	boolean onDeselect(LanleRelContext sc);

	boolean onDoubleClick(LanleRelContext sc);
}

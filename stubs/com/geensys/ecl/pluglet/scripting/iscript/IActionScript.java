/* Stand-in for the workbench's script API: a menu command. */
package com.geensys.ecl.pluglet.scripting.iscript;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;

public interface IActionScript extends IScript {
	void initialize(ActionScriptContext sc);

	boolean isActivable(ActionScriptContext sc);

	boolean run(ActionScriptContext sc);

	void release(ActionScriptContext sc);
}

/* Stand-in for the workbench's script API: a model check, called for each model object. */
package com.geensys.ecl.pluglet.scripting.iscript;

import com.geensys.ecl.pluglet.scripting.context.RuleScriptContext;

public interface IRuleScript extends IScript {
	void initialize(RuleScriptContext sc);

	boolean isActivable(RuleScriptContext sc);

	/** Returns a message for a selection that breaks the rule, else null. */
	String check(RuleScriptContext sc);

	void release(RuleScriptContext sc);
}

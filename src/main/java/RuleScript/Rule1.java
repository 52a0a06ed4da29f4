/*
 * Defines a rule script whose initialize registers the label "Rule1", the id "AAArule10", a
 * description and level 2; isActivable always returns true.
 */
package RuleScript;

import autosar21.genericstructure.infrastructure.identifiable.Identifiable;

import com.geensys.ecl.pluglet.scripting.context.RuleScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IRuleScript;

public class Rule1 implements IRuleScript {
	@Override
	public void initialize(RuleScriptContext sc) {
		sc.setLabel("Rule1");
		sc.setId("AAArule10");
		sc.setDescription("Le nom ne doit pas commencer par un A"); //$NON-NLS-1$
		sc.setLevel(2);
	}
	@Override
	public boolean isActivable(RuleScriptContext sc) {
		return true;
	}
	@Override
	public void release(RuleScriptContext sc) {
	}

	/**
	 * Returns null for every selection, whether or not it is an Identifiable.
	 */
	public String check(RuleScriptContext sc) {
		if (sc.getSelection() instanceof Identifiable) {
			Identifiable id = (Identifiable) sc.getSelection();
		}
		return null;
	}
}

/*
 * Declares rules as annotated methods on Identifiable elements, each returning a message when the
 * short name starts with its letter and null otherwise; both fixes carry the B rule's id
 * "DoNotStartWithB21".
 */
package RuleScript;

import autosar21.genericstructure.infrastructure.identifiable.Identifiable;

import com.geensys.ecl.pluglet.scripting.iscript.FixRule;
import com.geensys.ecl.pluglet.scripting.iscript.IScript;
import com.geensys.ecl.pluglet.scripting.iscript.Rule;

public class Rule2 implements IScript {

	@Rule(label="Do not start with A")
	public String doNotStartWithA(Identifiable id) {
		// A null short name returns null before startsWith can be called on it.
		if ((id.getShortName()!=null)&&(id.getShortName().startsWith("A"))) {
			return "Do not start shortname with A please";
		}
		return null;
	}

	@Rule(label="Do not start with B", id="DoNotStartWithB21")
	public String doNotStartWithB(Identifiable id) {
		if ((id.getShortName()!=null)&&(id.getShortName().startsWith("B"))) {
			return "Do not start shortname with B please";
		}
		return null;
	}
	@FixRule(id="DoNotStartWithB21", label="Remove the B")
	public boolean fix1(Identifiable id) {
		// Drops the first character, so "Bus" becomes "us"; fix2 prepends instead, so "Bus"
		// becomes "ABus".
		id.setShortName(id.getShortName().substring(1));
		return true;
	}
	@FixRule(id="DoNotStartWithB21", label="Adds an A")
	public boolean fix2(Identifiable id) {
		id.setShortName("A"+id.getShortName());
		return true;
	}
}

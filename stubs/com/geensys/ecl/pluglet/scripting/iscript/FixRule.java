/* Stand-in for the workbench's script API: marks a fix for the @Rule whose id it names. */
package com.geensys.ecl.pluglet.scripting.iscript;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FixRule {
	String id();

	String label();
}

/* Stand-in for the workbench's script API: marks a method checking one model object. */
package com.geensys.ecl.pluglet.scripting.iscript;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Rule {
	String label();

	String id() default "";
}

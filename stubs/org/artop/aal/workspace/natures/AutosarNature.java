/* Stand-in for the modelling platform's AUTOSAR project nature. */
package org.artop.aal.workspace.natures;

public class AutosarNature {
	public static final String ID = "autosar.nature";
}

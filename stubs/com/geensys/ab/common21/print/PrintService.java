/* Stand-in for the host's print service: a readable label for a model object. */
package com.geensys.ab.common21.print;

import autosar21.genericstructure.infrastructure.identifiable.Identifiable;

public class PrintService {
	public static final PrintService instance = new PrintService();

	/** An Identifiable's short name, a simple value as itself; anything else is refused. */
	public String print(Object obj) {
		if (obj instanceof Identifiable)
			return ((Identifiable) obj).getShortName();
		if (obj instanceof String || obj instanceof Number || obj instanceof Boolean)
			return obj.toString();
		throw new IllegalArgumentException("No label for " + obj);
	}
}

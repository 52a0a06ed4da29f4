/* Stand-in for the AUTOSAR 2.1 metamodel: a model object with a short name. */
package autosar21.genericstructure.infrastructure.identifiable;

import org.eclipse.emf.ecore.EObject;

public interface Identifiable extends EObject {
	String getShortName();

	void setShortName(String value);
}

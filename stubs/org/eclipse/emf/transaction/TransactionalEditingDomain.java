/* Stand-in for EMF Transaction's editing domain: the resource set that holds its models. */
package org.eclipse.emf.transaction;

import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Declares only getResourceSet, unlike EMF's interface.
 */
public interface TransactionalEditingDomain {
	ResourceSet getResourceSet();
}

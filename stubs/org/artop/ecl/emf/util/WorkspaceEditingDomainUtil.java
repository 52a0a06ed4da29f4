/*
 * Stand-in for the modelling platform's editing domains: a project has one, whose resource set
 * holds every .xmi model file under the project's directory, loaded with EMF's XMI resource.
 */
package org.artop.ecl.emf.util;

import autosar21.genericstructure.infrastructure.identifiable.IdentifiableImpl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class WorkspaceEditingDomainUtil {
	public static Collection<TransactionalEditingDomain> getEditingDomains(IProject project) {
		ResourceSet set = new ResourceSetImpl();
		try (Stream<Path> files = Files.walk(project.getLocation().toFile().toPath())) {
			files.filter(p -> p.toString().endsWith(".xmi")).sorted().forEach(p -> load(set, p.toFile()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Collections.singleton(() -> set);
	}

	/** Loads a model file of Identifiables into the resource set. */
	public static Resource load(ResourceSet set, File file) {
		set.getPackageRegistry().put(IdentifiableImpl.NS_URI, IdentifiableImpl.PACKAGE);
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		return set.getResource(URI.createFileURI(file.getAbsolutePath()), true);
	}
}

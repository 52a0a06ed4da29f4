/*
 * Stand-in for the AUTOSAR 2.1 metamodel: the EMF class Identifiable with its one attribute,
 * shortName, in a package that a resource set registers under NS_URI to load .xmi files of
 * Identifiables.
 */
package autosar21.genericstructure.infrastructure.identifiable;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class IdentifiableImpl extends DynamicEObjectImpl implements Identifiable {
	public static final String NS_URI = "http://autosar.org/2.1/identifiable";
	public static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();
	private static final EClass IDENTIFIABLE = EcoreFactory.eINSTANCE.createEClass();
	private static final EAttribute SHORT_NAME = EcoreFactory.eINSTANCE.createEAttribute();

	static {
		PACKAGE.setName("identifiable");
		PACKAGE.setNsPrefix("identifiable");
		PACKAGE.setNsURI(NS_URI);
		IDENTIFIABLE.setName("Identifiable");
		SHORT_NAME.setName("shortName");
		SHORT_NAME.setEType(EcorePackage.Literals.ESTRING);
		IDENTIFIABLE.getEStructuralFeatures().add(SHORT_NAME);
		PACKAGE.getEClassifiers().add(IDENTIFIABLE);
		PACKAGE.setEFactoryInstance(new EFactoryImpl() {
			@Override
			public EObject create(EClass eClass) {
				// Any eClass asked for gives an IdentifiableImpl in this stub, unlike a generated
				// EMF factory, which throws IllegalArgumentException for a class its package does
				// not define.
				return new IdentifiableImpl();
			}
		});
	}

	public IdentifiableImpl() {
		super(IDENTIFIABLE);
	}

	public String getShortName() {
		return (String) eGet(SHORT_NAME);
	}

	public void setShortName(String value) {
		eSet(SHORT_NAME, value);
	}
}

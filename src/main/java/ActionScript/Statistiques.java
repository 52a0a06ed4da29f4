/*
 * For an open project with the AUTOSAR nature, walks every EObject in every resource of the
 * project's editing domains and tallies, per runtime class, the instance count and the size
 * estimated by SizeOf; non-null attribute values are tallied under their own classes too. The
 * tallies become rows of class, count and total size, shown with a computed average in a dialog
 * whose header gives the object count and total size. isActivable ensures the selection is an
 * IProject before run casts it.
 */
package ActionScript;

import com.geensys.ab.common.ui.dialogs.DialogToolkit;
import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;
import com.geensys.eclipse.dialogs.IField;
import com.geensys.eclipse.dialogs.ListField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.artop.aal.workspace.natures.AutosarNature;
import org.artop.ecl.emf.util.WorkspaceEditingDomainUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

import utils.SizeOf;

public class Statistiques implements IActionScript {
	/**
	 * An empty anonymous subclass provides an instance used to open the result dialog.
	 */
	protected DialogToolkit ui = new DialogToolkit() {};
	
	public void initialize(ActionScriptContext sc) {
		sc.setLabel("Statistics");
	}

	public boolean isActivable(ActionScriptContext sc) {
		// Disabled unless the selection is a project; a CoreException from hasNature also disables
		// it.
		if (!(sc.getSelection() instanceof IProject))
			return false;
		IProject proj = (IProject) sc.getSelection();
		try {
			if (proj.isOpen() && proj.hasNature(AutosarNature.ID))
				return true;
		} catch (CoreException e) {
			return false;
		}
		return false;
	}

	public void release(ActionScriptContext sc) {
	}

	public boolean run(ActionScriptContext sc) {

		// Both maps get their entries together for the same classes, so each key in counts has one
		// in sizes.
		HashMap<Class, Integer> counts = new HashMap<Class, Integer>();
		HashMap<Class, Integer> sizes = new HashMap<Class, Integer>();
		int objectCount = 0;
		long allSize = 0;

		IProject proj = (IProject) sc.getSelection();
		SizeOf sizeOf = new SizeOf();

		List<Resource> resources = new ArrayList<Resource>();
		Collection<TransactionalEditingDomain> editingDomains = WorkspaceEditingDomainUtil.getEditingDomains(proj);

		for (TransactionalEditingDomain ed : editingDomains) {
			resources.addAll(ed.getResourceSet().getResources());
		}

		for (Resource res : resources) {
			// getAllContents walks the resource's whole containment tree, not just its top-level
			// objects.
			TreeIterator<EObject> it = res.getAllContents();
			while (it.hasNext()) {
				EObject e = it.next();
				Iterator<EAttribute> ita = e.eClass().getEAllAttributes().iterator();

				while (ita.hasNext()) {
					EAttribute ea = ita.next();
					// A many-valued attribute yields one list value, tallied under that list's
					// class.
					Object attr = e.eGet(ea);
					if (attr != null) {
						Class clsAttr = attr.getClass();
						if (!counts.containsKey(clsAttr)) {
							counts.put(clsAttr, 0);
							sizes.put(clsAttr, 0);
						}
						counts.put(clsAttr, counts.get(clsAttr) + 1);
						// Each class keeps a running int total; the long estimate is cast on each
						// addition.
						sizes.put(clsAttr, (int) (sizes.get(clsAttr) + sizeOf.estimate(attr)));
					}
				}
				// Attribute values are tallied under their own class but not added to objectCount or
				// allSize, so the header totals cover EObjects only.
				Class cls = e.getClass();
				if (!counts.containsKey(cls)) {
					counts.put(cls, 0);
					sizes.put(cls, 0);
				}
				counts.put(cls, counts.get(cls) + 1);
				long size = sizeOf.estimate(e);
				sizes.put(cls, (int) (sizes.get(cls) + size));
				objectCount++;
				allSize += size;
			}
		}

		List<Class> classes = new ArrayList<Class>(counts.keySet());

		// Ascending by instance count, so the most frequent classes end up at the bottom of the
		// table.
		Collections.sort(classes, new Comparator<Class>() {
			public int compare(Class class1, Class class2) {
				int key1 = counts.get(class1);
				int key2 = counts.get(class2);
				return key1 - key2;
			}
		});

		List<List<String>> result = new ArrayList<List<String>>();

		for (Class k : classes) {
			String name = k.getSimpleName();
			// A trailing "Impl" is removed, e.g. "ARPackageImpl" shows as "ARPackage".
			name = name.replaceFirst("Impl$", "");
			List<String> val = new ArrayList<String>();
			val.add(name);
			val.add(counts.get(k).toString());
			val.add(sizes.get(k).toString());
			result.add(val);
		}

		ListField<List<String>> objectsListField = new ListField<List<String>>("Objects") {
			public String getText(int colIndex, List<String> element) {
				if (colIndex==0) return element.get(0);
				if (colIndex==1) return element.get(1);
				if (colIndex==2) return element.get(2);
				// The average is integer division of total size by instances, e.g. 1000 bytes over
				// 3 instances shows 333; every row has a count of at least 1.
				if (colIndex==3) return ""+Integer.valueOf(element.get(2))/Integer.valueOf(element.get(1));
				return "";
			}  
		};

		objectsListField.setValue(result);
		objectsListField.setHeaderVisible(true);
		objectsListField.setNumLines(30);
		objectsListField.addColumn("Class", 300); 
		objectsListField.addColumn("instances", 100);
		objectsListField.addColumn("size", 100);
		objectsListField.addColumn("average size", 100);
		ui.openDialog(2, "Number of objects = "+objectCount+", Total size = "+allSize+" bytes", new IField[]{objectsListField});
		
		return false;
	}
}

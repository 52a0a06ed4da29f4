/*
 * Opens a tree dialog for browsing the current selection: the root is the selected object, list
 * children are EList elements, and other children come from invoking getters of interfaces whose
 * names start with "autosar". TreeNode wraps each value with a name and a numeric id drawn from
 * obj2num, so an object reached twice shows the same id. TreeInspector supplies the root and
 * children, TreeNodeLabelProvider shows each node's text, and run stores the selection in obj
 * before the dialog asks for its root.
 */
package ActionScript;

import com.geensys.ab.common21.print.PrintService;
import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

public class Inspector implements IActionScript {

	public Object obj;
	/**
	 * Ids are handed out 1, 2, 3 in first-seen order and never cleared, so they persist across
	 * runs of the same instance; as a HashMap it matches keys by equals, so equal objects share an
	 * id.
	 */
	private Map<Object, Integer> obj2num = new HashMap<Object, Integer>();
	
	public void initialize(ActionScriptContext sc) {
		sc.setLabel("Inspect");
		sc.setAccelerator(SWT.CTRL | 'i');
	}

	public boolean isActivable(ActionScriptContext ascontext) {
		return true;
	}

	public void release(ActionScriptContext sc) {
	}

	class TreeNode implements Comparable {
		public Object obj;
		public int num;
		public String var;

		public TreeNode(String var, Object obj) {
			this.obj = obj;
			this.var = var;
			// Null and simple values get num 0, which drops the id suffix from toString.
			if (obj == null || (obj instanceof String) || (obj instanceof Integer) || (obj instanceof Double) || (obj instanceof Boolean)) {
				num=0;
			}
			else if (obj2num.containsKey(obj)){
				num = obj2num.get(obj);
			}
			else {
				// The next id is the map size plus one, e.g. with two objects recorded a new one
				// gets 3.
				num = obj2num.size()+1;
				obj2num.put(obj,num);
			}
		}
		
		/**
		 * Orders nodes by name, which lets getChildren sort attributes alphabetically.
		 */
		public int compareTo(Object tn) {
			if (tn instanceof TreeNode)
				return var.compareTo(((TreeNode) tn).var);
			else
				return 0;
		}

		public Object getObj() {
			return obj;
		}

		private String getIdString(){
			return num!=0 ? " (id="+num+")" : "";
		}
		
		public String toString() {
			if (obj == null)
				return var + "=null" +  getIdString();
			// Lists show their element count rather than their contents, e.g. "Elements[3]
			// (id=5)".
			if (obj instanceof EList)
				return var + "[" + ((EList) obj).size() + "]"+ getIdString();
			try {
				String label = PrintService.instance.print(obj);
				return var + "=" + label + " (" + obj.getClass().getSimpleName() + ")" + getIdString();
			} catch (Exception e) {
				// Used when PrintService throws for this object.
				return var + "=" + obj.toString() + getIdString();
			}
		}
	}

	class TreeNodeLabelProvider implements ILabelProvider {

		public Image getImage(Object element) {
			return null;
		}

		public String getText(Object obj) {
			return obj.toString();
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}

	}

	class TreeInspector implements ITreeContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			System.out.println("new Input=" + newInput);
		}

		public void dispose() {
		}

		public Object[] getElements(Object parent) {
			List objs = new ArrayList();
			// The root is rebuilt from the obj field on each call, so it shows whatever run stored
			// last.
			objs.add(new TreeNode("Inspect", obj));
			return objs.toArray();
		}

		public Object getParent(java.lang.Object child) {
			return "xx";
		}

		public Object[] getChildren(Object parent) {

			System.out.println("children of " + parent + " " + ((TreeNode) parent).getObj().getClass().getSimpleName());
			List<TreeNode> children = new ArrayList<TreeNode>();

			Object obj = ((TreeNode) parent).getObj();
			// List elements are named by 1-based position, "[1]", "[2]", and keep list order
			// without sorting.
			if (obj instanceof EList){
				Iterator it = ((EList) obj).iterator();
				int i=0;
				while (it.hasNext()){
					i++;
					children.add(new TreeNode("["+i+"]",it.next()));
				}
				return children.toArray();
			}

			// getInterfaces lists only the interfaces the runtime class itself declares.
			Class[] interfaces = obj.getClass().getInterfaces();
			for (int i = 0; i < interfaces.length; i++) {
				Class inter = interfaces[i];
				System.out.println("interface=" + inter.getName());

				if (inter.getName().startsWith("autosar")) {
					Method[] methods = inter.getMethods();

					for (int j = 0; j < methods.length; j++) {
						Method m = methods[j];
						String mName = m.getName();

						if (mName != null && mName.startsWith("get") && !mName.endsWith("IntValue")
								&& !mName.endsWith("DoubleValue")) {

							try {
								// The getter name without "get" becomes the attribute, e.g.
								// getShortName gives "ShortName".
								String  attribute = mName.substring(3);
								String params="";
								// add parameter list to attribute
								for (int k = 0; k < methods.length; k++) {
									Method m2 = methods[k];
									if (m2.getName().equals("set"+attribute)) { // setter
										for (Class param: m2.getParameterTypes()) {
											params += param.getSimpleName() + ", ";
										}
									}
								}
								if (params.length()>0){
									params = params.substring(0,params.length()-2);
									attribute = attribute + " (" + params + ")";									
								}

								// Invoked with no arguments; a getter needing parameters, or any
								// other failing call, is skipped by the empty catch.
								Object o = m.invoke(obj);
								children.add(new TreeNode(attribute, o));
							} catch (Exception e) {
							}
						}
					}
				}
			}
			// Getter-based children are sorted by name through TreeNode.compareTo.
			Collections.sort(children);
			return children.toArray();
		}

		public boolean hasChildren(Object parent) {
			Object obj = ((TreeNode) parent).getObj();
			if (obj == null) {
				return false;
			}
			if (obj instanceof String) {
				return false;
			}
			// Comparable values such as numbers and enums are shown as leaves.
			if (obj instanceof Comparable) {
				return false;
			}
			if (obj instanceof EList) {
				// Only non-empty lists can be expanded.
				if (((EList) obj).size() > 0) {
					return true;
				}
				return false;
			}
			return true;
		}
	}

	public boolean run(ActionScriptContext c) {
		// Stored in the field before the dialog opens, since getElements reads it for the root.
		obj = c.getSelection();
		TreeInspector ti = new TreeInspector();
		Shell parent = new Shell();
		ElementTreeSelectionDialog e = new ElementTreeSelectionDialog(parent, new TreeNodeLabelProvider(), ti) {
			// exposes the protected setters so the dialog opens resizable and non-blocking
			public ElementTreeSelectionDialog hack() {
				setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.ON_TOP);
				setBlockOnOpen(false);
				return this;
			}

			// the parent shell goes with the dialog
			public boolean close() {
				boolean closed = super.close();
				parent.dispose();
				return closed;
			}
		}.hack();
		// getElements ignores its argument; the input just has to be set for the dialog to ask for
		// the root.
		e.setInput(ti);
		e.setTitle("Inspector");
		// Returns at once because blockOnOpen is false, so run ends while the dialog stays up.
		e.open();
		return false;
	}
}

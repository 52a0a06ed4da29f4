/*
 * Stand-in for the workbench that loads the scripts: a short program that creates a script class
 * and plays the host's part for an action script, a rule script or a tree callback.
 *
 *   ScriptHost <script class> [selection] [--fix <fix label>]
 *
 * The selection is a project directory, a .xmi model file (its top-level objects) or nothing. The
 * script project is the directory named by the system property script.project.
 */
package host;

import com.geensys.ab.common21.print.PrintService;
import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.context.LanleRelContext;
import com.geensys.ecl.pluglet.scripting.context.RuleScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.FixRule;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;
import com.geensys.ecl.pluglet.scripting.iscript.ILanleRel;
import com.geensys.ecl.pluglet.scripting.iscript.IRuleScript;
import com.geensys.ecl.pluglet.scripting.iscript.Rule;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.artop.ecl.emf.util.WorkspaceEditingDomainUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.action.LegacyActionTools;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ScriptHost {
	public static void main(String[] args) throws Exception {
		System.exit(run(args));
	}

	/** Runs the script as the host does and returns the exit code. */
	public static int run(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: ScriptHost <script class> [selection] [--fix <fix label>]");
			return 2;
		}
		Object script = Class.forName(args[0]).getDeclaredConstructor().newInstance();
		File selected = null;
		String fix = null;
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("--fix"))
				fix = args[++i];
			else
				selected = new File(args[i]);
		}
		Resource model = selected != null && selected.isFile()
				? WorkspaceEditingDomainUtil.load(new ResourceSetImpl(), selected) : null;
		if (script instanceof IActionScript) {
			Object selection = model != null ? model.getContents()
					: selected != null ? DiskResource.of(IProject.class, selected) : null;
			return runAction((IActionScript) script, selection);
		}
		if (script instanceof IRuleScript)
			return runRule((IRuleScript) script, model);
		if (script instanceof ILanleRel)
			return runCallback((ILanleRel) script, model);
		return runRuleMethods(script, model, fix);
	}

	private static int runAction(IActionScript script, Object selection) {
		File scriptProject = new File(System.getProperty("script.project", "target/script-project"));
		new File(scriptProject, "src").mkdirs();
		Display.getDefault(); // JFace dialogs need the display made before they are
		ActionScriptContext sc = new ActionScriptContext(selection, DiskResource.of(IProject.class, scriptProject));
		script.initialize(sc);
		int accelerator = sc.getAccelerator();
		System.out.println(sc.getLabel() + (accelerator == 0 ? "" : "\t" + LegacyActionTools.convertAccelerator(accelerator)));
		if (!script.isActivable(sc))
			return refuse(sc.getLabel());
		script.run(sc);
		dispatch();
		script.release(sc);
		return 0;
	}

	private static int runRule(IRuleScript script, Resource model) {
		RuleScriptContext sc = new RuleScriptContext();
		script.initialize(sc);
		System.out.println("Rule " + sc.getLabel() + " [" + sc.getId() + "] level " + sc.getLevel() + ": " + sc.getDescription());
		int checked = 0;
		for (EObject object : objects(model)) {
			sc.setSelection(object);
			if (!script.isActivable(sc))
				continue;
			checked++;
			String message = script.check(sc);
			if (message != null)
				System.out.println("  " + PrintService.instance.print(object) + ": " + message);
		}
		script.release(sc);
		System.out.println(checked + " objects checked");
		return 0;
	}

	/** Runs each @Rule method on the objects of its parameter type, and applies the fix named. */
	private static int runRuleMethods(Object script, Resource model, String fix) throws Exception {
		Method[] methods = script.getClass().getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		List<EObject> objects = objects(model);
		boolean fixed = false;
		for (Method method : methods) {
			Rule rule = method.getAnnotation(Rule.class);
			if (rule == null)
				continue;
			List<String> fixes = new ArrayList<String>();
			Method chosen = null;
			for (Method candidate : methods) {
				FixRule fixRule = candidate.getAnnotation(FixRule.class);
				if (fixRule != null && fixRule.id().equals(rule.id())) {
					fixes.add(fixRule.label());
					if (fixRule.label().equals(fix))
						chosen = candidate;
				}
			}
			System.out.println("Rule " + rule.label() + " [" + rule.id() + "] fixes: " + String.join(", ", fixes));
			for (EObject object : objects) {
				if (!method.getParameterTypes()[0].isInstance(object))
					continue;
				String message = (String) method.invoke(script, object);
				if (message == null)
					continue;
				System.out.println("  " + PrintService.instance.print(object) + ": " + message);
				if (chosen != null) {
					chosen.invoke(script, object);
					fixed = true;
					System.out.println("  fixed: " + PrintService.instance.print(object));
				}
			}
		}
		if (fixed)
			model.save(null);
		return 0;
	}

	private static int runCallback(ILanleRel script, Resource model) {
		LanleRelContext sc = new LanleRelContext();
		script.initialize(sc);
		if (!script.isActivable(sc))
			return refuse(sc.getLabel());
		Shell shell = new Shell();
		shell.setText(sc.getLabel());
		shell.setLayout(new FillLayout());
		Tree tree = new Tree(shell, SWT.MULTI);
		TreeItem root = new TreeItem(tree, SWT.NONE);
		root.setText(model.getURI().lastSegment());
		for (EObject object : model.getContents())
			new TreeItem(root, SWT.NONE).setText(PrintService.instance.print(object));
		Listener openClose = e -> {
			sc.setOpenCloseItemText(((TreeItem) e.item).getText());
			if (e.type == SWT.Expand)
				script.onOpen(sc);
			else
				script.onClose(sc);
		};
		tree.addListener(SWT.Expand, openClose);
		tree.addListener(SWT.Collapse, openClose);
		List<TreeItem> selection = new ArrayList<TreeItem>();
		tree.addListener(SWT.Selection, e -> {
			List<TreeItem> current = Arrays.asList(tree.getSelection());
			for (TreeItem item : selection)
				if (!current.contains(item)) {
					sc.setSelectionText(item.getText());
					script.onDeselect(sc);
				}
			for (TreeItem item : current)
				if (!selection.contains(item)) {
					sc.setSelectionText(item.getText());
					script.onSelect(sc);
				}
			selection.clear();
			selection.addAll(current);
			sc.setSelectionText(current.isEmpty() ? null : current.get(0).getText());
		});
		tree.addListener(SWT.DefaultSelection, e -> script.onDoubleClick(sc));
		shell.setSize(400, 300);
		shell.open();
		dispatch();
		script.release(sc);
		return 0;
	}

	private static List<EObject> objects(Resource model) {
		List<EObject> objects = new ArrayList<EObject>();
		model.getAllContents().forEachRemaining(objects::add);
		return objects;
	}

	private static int refuse(String label) {
		System.out.println(label + ": not activable on this selection");
		return 1;
	}

	/** Dispatches events until no visible window is left. */
	private static void dispatch() {
		Display display = Display.getDefault();
		while (Arrays.stream(display.getShells()).anyMatch(Shell::isVisible))
			if (!display.readAndDispatch())
				display.sleep();
	}
}

/*
 * Registers a workbench action, bound to Ctrl+Alt+N, that asks for a script name, creates a Java
 * action script from a template in the script project's src folder if no such file exists yet, and
 * opens it in an editor. initialize sets the label and key, run drives the dialog, file creation
 * and editor, and scriptText builds the file content.
 */
package ActionScript;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class CreateScript implements IActionScript {
	public void initialize(ActionScriptContext sc) {
		sc.setLabel("Create a new script (CTRL+ALT+n)");
		// The accelerator combines the modifier bit masks with the character code of lower-case
		// 'n'.
		sc.setAccelerator(SWT.CTRL | SWT.ALT | 'n');
	}
	
	public boolean isActivable(ActionScriptContext ascontext){
		return true;
	}
	
	public boolean run(ActionScriptContext sc) {
		// A temporary shell parents the input dialog and is disposed once open returns, because
		// the typed value is read from the dialog object afterwards, not from its widgets.
		Shell parent = new Shell();
		InputDialog id = new InputDialog(parent,"AutosarBuilder","Donnez le nom du nouveau script","script",null);
		id.open();
		parent.dispose();
		String scName = id.getValue();     
		// getValue is null when the dialog was cancelled, so nothing is created.
		if (scName == null) { // Cancel
			return false;
		}
		// The typed name becomes both the file name and, through scriptText, the class name, so
		// "Foo" gives src/Foo.java declaring class Foo.
		IFile f = sc.getScriptProject().getFolder("src").getFile(scName+".java");

		try {
			// An existing file is left untouched and only opened; new content is encoded with the
			// platform default charset.
			if (!f.exists()){
				f.create(new ByteArrayInputStream(scriptText(scName).getBytes()), true, null);
			}
			IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),f);
		} catch (Exception e) {
			// A failure in either creating the file or opening the editor is printed to standard
			// output and run returns false.
			e.printStackTrace(System.out);
			return false;
		}
		return false;
	}

	public void release(ActionScriptContext sc) {
	}

	// template of a new script, with the class name substituted
	public String scriptText(String name)
	{
		String str =
			"import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;\n" + 
			"import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;\n\n" + 
			"/******************************************************************************\n" + 
			"* Script: NouveauScript\n" + 
			"* version:$Id: CreateScript.java 6271 2008-05-16 10:10:35Z jdoe $\n" + 
			"******************************************************************************/\n\n" + 
			"public class NouveauScript implements IActionScript {\n\n" + 
			"	public void initialize(ActionScriptContext sc) {\n" + 
			"		sc.setLabel(\"Script NouveauScript\");" + 
			"	}\n	\n" +
			"	public boolean isActivable(ActionScriptContext sc) {\n" + 
			"		return true;\n" + 
			"	}\n\n" + 
			"	public void release(ActionScriptContext sc) {}\n" + 
			"	public boolean run(ActionScriptContext sc) {\n" + 
			"		return true;\n" + 
			"	}\n" + 
			"}\n";
		
		// Every occurrence of the placeholder is replaced, so the class declaration and the label
		// text both carry the given name.
		return str.replace("NouveauScript", name);
	}
}

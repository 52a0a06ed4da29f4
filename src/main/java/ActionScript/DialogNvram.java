/*
 * Shows a window with three radio-button steps and Ok and Cancel push buttons, and runs its own
 * SWT event loop until that window is disposed. Push buttons report to buttonPressed through a
 * listener that reaches this object via the current field; Cancel closes the window and Ok only
 * prints whether the first step is selected. The widget fields are set in run and read by
 * buttonPressed, so run must have built the window before any button event arrives.
 */
package ActionScript;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class DialogNvram implements IActionScript { 
	/**
	 * Set to this instance at the start of run; each push button listener calls buttonPressed
	 * through it.
	 */
	public DialogNvram current; 
	public Button b1;
	public Button b2;
	public Button b3;
	public Button b4;
	public Button b5;
	public Shell shell;
	
	public void initialize(ActionScriptContext sc) {
		sc.setLabel("Configurer le module NvRAM");
	}
	
	public boolean isActivable(ActionScriptContext sc) {
		return true;
	}

	public void release(ActionScriptContext sc) {
	}
	
	public boolean run(ActionScriptContext sc) {
		current = this;
		System.out.println("Configuration du NvRAM");
		shell = new Shell();
		Display display = shell.getDisplay();
		shell.setLayout(new FillLayout());
		shell.setText("Configuration du NVRAM");
		Composite container = new Composite(shell,SWT.NONE);
		// With two equal columns, span-2 widgets take a full row while Ok and Cancel, each
		// spanning 1, share the last row.
		container.setLayout(new GridLayout(2,true));
		
		label(container,"Configuration du NvRAM", 2);
		label(container,"",2);
		b1 = radioButton(container, "Etape 1: Cr\u00ef\u00bf\u00bdation du NvRAM",2);
		b2 = radioButton(container, "Etape 2: Cr\u00ef\u00bf\u00bdation du MemoryAbstraction",2);
		b3 = radioButton(container, "Etape 3: Configuration Automatique des FEE et EA",2);
		label(container,"",2);
		b4 = pushButton(container,"Ok",1);
		b5 = pushButton(container,"Cancel",1);
		
	    shell.pack();
		shell.open();
		// Blocks run until the shell is disposed, by Cancel or by closing the window; run then
		// returns false.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		
		return false;
	}
	
	private void buttonPressed(Button b) {
		System.out.println("Button "+b);
		// b5 is the Cancel button; disposing the shell ends the event loop in run.
		if (b == b5) { 
			shell.dispose();
		}
		// b4 is Ok; it prints the first radio button's state and leaves the window open.
		if (b == b4) {
			System.out.println("b1="+b1.getSelection());
		}
	}

	// listener forwarding push button events to buttonPressed
	private Listener getButtonListener() {
		// A new listener is made for each push button; it forwards whichever button fired the
		// event.
		return new Listener() {
			public void handleEvent(Event event) {
				System.out.println("event" + event);
				current.buttonPressed((Button)event.widget);
			}
		};
	}

	// create a radio button
	//  span: number of columns the button occupies in the grid
	public Button radioButton(Composite parent, String label, int span) {
		// Radio buttons get no listener; their state is only read through getSelection.
		Button but = new Button(parent, SWT.RADIO);
		// Fills its cells horizontally and takes spare width, but does not grow vertically.
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.horizontalSpan = span;
		but.setLayoutData(gd);
		but.setText(label);
		return but;
	}
	
	public Button pushButton(Composite parent, String label, int span) {
		Button but = new Button(parent, SWT.NONE);
		GridData gd = new GridData(SWT.CENTER, SWT.NONE, true, false);
		gd.horizontalSpan = span;
		but.setLayoutData(gd);
		but.addListener(SWT.Selection,getButtonListener());
		but.setText(label);
		return but;
	}
	
	//	create a label 
	//  span: number of columns the label occupies in the grid
	public Label label(Composite parent, String lbl, int span) {
		Label label = new Label(parent,SWT.NONE);
		label.setText(lbl);
		GridData gd = new GridData(SWT.CENTER, SWT.NONE, true, false);
		gd.horizontalSpan = span;
		label.setLayoutData(gd);
		return label;
	}
}

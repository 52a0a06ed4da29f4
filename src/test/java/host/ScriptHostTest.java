/*
 * Runs each sample script through ScriptHost.run, capturing its System.out text and its exit code.
 * Because run keeps dispatching SWT events until no window is visible, a test first queues its
 * window actions with when, which polls every 50 ms for a visible shell of that title. The helpers
 * find, press, expand and send then drive the widgets by firing SWT events directly. Models are
 * .xmi files that model writes into the JUnit temporary directory.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import autosar21.genericstructure.infrastructure.identifiable.IdentifiableImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.tools.ToolProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import utils.SizeOf;

/** Each script run through the host as a user runs it, its windows driven from the event loop. */
class ScriptHostTest {
	@TempDir
	Path dir;
	private int exit;

	@Test
	void dialogNvramPrintsStepOneOnOkAndClosesOnCancel() throws Exception {
		List<Boolean> openAfterOk = new ArrayList<Boolean>();
		when("Configuration du NVRAM", shell -> {
			find(shell, Button.class, "Etape 1").setSelection(true);
			press(find(shell, Button.class, "Ok"));
			// Must be true: Ok leaves the dialog open, and only Cancel closes it and ends the
			// host's run.
			openAfterOk.add(!shell.isDisposed());
			press(find(shell, Button.class, "Cancel"));
		});
		String out = host("ActionScript.DialogNvram");
		assertTrue(out.contains("b1=true"), out);
		assertEquals(List.of(true), openAfterOk);
		assertEquals(0, exit);
	}

	@Test
	void createScriptCreatesANewScriptAndKeepsAnExistingOne() throws Exception {
		// ScriptHost reads this property as the script project, so the generated script lands
		// under dir/src.
		System.setProperty("script.project", dir.toString());
		Path foo = dir.resolve("src/Foo.java");
		List<String> shown = new ArrayList<String>();
		// Two runs: the first must create src/Foo.java; the second, after the file is overwritten
		// below, must show that file's text instead of regenerating it.
		for (int run = 0; run < 2; run++) {
			when("AutosarBuilder", shell -> {
				find(shell, Text.class, "").setText("Foo");
				press(shell.getDefaultButton());
			});
			when("Foo.java", shell -> {
				shown.add(find(shell, Text.class, "").getText());
				shell.close();
			});
			assertTrue(host("ActionScript.CreateScript").startsWith("Create a new script (CTRL+ALT+n)\tCtrl+Alt+n"));
			if (run == 0) {
				assertTrue(Files.readString(foo).contains("public class Foo implements"));
				assertTrue(Files.readString(foo).contains("sc.setLabel(\"Script Foo\")"));
				// Compiles the generated source against the test's class path; the system compiler
				// returns 0 when it succeeds.
				assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(), "-cp",
						System.getProperty("java.class.path"), foo.toString()));
				// Overwritten so that the second run proves the file is kept and shown as is.
				Files.writeString(foo, "// edited by hand\n");
			}
		}
		assertEquals("// edited by hand\n", Files.readString(foo));
		assertEquals("// edited by hand\n", shown.get(1));
		// Cancelling prints only the menu line and must leave src holding nothing but Foo.java.
		when("AutosarBuilder", shell -> press(find(shell, Button.class, "Cancel")));
		assertEquals("Create a new script (CTRL+ALT+n)\tCtrl+Alt+n\n", host("ActionScript.CreateScript"));
		assertEquals(List.of(foo), Files.list(foo.getParent()).toList());
	}

	@Test
	void inspectorShowsTheSelectionAsATree() throws Exception {
		List<String> texts = new ArrayList<String>();
		when("Inspector", shell -> {
			TreeItem root = find(shell, Tree.class, "").getItem(0);
			texts.add(root.getText());
			for (TreeItem item : expand(root))
				texts.add(item.getText());
			texts.add(expand(root.getItem(1))[0].getText());
			shell.close();
		});
		host("ActionScript.Inspector", model("Alpha", "Bus", "Cat"));
		assertEquals(List.of("Inspect[3] (id=1)", "[1]=Alpha (IdentifiableImpl) (id=2)", "[2]=Bus (IdentifiableImpl) (id=3)",
				"[3]=Cat (IdentifiableImpl) (id=4)", "ShortName (String)=Bus (String)"), texts);
	}

	@Test
	void statistiquesCountsTheObjectsOfAnAutosarProject() throws Exception {
		Files.writeString(dir.resolve(".project"), "<natures><nature>autosar.nature</nature></natures>");
		// Moves a three-object model into sub/a.xmi and adds a two-object model at the top, so the
		// count of 5 covers files in subfolders too.
		Files.move(Path.of(model("A", "B", "C")), Files.createDirectory(dir.resolve("sub")).resolve("a.xmi"));
		model("D", "E");
		// Expected bytes per Identifiable as SizeOf estimates them; the title and the table use 5
		// times this.
		long size = new SizeOf().estimate(new IdentifiableImpl());
		List<String> rows = new ArrayList<String>();
		when("Number of objects = 5, Total size = " + 5 * size + " bytes", shell -> {
			for (TableItem item : find(shell, Table.class, "").getItems())
				rows.add(item.getText(0) + " " + item.getText(1) + " " + item.getText(2) + " " + item.getText(3));
			press(shell.getDefaultButton());
		});
		host("ActionScript.Statistiques", dir.toString());
		// Compared as sets, so row order does not matter; each of the 5 String short names counts
		// 24 bytes, 120 in all.
		assertEquals(Set.of("Identifiable 5 " + 5 * size + " " + size, "String 5 120 24"), Set.copyOf(rows));
		assertEquals(0, exit);

		Files.delete(dir.resolve(".project"));
		// Without .project the directory lacks the nature, so the script refuses and ScriptHost
		// returns 1.
		assertTrue(host("ActionScript.Statistiques", dir.toString()).contains("not activable"));
		assertEquals(1, exit);
		host("ActionScript.Statistiques", model("A"));
		assertEquals(1, exit);
	}

	@Test
	void rule1ChecksEveryObjectAndPassesThem() throws Exception {
		// Only the rule's header line and the count are printed: none of the 4 objects gets a
		// message.
		assertEquals("Rule Rule1 [AAArule10] level 2: Le nom ne doit pas commencer par un A\n4 objects checked\n",
				host("RuleScript.Rule1", model("Alpha", "Bus", "Cat", "Ball")));
	}

	@Test
	void rule2FlagsNamesAndFixesThem() throws Exception {
		String model = model("Alpha", "Bus", "Cat", "Ball");
		// Rules are reported in the order of their method names; the first, with an empty id, has
		// no fixes and flags Alpha, and the second flags Bus and Ball.
		String report = "Rule Do not start with A [] fixes: \n  Alpha: Do not start shortname with A please\n"
				+ "Rule Do not start with B [DoNotStartWithB21] fixes: Remove the B, Adds an A\n";
		assertEquals(report + "  Bus: Do not start shortname with B please\n  Ball: Do not start shortname with B please\n",
				host("RuleScript.Rule2", model));
		// Applies the fix labelled Remove the B to each flagged object, prints its new name, then
		// saves the model.
		assertTrue(host("RuleScript.Rule2", model, "--fix", "Remove the B").contains("  fixed: us\n"));
		String saved = Files.readString(Path.of(model));
		assertTrue(saved.contains("shortName=\"us\"") && saved.contains("shortName=\"all\""), saved);
		// After the saved fix, Bus and Ball pass, while Alpha, which has no fix, is still flagged.
		assertEquals(report, host("RuleScript.Rule2", model));
	}

	@Test
	void myCallbackFollowsTheTreeEvents() throws Exception {
		String model = model("Alpha", "Cat");
		when("Callback", shell -> {
			Tree tree = find(shell, Tree.class, "");
			TreeItem root = tree.getItem(0);
			expand(root);
			// Selecting Alpha and then Cat alone yields Select Alpha, Deselect Alpha and Select
			// Cat, because the host compares each new selection with the last one.
			for (TreeItem item : root.getItems()) {
				tree.setSelection(item);
				send(tree, SWT.Selection, item);
			}
			send(tree, SWT.DefaultSelection, root.getItem(1));
			send(tree, SWT.Collapse, root);
			shell.close();
		});
		String name = new File(model).getName();
		assertEquals("Open of: " + name + " selection is null\nSelect of: Alpha\nDeselect of: Alpha\nSelect of: Cat\n"
				+ "Double click on: Cat\nClose of: " + name + " selection is Cat\n", host("LanleRel.MyCallback", model));
	}

	@Test
	void sizeOfCountsHeaderFieldsAndArrayElementsAligned() {
		SizeOf sizeOf = new SizeOf();
		// Worked sizes: a bare Object is its 12-byte header rounded to 16; long[3] is 16 + 3 × 8 =
		// 40; byte[5] is 16 + 5 = 21, rounded to 24.
		assertEquals(16, sizeOf.estimate(new Object()));
		assertEquals(24, sizeOf.estimate("text"));
		assertEquals(40, sizeOf.estimate(new long[3]));
		assertEquals(24, sizeOf.estimate(new byte[5]));
	}

	/**
	 * Restores System.out in finally, so a script that throws does not leave output redirected.
	 */
	private String host(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			exit = ScriptHost.run(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	/** Writes a model file of Identifiables with these short names and returns its path. */
	private String model(String... names) throws Exception {
		StringBuilder xmi = new StringBuilder("<xmi:XMI xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\""
				+ " xmlns:identifiable=\"" + IdentifiableImpl.NS_URI + "\">\n");
		for (String name : names)
			xmi.append("<identifiable:Identifiable shortName=\"" + name + "\"/>\n");
		// The file is named after the first name and the count, e.g. Alpha3.xmi; the same first
		// name and count overwrite it.
		Path file = dir.resolve(names[0] + names.length + ".xmi");
		Files.writeString(file, xmi + "</xmi:XMI>\n");
		return file.toString();
	}

	/** Acts on the window with this title once it is shown, from the event loop. */
	private static void when(String title, Consumer<Shell> action) {
		Display display = Display.getDefault();
		// Runs on the UI thread while an event loop dispatches; it reschedules itself every 50 ms
		// until a visible shell has that exact title, then acts once.
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells())
					if (shell.isVisible() && title.equals(shell.getText())) {
						action.accept(shell);
						return;
					}
				display.timerExec(50, this);
			}
		});
	}

	/**
	 * Depth-first search for the first control of the type; Buttons are matched by text prefix,
	 * other controls only by the empty prefix. Returns null when none matches.
	 */
	private static <T extends Control> T find(Composite parent, Class<T> type, String prefix) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && (child instanceof Button ? ((Button) child).getText() : "").startsWith(prefix))
				return type.cast(child);
			T found = child instanceof Composite ? find((Composite) child, type, prefix) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static void press(Button button) {
		// Calls the Selection listeners directly with a blank event, without changing the button's
		// state.
		button.notifyListeners(SWT.Selection, new Event());
	}

	private static TreeItem[] expand(TreeItem item) {
		// setExpanded does not fire SWT.Expand, so the event is sent by hand before the children
		// are read, for listeners that react to opening.
		send(item.getParent(), SWT.Expand, item);
		item.setExpanded(true);
		return item.getItems();
	}

	private static void send(Widget widget, int type, TreeItem item) {
		Event event = new Event();
		event.item = item;
		widget.notifyListeners(type, event);
	}
}

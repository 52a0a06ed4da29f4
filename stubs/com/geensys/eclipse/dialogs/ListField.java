/*
 * Stand-in for the host's dialog library: a list of values shown as a table under its label, one
 * row per value, with the cell texts from getText.
 */
package com.geensys.eclipse.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public abstract class ListField<T> implements IField {
	private final String label;
	private final List<String> columns = new ArrayList<String>();
	private final List<Integer> widths = new ArrayList<Integer>();
	private List<T> value = new ArrayList<T>();
	private boolean headerVisible;
	private int numLines = 5;

	public ListField(String label) {
		this.label = label;
	}

	public abstract String getText(int colIndex, T element);

	public void setValue(List<T> value) {
		this.value = value;
	}

	public void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;
	}

	public void setNumLines(int numLines) {
		this.numLines = numLines;
	}

	public void addColumn(String name, int width) {
		columns.add(name);
		widths.add(width);
	}

	public void createControl(Composite parent) {
		new Label(parent, SWT.NONE).setText(label);
		Table table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(headerVisible);
		table.setLinesVisible(true);
		for (int i = 0; i < columns.size(); i++) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(columns.get(i));
			column.setWidth(widths.get(i));
		}
		for (T element : value) {
			String[] texts = new String[columns.size()];
			for (int i = 0; i < texts.length; i++)
				texts[i] = getText(i, element);
			new TableItem(table, SWT.NONE).setText(texts);
		}
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = numLines * table.getItemHeight() + table.getHeaderHeight();
		table.setLayoutData(data);
	}
}

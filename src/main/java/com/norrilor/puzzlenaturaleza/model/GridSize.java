/*
 * Holds a grid's column and row counts, though only the column count can be read back.
 */
package com.norrilor.puzzlenaturaleza.model;

public class GridSize {

	private int columnNumber;

	private int rowNumber;

	public int getColumnNumber() {
		return columnNumber;
	}

	public void setColumnNumber(final int columnNumber) {
		this.columnNumber = columnNumber;
	}

	public void setRowNumber(final int rowNumber) {
		this.rowNumber = rowNumber;
	}
}

/*
 * Main table of a row-header pair. Its filter pipeline adds a rows-known filter after the pattern
 * filter, and each filtering pass hands the surviving rows to the attached header table.
 */
package com.renlavex.clientutil.table;

import java.util.regex.Pattern;

import org.jdesktop.swingx.decorator.FilterPipeline;

public class RowHeaderMainTable extends StandardTable {

	protected RowHeaderTable rowHeaderTable;
	private RowsKnownFilter rowsKnownFilter;
	
	
	public RowHeaderMainTable(boolean fixedColumnSizes, boolean displayModified,
			boolean isSortable) {
		super(fixedColumnSizes, displayModified, isSortable);
	}

	public void setRowHeaderTable(RowHeaderTable rowHeaderTable)
	{
		this.rowHeaderTable = rowHeaderTable;
	}
	
	public void applyDecorators(Pattern pattern, int clickedOnColumn)
	{
		super.applyDecorators(pattern, clickedOnColumn);
		// The header table gets an empty pattern and then the rows the rows-known filter kept, so
		// setRowHeaderTable must be called before this runs.
		rowHeaderTable.applyDecorators(Pattern.compile(""), 0);
		rowHeaderTable.updateRowsKnown(rowsKnownFilter.getFilteredRows());
		
	}
	
	public void setDecoratorMode(int value) {
		super.setDecoratorMode(value);
		rowHeaderTable.setDecoratorMode(value);
	}
	
	protected void createFilters() {
		super.createFilters();
		this.rowsKnownFilter = new RowsKnownFilter(null, 0);
	}

	protected FilterPipeline getFilterPipeline(String viewKey)
	{
		if("table".equals(viewKey)) {
			// Built once and cached; any other view key gets null.
			if(tableFilterPipeline == null) {
				tableFilterPipeline = new FilterPipeline
					(tablePatternFilter, rowsKnownFilter);
			}
			return tableFilterPipeline;
		}
		return null;
	}
	
	public void processRowDoubleClick(int rowIndex)
	{
	}
	
}

/*
 * Narrows a table's rows to those whose input index is in a list of matching rows, and passes
 * every row when the list is null. reset and filter rebuild two maps: toPrevious lists the kept
 * input rows in order, and fromPrevious gives each input row its view position, or -1. reset
 * relies on init having already created toPrevious. setMatchingRows swaps in the list and
 * refreshes the filter.
 */
package com.renlavex.clientutil.table;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.decorator.Filter;

/**
 * This is a filter used by the RowHeaderTable; it filters out any rows not matching the list
 * of rows provided
 */
public class RowsKnownFilter extends Filter
{
    private List<Integer> matchingRows;

    private ArrayList<Integer> toPrevious;

    private int testColumn;

    public RowsKnownFilter(List<Integer> matchingRows, int testColumn)
    {
        this.matchingRows = matchingRows;
        this.testColumn = testColumn;
    }

    protected void reset() {
        toPrevious.clear();
        int inputSize = getInputSize();
        fromPrevious = new int[inputSize];
        for (int i = 0; i < inputSize; i++)
        {
            fromPrevious[i] = -1;
        }
    }

    protected void filter() {
        int inputSize = getInputSize();
        int current = 0;
        for (int i = 0; i < inputSize; i++) {
            if (test(i)) {
                toPrevious.add(Integer.valueOf(i));
                // With matching rows [1, 3] over 4 input rows, toPrevious becomes [1, 3] and
                // fromPrevious becomes [-1, 0, -1, 1].
                fromPrevious[i] = current++;
            }
        }
    }

    public boolean test(int row)
    {
        if (matchingRows == null)
        {
            return true;
        }
        else
        {
            return matchingRows.contains(row);
        }
    }

    public void setMatchingRows(List<Integer> matchingRows)
    {
        this.matchingRows = matchingRows;
        refresh();
    }

    public List<Integer> getMatchingRows()
    {
        return matchingRows;
    }

    @Override
    public int getSize()
    {
        return toPrevious.size();
    }

    @Override
    protected int mapTowardModel(int row)
    {
        // An empty map or an out-of-range row passes through unchanged, so row 5 with two kept
        // rows returns 5.
        if (!toPrevious.isEmpty() && row < toPrevious.size()) {
            return toPrevious.get(row);
        }
        return row;        
    }

    @Override
    protected void init()
    {
        toPrevious = new ArrayList<>();
    }

    public ArrayList<Integer> getFilteredRows() {
        return toPrevious;
    }
}

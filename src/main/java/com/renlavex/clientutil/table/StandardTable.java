package com.renlavex.clientutil.table;

import com.renlavex.clientutil.util.StringValuePair;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.PatternModel;
import org.jdesktop.swingx.Searchable;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.CompoundHighlighter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.decorator.PatternFilter;
import org.jdesktop.swingx.decorator.SearchPredicate;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * This table is used as a base for other table models needed by the user interface.
 * It provides generic editing and display capabilities;
 * sub classes are required to provide the model used and any specific
 * display or validation methods.
 * <br><br>
 * Note that if JTable is created without parameters, it's default model will be
 * DefaultTableModel - see JTable(). This default model is a simple implementation
 * designed primarily for testing. If the model should not be edittable, it's
 * method isCellEditable should be rewritten to return false.
 */
public class StandardTable extends JXTable
{
    // determines whether column widths are fixed irrespective of the column contents
    protected boolean fixedColumnSizes = false;

    protected TableSorter sorter;

    /**
     * This indicates whether the table can be edited by the user
     */
    protected boolean isReadOnly;

    /**
     * determines whether a changed field should be visually indicated
     */
    protected boolean displayModified = true;

    /**
     * determines whether the contents of the table can be sorted
     */
    protected boolean isSortable = true;

    /**
     * This can be used by the model to cache values that would otherwise be selected a large number
     * of times; derived instances of StandardTable are responsible for understanding and calculating
     * what this should contain, if anything.
     */
    protected int[] repeatCols = null;

    /**
     * Used for every column when fixedColumnSizes is set, unless getFixedColumnSize is overridden.
     */
    protected static final short FIXED_COLUMN_WIDTH = 100;

    /**
     * Estimated pixels per header character; a header of 8 characters gets 64 pixels.
     */
    protected static final short DEFAULT_POINT_SIZE = 8;
    
    // background colors to wash alternate rows of table
    public static final Color EVEN_ROW_BACKGROUND = new Color(255,255,255);
    public static final Color ODD_ROW_BACKGROUND = new Color(238,246,255);
    
    /**
     * This is the editor used when a field of class Color is edited
     */
    protected ColorEditor colorEditor = new ColorEditor();

    /**
     * The default is NO_DECORATORS, since the int field starts at 0.
     */
    public static final int NO_DECORATORS = 0;
    public static final int HIGHLIGHT_MODE = 1;
    public static final int FILTER_MODE = 2;
    public static final int FIND_MODE = 3;
    
    /**
     * indicates what display decoration mode is being used; valid values
     * are NO_DECORATORS, HIGHLIGHT_MODE, FILTER_MODE, FIND_MODE
     */
    protected int decoratorMode;

    protected Highlighter stripingHighlighter;
    protected ColorHighlighter matchHighlighter;
    protected boolean isMatchHighlighterApplied;
    protected CompoundHighlighter tableHighlighters;

    protected PatternFilter tablePatternFilter;
    protected FilterPipeline tableFilterPipeline;
    protected boolean isFilterApplied;
    
    protected PatternModel patternModel;

    /**
     * Values returned by getFilterSearchType.
     */
    public static final int FILTER_SEARCH_TYPE_TEXT = 0;
    public static final int FILTER_SEARCH_TYPE_COMBO = 1;
    public static final int FILTER_SEARCH_TYPE_DATE = 2;

    public StandardTable()
    {
        super();
        patternModel = new PatternModel();
        // for best usability table cell editors should
        // start without double click, and keystrokes and backspace
        // should start editing the cell
        putClientProperty("JTable.autoStartsEdit", Boolean.TRUE);
        setSurrendersFocusOnKeystroke(true);
        // JXTable's own sorting is turned off; sorting comes instead from the TableSorter that
        // setModel adds when isSortable is set.
        setSortable(false);
        // This must run before setHighlighters below, which needs tableHighlighters. It calls
        // overridable methods while subclass field initializers have not yet run, so subclass
        // fields set by these overrides must not have initializers.
        createDecorators();
        setCellSelectionEnabled(true);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setColumnControlVisible(true);
        setHighlighters(tableHighlighters);
        setShowHorizontalLines(false);
        setShowVerticalLines(false);
        setShowGrid(false);
        getTableHeader().setAutoscrolls(true);
        getTableHeader().addMouseMotionListener(mouseMotionDraggedAdaptor);
        // The adapter is built with a reference to this table; no reference is kept here.
        new ExcelAdapter(this);                             // create the object to allow copy-paste actions
    }

    private MouseMotionListener mouseMotionDraggedAdaptor = new MouseMotionAdapter()
    {
        @Override
        public void mouseDragged(MouseEvent e)
        {
            Rectangle visibleRect = getVisibleRect();
            // Asks for an 80-pixel strip centred on the pointer, 1 pixel high at the current top,
            // so dragging only scrolls sideways; a drag at x=500 requests 460 to 540.
            Rectangle r = new Rectangle(e.getX() - 40, visibleRect.y, 80, 1);
            scrollRectToVisible(r);
        }
    };

    public StandardTable(boolean fixedColumnSizes, boolean displayModified,
                         boolean isSortable)
    {
        // this() does the full setup first; the three flags apply only to later calls such as
        // setModel and initColumnSizes.
        this();
        this.fixedColumnSizes = fixedColumnSizes;
        this.displayModified = displayModified;
        this.isSortable = isSortable;
    }

    /**
     * This is used to indicate if changing a row selection should automatically edit
     * the cell in specified; if this method is overrided by derived classes the set
     * value will be used
     */
    protected boolean editOnSelChange(int row, int column, boolean toggle, boolean extend)
    {        
        // By default every selection change tries to start editing.
        return true;
    }

    public void changeSelection(int row, int column, boolean toggle, boolean extend)
    {
        // The selection moves first, so the editor opens on the newly selected cell.
        super.changeSelection(row, column, toggle, extend);
        if (editOnSelChange(row, column, toggle, extend))
        {
            // editCellAt returns false when prepareEditor gives no component, as it does for a
            // multi-cell selection, so focus is only requested on an actual editor.
            if (editCellAt(row, column))
                getEditorComponent().requestFocusInWindow();
        }
    }

    public void setReadOnly(boolean isReadOnly)
    {
        this.isReadOnly = isReadOnly;
    }

    public boolean isReadOnly()
    {
        return isReadOnly;
    }

    public void init()
    {
        // Renderers and editors are set before columns are sized. The model must already be set.
        initCellRenderers();
        initCellEditors();
        initColumnSizes();
    }

    /**
     * Initializes renderes for all used field types of table.
     * Override if you requre any other class specific renderers.
     */
    public void initCellRenderers()
    {
        // A single renderer instance is shared by the numeric, text and colour classes.
        TableCellRenderer cellRenderer = new TableCellRenderer(displayModified);
        setDefaultRenderer(Integer.class, cellRenderer); 
        setDefaultRenderer(Short.class, cellRenderer);
        setDefaultRenderer(Double.class, cellRenderer);
        setDefaultRenderer(Float.class, cellRenderer);
        setDefaultRenderer(String.class, cellRenderer);
        setDefaultRenderer(Color.class, cellRenderer);

        BooleanTableCellRenderer booleanTableCellRenderer =
                new BooleanTableCellRenderer(displayModified);
        setDefaultRenderer(Boolean.class, booleanTableCellRenderer);
    }

    /**
     * Initializes editors for all used field types of table.
     * Override if you require any other specific editors.
     */
    public void initCellEditors()
    {
        TextFieldCellEditor cellEditor = new TextFieldCellEditor(displayModified);
        setDefaultEditor(Integer.class, cellEditor);
        setDefaultEditor(Short.class, cellEditor);
        setDefaultEditor(Double.class, cellEditor);
        setDefaultEditor(Float.class, cellEditor);
        setDefaultEditor(String.class, cellEditor);
        setDefaultEditor(Color.class, colorEditor);
        // The text editor is shared by five classes, so one listener registration covers all of
        // them.
        cellEditor.addCellEditorListener(this);

        BooleanTableCellEditor booleanTableCellEditor = 
                new BooleanTableCellEditor(displayModified);
        setDefaultEditor(Boolean.class, booleanTableCellEditor);
        booleanTableCellEditor.addCellEditorListener(this);
        colorEditor.addCellEditorListener(this);
    }

    protected int getFixedColumnSize(int col)
    {
        return FIXED_COLUMN_WIDTH;
    }

    /**
     * Recalculates sizes of columns of table adjusting them to
     * be optimum regarding the header name of column and table width.
     */
    public void initColumnSizes()
    {
        int totalWidth = 0;
        int preferredWidth;
        int headerWidth;
        int difference;
        int increment;
        int numCols = getColumnCount();
        // Returning early also keeps numCols from being a divisor below.
        if (numCols == 0)
            return;
        int tableWidth = getPreferredScrollableViewportSize().width;

        for (int columnIndex = 0; columnIndex < numCols; columnIndex++)
        {
            javax.swing.table.TableColumn column = getColumnModel().getColumn(columnIndex);

            if (!fixedColumnSizes)
                headerWidth = getColumnName(columnIndex).length() * DEFAULT_POINT_SIZE;
            else
                headerWidth = getFixedColumnSize(columnIndex);

            preferredWidth = headerWidth;
            column.setPreferredWidth(preferredWidth);
            totalWidth += preferredWidth;
        }
        // have to take up spare space if table width is bigger than columns
        if (totalWidth < tableWidth)
        {
            difference = tableWidth - totalWidth;
            // With a viewport of 450 and columns totalling 300, the spare 150 over 3 columns gives
            // 150/3 - 5 = 45 each, 435 in all. When the spare space is under 5 pixels per column,
            // the increment is zero, so no column shrinks below its header width.
            increment = Math.max(0, (difference / numCols) - 5);
            // Spread the spare space evenly over the columns.
            // Take away 5 from increment to ensure we can not possibly overshoot
            for (int i = 0; i < numCols; i++)
            {
                javax.swing.table.TableColumn column = getColumnModel().getColumn(i);
                int width = column.getPreferredWidth();
                column.setPreferredWidth(width + increment);
            }
        }
        revalidate();
    }

    public void setModel(TableModel newModel)
    {
        if (isSortable)
        {
            // An existing TableSorter is used as it is, not wrapped a second time.
            if (newModel instanceof TableSorter)
                sorter = (TableSorter)newModel;
            else
                sorter = new TableSorter(newModel);
            
            super.setModel(sorter);
            sorter.setTableHeader(getTableHeader());
        }
        else
        {
            super.setModel(newModel);
            // Cleared so that sorter never refers to an earlier model.
            sorter = null;
        }
    }

    /**
     * The table never tracks the viewport width, so it keeps its own
     * width and scrolls horizontally when needed.
     * @return false
     */
    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    /**
     * The table keeps its own height, so a short table does not stretch to fill the viewport.
     */
    public boolean getScrollableTracksViewportHeight()
    {
        return false;
    }

    public int[] getRepeatCols()
    {
        return repeatCols;
    }

    // This method overrides JTable's isCellEditable method to control
    // whether a cell is editable based on whether the table is read-only
    public boolean isCellEditable(int row, int column)
    {
        if (isReadOnly)
            return false;
        else
            return super.isCellEditable(row, column);
    }
    
    // This stops any edit in progress and returns whether the editor accepted the value
    public boolean commitEdit()
    {
        boolean changeOk = true;
        TableCellEditor editor = getCellEditor();
        if (editor != null)
            changeOk = editor.stopCellEditing();
        // The result is true when no editor was active, and otherwise whatever stopCellEditing
        // returned; a rejected value is not written and its editor stays open.
        if (changeOk)
            editingStopped(new ChangeEvent(this));
        return changeOk;
    }

    /**
     * This method is used to set highlighting, filtering or find mode for the table.
     * How the pattern is matched depends on the current decorator mode for the table;
     * also, if the mode is highlighting, the columnIndex parameter is also ignored
     * as all rows are highlighted which match the pattern
     * @param pattern the pattern to search for what value to filter on in filtered mode
     * @param columnIndex the column index (model based) used if using the filter mode
     */
    public void applyDecorators(Pattern pattern, int columnIndex)
    {
        // Any edit in progress is dropped before the filters change which rows are shown.
        removeEditor(); 
        
        // first either set filters up, or remove them
        if (decoratorMode == FILTER_MODE)
        {
            if (!isFilterApplied)
            {
                // The pipeline comes from getFilterPipeline so subclasses can supply their own
                // filter; it is set only once while filter mode stays active.
                FilterPipeline filterPipeline = getFilterPipeline("table");
                setFilters(filterPipeline);
                isFilterApplied = true;
            }
            tablePatternFilter.setColumnIndex(columnIndex);
            tablePatternFilter.setPattern(pattern);
        }
        else
        {
            // Every mode other than filter mode removes the filters.
            setFilters(null);
            isFilterApplied = false;
        }

        // next either set highlighting, or remove it
        if (decoratorMode == HIGHLIGHT_MODE)
        {
            // test if match highlighter is set and add it if not
            if (!isMatchHighlighterApplied)
            {
                // Appended after the striping highlighter, so the match colour is applied over the
                // stripe.
                tableHighlighters.addHighlighter(matchHighlighter, false);
                isMatchHighlighterApplied = true;
            }

            // An empty pattern sets the predicate to NEVER (no cells are highlighted);
            // otherwise cells in all rows and columns matching the pattern are highlighted
            if (pattern.pattern().length() > 0)
            {
                matchHighlighter.setHighlightPredicate(new SearchPredicate(pattern, -1, -1));
            }
            else
            {
                matchHighlighter.setHighlightPredicate(HighlightPredicate.NEVER);
            }
        }
        else
        {
            // remove the match highlighter if it is applied
            if (isMatchHighlighterApplied)
            {
                tableHighlighters.removeHighlighter(matchHighlighter);
                isMatchHighlighterApplied = false;
            }
        }
        if (decoratorMode == FIND_MODE)
        {
            // Find mode only stores the pattern text; findNext does the search.
            patternModel.setRawText(pattern.pattern());
        }
    }

    protected void createDecorators()
    {
        createHighlighters();
        createFilters();
    }

    protected void createHighlighters()
    {
        tableHighlighters = new CompoundHighlighter();
        matchHighlighter = new ColorHighlighter(HighlightPredicate.NEVER,
                                                Color.YELLOW, null);
        isMatchHighlighterApplied = false;

        stripingHighlighter =
            HighlighterFactory.createAlternateStriping(EVEN_ROW_BACKGROUND, ODD_ROW_BACKGROUND);
        // Color cells keep the background that their renderer gives them.
        ((AbstractHighlighter) stripingHighlighter).setHighlightPredicate(new HighlightPredicate()
        {
            public boolean isHighlighted(Component renderer, ComponentAdapter adapter)
            {
                return !(adapter.getValue() instanceof Color);
            }
        });
        tableHighlighters.addHighlighter(stripingHighlighter, true);
    }

    protected void createFilters()
    {
        // No pattern at first; applyDecorators sets the column and pattern.
        tablePatternFilter = new PatternFilter(null, 0, 0);
        isFilterApplied = false;
    }

    protected FilterPipeline getFilterPipeline(String viewKey)
    {
        if ("table".equals(viewKey))
        {
            if (tableFilterPipeline == null)
            {
                // Built on first request and reused afterwards.
                tableFilterPipeline = new FilterPipeline(tablePatternFilter);
            }
            return tableFilterPipeline;
        }
        return null;
    }

    /**
     * Sets the decorator mode; valid decorator modes are:
     * NO_DECORATORS, HIGHLIGHT_MODE, FILTER_MODE and FIND_MODE
     * @param decoratorMode
     */
    public void setDecoratorMode(int decoratorMode)
    {
        // remove present decorators before setting new decorator mode
        if (decoratorMode != this.decoratorMode)
        {
            // The mode is briefly set to NO_DECORATORS so applyDecorators removes any filter and
            // match highlighter. Setting the same mode again leaves the decorators in place.
            this.decoratorMode = NO_DECORATORS;            
            applyDecorators(Pattern.compile(""), 0);
        }      
        this.decoratorMode = decoratorMode;
    }
    
    public int getDecoratorMode()
    {
        return decoratorMode;
    }
    
    /**
     * Finds the next occurrence of the pattern and scrolls to it
     */
    public void findNext()   
    {
        Searchable searchable = getSearchable();
        int foundIndex;
        if (searchable != null)
        {
            foundIndex = searchable.search
                (patternModel.getPattern(), patternModel.getFoundIndex());
            // The found index is stored so the next call continues from it.
            patternModel.setFoundIndex(foundIndex);
        }
    }

    /**
     * gets the un-filtered row index from the potentially filtered table
     */
    public int getUnfilteredRow(int row)
    {
        // The index returned is into this table's own model, which is the TableSorter when the
        // table is sortable.
        FilterPipeline filterPipeline = getFilters();
        
        if (filterPipeline != null)
            return filterPipeline.convertRowIndexToModel(row);
        else
            return row;
    }
    
    /**
     * <p>This is used to determine the type of search to be used
     * when filtering column at specified index, which must be a model
     * column index. Possible values:
     * <br>FILTER_SEARCH_TYPE_TEXT
     * <br>FILTER_SEARCH_TYPE_COMBO
     * <br>FILTER_SEARCH_TYPE_DATE
     * @param column
     * @return
     */
    public int getFilterSearchType(int column)
    {
        return FILTER_SEARCH_TYPE_TEXT;
    }

    /**
     * <p>This returns the list of possible filter search values
     * for the column at the specified model column index.
     * @param column
     * @return
     */
    public List<StringValuePair> getFilterSearchList(int column)
    {
        return new ArrayList<StringValuePair>();
    }

    @Override
    public void packAll()
    {
        // An empty table keeps its current column widths.
        if (getRowCount() > 0)
            super.packAll();
    }

    /**
     * Adjust the width of all visible columns to fit their contents.
     *
     * @param margin the margin to apply to each column.
     *
     * @see #packColumn(int, int) 
     */
    @Override
    public void packTable(int margin)
    {
        for (int c = 0; c < getColumnCount(); c++)
        {
            // Each packed column is limited to 800 pixels.
            packColumn(c, margin, 800);
        }
    }

    /**
     * <p>This either shows or hides a column of the table
     * by setting its visibility.
     * @param column The index for the column
     * @param show whether the column should be visible
     */
    public void showColumn(int column, boolean show)
    {
        TableColumnExt tableColumnExt = getColumnExt(column);

        tableColumnExt.setVisible(show);
    }

    /**
     * <p>This method should be overrridden by a sub class derived from
     * this class if needed. It is used when text has been copied and
     * is to be pasted in another row and column. The default implementation
     * sets the value in the cell.
     * @param value - the source text which may contain markup information
     * @param row - the view based row
     * @param column - the view based column
     */
    public void pasteToCell(String value, int row, int column)
    {
        setValueAt(value, row, column);
    }

    /**
     * <p>This method should be overrridden by a sub class derived from
     * this class if needed. It is called before text is copied to the clipboard
     * for pasting in a another row and column. The default implementation
     * returns the value of the cell.
     * @param row - the view based row
     * @param column - the view based column
     * @return - the source text which may contain markup information
     */
    public Object copyFromCell(int row, int column)
    {
        return getValueAt(row, column);
    }

    @Override
    public Component prepareEditor(TableCellEditor editor, int row, int col)
    {
        // prevent a cell editor from being displayed if a multi-cell
        // selection is in place by grabbing focus and not returning
        // an editor component
        if (getSelectedRowCount() > 1 || getSelectedColumnCount() > 1)
        {
            // Focus moves to the table itself, and returning null makes editCellAt abandon the
            // edit.
            requestFocus();
            return null;
        }
        else
            return super.prepareEditor(editor, row, col);
    }
}

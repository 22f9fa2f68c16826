/*
 * Toolbar that drives a StandardTable's decorator mode (highlight, filter or find) and collects
 * the search input used to decorate it. The three toggle buttons act as exclusive modes. The Go
 * button, Enter in the text field, or picking a list item builds a Pattern and passes it to the
 * table's applyDecorators. Every event ends in updateToolbarComponents, which shows only the input
 * that fits the current mode and the filter column's search type. setStandardTable must be called
 * before any event arrives. decoratedTableChanged refills the column list whenever the table's
 * columns change.
 */
package com.renlavex.clientutil.table;

import com.toedter.calendar.JDateChooser;
import com.renlavex.clientutil.toolbar.Toolbar;
import com.renlavex.clientutil.toolbar.ToolbarButton;
import com.renlavex.clientutil.toolbar.ToolbarCombo;
import com.renlavex.clientutil.toolbar.ToolbarToggleButton;
import com.renlavex.clientutil.util.SizeHelper;
import com.renlavex.clientutil.util.StringValuePair;
import com.renlavex.resources.ResourceHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * Toolbar for use with a TableDecorator
 */
public class TableDecoratorToolbar extends Toolbar implements KeyListener {

	// handle to StandardTable
	private StandardTable standardTable = null;

	private ToolbarToggleButton highlightButton = new ToolbarToggleButton("Highlight",
		"Text");
	private ToolbarToggleButton filterButton = new ToolbarToggleButton("Filter",
		"Table");
	private ToolbarToggleButton findButton = new ToolbarToggleButton("Find", "Text");

	/**
	 * Holds the table's column header names in getColumns order, so its selected index is used
	 * directly as the filter column index.
	 */
	private ToolbarCombo filterCombo = new ToolbarCombo();
	private JTextField searchTextField = new JTextField("");

	/**
	 * Filled by updateFilterSearchType with StringValuePair items, only for columns whose search
	 * type is FILTER_SEARCH_TYPE_COMBO.
	 */
	private ToolbarCombo searchCombo = new ToolbarCombo();
	private ToolbarButton goButton = new ToolbarButton();

	private JLabel filterLabel;
	private JDateChooser dateChooser = new JDateChooser();

	/**
	 * All three icons load the same resource; updateToolbarComponents swaps the Go button between
	 * them by mode.
	 */
	private ImageIcon highlightGoIcon;
	private ImageIcon filterGoIcon;
	private ImageIcon findNextIcon;
	// 0 = text search, 1 = list search, 2 = date search
	private int filterSearchType = StandardTable.FILTER_SEARCH_TYPE_TEXT;

	/**
	 * Constructs a new TableDecoratorToolbar
	 */
	public TableDecoratorToolbar() {
		// Uses toolbar id 0.
		this(0);
	}

	/**
	 * Constructs a new TableDecoratorToolbar
	 */
	public TableDecoratorToolbar(int id) {

		super(true, id);

		setOrientation(JToolBar.HORIZONTAL);
		setBorderTitle("Table");
		// addDecorators is overridable and is called from this constructor, so a subclass override
		// runs before that subclass's own field initialisers.
		addDecorators();
		setShowText(false);
		init();
	}

	protected void addDecorators(){
		// Adds all three mode buttons.
		addDecorators(true, true, true);
	}
	
	/**
	 * Adds toolbar components
	 */
	protected void addDecorators(boolean highlightButtonExists, boolean filterButtonExists, boolean findButtonExists) {

		// Text is set even when a button is not added, and later code still reads its selected
		// state; a button that is not added is never clicked, so it stays unselected.
		highlightButton.setText("Highlight");
		if(highlightButtonExists) {
			add(highlightButton);
		}

		filterButton.setText("Filter");
		if(filterButtonExists) {
			add(filterButton);
		}
		
		findButton.setText("Find");
		if(findButtonExists) {
			add(findButton);
		}

		// The filter combo, label, text field, list combo, date chooser and Go button are always
		// added; updateToolbarComponents then decides which of them are visible.
		SizeHelper.setAll(filterCombo, new Dimension(160, 25));
		add(filterCombo);

		filterLabel = new JLabel(" = ");
		SizeHelper.setAll(filterLabel, new Dimension(30, 20));
		filterLabel.setHorizontalAlignment(SwingConstants.CENTER);
		filterLabel.setAlignmentY(TOP_ALIGNMENT);
		add(filterLabel);

		SizeHelper.setAll(searchTextField, new Dimension(160, 25));
		// keyPressed turns Enter here into a Go click.
		searchTextField.addKeyListener(this);
		searchTextField.setAlignmentY(TOP_ALIGNMENT);
		add(searchTextField);

		SizeHelper.setAll(searchCombo, new Dimension(160, 25));
		add(searchCombo);

		SizeHelper.setAll(dateChooser, new Dimension(160, 25));
		dateChooser.setAlignmentY(TOP_ALIGNMENT);
		add(dateChooser);

		goButton.setText("Go...");
		add(goButton);
	}
	
	/**
	 * Initialize Tooltips
	 */
	public void initTooltips() {

		highlightButton.setToolTipText("Highlight...");
		filterButton.setToolTipText("Filter...");
		findButton.setToolTipText("Find...");
		goButton.setToolTipText("Go...");
		filterCombo.setToolTipText("Filter on Column...");
	}

	/**
	 * Initialize Toolbar Icons
	 */
	public void initToolbarIcons() {

		highlightButton.setIcon(ResourceHandler.getMediumIcon("Highlight.gif"));
		filterButton.setIcon(ResourceHandler.getMediumIcon("Filter.gif"));
		findButton.setIcon(ResourceHandler.getMediumIcon("Find.gif"));
		
		highlightGoIcon = ResourceHandler.getMediumIcon("Go.gif");
		filterGoIcon = ResourceHandler.getMediumIcon("Go.gif");
		findNextIcon = ResourceHandler.getMediumIcon("Go.gif");

		// Starts with the highlight icon.
		goButton.setIcon(highlightGoIcon);
	}

	/**
	 * Sets the StandardTable to associate with the toolbar
	 */
	public void setStandardTable(StandardTable standardTable) {
		this.standardTable = standardTable;
	}

	/**
	 * Handles toolbar events from components.
	 * Decorator modes: 0 = no action, 1 = highlighting, 2 = filtering, 3 = find.
	 */
	public void componentActionOccurred(EventObject e) {

		Object source = e.getSource();

		// Selecting one mode button clears the other two, so at most one is selected at a time;
		// deselecting a button returns the table to NO_DECORATORS.
		if(source == highlightButton) {
			if(highlightButton.isSelected()) {
				//highlighting.
				standardTable.setDecoratorMode(StandardTable.HIGHLIGHT_MODE);
				filterButton.setSelected(false);
				findButton.setSelected(false);
			} else {
				standardTable.setDecoratorMode(StandardTable.NO_DECORATORS);
			}
		} else if(source == filterButton) {
			if(filterButton.isSelected()) {
				//filtering...
				standardTable.setDecoratorMode(StandardTable.FILTER_MODE);
				highlightButton.setSelected(false);
				findButton.setSelected(false);
				// Called after the mode becomes FILTER_MODE, because updateFilterSearchType only
				// fills the list in filter mode.
				updateFilterSearchType();
			} else {
				standardTable.setDecoratorMode(StandardTable.NO_DECORATORS);
			}
		} else if (source == findButton){
			if (findButton.isSelected()){
				//find.
				standardTable.setDecoratorMode(StandardTable.FIND_MODE);
				highlightButton.setSelected(false);
				filterButton.setSelected(false);
			}
			else {
				standardTable.setDecoratorMode(StandardTable.NO_DECORATORS);
			}
		} else if(source == goButton) {
			// The typed text is the default pattern; in filter mode a visible list or date chooser
			// replaces it.
			String filterString = searchTextField.getText();

			// Highlight and filter modes compile the search text as a regular expression, so
			// characters like '.' or '(' act as pattern syntax. Find mode takes it literally, as the
			// table's PatternModel searches for the raw text.
			if (standardTable.getDecoratorMode() == StandardTable.FIND_MODE){
				//if in find mode, apply the pattern and advance to the first "match"
				standardTable.applyDecorators(Pattern.compile(filterString, Pattern.LITERAL), 0);
				standardTable.findNext();
			} else { 
				// Highlight mode always passes column 0; only filter mode uses the combo's
				// selection.
				int filterColumn = 0;
				if(standardTable.getDecoratorMode() == StandardTable.FILTER_MODE) {
					filterColumn = filterCombo.getSelectedIndex();
					if(searchCombo.isVisible()) {
						StringValuePair item = (StringValuePair)searchCombo.getSelectedItem();
						filterString = Pattern.quote(item.getValue().toString());
					} else if(dateChooser.isVisible()) {
						Date date = dateChooser.getDate();
						// If no Date is returned, the text of the chooser's text-component
						// children is quoted instead; if there are several, the last one wins.
						if(date == null) {
							//JDateChooser apparently is not consistent at returning
							//java.util.Date. Try to trap the user input and hope.
							Component[] components = dateChooser.getComponents();
							for(Component comp : components) {
								if(comp instanceof JTextComponent) {
									filterString = Pattern.quote(((JTextComponent)comp).getText());
								}
							}
						} else {
							// Formats as two-digit month, two-digit day and four-digit year,
							// joined by hyphens.
							SimpleDateFormat formater = new SimpleDateFormat("MM-dd-yyyy");
							filterString =  formater.format(date);
						}

					}
				}

				// List values and typed dates are quoted above so they match literally; formatted
				// dates hold no pattern characters.
				standardTable.applyDecorators(Pattern.compile(filterString), filterColumn);				
			}
		} 
		else if(source == filterCombo) {
			// Changing the filter column re-reads that column's search type and list.
			updateFilterSearchType();
		} else if(source == searchCombo) {
			// Picking a list item runs Go immediately: the fired event re-enters this method with
			// goButton as the source.
			goButton.fireActionOccurred(new EventObject(goButton));
		}

		// Runs after every event, including the re-entrant Go call.
		updateToolbarComponents();
	}

	/**
	 * Updates toolbar components
	 */
	public void updateToolbarComponents() {

		// Does nothing until a table is attached.
		if(standardTable == null) {
			return;
		}

		// The mode buttons are disabled only when the table has no rows and no mode is active, so
		// an active mode can still be switched off after a filter leaves zero rows.
		boolean rows = standardTable.getRowCount() > 0;
		boolean showSearch = findButton.isSelected() || filterButton.isSelected() ||
			highlightButton.isSelected() ;
		highlightButton.setEnabled(rows || showSearch);
		filterButton.setEnabled(rows || showSearch);
		findButton.setEnabled(rows || showSearch);

		filterLabel.setVisible(filterButton.isSelected() ? true : false);

		filterCombo.setVisible(filterButton.isSelected() ? true : false);

		// In filter mode exactly one of the list, the date chooser or the text field is shown,
		// chosen by filterSearchType; highlight and find modes always use the text field.
		searchCombo.setVisible(filterButton.isSelected() &&
			filterSearchType == StandardTable.FILTER_SEARCH_TYPE_COMBO ? true : false);
		dateChooser.setVisible(filterButton.isSelected() &&
			filterSearchType == StandardTable.FILTER_SEARCH_TYPE_DATE ? true : false);

		searchTextField.setVisible(showSearch && !searchCombo.isVisible()
			&& !dateChooser.isVisible());
		goButton.setVisible(showSearch);

		if(highlightButton.isSelected()) {
			goButton.setIcon(highlightGoIcon);
		} else if(filterButton.isSelected()) {
			goButton.setIcon(filterGoIcon);
		} else if (findButton.isSelected()) {
			goButton.setIcon(findNextIcon);
		} else {
			// With no mode selected, the search text is cleared.
			searchTextField.setText("");
		}
	}

	/**
	 * Updates the filter search type for selected filter column
	 */
	private void updateFilterSearchType() {

		// The list is emptied on every call; outside filter mode filterSearchType keeps its
		// previous value.
		searchCombo.removeAllItems();
		if(standardTable.getDecoratorMode() == StandardTable.FILTER_MODE) {
			int column = filterCombo.getSelectedIndex();
			filterSearchType = standardTable.getFilterSearchType(column);

			if(filterSearchType == StandardTable.FILTER_SEARCH_TYPE_COMBO) {
				// retrieve list of items
				List<StringValuePair> searchList = standardTable.getFilterSearchList(column);

				for(StringValuePair item : searchList) {
					searchCombo.addItem(item);
				}
			}
		}
	}

	/**
	 * Resets toolbar components for decorated table
	 */
	public void decoratedTableChanged() {

		filterButton.setSelected(false);
		highlightButton.setSelected(false);
		findButton.setSelected(false);
		filterCombo.removeAllItems();

		// Combo entries follow getColumns order, which keeps combo indexes aligned with the
		// table's column indexes.
		List<javax.swing.table.TableColumn> columns = standardTable.getColumns();

		for(javax.swing.table.TableColumn column : columns) {
			filterCombo.addItem(column.getHeaderValue().toString().trim());
		}

		// Selecting the first column gives updateFilterSearchType a valid index; with no columns
		// the index stays -1.
		if(!columns.isEmpty()) {
			filterCombo.setSelectedIndex(0);
		}

		updateFilterSearchType();
	}

	public void keyPressed(KeyEvent e) {

		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter fires Go exactly as the button would.
			goButton.fireActionOccurred(new EventObject(goButton));
		}
	}

	public void keyReleased(KeyEvent e) {

		// not implemented
	}

	public void keyTyped(KeyEvent e) {

		// not implemented
	}

}

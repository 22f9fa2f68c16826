package com.renlavex.clientutil.toolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

/**
 * Panel wrapping an inner JToolBar. Adding and removing go to that inner bar, and this panel
 * becomes the listener of each ToolbarComponent it holds.
 */
public abstract class Toolbar extends JPanel 
	implements ToolbarListener
{
 
	// Toolbar category identifiers and their names
	public static final int MAIN_TOOLBAR = 1;
	public static final int FORM_TOOLBAR = 2;
	public static final int TABLE_TOOLBAR = 3;
	public static final int TREE_POPUP = 4;
	public static final int REPORT_TOOLBAR = 5;
	public static final String[] CATEGORY_NAME_LIST = {
			"Main Toolbar","Form Toolbar","Table Toolbar", "Tree Right-Click Menu"
	};
	
	// Inner toolbar holding the components; painting of its background and border is suppressed.
	protected JToolBar toolbar = new JToolBar(JToolBar.VERTICAL){
		protected void paintComponent(Graphics g) {
		}
		
		protected void paintBorder(Graphics g) {
		}
	};

	
	protected String title = "";
	protected int categoryId;
	protected boolean isTitleVisible = true;
	
	/**
	 * True while the last thing added was a separator. Adding a ToolbarComponent or a nested
	 * Toolbar resets it.
	 */
	private boolean addedSeparator;
	protected static final int HORIZONTAL = JToolBar.HORIZONTAL;
	protected static final int VERTICAL = JToolBar.VERTICAL;
	
	
	/**
	 * Starts vertical, with a Y-axis BoxLayout on the inner bar.
	 */
	public Toolbar(boolean border, int categoryId){
		super();
		this.categoryId = categoryId;
		addedSeparator = false;
		toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.Y_AXIS));
		toolbar.setFloatable(false); // Prevents you from dragging toolbar off form
		toolbar.setMargin(new Insets(0,0,0,0));
		setOpaque(false);
		toolbar.setOpaque(false);
		setLayout(new BorderLayout(0, 0));
		// NORTH keeps the inner bar at its preferred height instead of stretching it to fill the
		// panel.
		add(toolbar, BorderLayout.NORTH);
	}
	
	
	public Toolbar(boolean border){
		this(border, 0);
	}
	
	public Toolbar(){
		this(true);
	}
	
	/**
	 * Only HORIZONTAL swaps in an X-axis BoxLayout. JToolBar.setOrientation alone would leave the
	 * Y-axis layout set in the constructor.
	 */
	public void setOrientation(int orientation){
		toolbar.setOrientation(orientation);
		if (orientation == HORIZONTAL){
			toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.X_AXIS));
			doLayout();
		}
	}
	
	/**
	 * The title is always stored, but a TitledBorder is set only while titles are visible and the
	 * bar is vertical.
	 */
	public void setBorderTitle(String t){
		title = t;
		if (isTitleVisible){
			if (toolbar.getOrientation() == VERTICAL){
				setBorder(new TitledBorder(t));
			}
			repaint();
		}
	}
	
	/**
	 * Returns the title of this toolbar.  By default, this value is used
	 * as the title of the toolbar's border.
	 */
	public String getBorderTitle(){
		return title;
	}
	
	/**
	 * Affects only later setBorderTitle calls. A border already set is kept.
	 */
	public void setTitleVisible(boolean isTitleVisible) {
		this.isTitleVisible = isTitleVisible;
	}
	
	/**
	 * Tooltips are set before icons, and subclasses supply both.
	 */
	public void init(){
		initTooltips();
		initToolbarIcons();
	}
	
	public abstract void initTooltips();
	
	public abstract void initToolbarIcons();
	
	public abstract void updateToolbarComponents();
	
	/**
	 * Passing true also re-applies the stored border title.
	 */
	public void setShowText(boolean b){
		if (b){
			setBorderTitle(title);
		}
		for (Component c : toolbar.getComponents()) {
			if (c instanceof ToolbarComponent) {
				ToolbarComponent tc = (ToolbarComponent)c;
				tc.setShowText(b);
			}
		}
	}
	
	/** 
	 * Returns every ToolbarComponent in this toolbar.
	 */
	public List<ToolbarComponent> getToolbarComponentList() { 
		
		List<ToolbarComponent> componentList = new ArrayList<ToolbarComponent>();
		for (Component c : toolbar.getComponents()) {
			if (c instanceof ToolbarComponent) {
				ToolbarComponent tc = (ToolbarComponent)c;
				componentList.add(tc);
			}
		}
		return componentList;
	}

	/**
	 * Only components bound to a function, that is, with a non-zero function id.
	 */
	public List<ToolbarComponent> getFunctionList(){
		List<ToolbarComponent> functionList = new ArrayList<ToolbarComponent>();
		for (Component c : toolbar.getComponents()){
			if (c instanceof ToolbarComponent){
				ToolbarComponent tc = (ToolbarComponent)c;
				if (tc.getFunctionId() != 0){
					functionList.add(tc);
				}
			}
		}
		return functionList;
	}
	
	@Override
	public Component add(Component c) {
		// Components go into the inner bar, not into this panel's BorderLayout.
		Component b = toolbar.add(c);
		if (c instanceof ToolbarComponent){
			ToolbarComponent tc = (ToolbarComponent)c;
			tc.addToolbarListener(this);
			addedSeparator = false;
		}
		if (c instanceof Toolbar){
			addedSeparator = false;
		}
		return b;
	}
	
	@Override
	public void remove(Component c){
		toolbar.remove(c);
		if (c instanceof ToolbarComponent){
			ToolbarComponent tc = (ToolbarComponent)c;
			tc.removeToolbarListener(this);
		}
	}
	
	/**
	 * Performs same duties as a normal "setVisible()" but checks to see if any 
	 * children components are visible.  If all components are hidden, this
	 * toolbar will also be hidden
	 */
	public void hideIfNoVisibleComponents() {
		boolean visible = false;
		for (Component c : toolbar.getComponents()) {
			// Every child counts, separators and struts included, so a bar holding only separators
			// stays visible.
			if (c.isVisible()) visible = true;
		}
		setVisible(visible);
	}
	
	/**
	 * Clears only the inner bar, which stays attached to this panel.
	 */
	public void removeAll(){
		toolbar.removeAll();
	}
	
	/**
	 * Adds a separator between toolbar components.  Used as a cleaner method than
	 * just adding parts of the standard toolbar, including <tt>toolbar.addSeparator()</tt>
	 * and <tt>Box.createHorizontalStrut(x)</tt>.  Ignores calls which add multiple
	 * consecutive separators.
	 */
	public void addSeparator(){
		
		if (!addedSeparator) {
			// Vertical: a popup-menu separator with JToolBar spacing on both sides. Horizontal: 8
			// pixels, a vertical line, then 8 more pixels.
			if (toolbar.getOrientation() == VERTICAL){
				toolbar.addSeparator();
				toolbar.add(new JPopupMenu.Separator());
				toolbar.addSeparator();
			} else {
				add(Box.createHorizontalStrut(8));
				add(new JSeparator(JSeparator.VERTICAL));
				add(Box.createHorizontalStrut(8));
			}
			addedSeparator = true;
		}
		
	}
	
	@Override
	public void setSize(Dimension dim){
		// Width always follows the parent, so a parent is required. The passed Dimension is
		// changed in place.
		dim.width = getParent().getWidth();
		super.setSize(dim);
	}
	
	@Override
	public Dimension getMaximumSize(){
		// Vertical bars take the parent width at their preferred height, with a minimum width of
		// 100 pixels.
		if (toolbar.getOrientation() == HORIZONTAL){
			return super.getMaximumSize();
		} else {
			return new Dimension(getParent().getWidth(), getPreferredSize().height);
		}
	}

	@Override
	public Dimension getMinimumSize(){
		if (toolbar.getOrientation() == HORIZONTAL){
			return super.getMinimumSize();
		} else {
			return new Dimension(100, getPreferredSize().height);
		}
	}
	
	@Override
	public Dimension getPreferredSize(){
		if (toolbar.getOrientation() == HORIZONTAL){
			return super.getPreferredSize();
		} else {
			return new Dimension(getParent().getWidth(), super.getPreferredSize().height);
		}
	}
	
	/**
	 * Returns the identifier corresponding to this category of toolbar
	 */
	public int getCategoryId(){
		return categoryId;
	}
}

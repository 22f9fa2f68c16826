/*
 * Shows two DnDTrees side by side, each in a scroll pane inside a titled panel, with an Add and a
 * Remove button between them. Add drops the source tree's selected nodes onto the destination
 * through processDrop, and Remove does the same in the other direction. The panel listens to its
 * own resizes and splits its width, less 130 pixels for the button column and gaps, evenly between
 * the two tree panels. A tree whose model was not given through DnDTree.setModel(DnDTreeModel)
 * accepts no drops, because processDrop then returns false.
 */
package com.renlavex.clientutil.tree;

import com.renlavex.clientutil.component.BigTitledBorder;
import com.renlavex.clientutil.util.SizeHelper;
import com.renlavex.resources.ResourceHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeModel;

public class DnDPanel extends JPanel implements ActionListener,
		ComponentListener 
{
	private JButton addButton, removeButton;
	private JPanel sourcePanel;
	private JPanel destinationPanel;
	private DnDTree sourceTree;
	private DnDTree destinationTree;
	private String sourceTitle;
	private String destinationTitle;	
	
	/**
	 * The trees and titles must be stored before initComponents, which reads them to build the
	 * layout.
	 */
	public DnDPanel(DnDTree sourceTree, String sourceTitle, DnDTree destinationTree, String destinationTitle) 
	{
		super();
		this.sourceTree = sourceTree;
		this.destinationTree = destinationTree;
		this.sourceTitle = sourceTitle;
		this.destinationTitle = destinationTitle;
		addComponentListener(this);
		initComponents();
	}
	   
	private void initComponents()
	{
		JScrollPane sourceScrollPane = new JScrollPane();
		sourceScrollPane.setViewportView(sourceTree);
		
		sourcePanel = new JPanel();
		// A 1x1 grid makes the scroll pane fill the whole source panel.
		sourcePanel.setLayout(new GridLayout(1, 1));
		sourcePanel.add(sourceScrollPane);
		sourcePanel.setBorder(new BigTitledBorder(sourceTitle));
	        
		JScrollPane destScrollPane = new JScrollPane();
		destScrollPane.setViewportView(destinationTree);		
		
		destinationPanel = new JPanel();
		destinationPanel.setLayout(new BorderLayout(5, 5));
		destinationPanel.add(destScrollPane, BorderLayout.CENTER);		
		destinationPanel.setBorder(new BigTitledBorder(destinationTitle));
	        
		addButton = new JButton("Add");
		addButton.setIcon(ResourceHandler.getIcon("arrowright.gif"));
		// Text on the left puts the arrow icon on the right side of the Add button.
		addButton.setHorizontalTextPosition(SwingConstants.LEFT);
		addButton.setHorizontalAlignment(SwingConstants.CENTER);
		removeButton = new JButton("Remove");
		removeButton.setIcon(ResourceHandler.getIcon("arrowleft.gif"));
		removeButton.setHorizontalAlignment(SwingConstants.CENTER);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		SizeHelper.setAll(addButton, new Dimension(120, 25));
		SizeHelper.setAll(removeButton, new Dimension(120, 25));
		buttonPanel.setOpaque(false);
		// The 80-pixel strut pushes the buttons down from the top of the button column.
		buttonPanel.add(Box.createVerticalStrut(80));
		buttonPanel.add(addButton);
		buttonPanel.add(Box.createVerticalStrut(5));
		buttonPanel.add(removeButton);		
		// The column is 120 wide; resizeComponents subtracts 130, which is these 120 plus the two
		// 5-pixel BorderLayout gaps.
		SizeHelper.setAll(buttonPanel, new Dimension(120, 400));
		
		setOpaque(false);
		setLayout(new BorderLayout(5, 5));
		add(sourcePanel, BorderLayout.WEST);
		add(buttonPanel, BorderLayout.CENTER);
		add(destinationPanel, BorderLayout.EAST);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);

		// Runs once before the panel has a real size; componentResized runs it again once the size
		// is known.
		resizeComponents();           
	}                                     
	public void componentHidden(ComponentEvent e) 
	{
	}
	public void componentMoved(ComponentEvent e) 
	{
	}
	public void componentShown(ComponentEvent e) 
	{
	}
	public void componentResized(ComponentEvent e) 
	{
		// Only this panel's own resizes are handled, since it registered itself as the listener.
		if (e.getSource() == this)
		{
			resizeComponents();		
		}
	}

	private void resizeComponents()
	{
		Dimension dndPanelSize = getSize();
		// Example: a panel 930 wide gives each side panel (930 - 130) / 2 = 400 pixels and the
		// full height.
		Dimension panelSize = new Dimension((dndPanelSize.width - 130) / 2, 
				dndPanelSize.height);
		SizeHelper.setAll(sourcePanel, panelSize);
		SizeHelper.setAll(destinationPanel, panelSize);
		// Makes BorderLayout lay out the side panels again with their new sizes.
		revalidate();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == addButton)
		{
			// Each node is dropped onto the destination's selected node, or onto its root when
			// nothing is selected. The node leaves the source only when the drop succeeded,
			// removeOnDrag is true and the source model is a DnDTreeModel.
			List<TypedTreeNode> sourceNodeList = sourceTree.getSelectedTreeNodeList();
			// getSelectedTreeNodeList builds a new list, so removing nodes from the source model
			// inside the loop does not disturb the iteration.
			for (TypedTreeNode sourceNode : sourceNodeList)
			{
				// A successful drop selects the new node in the destination, so each later node in
				// the list is dropped onto the node created by the previous one, not onto the
				// first selection.
				boolean dropped = destinationTree.processDrop(sourceNode);
				TreeModel sourceTreeModel = sourceTree.getModel();
				if (sourceTreeModel instanceof DnDTreeModel)
				{
					DnDTreeModel dnDTreeModel = (DnDTreeModel) sourceTreeModel;
					if (dropped && sourceNode.removeOnDrag())
					{
						dnDTreeModel.removeNodeFromParent(sourceNode);
					}
				}
			}							
		}
		else if (source == removeButton)
		{
			// Mirrors the Add branch with the roles swapped; nodes leave the destination only on a
			// successful drop into the source.
			List<TypedTreeNode> destNodeList = 
				destinationTree.getSelectedTreeNodeList();
			for (TypedTreeNode destNode : destNodeList)
			{
				boolean dropped = sourceTree.processDrop(destNode);
				TreeModel destTreeModel = destinationTree.getModel();
				if (destTreeModel instanceof DnDTreeModel)
				{
					DnDTreeModel dnDTreeModel = (DnDTreeModel) destTreeModel;
					if (dropped && destNode.removeOnDrag())
					{
						dnDTreeModel.removeNodeFromParent(destNode);
					}
				}
			}							
		}	
	}
	
	public JPanel getSourcePanel()
	{
		return sourcePanel;
	}
	
	public JPanel getDestinationPanel()
	{
		return destinationPanel;
	}
	
	/**
	 * Passes the state to both buttons, both side panels and both trees, so a disabled panel
	 * accepts neither clicks nor drags.
	 */
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		addButton.setEnabled(enabled);
		removeButton.setEnabled(enabled);
		sourcePanel.setEnabled(enabled);
		destinationPanel.setEnabled(enabled);
		sourceTree.setEnabled(enabled);
		destinationTree.setEnabled(enabled);
	}
}

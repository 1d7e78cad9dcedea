// Stand-in for the property group framework's BaseTreeProperty (IDE property group framework, not available here).
package com.ibm.propertygroup.spi;

import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyChangeListener;
import com.ibm.propertygroup.PropertyChangeEvent;

import org.eclipse.core.runtime.CoreException;

/**
 * A property that holds a tree of node properties.
 */
public class BaseTreeProperty extends BasePropertyDescriptor implements IPropertyChangeListener
{
	private INodeProperty root_;
	private boolean showRoot_;
	private boolean selectableTree_;

	/**
	 * @param root the root node; this tree becomes its parent
	 */
	public BaseTreeProperty(String name, String displayName, String description, INodeProperty root) throws CoreException
	{
		super(name, displayName, description);
		root_ = adopt(root, this);
	}

	public INodeProperty getRoot()
	{
		return root_;
	}

	public void setShowRoot(boolean showRoot)
	{
		showRoot_ = showRoot;
	}

	/**
	 * @param selectableTree whether the nodes of the tree can be selected
	 */
	public void setSelectableTree(boolean selectableTree)
	{
		selectableTree_ = selectableTree;
	}

	public void propertyChange(PropertyChangeEvent event)
	{
	}

	/**
	 * The copy holds a copy of the whole tree of nodes.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		BaseTreeProperty copy = (BaseTreeProperty) super.clone();
		copy.root_ = copy(root_, copy);
		return copy;
	}
}

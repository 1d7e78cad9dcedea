// Stand-in for the property group framework's BaseNodeProperty (IDE property group framework, not available here).
package com.ibm.propertygroup.spi;

import com.ibm.propertygroup.INodeProperty;
import com.ibm.propertygroup.IPropertyGroup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

/**
 * A node of a tree property. Its configuration is a property group: a template, from which copies
 * are created, and the copy applied to the node.
 */
public class BaseNodeProperty extends BasePropertyDescriptor implements INodeProperty
{
	private boolean selected_;
	private List<INodeProperty> children_ = new ArrayList<INodeProperty>();
	private IPropertyGroup configurationParameters_;
	/**
	 * The configuration applied to this node.
	 */
	protected IPropertyGroup currrentConfigurationParameters;

	public BaseNodeProperty(String name, String displayName, String description) throws CoreException
	{
		super(name, displayName, description);
	}

	public void setSelected(boolean selected)
	{
		selected_ = selected;
	}

	/**
	 * Appends the child and makes this node its parent.
	 */
	public void addChild(INodeProperty child)
	{
		children_.add(adopt(child, this));
	}

	public INodeProperty[] getChildren()
	{
		return children_.toArray(new INodeProperty[children_.size()]);
	}

	/**
	 * @param template the group that createConfigurationProperties copies
	 */
	public void setConfigurationParameters(IPropertyGroup template)
	{
		configurationParameters_ = template;
	}

	/**
	 * @return a new copy of the template, or null when there is none
	 */
	public IPropertyGroup createConfigurationProperties()
	{
		try
		{
			return copy(configurationParameters_, null);
		}
		catch (CloneNotSupportedException exc)
		{
			throw new IllegalStateException(exc);
		}
	}

	/**
	 * Makes the group this node's configuration and this node its parent.
	 */
	public void applyConfigurationProperties(IPropertyGroup configuration)
	{
		currrentConfigurationParameters = adopt(configuration, this);
	}

	public IPropertyGroup getActiveConfigurationProperties()
	{
		return currrentConfigurationParameters;
	}

	/**
	 * The copy holds copies of the children, the template and the applied configuration.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		BaseNodeProperty copy = (BaseNodeProperty) super.clone();
		copy.children_ = new ArrayList<INodeProperty>();
		for (INodeProperty child : children_)
			copy.children_.add(copy(child, copy));
		copy.configurationParameters_ = copy(configurationParameters_, null);
		copy.currrentConfigurationParameters = currrentConfigurationParameters == configurationParameters_
				? adopt(copy.configurationParameters_, copy) : copy(currrentConfigurationParameters, copy);
		return copy;
	}
}

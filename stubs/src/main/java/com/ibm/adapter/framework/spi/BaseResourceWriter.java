// Stand-in for the adapter framework's BaseResourceWriter (IDE adapter framework, not available here).
package com.ibm.adapter.framework.spi;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.propertygroup.IPropertyGroup;

import javax.xml.namespace.QName;

public abstract class BaseResourceWriter implements IResourceWriter
{
	private final QName name_;
	private final String displayName_;
	private final String description_;
	private IEnvironment environment_;

	protected BaseResourceWriter(QName name, String displayName, String description)
	{
		name_ = name;
		displayName_ = displayName;
		description_ = description;
	}

	public void initialize(IEnvironment environment, IPropertyGroup initializeProperties) throws BaseException
	{
		environment_ = environment;
	}

	public void initializeContext(Object[] context) throws BaseException
	{
	}

	public void close() throws BaseException
	{
	}
}

// Stand-in for the adapter framework's BaseResourceWriter (IDE adapter framework, not available here).
package com.ibm.adapter.framework.spi;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.propertygroup.IPropertyGroup;

import javax.xml.namespace.QName;

public abstract class BaseResourceWriter implements IResourceWriter
{
	protected final QName name;
	protected final String displayName;
	protected final String description;
	protected IEnvironment environment;

	protected BaseResourceWriter(QName name, String displayName, String description)
	{
		this.name = name;
		this.displayName = displayName;
		this.description = description;
	}

	public void initialize(IEnvironment environment, IPropertyGroup initializeProperties) throws BaseException
	{
		this.environment = environment;
	}

	public void initializeContext(Object[] context) throws BaseException
	{
	}

	public void close() throws BaseException
	{
	}
}

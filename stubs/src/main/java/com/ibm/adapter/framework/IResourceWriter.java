// Stand-in for the adapter framework's IResourceWriter (IDE adapter framework, not available here).
package com.ibm.adapter.framework;

import com.ibm.propertygroup.IPropertyGroup;

import org.eclipse.emf.common.util.URI;

public interface IResourceWriter
{
	IResourceWriter newInstance() throws BaseException;

	IPublishingSet createPublishingSet(IImportResult importResult) throws BaseException;

	void initialize(IEnvironment environment, IPropertyGroup initializeProperties) throws BaseException;

	void initializeContext(Object[] context) throws BaseException;

	URI performWrite(IEnvironment environment, IPublishingSet publishingSet) throws BaseException;

	void close() throws BaseException;
}

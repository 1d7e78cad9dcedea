package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.c.CImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IPublishingObject;
import com.ibm.adapter.framework.spi.BasePublishingSet;
import com.ibm.etools.tdlang.TDLangModelElement;
import com.ibm.lang.common.writer.NamingUtils;
import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.j2c.properties.DataBindingPropertyGroup;
import com.ibm.record.writer.j2c.properties.PropertyPopulator;

import org.eclipse.core.runtime.CoreException;

public class CDataBindingPublishingSet extends BasePublishingSet {
	public static String DATA_BINDING_GROUP_NAME = MessageResource.DISP_MSG_C_DATA_BINDING_GROUP_NAME;
	public static String DATA_BINDING_GROUP_DISPLAY_NAME = MessageResource.DISP_MSG_C_DATA_BINDING_GROUP_DISPLAY_NAME;
	public static String DATA_BINDING_GROUP_DESC = MessageResource.DISP_MSG_C_DATA_BINDING_GROUP_DESC;

	private CImportResult importResult_ = null;
	private TDLangModelElement cModel_ = null;

	/**
	 * Constructor.
	 * 
	 * @param importResult the {@link CImportResult} representing the C objects.
	 * @param context the context of this module.
	 * @throws BaseException
	 */
	public CDataBindingPublishingSet(CImportResult importResult, Object[] context) throws BaseException {
		setImportResult(importResult, context);
	}
	
	/**
	 * @see com.ibm.adapter.framework.IPublishingSet#getPublishingObjects()
	 */
	public IPublishingObject[] getPublishingObjects() 
	{
		// There is always exactly one object; performWrite reads index 0.
		CDataBindingPublishingObject po = new CDataBindingPublishingObject(cModel_);
		IPublishingObject[] pObjs = { po };
		return pObjs;
	}

	/**
	 * Checks whether this publishing set is ready to publish.
	 * @return boolean stating whether we are ready to publish
	 * @throws BaseException wrapper for any internal errors fatal
	 * to the processing of this method
	 * 
	 * 
	 */
	public boolean publishCheck() throws BaseException {
		// Readiness depends only on whether an import result was given.
		if (importResult_ != null) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Sets the {@link CImportResult} for this <code>CDataBindingPublishingSet</code>
	 * and builds the publishing properties from it.
	 *
	 * @param importResult the {@link CImportResult} object to set
	 */
	private void setImportResult(
			CImportResult importResult,
			Object[] context)
			throws BaseException
	{
		this.importResult_ = importResult;
		if (this.importResult_ == null) 
		{
			/* Nothing to do */
		}
		else
		{
			// The import data must be a TDLangModelElement, or the cast throws ClassCastException.
			this.cModel_ = (TDLangModelElement)importResult.getImportData();
			BasePropertyGroup mainPropertyGroup = null;
			try
			{
				mainPropertyGroup = new BasePropertyGroup(DATA_BINDING_GROUP_NAME,DATA_BINDING_GROUP_DISPLAY_NAME,DATA_BINDING_GROUP_DESC);
				DataBindingPropertyGroup javaPropertyGroup = new DataBindingPropertyGroup();
				// The default class name comes from the C model's name.
				String defaultClassName = NamingUtils.getJavaClassNameFromXMLName(cModel_.getName());
				javaPropertyGroup.setDefaultClassName(defaultClassName);
				// If we have received a context of a package, project, or resource
				// then send this to the populate method.
				PropertyPopulator.populateDataBindingPropertyGroupFromContext(javaPropertyGroup, context);
				// The Java group is nested in the main group; performWrite finds it by
				// DEFAULT_GROUP_NAME.
				mainPropertyGroup.addProperty(javaPropertyGroup);
			}
			catch(CoreException exc)
			{
				// Keeps the original status when rethrowing.
				throw new BaseException(exc.getStatus());
			}
			// Assigned only after the whole group is built, so a failure leaves the earlier
			// properties unchanged.
			publishingProperties = mainPropertyGroup;
		}
	}
}

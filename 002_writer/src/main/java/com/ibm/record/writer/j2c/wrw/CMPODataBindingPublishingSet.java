package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.c.MPOCImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.etools.tdlang.TDLangModelElement;
import com.ibm.record.writer.MessageResource;

/**
 *         This class is a IPublishingSet implementation which represents C record
 */
public class CMPODataBindingPublishingSet extends LanguageMPODataBindingPublishingSet {

	/**
	 * These statics are public and not final. The first constructor reads them at call time, so
	 * changing them affects every later instance.
	 */
	public static String MPO_DATA_BINDING_GROUP_NAME = MessageResource.DISP_MSG_C_MPO_DATA_BINDING_GROUP_NAME;
	public static String MPO_DATA_BINDING_GROUP_DISPLAY_NAME = MessageResource.DISP_MSG_C_MPO_DATA_BINDING_GROUP_DISPLAY_NAME;
	public static String MPO_DATA_BINDING_GROUP_DESC = MessageResource.DISP_MSG_C_MPO_DATA_BINDING_GROUP_DESC;
	public static String MPO_DATA_BINDING_CHILD_GROUP_NAME = MessageResource.DISP_MSG_C_MPO_DATA_BINDING_CHILD_GROUP_NAME;

	/**
	 * Constructor for CMPODataBindingPublishingSet.
	 * 
	 * @param importResult
	 *            the import result
	 * @param wrw
	 *            the workspace resource writer
	 * @param env
	 *            the Environment
	 * @param context
	 *            the Context
	 * @throws BaseException
	 */
	public CMPODataBindingPublishingSet(MPOCImportResult importResult, IResourceWriter wrw, IEnvironment env, Object[] context) throws BaseException {
		// Uses the C group names, display name, description and child group name.
		super(MPO_DATA_BINDING_GROUP_NAME, MPO_DATA_BINDING_GROUP_DISPLAY_NAME, MPO_DATA_BINDING_GROUP_DESC, MPO_DATA_BINDING_CHILD_GROUP_NAME, importResult, wrw, env, context);
	}

	/**
	 * Constructor for CMPODataBindingPublishingSet.
	 * 
	 * @param MPOGroupName
	 *            name of the MPO group
	 * @param MPOGroupDisplayName
	 *            display name for the group
	 * @param MPOGroupDesc
	 *            description of the group
	 * @param MPOChildGroupName
	 *            name of the child group
	 * @param importResult
	 *            the MPO import result
	 * @param wrw
	 *            the workspace resource writer
	 * @param env
	 *            the Environment
	 * @param context
	 *            the Context
	 * @throws BaseException
	 */
	public CMPODataBindingPublishingSet(String MPOGroupName, String MPOGroupDisplayName, String MPOGroupDesc, String MPOChildGroupName, IImportResult importResult, IResourceWriter wrw, IEnvironment env, Object[] context) throws BaseException {
		super(MPOGroupName, MPOGroupDisplayName, MPOGroupDesc, MPOChildGroupName, importResult, wrw, env, context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.record.writer.j2c.wrw.LanguageMPODataBindingPublishingSet#getElementNameFromResult(com.ibm.adapter.framework.IImportResult)
	 */
	protected String getElementNameFromResult(IImportResult result) {
		// Import data that is not a C model element, such as a Java source URI, gives an empty
		// name instead of a cast failure.
		if (!(result.getImportData() instanceof TDLangModelElement)) {
			return "";
		}
		TDLangModelElement cmodel = (TDLangModelElement) result.getImportData();
		String elementName = cmodel.getName();
		return elementName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.record.writer.j2c.wrw.LanguageMPODataBindingPublishingSet#getFileNameFromResult(com.ibm.adapter.framework.IImportResult)
	 */
	protected String getFileNameFromResult(IImportResult result) {
		// The file name is the last segment of the model's resource URI, so ".../Account.h" gives
		// "Account.h". A URI with no segments gives null here.
		if (!(result.getImportData() instanceof TDLangModelElement)) {
			return "";
		}
		TDLangModelElement cmodel = (TDLangModelElement) result.getImportData();
		String fileName = cmodel.eResource().getURI().lastSegment();
		return fileName;
	}

}

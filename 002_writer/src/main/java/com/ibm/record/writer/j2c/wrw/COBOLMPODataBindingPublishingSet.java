/*
 * Adapts the shared multi-part data binding publishing set to COBOL imports. Both constructors
 * hand the group names, display name, description and child group name, together with the import
 * result, resource writer, environment and context, to LanguageMPODataBindingPublishingSet. The
 * two overrides read each import result's data and return a name only when that data is a
 * COBOLElement.
 */
package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.cobol.MPOCobolImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.etools.cobol.COBOLElement;
import com.ibm.record.writer.MessageResource;

public class COBOLMPODataBindingPublishingSet extends LanguageMPODataBindingPublishingSet {

	/**
	 * The name of the top-level property group used
	 * to hold specific parameter values for this publishing set
	 */
	public static String MPO_DATA_BINDING_GROUP_NAME = MessageResource.DISP_MSG_COBOL_MPO_DATA_BINDING_GROUP_NAME;
	
	/**
	 * The group's display name
	 */
	public static String MPO_DATA_BINDING_GROUP_DISPLAY_NAME = MessageResource.DISP_MSG_COBOL_MPO_DATA_BINDING_GROUP_DISPLAY_NAME;
	
	/**
	 * The group's description
	 */
	public static String MPO_DATA_BINDING_GROUP_DESC = MessageResource.DISP_MSG_COBOL_MPO_DATA_BINDING_GROUP_DESC;

	/**
	 * The name of the child property groups
	 */
	public static String MPO_DATA_BINDING_CHILD_GROUP_NAME = MessageResource.DISP_MSG_COBOL_MPO_DATA_BINDING_CHILD_GROUP_NAME;

	/**
	 * Supplies the COBOL multi-part group names from MessageResource.
	 * COBOLMPODataBindingWorkspaceResourceWriter.createPublishingSet builds instances through this
	 * constructor.
	 */
	public COBOLMPODataBindingPublishingSet(MPOCobolImportResult importResult, IResourceWriter wrw,
			IEnvironment env, Object [] context) throws BaseException {
		super(MPO_DATA_BINDING_GROUP_NAME,
			  MPO_DATA_BINDING_GROUP_DISPLAY_NAME,
			  MPO_DATA_BINDING_GROUP_DESC,
			  MPO_DATA_BINDING_CHILD_GROUP_NAME,
			  importResult, wrw, env, context);
	}

	/*
	 * Constructor allowing subclasses to supply their own group names
	 */
	public COBOLMPODataBindingPublishingSet(String MPOGroupName,
											   String MPOGroupDisplayName,
											   String MPOGroupDesc,
											   String MPOChildGroupName,
											   IImportResult importResult,
											   IResourceWriter wrw, IEnvironment env,
											   Object [] context
											  ) throws BaseException {
		// Subclasses such as the WOLA CICS channel set pass their own strings here, for example a
		// different display name.
		super(MPOGroupName,
			  MPOGroupDisplayName,
			  MPOGroupDesc,
			  MPOChildGroupName,
			  importResult, wrw, env, context);
	}
	
	@Override
	protected String getElementNameFromResult(IImportResult result) {

		// Import data that is not a COBOLElement, such as the URI pass-through data the multi-part
		// writer also handles, gives an empty name instead of a failed cast.
		if (!(result.getImportData() instanceof COBOLElement)) {
			return "";
		}

		COBOLElement cobolElem = (COBOLElement)result.getImportData();
		
		// The element's own name is returned as is, with no Java naming applied.
		String elementName = cobolElem.getName();
		
		return elementName;
	}
	
	@Override
	protected String getFileNameFromResult(IImportResult result) {

		if (!(result.getImportData() instanceof COBOLElement)) {
			return "";
		}

		COBOLElement cobolElem = (COBOLElement)result.getImportData();
		
		// Takes the last segment of the URI of the EMF resource holding the element. For example,
		// an element loaded from .../copybooks/CUST.cpy gives "CUST.cpy".
		String fileName = cobolElem.eResource().getURI().lastSegment();
		
		return fileName;
	}
}

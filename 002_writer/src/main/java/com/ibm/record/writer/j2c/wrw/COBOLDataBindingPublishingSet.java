package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.cobol.CobolImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IPublishingObject;
import com.ibm.adapter.framework.spi.BasePublishingSet;
import com.ibm.etools.cobol.COBOLElement;
import com.ibm.lang.common.writer.NamingUtils;
import com.ibm.propertygroup.spi.BasePropertyGroup;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.j2c.properties.COBOLDataBindingPropertyGroup;
import com.ibm.record.writer.j2c.properties.PropertyPopulator;

import org.eclipse.core.runtime.CoreException;

/**
 * Publishing set for one COBOL import result. It publishes a single object built from the
 * COBOLElement model held in that result.
 */
public class COBOLDataBindingPublishingSet extends BasePublishingSet {

	/**
	 * The name of the top-level property group used
	 * to hold specific parameter values for this publishing set
	 */
	public static String DATA_BINDING_GROUP_NAME = MessageResource.DISP_MSG_COBOL_DATA_BINDING_GROUP_NAME;
	
	/**
	 * The group's display name
	 */
	public static String DATA_BINDING_GROUP_DISPLAY_NAME = MessageResource.DISP_MSG_COBOL_DATA_BINDING_GROUP_DISPLAY_NAME;
	
	/**
	 * The group's description
	 */
	public static String DATA_BINDING_GROUP_DESC = MessageResource.DISP_MSG_COBOL_DATA_BINDING_GROUP_DESC;
	
	/**
	 * The original COBOL import result from which this publishing
	 * set is generated
	 */
	private CobolImportResult importResult_ = null;
	
	/**
	 * The Model containing the data bindings to generate Java code for
	 */
	private COBOLElement cobolModel_ = null;
	
	/**
	 * A null import result leaves the model and the publishing properties unset, and publishCheck
	 * then returns false.
	 */
	public COBOLDataBindingPublishingSet(CobolImportResult importResult,Object [] context) throws CoreException {
		super();
		
		// Once the import result is set, the publishing properties should be initialized 
		setImportResult(importResult,context);
	}
	
	@Override
	public IPublishingObject[] getPublishingObjects() {
		// A new publishing object is built on every call. It wraps whatever cobolModel_ holds at
		// that moment.
		COBOLDataBindingPublishingObject po = new COBOLDataBindingPublishingObject(cobolModel_);
		IPublishingObject[] pObjs = new IPublishingObject[] {po};
		return pObjs;
	}

	/**
	 * Not much need to check this.  As long as the import result has been
	 * set, pubCheck passes
	 */
	public boolean publishCheck() throws BaseException {
		if (importResult_ != null)
			return true;
		else
			return false;
	}

	/**
	 * Set the importResult for this publishing set.
	 * 
	 * @param importResult the CobolImportResult containing the model this
	 * publishing set will generate code from.  For COBOL, the model is
	 * represented as a COBOLElement object.
	 * 
	 * @param context
	 *  
	 * @throws CoreException
	 */
	public void setImportResult(CobolImportResult importResult,Object [] context) throws CoreException {
		
		// Stored even when null, so publishCheck always reflects the most recent call.
		importResult_ = importResult;
		
		// On null, only importResult_ changes. A model and properties from an earlier call stay as
		// they were. Otherwise the import data must be a COBOLElement, or the cast below throws
		// ClassCastException.
		if (importResult_ != null) {
			// Retrieve the cobol model from the import result object.
			// For COBOL, the ImportData is the COBOLElement object
			cobolModel_ = (COBOLElement)importResult.getImportData();
			
			
			// The publishing properties consist of a custom generated property group
			// which provides getter methods for the individual properties.
			BasePropertyGroup mainPropertyGroup = null;
			try {
				mainPropertyGroup = new BasePropertyGroup(DATA_BINDING_GROUP_NAME, DATA_BINDING_GROUP_DISPLAY_NAME, DATA_BINDING_GROUP_DESC);
				COBOLDataBindingPropertyGroup javaPropertyGroup = new COBOLDataBindingPropertyGroup();
				
				// Set the default class name in the property group based off
				// of the Name of the ImportResult
				//
				String defaultClassName = 
					NamingUtils.getJavaClassNameFromXMLName(cobolModel_.getName());
				// The default is set before the context is applied, so the context step runs last
				// and may replace it.
				javaPropertyGroup.setDefaultClassName(defaultClassName);
				
				//
				// Now see if 'context' has values that may be used
				//
				PropertyPopulator.populateDataBindingPropertyGroupFromContext( javaPropertyGroup, context );
				mainPropertyGroup.addProperty(javaPropertyGroup);
			}
			catch(CoreException exc) {
				throw new BaseException(exc.getStatus());
			}
	
			// Assigned only after the whole group is built. If building throws, the previous
			// publishingProperties remain.
			publishingProperties = mainPropertyGroup;
		}
	}
}

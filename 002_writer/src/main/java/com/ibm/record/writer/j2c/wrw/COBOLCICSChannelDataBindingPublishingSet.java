/*
 * Adapts the COBOL multi-part publishing set to CICS channels. The root group gains a channel name
 * property. Each data binding group is relabelled as a container and gains container name and type
 * properties. Results given as a URI are handed to CICSChannelHelper, which builds their tree
 * nodes from the Java source.
 */
package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.cobol.MPOCobolImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.j2c.properties.ChannelNameProperty;
import com.ibm.record.writer.j2c.properties.ContainerNameProperty;
import com.ibm.record.writer.j2c.properties.ContainerTypeProperty;
import com.ibm.record.writer.j2c.properties.DataBindingPropertyGroup;
import com.ibm.record.writer.j2c.properties.MPOTreeNodeProperty;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;

public class COBOLCICSChannelDataBindingPublishingSet extends COBOLMPODataBindingPublishingSet {

	public COBOLCICSChannelDataBindingPublishingSet(MPOCobolImportResult importResult, IResourceWriter wrw, IEnvironment env, Object[] context) throws BaseException {
		// Reuses the COBOL group name, description and child group name, and changes only the
		// display name to the CICS channel one.
		super(COBOLMPODataBindingPublishingSet.MPO_DATA_BINDING_GROUP_NAME, MessageResource.DISP_MSG_CICS_CHANNEL_DISPLAY_NAME, COBOLMPODataBindingPublishingSet.MPO_DATA_BINDING_GROUP_DESC, COBOLMPODataBindingPublishingSet.MPO_DATA_BINDING_CHILD_GROUP_NAME, importResult, wrw, env, context);
	}

	/**
	 * Adds new, unset container name and type properties to each data binding group. For Java
	 * files, CICSChannelHelper fills these from the source tag instead.
	 */
	protected void customizeDataBindingPropertyGroup(DataBindingPropertyGroup dbpg) throws CoreException {
		dbpg.setDisplayName(MessageResource.DISP_MSG_CICS_CONTAINER_DISPLAY_NAME);
		dbpg.addProperty(new ContainerNameProperty());
		dbpg.addProperty(new ContainerTypeProperty());
	}
	
	protected void customizeRootPropertyGroup(DataBindingPropertyGroup rootPropertyGroup) throws CoreException {
		rootPropertyGroup.addProperty(new ChannelNameProperty());
	}

	/**
	 * Passes this class's child group name so that nodes built from Java files are named with the
	 * same prefix plus the index.
	 */
	protected void processURIResult(URI importData, MPOTreeNodeProperty rootProperty, int index) throws CoreException {
		CICSChannelHelper.processURIResult(importData, rootProperty, index, MPO_DATA_BINDING_CHILD_GROUP_NAME);
	}

}

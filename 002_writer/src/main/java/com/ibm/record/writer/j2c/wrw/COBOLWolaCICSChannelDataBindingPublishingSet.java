/*
 * Specializes the COBOL multi-part publishing set for WOLA CICS channel bindings. The constructor
 * keeps the inherited group names but shows the CICS channel display name. Hook methods add
 * container name and type properties to each per-element group, and channel name and WOLA
 * container type properties to the root group. They also hand URI import results to
 * CICSChannelHelper.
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
import com.ibm.record.writer.j2c.properties.WolaContainerTypeProperty;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;

public class COBOLWolaCICSChannelDataBindingPublishingSet extends
		COBOLMPODataBindingPublishingSet {

	public COBOLWolaCICSChannelDataBindingPublishingSet(
			MPOCobolImportResult importResult, IResourceWriter wrw,
			IEnvironment env, Object[] context) throws BaseException {
		super(MPO_DATA_BINDING_GROUP_NAME,
			  MessageResource.DISP_MSG_CICS_CHANNEL_DISPLAY_NAME,
			  MPO_DATA_BINDING_GROUP_DESC,
			  MPO_DATA_BINDING_CHILD_GROUP_NAME,
			  importResult, wrw, env, context);
	}

	/**
	 * Relabels each per-element group as a container and adds the two container properties to it.
	 */
	protected void customizeDataBindingPropertyGroup(DataBindingPropertyGroup dbpg) throws CoreException {
		dbpg.setDisplayName(MessageResource.DISP_MSG_CICS_CONTAINER_DISPLAY_NAME);

		// Add a property to allow the user to override the default 
		// container name.
		ContainerNameProperty containerNameProperty = new ContainerNameProperty();
		dbpg.addProperty(containerNameProperty);
		
		// Add a property to set the container type, but hide it from the user
		ContainerTypeProperty containerTypeProperty = new ContainerTypeProperty();
		// The type stays in the group for code that reads it, but the user cannot edit it.
		containerTypeProperty.setHidden(true);
		dbpg.addProperty(containerTypeProperty);
	}
	
	protected void customizeRootPropertyGroup(DataBindingPropertyGroup rootPropertyGroup) throws CoreException {
		ChannelNameProperty channelNameProperty = new ChannelNameProperty();
		rootPropertyGroup.addProperty(channelNameProperty);
		
		
		// The root group also gets the WOLA form of the container type property, beside the
		// channel name.
		WolaContainerTypeProperty containerTypeProperty = new WolaContainerTypeProperty();
		rootPropertyGroup.addProperty(containerTypeProperty);
		
	}
	
	protected void processURIResult(URI importData, MPOTreeNodeProperty rootProperty, int index) throws CoreException {
		// Delegates the URI result, root node and index to the helper, passing this set's child
		// group name as well.
		CICSChannelHelper.processURIResult(importData, rootProperty, index, MPO_DATA_BINDING_CHILD_GROUP_NAME);
	}
}

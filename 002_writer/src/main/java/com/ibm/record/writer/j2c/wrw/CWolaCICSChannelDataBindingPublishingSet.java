/*
 * Builds the editable property tree for publishing a C multi-part import result as a CICS channel
 * over WOLA. The constructor passes fixed group names and the CICS channel display name to the C
 * multi-part superclass. The customize hooks add channel-level properties to the root group and
 * container-level properties to each data binding group. processURIResult hands each imported URI
 * to CICSChannelHelper with the same child group name given to the superclass.
 */
package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.c.MPOCImportResult;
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

public class CWolaCICSChannelDataBindingPublishingSet extends CMPODataBindingPublishingSet
{

  public CWolaCICSChannelDataBindingPublishingSet( MPOCImportResult importResult, IResourceWriter wrw, IEnvironment env,  Object[] context) throws BaseException 
  {
    // The root group is labelled as a CICS channel, and its children use
    // MPO_DATA_BINDING_CHILD_GROUP_NAME.
    super(MPO_DATA_BINDING_GROUP_NAME, MessageResource.DISP_MSG_CICS_CHANNEL_DISPLAY_NAME,
          MPO_DATA_BINDING_GROUP_DESC, MPO_DATA_BINDING_CHILD_GROUP_NAME, 
          importResult, wrw, env, context);
  }

  protected void customizeDataBindingPropertyGroup(DataBindingPropertyGroup dbpg) throws CoreException
  {
    // Each data binding group is relabelled as a CICS container, matching the channel label on the
    // root.
    dbpg.setDisplayName(MessageResource.DISP_MSG_CICS_CONTAINER_DISPLAY_NAME);
    dbpg.addProperty(new ContainerNameProperty());
    ContainerTypeProperty containerTypeProperty = new ContainerTypeProperty();
    // The container type stays in the group but is hidden, so the user does not edit it here.
    containerTypeProperty.setHidden(true);
    dbpg.addProperty(containerTypeProperty);
  }

  protected void customizeRootPropertyGroup(DataBindingPropertyGroup rootPropertyGroup) throws CoreException 
  {
    // The channel name and the WOLA container type are set once on the root, while each container
    // group gets its own container name.
    rootPropertyGroup.addProperty(new ChannelNameProperty());
    rootPropertyGroup.addProperty(new WolaContainerTypeProperty());    
  }

  @Override
  protected void processURIResult(URI importData, MPOTreeNodeProperty rootProperty, int index) throws CoreException {
    // Passing the child group name used in the constructor keeps the helper and the superclass on
    // one group name.
    CICSChannelHelper.processURIResult(importData, rootProperty, index, MPO_DATA_BINDING_CHILD_GROUP_NAME);
  }
}

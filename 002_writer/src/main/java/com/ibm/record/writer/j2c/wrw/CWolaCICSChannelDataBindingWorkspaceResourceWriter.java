/*
 * Publishes a C multi-part import result as a CICS-channel data binding over WOLA. The constructor
 * passes this writer's identity to the superclass and stores a C data binding writer as the
 * delegate in the inherited wrw_ field. createPublishingSet rejects any import result that is not
 * a C result, then builds a C WOLA publishing set from the result, the delegate and the inherited
 * env_ and context_ fields.
 */
package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.c.MPOCImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.adapter.framework.util.QNameHelper;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.WriterPlugin;

import javax.xml.namespace.QName;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class CWolaCICSChannelDataBindingWorkspaceResourceWriter extends LanguageCICSChannelDataBindingWorkspaceResourceWriter 
{
  /**
   * Uses a C namespace, so this writer's name cannot collide with the COBOL writer's name.
   */
  private final static QName QNAME = QNameHelper.createQName( "com/ibm/adapter/c/wola/cicschannel/writer", "JAVA_WRITER" );
  private final static String DISPLAY_NAME = WriterPlugin.getResourceString( WriterPlugin.C_CICS_CHANNEL_WRW_DISPLAY_NAME );
  private final static String DESCRIPTION = WriterPlugin.getResourceString( WriterPlugin.C_CICS_CHANNEL_WRW_DESCRIPTION );
 
  public CWolaCICSChannelDataBindingWorkspaceResourceWriter()
  {
    super( QNAME, DISPLAY_NAME, DESCRIPTION, "2", "ola", "WOLA" );
    
    // The delegate is created per instance, so each copy made by newInstance has its own C writer.
    wrw_ = new CDataBindingWorkspaceResourceWriter();
  }

  public IResourceWriter newInstance() throws BaseException
  { 
    return new CWolaCICSChannelDataBindingWorkspaceResourceWriter();
  }

  public IPublishingSet createPublishingSet( IImportResult importResult ) throws BaseException
  {
    //  Need to verify that importResult has the right thing in it.
    if (! (importResult instanceof MPOCImportResult))
    {
      // For example, a COBOL result given to this writer produces a message naming both that
      // result's class and this writer's class.
      String message = NLS.bind(MessageResource.ERR_IMPORT_RESULT_TYPE_INCORRECT, importResult.getClass().getName(), this.getClass().getName());
      IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, null);
      throw new BaseException(status);
    }

    // The cast is safe only because of the type check above, and the check and the cast must name
    // the same class.
    CWolaCICSChannelDataBindingPublishingSet publishingSet = new CWolaCICSChannelDataBindingPublishingSet((MPOCImportResult)importResult, 
                                                                                                                  wrw_, env_, context_);
    return publishingSet;
  }


}

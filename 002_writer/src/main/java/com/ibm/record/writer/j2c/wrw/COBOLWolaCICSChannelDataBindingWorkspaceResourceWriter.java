/*
 * Publishes a COBOL multi-part import result as a CICS-channel data binding over WOLA. The
 * constructor passes this writer's identity (QName, localized display name and description) to the
 * superclass and stores a COBOL data binding writer as the delegate in the inherited wrw_ field.
 * createPublishingSet checks the import result's type, then passes the result, that delegate and
 * the inherited env_ and context_ fields to a COBOL WOLA publishing set. newInstance returns a
 * fresh writer, which gets its own delegate.
 */
package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.cobol.MPOCobolImportResult;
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

/**
 * Workspace resource writer for COBOL CICS-channel data bindings over WOLA; the C variant
 * differs only in its QName, resource strings, delegate writer and import result type.
 */
public class COBOLWolaCICSChannelDataBindingWorkspaceResourceWriter extends LanguageCICSChannelDataBindingWorkspaceResourceWriter
{
  /**
   * The writer's identity; its namespace differs from the C writer's namespace, so the two writers
   * register under distinct names.
   */
  private final static QName QNAME = QNameHelper.createQName( "com/ibm/adapter/cobol/wola/cicschannel/writer", "JAVA_WRITER" );
  private final static String DISPLAY_NAME = WriterPlugin.getResourceString( WriterPlugin.COBOL_CICS_CHANNEL_WRW_DISPLAY_NAME );
  private final static String DESCRIPTION = WriterPlugin.getResourceString( WriterPlugin.COBOL_CICS_CHANNEL_WRW_DESCRIPTION );
 
  public COBOLWolaCICSChannelDataBindingWorkspaceResourceWriter()
  {
    // The three string literals are passed to the superclass unchanged, and the C writer passes
    // the same three values.
    super( QNAME, DISPLAY_NAME, DESCRIPTION, "2", "ola", "WOLA" );
    
    // The delegate is created in the constructor, after the superclass call, so each instance from
    // newInstance gets its own COBOL writer.
    wrw_ = new COBOLDataBindingWorkspaceResourceWriter();
  }

  public IResourceWriter newInstance() throws BaseException
  { 
    return new COBOLWolaCICSChannelDataBindingWorkspaceResourceWriter();
  }

  public IPublishingSet createPublishingSet( IImportResult importResult ) throws BaseException
  {
    //  Need to verify that importResult has the right thing in it.
    if (! (importResult instanceof MPOCobolImportResult))
    {
      // The message names both the class that arrived and this writer's class, so a C result given
      // to this COBOL writer is reported with both names.
      String message = NLS.bind(MessageResource.ERR_IMPORT_RESULT_TYPE_INCORRECT, importResult.getClass().getName(), this.getClass().getName());
      IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, null);
      // Throwing here keeps a mismatched result away from the cast below, which would otherwise
      // fail with a ClassCastException.
      throw new BaseException(status);
    }

    COBOLWolaCICSChannelDataBindingPublishingSet publishingSet = new COBOLWolaCICSChannelDataBindingPublishingSet((MPOCobolImportResult)importResult, 
                                                                                                                  wrw_, env_, context_);
    return publishingSet;
  }


}

/*
 * Resource writer for CICS channel records over COBOL input. The constructor installs a COBOL data
 * binding writer in the inherited wrw_ field as the sub-writer for each element.
 * createPublishingSet accepts only an MPOCobolImportResult. It builds a
 * COBOLCICSChannelDataBindingPublishingSet from that result, the sub-writer and the inherited env_
 * and context_ fields.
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

public class COBOLCICSChannelDataBindingWorkspaceResourceWriter extends LanguageCICSChannelDataBindingWorkspaceResourceWriter {

	private static QName QNAME = QNameHelper.createQName("com/ibm/adapter/cobol/cicschannel/writer", "JAVA_WRITER"); //$NON-NLS-1$ //$NON-NLS-2$

	private static String DISPLAY_NAME = WriterPlugin.getResourceString(WriterPlugin.COBOL_CICS_CHANNEL_WRW_DISPLAY_NAME);
	private static String DESCRIPTION = WriterPlugin.getResourceString(WriterPlugin.COBOL_CICS_CHANNEL_WRW_DESCRIPTION);

	public COBOLCICSChannelDataBindingWorkspaceResourceWriter() {
		super(QNAME, DISPLAY_NAME, DESCRIPTION, "7.1.0", "cics", "CICS");
		// Replaces the sub-writer held in the inherited field, so COBOL elements are written by
		// the COBOL data binding writer.
		wrw_ = new COBOLDataBindingWorkspaceResourceWriter();
	}

	/**
	 * Returns a new writer with its own sub-writer; no state is copied from this instance.
	 */
	public IResourceWriter newInstance() throws BaseException {
		return new COBOLCICSChannelDataBindingWorkspaceResourceWriter();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.adapter.framework.spi.BaseResourceWriter#createPublishingSet(com.ibm.adapter.framework.IImportResult)
	 */
	public IPublishingSet createPublishingSet(IImportResult importResult) throws BaseException {
		// Any other result type, such as a plain single-part import, is rejected. The
		// BaseException carries an ERROR status naming the result's class and this writer's class.
		if (!(importResult instanceof MPOCobolImportResult)) {
			String message = NLS.bind(MessageResource.ERR_IMPORT_RESULT_TYPE_INCORRECT, importResult.getClass().getName(), this.getClass().getName());
			IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, null); 
			throw new BaseException(status);
		}
		// The set receives env_ and context_ as they are at this moment, so it sees null for any
		// of them not yet set on this writer.
		COBOLCICSChannelDataBindingPublishingSet publishingSet = new COBOLCICSChannelDataBindingPublishingSet((MPOCobolImportResult)importResult, wrw_, env_, context_);
		return publishingSet;
	}


}

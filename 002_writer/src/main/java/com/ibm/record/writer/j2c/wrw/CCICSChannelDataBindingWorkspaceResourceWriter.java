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

/**
 * Resource writer for C data bindings used in a CICS channel.
 */
public class CCICSChannelDataBindingWorkspaceResourceWriter extends LanguageCICSChannelDataBindingWorkspaceResourceWriter
{
	private static String DISPLAY_NAME;
	private static String DESCRIPTION;
	private static QName QNAME = null;
	/**
	 * Resolved once when the class loads and shared by every instance.
	 */
	static
	{
		DISPLAY_NAME = WriterPlugin.getResourceString(WriterPlugin.C_CICS_CHANNEL_WRW_DISPLAY_NAME);
		DESCRIPTION = WriterPlugin.getResourceString(WriterPlugin.C_CICS_CHANNEL_WRW_DESCRIPTION);
		QNAME = QNameHelper.createQName("com/ibm/adapter/c/cicschannel/writer", "JAVA_WRITER");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Constructor for the writer
	 */
	public CCICSChannelDataBindingWorkspaceResourceWriter()
	{
		// Each instance gets its own CDataBindingWorkspaceResourceWriter to write the individual
		// bindings.
		super(QNAME, DISPLAY_NAME, DESCRIPTION, "7.1.0", "cics", "CICS");//$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
		
		// Writer used to write the individual DataBinding objects.
		wrw_ = new CDataBindingWorkspaceResourceWriter();
	}

	/**
	 * Get an untyped new instance of this IResourceWriter.
	 * 
	 * @return instance of this IResourceWriter
	 * @throws BaseException wrapper for any internal errors fatal
	 * to the processing of this method
	 * 
	 * 
	 */
	public IResourceWriter newInstance() throws BaseException
	{
		// Each new instance has its own inner C writer.
		return new CCICSChannelDataBindingWorkspaceResourceWriter();
	}

	/**
	 * Factory to create an {@link IPublishingSet} from an {@link IImportResult}. This
	 * method may be configured to receive different types of <code>IImportResult</code>s
	 * by overriding the type restriction on the parameter. An {@link BaseException}
	 * will be thrown if the {@link IImportResult} object is not compatible.
	 * 
	 * @param importResult the {@link IImportResult} holding the resources to be published.
	 * @return an <code>IPublishingSet</code> that represents the objects to be published.
	 * @throws BaseException wrapper for any internal errors fatal
	 * to the processing of this method
	 * 
	 * 
	 */
	public IPublishingSet createPublishingSet(IImportResult importResult) throws BaseException {
		//verify the incoming object
		if (! (importResult instanceof MPOCImportResult)) {
			// Only MPOCImportResult is accepted. The message names both the rejected class and
			// this writer.
			String message = NLS.bind(MessageResource.ERR_IMPORT_RESULT_TYPE_INCORRECT, importResult.getClass().getName(), this.getClass().getName());
			IStatus status = new Status(
					IStatus.ERROR,
					WriterPlugin.getPluginID(),
					IStatus.ERROR,
					message,
					null);
		
			throw new BaseException(status);
		}
		// Hands the set this writer's inner writer, environment and context, so every binding in
		// the channel is written through them.
		CCICSChannelDataBindingPublishingSet publishingSet = new CCICSChannelDataBindingPublishingSet((MPOCImportResult)importResult, wrw_, env_, context_);
		return publishingSet;
	}
}

package com.ibm.record.writer.j2c.wrw;

import com.ibm.adapter.cobol.CobolImportResult;
import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.framework.IImportResult;
import com.ibm.adapter.framework.IPublishingObject;
import com.ibm.adapter.framework.IPublishingSet;
import com.ibm.adapter.framework.IResourceWriter;
import com.ibm.adapter.framework.spi.BaseResourceWriter;
import com.ibm.adapter.framework.util.QNameHelper;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.propertygroup.ISingleValuedProperty;
import com.ibm.propertygroup.spi.common.JavaClassNameProperty;
import com.ibm.propertygroup.spi.common.JavaPackageProperty;
import com.ibm.propertygroup.spi.common.JavaProjectProperty;
import com.ibm.record.writer.MessageResource;
import com.ibm.record.writer.WriterPlugin;
import com.ibm.record.writer.j2c.CreateCOBOLJ2CRecordSkeleton;
import com.ibm.record.writer.j2c.properties.COBOLDataBindingPropertyGroup;
import com.ibm.record.writer.j2c.properties.ContainerNameProperty;
import com.ibm.record.writer.j2c.properties.ContainerTypeProperty;
import com.ibm.record.writer.j2c.properties.DataBindingPropertyGroup;

import javax.xml.namespace.QName;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.osgi.util.NLS;

/**
 * Resource writer that turns one CobolImportResult into Java data binding classes through
 * CreateCOBOLJ2CRecordSkeleton.
 */
public class COBOLDataBindingWorkspaceResourceWriter extends
		BaseResourceWriter {

	// Unique key identifying this resource writer
	private static QName QNAME;
	static {
		// The namespace differs from the MPO writer's, so the two writers have distinct keys.
		QNAME = QNameHelper.createQName("com/ibm/adapter/cobol/writer",
				"JAVA_WRITER");
	}

	/**
	 * The display name for this publisher, looked up from the plugin's resources.
	 */
	private static String DISPLAY_NAME = WriterPlugin.getResourceString(WriterPlugin.COBOL_WRW_DISPLAY_NAME);
	
	/**
	 * The description for this publisher, looked up from the plugin's resources.
	 */
	private static String DESCRIPTION = WriterPlugin.getResourceString(WriterPlugin.COBOL_WRW_DESCRIPTION);

	/**
	 * The 'context' that was passed by the user of this resource writer, which describes
	 * state in the Eclipse environment that we care about when creating/naming the Java
	 * resources.
	 */
	private Object [] context_ = null;
	
	/**
	 * Constructor which passes the unique QName, Display Name, and description to
	 * describe this resource writer.
	 */
	public COBOLDataBindingWorkspaceResourceWriter() {
		super(QNAME, DISPLAY_NAME, DESCRIPTION);
	}
	
	public IResourceWriter newInstance() throws BaseException {
		// The new writer starts with no context. initializeContext must be called on it again.
		return new COBOLDataBindingWorkspaceResourceWriter();
	}

	public IPublishingSet createPublishingSet(IImportResult importResult) throws BaseException
	{
		// Make sure the type of ImportResult passed to this publisher is one that it can handle,
		// in this case, CobolImportResult
		//
		if (!(importResult instanceof CobolImportResult)) {
			// Other result types are rejected with an error status. A null argument fails here
			// with a NullPointerException, because instanceof is false for null.
			String message = NLS.bind(MessageResource.ERR_IMPORT_RESULT_TYPE_INCORRECT, new Object[] { importResult.getClass().getName(), this.getClass().getName()});
			IStatus status = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), IStatus.ERROR, message, null);
			throw new BaseException(status);
		}

		COBOLDataBindingPublishingSet publishingSet = null;
		
		try {
			// Passes the context from the last initializeContext call, or null if that was never
			// called.
			publishingSet = new COBOLDataBindingPublishingSet((CobolImportResult)importResult,context_);
		}
		catch(CoreException exc) {
			throw new BaseException(exc.getStatus());
		}
		
		return publishingSet;
	}
	
	
	/**
	 * If there is any work that needs to be done before 'performWrite' is called, it should be
	 * done in 'initialize' 
	 */
	public void initialize(IEnvironment environment, IPropertyGroup initializeProperties) throws BaseException
	{
		super.initialize(environment,initializeProperties);
	}
	
	
	public URI performWrite(IEnvironment environment, IPublishingSet publishingSet) throws BaseException {
		// The set must come from this writer's createPublishingSet, or the cast throws
		// ClassCastException.
		COBOLDataBindingPublishingSet pubSet = (COBOLDataBindingPublishingSet)publishingSet;
		
		IPropertyGroup publishingProps = pubSet.getActivePublishingProperties();
		
		// You get back various objects that represent the values the user selected on
		// the publishing wizard.
		//
		COBOLDataBindingPropertyGroup groupProperty = (COBOLDataBindingPropertyGroup) publishingProps.getProperty(DataBindingPropertyGroup.DEFAULT_GROUP_NAME);
		JavaProjectProperty projectProperty = groupProperty.getProjectProperty();
		
		// For the special JavaProjectProperty, you get back an IJavaProject that represents the
		// Java Project selected by the user.
		IJavaProject javaProject = (IJavaProject) projectProperty.getValue();
		
		JavaPackageProperty packageProperty = groupProperty.getPackageProperty();
		String packageName = packageProperty.getValueAsString();
		
		JavaClassNameProperty classNameProperty = groupProperty.getClassProperty();
		String className = (String) classNameProperty.getValue();

		// The generation style may be given either as an index or as one of the valid style names
		ISingleValuedProperty generationStyleProperty = groupProperty.getGenerationStyleProperty();
		String generationStyle = (String) generationStyleProperty.getValue();
		// A numeric style is accepted only in 1..length-1. Anything else, including "0", a
		// non-number or null, falls through to the name lookup. With 4 valid values, "2" gives 2,
		// "0" and "7" are looked up by name, and an unknown name leaves 0.
		int genStyle = 0;
		boolean intFound = false;
		try {
		  int style = Integer.parseInt(generationStyle);
		  if(style>0 && style<COBOLDataBindingPropertyGroup.VAJGenStyleValidValues.length){
			  genStyle = style;
			  intFound = true;
		  }
		}
		catch(NumberFormatException e) {
	    }
		if(!intFound){
		  // Exact, case-sensitive match. The first matching index wins.
		  for(int i=0;i<COBOLDataBindingPropertyGroup.VAJGenStyleValidValues.length;i++){
			if(COBOLDataBindingPropertyGroup.VAJGenStyleValidValues[i].equals(generationStyle)){
				genStyle = i;
				break;
			}
		  }
		}
		String containerName = null;
		String containerType = null;
		// Container values are read only when CONTAINER_NAME exists. CONTAINER_TYPE must then
		// exist too, or getValueAsString below throws.
		ContainerNameProperty cnProp = (ContainerNameProperty) groupProperty.getProperty("CONTAINER_NAME");
		if(cnProp!=null){
			ContainerTypeProperty ctProp = (ContainerTypeProperty) groupProperty.getProperty("CONTAINER_TYPE");
			containerName = cnProp.getValueAsString();
			containerType = ctProp.getValueAsString();
		}

		// Only the first object is used.
		IPublishingObject[] objects = pubSet.getPublishingObjects();

		// This publishing set has a single publishing object
		COBOLDataBindingPublishingObject pubObject = (COBOLDataBindingPublishingObject) objects[0];
		
		CreateCOBOLJ2CRecordSkeleton dbsk = new CreateCOBOLJ2CRecordSkeleton(javaProject, packageName, className, pubObject.getCobolModel(), genStyle, containerName, containerType, environment);
		
		// The Skeleton creates various compilation units, so we should get back
		// each newly-created ICompilationUnit object
		ICompilationUnit cu[] = dbsk.createSkeleton();
		
		// Only the first compilation unit's location is returned, so createSkeleton must yield at
		// least one.
		URI uri = URI.createPlatformResourceURI(cu[0].getResource().getFullPath().toString(), false);
		
		return uri;
	}

	/**
	 * Called after the calls to performWrite have been invoked.  This is a chance
	 * to do any sort of cleanup and free any private resources being maintained.
	 */
	public void close() throws BaseException {
		// Any private resources maintained by the publisher should be closed here
		super.close();
	}
	
	/**
	 * Must be called before createPublishingSet for the context to reach the publishing set.
	 */
	public void initializeContext(Object [] context) throws BaseException {
		context_ = context;
	}
}

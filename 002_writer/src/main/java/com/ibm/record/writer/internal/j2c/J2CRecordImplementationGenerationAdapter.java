package com.ibm.record.writer.internal.j2c;

import com.ibm.etools.marshall.MarshallParms;
import com.ibm.etools.marshall.codegen.CodeGenUtils;
import com.ibm.etools.marshall.codegen.MessageResource;
import com.ibm.etools.typedescriptor.AggregateInstanceTD;
import com.ibm.etools.typedescriptor.ArrayTD;
import com.ibm.etools.typedescriptor.BaseTDType;
import com.ibm.etools.typedescriptor.Bi_DirectionStringTD;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.etools.typedescriptor.StringTD;
import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.UTF16;
import com.ibm.lang.common.writer.BaseGenerationAdapter;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.lang.common.writer.Level88;
import com.ibm.lang.common.writer.PropertyInfo;
import com.ibm.lang.common.writer.SerialVersionUIDAdder;
import com.ibm.record.writer.LogFacility;
import com.ibm.record.writer.WriterPlugin;
import com.ibm.record.writer.internal.annotations.TypeDescriptorDeserializer;
import com.ibm.record.writer.internal.annotations.TypeJavaDocVisitor;
import com.ibm.zcc.ws.rd.annotations.core.MethodTagData;
import com.ibm.zcc.ws.rd.annotations.core.TagData;
import com.ibm.zcc.ws.rd.annotations.core.TagProcessingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IInitializer;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.ArrayType;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.Name;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.SimpleType;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.TagElement;
import org.eclipse.jdt.core.dom.Type;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jface.text.Document;
import org.eclipse.osgi.util.NLS;
import org.eclipse.text.edits.TextEdit;

/**
 * Generates the record implementation.
 */
@SuppressWarnings({"unchecked"})
public class J2CRecordImplementationGenerationAdapter extends BaseGenerationAdapter 
{
	protected Map<String, PropertyInfo> 	propertyToDataMap_ = null;
	protected TypeDescriptorDeserializer 	tdDeSer_ 		   = null;
	protected TypeDeclaration 		    	typeDecl_  		   = null;
	protected MethodDeclaration[]			methods_		   = null;
	protected List<IResource>				modifiedResources_ = new ArrayList<IResource>();
    protected IProgressMonitor 				monitor_ 		   = null;

	/**
	 * Constructor
	 */
	public J2CRecordImplementationGenerationAdapter(ICompilationUnit compilationUnit, 
													TypeDeclaration typeDeclaration,
													List<TagData> typeTagDataList,
												    Map<String, List<TagData>> propertyToTagDataMap) throws TagProcessingException
	{
		compilationUnit_ = compilationUnit;
		typeDecl_ 		 = typeDeclaration;
		monitor_		 = new NullProgressMonitor();

		tdDeSer_ = new TypeDescriptorDeserializer(typeTagDataList);
		if(tdDeSer_.getAggregateTD() != null){
			recordBaseOffset_ = tdDeSer_.getAggregateTD().getOffset();
		}
		methods_ = typeDecl_.getMethods();
		initPropertyToDataMap(propertyToTagDataMap);
		initialize();
		propagatePlatformInfoToChildren();
		generateTypeDependentCode();
	}

	/**
	 * Initialize data based on supplied aggregate TD
	 */
	protected void initialize()
	{
		AggregateInstanceTD aggrInstTD = tdDeSer_.getAggregateTD();
		if (aggrInstTD != null)
		{
			EList<ArrayTD> arrayList = aggrInstTD.getArrayDescr();
			if (arrayList == null || arrayList.isEmpty())
				initializeRecordSize_ = aggrInstTD.getSize();
			else
			{
				ArrayTD array = arrayList.get(arrayList.size()-1);
				initializeRecordSize_ = array.getStride();
				generatingSubrecord_ = true;
			}
			
			contentSize_ = initializeRecordSize_;
			if (!generatingSubrecord_)
				contentSize_ = aggrInstTD.getContentSize();

			if (CodeGenUtils.isFormula(contentSize_))
				populateValFormulaMaxSizeMap();

			if (!tdDeSer_.getCICSContainerClasses().isEmpty())
			{
				String[] values = tdDeSer_.getCICSContainerClasses().entrySet().iterator().next().getValue();
				if ("CHAR".equals(values[1]))
					isCICSCharContainer_ = true;

				recordName_ = values[0];
			}

			isTrimWhitespace_ = tdDeSer_.isTrimWhitespace();
		}
		else
		{
			boolean isMultiOutput   = tdDeSer_.isMultiOutput();
			boolean isMessageBuffer = tdDeSer_.isMessageBuffer();
			isCICSChannel_ = tdDeSer_.isCICSChannel();
			if (!isMultiOutput && !isMessageBuffer && !isCICSChannel_)
				throw new IllegalArgumentException(NLS.bind(MessageResource.MARSH_CG_AGGRTD_NOT_SET,typeDecl_.getName().getFullyQualifiedName()));
		}
	}

	/**
	 * Create mappings for each property, based on the supplied javadoc.
	 * @param propertyToTagDataMap Javadoc data
	 */
	public void initPropertyToDataMap(Map<String, List<TagData>> propertyToTagDataMap)
	{
		propertyToDataMap_ = new HashMap<String, PropertyInfo>();

		Set<Map.Entry<String, List<TagData>>> entrySet = propertyToTagDataMap.entrySet();

		for (Map.Entry<String, List<TagData>> mapEntry : entrySet)
		{
			String        	propertyName = mapEntry.getKey();	// Name
			List<TagData> 	tagData      = mapEntry.getValue();			// Javadoc data

			PropertyInfo info = new PropertyInfo();
			if(!"initialize".equals(propertyName)){
				propertyToDataMap_.put(propertyName, info);
			}
			if(!tagData.isEmpty()){
				TagData td = tagData.get(0);
				if(td.isMethodTag())
					info.methodDecl = ((MethodTagData)td).getMethodDeclaration();
			}
			populatePropertyInfo(info, tagData);
		}
	}

	/**
	 * Extract useful information from the javadoc
	 * @param info    Bean structure into which the javadoc data will be placed
	 * @param tagDataList Javadoc extracted from the property accessors
	 */
	protected void populatePropertyInfo(PropertyInfo info, List<TagData> tagDataList)
	{
		ArrayList<ArrayTD>          arrayTDList = new ArrayList<ArrayTD>();
		Object                      sharedTD    = null;
		Bi_DirectionStringTD bidiTD      = null;

		for (TagData tagData : tagDataList)
		{
			String tagName = tagData.getName();
			if (tagName.equals("type-descriptor.simple-instance-td"))
				info.tdBase = tdDeSer_.deSerializeSimpleInstanceTD(tagData); // do this first
			else if (tagName.equals("type-descriptor.aggregate-instance-td-method"))
				info.tdBase = tdDeSer_.deSerializeAggregateTD(tagData);
			else if (tagName.equals("type-descriptor.array-td"))
				arrayTDList.add(tdDeSer_.deSerializeArrayTD(tagData));
			else if (tagName.equals("type-descriptor.bi-direction-string-td"))
				bidiTD = tdDeSer_.deSerializeBidiTD(tagData);
			else if (tagName.equals("type-descriptor.string-td"))
			{
				StringTD stringTD = tdDeSer_.deSerializeStringTD(tagData);
				int charSiz = MarshallParms.getCharacterSize(stringTD);
				if (charSiz > 1)
					charSize_ = charSiz;
				sharedTD = stringTD;
			}
			else if (tagName.equals("type-descriptor.external-decimal-td"))
				sharedTD = tdDeSer_.deSerializeExternalDecimalTD(tagData);
			else if (tagName.equals("type-descriptor.unicode-external-decimal-td"))
				sharedTD = tdDeSer_.deSerializeUnicodeExternalDecimalTD(tagData);
			else if (tagName.equals("type-descriptor.packed-decimal-td"))
				sharedTD = tdDeSer_.deSerializePackedDecimalTD(tagData);
			else if (tagName.equals("type-descriptor.integer-td"))
				sharedTD = tdDeSer_.deSerializeIntegerTD(tagData);
			else if (tagName.equals("type-descriptor.float-td"))
				sharedTD = tdDeSer_.deSerializeFloatTD(tagData);
			else if (tagName.equals("type-descriptor.binary-td"))
				sharedTD = tdDeSer_.deSerializeBinaryTD(tagData);
			else if (tagName.equals("type-descriptor.initial-value"))
			{
				info.initialValueKind = tagData.get("kind");
				info.initialValueVal  = tagData.get("value");		
				if (info.initialValueVal != null)
					info.initialValueVal = info.initialValueVal.replaceAll("&quot;", "\"");
			}
			else if (tagName.equals("type-descriptor.restriction"))
			{
				info.lowerBound = tagData.get("lowerBound");
				info.upperBound = tagData.get("upperBound");
				info.maxLength  = tagData.get("maxLength");		
			}
			else if (tagName.equals("type-descriptor.level88"))
			{
				String name  = tagData.get("name");
				String value = tagData.get("value");
				value = value.replaceAll("&quot;", "\"");
				// If Level88 value contains *.. substitute "some space" => " .. *.. some space .. 
				String winSplitLine = "\r\n";
				String linuxSplitLine = "\n";
				String splitLine = null;
				int index = UTF16.indexOf(value, winSplitLine);
				if(index != -1) {
					splitLine = winSplitLine;
				}else {
					index = UTF16.indexOf(value, linuxSplitLine);
					if(index != -1) {
						splitLine = linuxSplitLine;
					}
				}
				if(index != -1) {// found
					StringBuilder sb = new StringBuilder();
					sb.append(value.substring(0, index)); //before split line
					sb.append(" "); //a space before asterisks
					value = value.substring(index+splitLine.length());
					// if there are whitespaces or asterisk before "some space" ignore it
					int length = UTF16.countCodePoint(value);
					boolean starFound = false;
					int starCP = UCharacter.getCodePoint('*');
					index=0;
					// A value that ends right after the line break leaves nothing to skip
					int char32= length == 0 ? 0 : UTF16.charAt(value, index);
					while(index<length && (UCharacter.isWhitespace(char32) || (!starFound && char32==starCP))) {
						if(char32 == starCP)
							starFound = true;
						index += UTF16.getCharCount(char32);
						if(index < length)
							char32 = UTF16.charAt(value, index);
					}
					//skip white spaces & "*"
					index = length == 0 ? 0 : UTF16.indexOf(value, char32);
					value = value.substring(index);//keep the rest of the string
					sb.append(value); //rest of the string
					value = sb.toString();
				}
				String dataType = getTypeName(info.methodDecl.getReturnType2());
				if(name!=null && value!=null){
					Level88 level88 = new Level88(dataType, name, value);
					level88List_.add(level88);
				}
			}
			else if (tagName.equals("type-descriptor.depending-on"))
				info.dependentField = tagData.get("dependentField");
			else if (tagName.equals("type-descriptor.depending-on-control"))
			{
				String fieldName   = tagData.get("fieldName");
				String maxOccurs   = tagData.get("maxOccurances");
				String valFormula  = tagData.get("valFormula");
				ODODependentMap_.put(fieldName, maxOccurs + ":" + valFormula);
			}
			else if (tagName.equals("type-descriptor.recognition-desc"))
			{
				info.recognitonPattern = tagData.get("pattern");
				info.recognitonPattern = info.recognitonPattern.replaceAll("&quot;", "\"");
			}
			else if (tagName.equals("type-descriptor.date-td"))
				sharedTD = tdDeSer_.deSerializeDateTD(tagData);
            else if (tagName.equals("type-descriptor.address-td"))
                sharedTD = tdDeSer_.deSerializeAddressTD(tagData);
		}

		if (info.tdBase != null)
		{
			if (!arrayTDList.isEmpty())
				info.tdBase.getArrayDescr().addAll(arrayTDList); 
			if (sharedTD != null)
			{
				if (info.tdBase instanceof SimpleInstanceTD)
				{
					((SimpleInstanceTD) info.tdBase).setSharedType((BaseTDType) sharedTD);
					if(sharedTD instanceof StringTD){
						if(bidiTD != null)
							((StringTD)sharedTD).setBidiAttributes(bidiTD);
					}
				}
			}
		}
	}

	/**
	 * Method that constructs method body of the getSize() method
	 * @return getSizeBody
	 */
	public String getGetSizeMethodBody() 
    {
		// Message Buffer is a special case :-(
		if (tdDeSer_.isMessageBuffer())
			return "\tif (buffer_ != null)\n\t\treturn (buffer_.length);\n\telse\n\t\treturn (0);\n";
		
		String sizeLiteral     = Integer.toString(evaluateFormula(contentSize_));
		String returnStatement = "return (" + sizeLiteral + ");\n";
		if (!CodeGenUtils.isFormula(contentSize_))
			return returnStatement;

		StringBuilder body = new StringBuilder();
		String indent = "\t\t";
		body.append(indent);
		body.append("if ((buffer_ == null) || (valFieldNameMap_ == null))\n");
		body.append(indent);
		body.append("\t" + returnStatement + "\n");

		body.append(indent);
		body.append("String formula = \"" + contentSize_ + "\";\n");

		body.append(indent);
		body.append("int size = evaluateFormula (formula, valFieldNameMap_);\n");

		body.append(indent);
		body.append("return (size);\n");

		return body.toString();
	}

	/**
	 * Method that constructs Java code for accessor methods and variables
	 */
	protected void generateTypeDependentCode() {
		Set<Map.Entry<String, PropertyInfo>> entrySet = propertyToDataMap_.entrySet();
		for (Map.Entry<String, PropertyInfo> element : entrySet)
		{
			String       propertyName = element.getKey();
			PropertyInfo info         = element.getValue();
			Type 		 dataType 	  = info.methodDecl.getReturnType2();

			boolean 	 isPrimitiveType = dataType.isPrimitiveType();
			boolean 	 isArrayType = dataType.isArrayType();
			String      dataTypeName = null;

			if(isArrayType){
				ArrayType arrType = (ArrayType)dataType;
				Type      elemType = arrType.getElementType();

				isPrimitiveType = elemType.isPrimitiveType();
				if(isPrimitiveType){
					dataTypeName = getTypeName((PrimitiveType)elemType);
				}else{
					dataTypeName = getTypeName((SimpleType)elemType);
				}
			}
			else{
				if(isPrimitiveType){
					dataTypeName = getTypeName((PrimitiveType)dataType);
				}else{
					dataTypeName = getTypeName((SimpleType)dataType);
				}
			}
			if(isArrayType && dataTypeName.equals("byte"))
				dataTypeName = "byte[]";

			generateMethodBodies(dataTypeName, isPrimitiveType, info, propertyName);
		}

		// Additionally, generate code for level 88 field definitions
		generateLevel88Code(level88List_);

	}

	/**
	 * Get name for type based on the type.
	 * @param type
	 * @return Name for type.
	 */
	public String getTypeName(Type type)
	{
		String typeName = null;
		
		boolean 	 isPrimitiveType = type.isPrimitiveType();
		boolean 	 isArrayType = type.isArrayType();
		if(isArrayType){
			ArrayType arrType = (ArrayType)type;
			Type      elemType = arrType.getElementType();
			
			isPrimitiveType = elemType.isPrimitiveType();
			if(isPrimitiveType){
				typeName = getTypeName((PrimitiveType)elemType);
			}else{
				typeName = getTypeName((SimpleType)elemType);
			}
		}
		else{
			if(isPrimitiveType){
				typeName = getTypeName((PrimitiveType)type);
			}else{
				typeName = getTypeName((SimpleType)type);
			}
		}

		return typeName;
	}

	
	/**
	 * Get name for type based on the Primitive Type.
	 * @param type
	 * @return type code
	 */
	protected String getTypeName(PrimitiveType type)
	{
		PrimitiveType.Code typeCode = type.getPrimitiveTypeCode();
		String typeName = typeCode.toString();
		return typeName;
	}

	/**
	 * Get name for type based on the SimpleType.
	 * @param type
	 * @return name
	 */
	protected String getTypeName(SimpleType type)
	{
		Name       simpleName     = type.getName();
		String     qualifiedName  = simpleName.getFullyQualifiedName();
		String 	   typeName       = qualifiedName; 
		if(typeName.startsWith("java.lang.") || typeName.startsWith("java.math.")){
			typeName = typeName.substring(typeName.lastIndexOf('.') + 1); // java.*
		}
		return typeName;
	}
	
	
	/**
	 * @see com.ibm.lang.common.writer.BaseGenerationAdapter#getMethods()
	 */
	public MethodDeclaration[] getMethods()
	{
		return methods_;
	}

	/**
	 * @see com.ibm.lang.common.writer.BaseGenerationAdapter#getMethodBody(MethodDeclaration)
	 */
	public String getMethodBody(MethodDeclaration method)
	{
		String 	methodName = method.getName().getFullyQualifiedName();
		String 	body = null;

		if(methodName.equals("initialize")){
			body = getInitializeMethodBody();
		}else if(methodName.equals("getSize")){
			body = getGetSizeMethodBody();
		}else if(methodName.equals("match")){
			body = getMatchMethodBody();
		}else if (methodName.equals("getRecordName")) {
            body = getRecordNameMethodBody();
		}else if(methodName.startsWith("get")){
			if(method.getReturnType2().isArrayType()){
				methodName += "[]";
			}
			body = getterBodyMap_.get(methodName);		
		}else if(methodName.startsWith("set")){
			if(((SingleVariableDeclaration)method.parameters().get(0)).getType().isArrayType()){
				methodName += "[]";
			}
			body = setterBodyMap_.get(methodName);		
		}else if(methodName.startsWith("is")){
			body = isBodyMap_.get(methodName);		
		}
		return body;
	}

	/**
	 * @see com.ibm.lang.common.writer.BaseGenerationAdapter#getMethodSignature(MethodDeclaration)
	 */
	public String getMethodSignature(MethodDeclaration method)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("\tpublic ");
		sb.append(getTypeName(method.getReturnType2()));
		if(method.getReturnType2().isArrayType()){
			sb.append("[]");
		}
		sb.append(" ");
		sb.append(method.getName().getFullyQualifiedName());
		sb.append(" (");
		
		List parameters = method.parameters();
		for(Iterator iter=parameters.iterator(); iter.hasNext();){
			SingleVariableDeclaration varDecl = (SingleVariableDeclaration)iter.next();
			sb.append(getTypeName(varDecl.getType()));
			if(varDecl.getType().isArrayType())
				sb.append("[]");
			sb.append(" ");
			sb.append(varDecl.getName().getFullyQualifiedName());
			if(iter.hasNext()){
				sb.append(", ");
			}
		}
		sb.append(")");
		//end parameters

		return sb.toString();
	}

	/**
	 * Generate the AST
	 * @return
	 * @throws TagProcessingException
	 */
	public List<IResource> generate() throws TagProcessingException
	{
		ICompilationUnit		compilationUnit	 = null;
		try
		{
			compilationUnit	 = compilationUnit_.getWorkingCopy(monitor_);
			ASTVisitor				visitor 		 = null;
							
			if(tdDeSer_.isMessageBuffer()){
				visitor = new MessageBufferVisitor(this);
				CodegenUtil.modifyJavaSource(compilationUnit, visitor);
				checkAllMessageBufferMethodsExist(compilationUnit);
			}
			if (tdDeSer_.isMultiOutput()){
			    visitor = new MPOMethodVisitor(this);
			}else if (tdDeSer_.isCICSChannel()) {
                visitor = new CICSChannelMethodVisitor(this);
			}else{
			    visitor = new MethodVisitor(this);
			}
			// A CICS character container keeps its data in a char buffer, with no static byte buffer
			if(!tdDeSer_.isMessageBuffer() && !tdDeSer_.isMultiOutput() && !tdDeSer_.isCICSChannel() && !isCICSCharContainer_) {
			    checkStaticBlockAndVarsExist(compilationUnit);
			}
			checkBigMathVarsExist(compilationUnit);
			CodegenUtil.modifyJavaSource(compilationUnit, visitor);
			if (tdDeSer_.isMultiOutput())
				checkAllMPOMethodsExist(compilationUnit);
			else if (tdDeSer_.isCICSChannel())
				checkAllCICSChannelMethodsExist(compilationUnit, (CICSChannelMethodVisitor)visitor);

			if ( compilationUnit.hasUnsavedChanges() ) {
				compilationUnit.reconcile (ICompilationUnit.NO_AST, false, null, monitor_);
				compilationUnit.commitWorkingCopy (true, monitor_);
				compilationUnit.save(monitor_, true);	// This will save, since the class's resource already exists
			}
			compilationUnit.discardWorkingCopy();
			
			boolean generateUID = false;
			int maxSeverity = compilationUnit_.getCorrespondingResource().findMaxProblemSeverity("org.eclipse.jdt.core.problem", false, IResource.DEPTH_ZERO);
			if (maxSeverity != IMarker.SEVERITY_ERROR) {
				IType type 	= compilationUnit_.getTypes()[0];
				IField uidField = type.getField("serialVersionUID");		
				if(!uidField.exists()) 
					generateUID = true;	
			}
			if (generateUID) {
				Job aJob = new Job(com.ibm.record.writer.MessageResource.DISP_MSG_DATA_BINDING_NAME) { //$NON-NLS-1$
					protected IStatus run(IProgressMonitor monitor) 
					{
						SerialVersionUIDAdder.addSerialVersionToClasses( Collections.singletonList( compilationUnit_ ), true, monitor);
						return Status.OK_STATUS;
					}
				};
			
				aJob.schedule();
			}
		}
        catch (Exception exc)
		{
			discardWorkingCopy(compilationUnit);
			String    message = NLS.bind(com.ibm.record.writer.MessageResource.ERR_MODIFYING_JAVA_SOURCE, compilationUnit_.getResource().getLocation().toOSString());
			IStatus     statObj = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), 0, message, exc);
			LogFacility.logErrorMessage(statObj);
			TagProcessingException newExc = new TagProcessingException(message);
			newExc.initCause(exc);
			
			throw newExc;
		}
		return modifiedResources_;
	}

	/**
	 * Checks to see if static code block and static variables exist, and also creates them if they don't
	 * @param compilationUnit
	 */
	protected void checkStaticBlockAndVarsExist(ICompilationUnit compilationUnit)
	{
	    try {
	        IInitializer[] inits = compilationUnit.getTypes()[0].getInitializers();
	        if(inits!=null && inits.length>0) // Don't create members or code if there is already code 
	            return;
	        
            IType           type  = compilationUnit.getTypes()[0];
            IField field = null;
            StringBuilder sb;
            field = type.getField("bufferSize_");
			if (field.exists())
				field.delete(true, null);
			sb = new StringBuilder();
            sb.append("/**\n * @generated\n */\n");
            sb.append("private static final int bufferSize_;\n");
            type.createField(sb.toString(), null, true, null);
            
            field = type.getField("initializedBuffer_");
			if (field.exists())
				field.delete(true, null);
			sb = new StringBuilder();
            sb.append("/**\n * @generated\n */\n");
            sb.append("private static final byte[] initializedBuffer_;\n");
            type.createField(sb.toString(), null, true, null);
            
            sb = new StringBuilder();
            sb.append("/**\n * initializer\n * @generated\n */\n");
            sb.append("static\n");
            sb.append("{\n");
            sb.append("}\n");
            type.createInitializer(sb.toString(), type.getMethods()[0], null);           
		} catch (JavaModelException e) {
			// Do NOT throw exception
		}
	}
	
	/**
	 * Checks to see if appropriate static fields exist for BigDecimal and BigInteger <BD_001>
	 * @param compilationUnit
	 */
	protected void checkBigMathVarsExist(ICompilationUnit compilationUnit)
	{
	    try {
	        IType           type  = compilationUnit.getTypes()[0];
	        
	        // Delete pre-existing values (they might be wrong)
	        IField[] fields = type.getFields();
	        for (IField aField : fields) {
	            String name = aField.getElementName();
	            if (name != null && (name.startsWith("BD_") || name.startsWith("BI_")))
	                aField.delete(true, null);
	        }

	        Map<String, String>	bigDecimalValueMap = getBigDecimalValueMap();
	        for (Map.Entry<String, String> entry : bigDecimalValueMap.entrySet()) 
	        {
	            String bdValue = entry.getKey();
	            String varName = entry.getValue();

	            // Create static BigDecimal fields
	            IField field = type.getField(varName);
	            if(!field.exists())
	            {
	                StringBuilder sb = new StringBuilder();
	                sb.append("/**\n * @generated\n */\n");
	                sb.append("public static final BigDecimal ");
	                sb.append(varName);
	                sb.append(" = new BigDecimal(\"");
	                sb.append(bdValue);
	                sb.append("\");\n");
	                type.createField(sb.toString(), null, true, null);
	            }
	        }
	        
	        Map<String, String>	bigIntegerValueMap = getBigIntegerValueMap();
	        for (Map.Entry<String, String> entry : bigIntegerValueMap.entrySet()) 
	        {
	            String biValue = entry.getKey();
	            String varName = entry.getValue();

	            // Create static BigInteger fields
	            IField field = type.getField(varName);
	            if(!field.exists())
	            {
	                StringBuilder sb = new StringBuilder();
	                sb.append("/**\n * @generated\n */\n");
	                sb.append("public static final BigInteger ");
	                sb.append(varName);
	                sb.append(" = new BigInteger(\"");
	                sb.append(biValue);
	                sb.append("\");\n");
	                type.createField(sb.toString(), null, true, null);
	            }
	        }               
		} catch (JavaModelException e) {
			// Do NOT throw exception
		}
	}
	
	/**
	 * Method that checks to see if all the needed MPO methods and fields exist
	 * @param cu  ICompilationUnit
	 */
	protected void checkAllMPOMethodsExist(ICompilationUnit cu) throws JavaModelException
	{
		Map<String, Boolean[]> 						MPOClassNameMap	= tdDeSer_.getMultiOutputClasses();
		Set<Map.Entry<String, Boolean[]>>			entrySet 		= MPOClassNameMap.entrySet();
		
		for(Map.Entry<String, Boolean[]> entry : entrySet)
		{
			String    	className = entry.getKey();
			Boolean[]	value     = entry.getValue();
			
			if(value[0]==Boolean.FALSE){
				createGetMPOMethodForClass(cu, className);
			}
			if(value[1]==Boolean.FALSE){
				createSetMPOMethodForClass(cu, className);
			}
		}
	}
	
	/**
	 * Creates the get method for MPO class 
	 * @param cu                   ICompilationUnit
	 * @param qualifiedClassName   Fully qualified class name
	 */
	protected void createGetMPOMethodForClass(ICompilationUnit cu, String qualifiedClassName) throws JavaModelException
	{
		String            className      = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
		String 		      upperCaseName  = CodegenUtil.getUppercaseName(className);
		StringBuilder sb = new StringBuilder();
		
		sb.append("/**\n * @generated\n */\n");
		sb.append("public ");
		sb.append(qualifiedClassName);
		sb.append(" get");
		sb.append(upperCaseName);
		sb.append("()\n");
		sb.append("{\n");
		sb.append(createGetMethodBodyForMPOClass(qualifiedClassName));
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the set method for MPO class 
	 * @param cu                   ICompilationUnit
	 * @param qualifiedClassName   Fully qualified class name
	 */
	protected void createSetMPOMethodForClass(ICompilationUnit cu, String qualifiedClassName) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();
		String            className      = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
		String            parameterName  = CodegenUtil.getParameterName(className);
		String 		      upperCaseName  = CodegenUtil.getUppercaseName(className);
		
		sb.append("/**\n * @generated\n */\n");
		sb.append("public void set");
		sb.append(upperCaseName);
		sb.append(" (");
		sb.append(qualifiedClassName);
		sb.append(" ");
		sb.append(parameterName);
		sb.append(")\n");
		sb.append("{\n");

		sb.append(createSetMethodBodyForMPOClass(qualifiedClassName));
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}

	/**
	 * Return the mapping of MPO classes
	 */
	public Map<String, Boolean[]> getMultiOutputClasses()
	{
		return tdDeSer_.getMultiOutputClasses();
	}

	/**
	 * Return the mapping of container classes
	 */
	public Map<String, String[]> getCICSContainerClasses()
	{
		return tdDeSer_.getCICSContainerClasses();
	}

	
	/**
	 * Return the CICS channel name
	 */
	public String getCICSChannelName()
	{
		return tdDeSer_.getCICSChannelName();
	}

	/**
	 * Method that returns the method body for the get MPO method 
	 * @param    qualifiedClassName  Fully qualified class name for MPO class
	 * @return   Method body
	 */
	public String createGetMethodBodyForMPOClass(String qualifiedClassName)
	{
		StringBuilder sb = new StringBuilder();
		String 	      indent = "\t";
		String        className      = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
		String        parameterName  = CodegenUtil.getParameterName(className);
		
		sb.append(indent);
		sb.append(qualifiedClassName);
		sb.append(" ");
		sb.append(parameterName);
		sb.append(" = new ");
		sb.append(qualifiedClassName);
		sb.append("();\n");

		sb.append(indent);
		sb.append("if (");
		sb.append(parameterName);
		sb.append(".match (buffer_))\n");

		sb.append(indent);
		sb.append("{\n");
		sb.append(indent);
		sb.append("\t");
		sb.append(parameterName);
		sb.append(".populate (buffer_);\n");
		sb.append(indent);
		sb.append("\t");
		sb.append("return (");
		sb.append(parameterName);
		sb.append(");\n");
		sb.append(indent);
		sb.append("}\n");

		sb.append(indent);
		sb.append("else\n");
		sb.append(indent);
		sb.append("\t");
		sb.append("return (null);\n");

		return sb.toString();
	}
	
	/**
	 * Method that returns the method body for the set MPO method 
	 * @param    qualifiedClassName  Fully qualified class name for MPO class
	 * @return   Method body
	 */
	public String createSetMethodBodyForMPOClass(String qualifiedClassName)
	{
		StringBuilder sb = new StringBuilder();
		String indent    = "\t";
		String className     = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
		String parameterName = CodegenUtil.getParameterName(className);
		
		sb.append(indent);
		sb.append("if (");
		sb.append(parameterName);
		sb.append(" != null)\n");
		sb.append(indent);
		sb.append("\t");
		sb.append("buffer_ = ");
		sb.append(parameterName);
		sb.append(".getBytes();\n");
		
		return sb.toString();		
	}

	/**
	 * Enumerate child classes, and propagate platform compiler information to those classes.
	 * @throws TagProcessingException
	 */
	protected void propagatePlatformInfoToChildren() throws TagProcessingException
	{
		List<String> childClasses = tdDeSer_.getChildClasses();
		if(childClasses.isEmpty())
			return;
		
		List<String> classList = new ArrayList<String>();
		classList.add("");

		String currentClass = "";
		ICompilationUnit workingCopy = null;
		try 
		{
			TagElement parentJDoc = findPlatformInfoDoclet();
			if(parentJDoc== null)
				return;
			for(String className : childClasses)
			{
				currentClass = className;
				classList.add(currentClass);
				IType type = compilationUnit_.getJavaProject().findType(className);
				if (type == null)
					continue;
				currentClass = type.getResource().getLocation().toOSString();

				ICompilationUnit 	 cu 		   = JavaCore.createCompilationUnitFrom((IFile)type.getResource());
				workingCopy   = cu.getWorkingCopy(monitor_); 
				TypeJavaDocVisitor   visitor 	   = new TypeJavaDocVisitor(parentJDoc);

				Document doc   = new Document(workingCopy.getSource());
				ASTParser parser = ASTParser.newParser(AST.JLS3);
				parser.setSource(doc.get().toCharArray());
				CompilationUnit astCU = (CompilationUnit) parser.createAST(null);
				
				astCU.recordModifications();
				astCU.accept(visitor);

				if (!visitor.getJavaDocTagsMatch())
				{
					TextEdit      te = astCU.rewrite (doc, null);
					te.apply(doc);

					Map options = cu.getJavaProject().getOptions(true);

					options.put("org.eclipse.jdt.core.formatter.comment.format_javadoc_comments", "true");
					options.put("org.eclipse.jdt.core.formatter.comment.format_header", "false");

					CodeFormatter cf = ToolFactory.createCodeFormatter(options);
					
					TextEdit cfte = cf.format(CodeFormatter.K_COMPILATION_UNIT, doc.get(), 0, doc.get().length(), 0, null);
					if (cfte != null)
						cfte.apply(doc);

					workingCopy.getBuffer().setContents(doc.get());
					if (workingCopy.hasUnsavedChanges())
					{
						workingCopy.reconcile (ICompilationUnit.NO_AST, false, null, monitor_);
						workingCopy.commitWorkingCopy(true, monitor_);
						workingCopy.save(monitor_, true);	// This will save, since the class's resource already exists
					}
					modifiedResources_.add(type.getResource());
				}
				workingCopy.discardWorkingCopy();
			}
		} catch (Exception exc) {
			discardWorkingCopy(workingCopy);
			throw new TagProcessingException(exc.getLocalizedMessage());
		}
	}

	/**
	 * Discards a working copy left open by an error; one already discarded, or none, is left as it is.
	 */
	private static void discardWorkingCopy(ICompilationUnit workingCopy)
	{
		try {
			if (workingCopy != null)
				workingCopy.discardWorkingCopy();
		} catch (JavaModelException e) {
			// the error that left it open is the one reported
		}
	}

	/**
	 * Search supplied compilation unit for doclet including platform compiler info.
	 * @return tag element
	 * @throws JavaModelException
	 */
	protected TagElement findPlatformInfoDoclet() throws JavaModelException {
		Document doc   = new Document(compilationUnit_.getSource());
		ASTParser parser = ASTParser.newParser(AST.JLS3);
		parser.setSource(doc.get().toCharArray());
		CompilationUnit astCU = (CompilationUnit) parser.createAST(null);

		String javadocTagName = "@type-descriptor.platform-compiler-info";
		TypeJavaDocVisitor   visitor 	   = new TypeJavaDocVisitor(javadocTagName);
		astCU.accept(visitor);
		return visitor.getDoclet();
	}

	/**
	 * Checks to see all needed message buffer methods exist and creates 
	 * them if not found in the record
	 * @param cu  ICompilationUnit
	 */
	protected void checkAllMessageBufferMethodsExist(ICompilationUnit cu) throws TagProcessingException
	{
		Map<String, Boolean>  methodMap      = new HashMap<String, Boolean>();
		/*
		 * put method name as the key and "Boolean.True or .False" based on whether it exists or not as the value
		*/
		String methodNames[] = { 
				getClassName(), 
				"read", 
				"write",
				"getRecordName",
				"setRecordName",
				"getRecordShortDescription",
				"setRecordShortDescription",
				"clone", 
				"equals", 
				"hashCode", 
				"getBytes", 
				"setBytes",
				"getSize",
				"toString"
		};
		for(int i=0; i<methodNames.length; i++)
			methodMap.put(methodNames[i], Boolean.FALSE);

		MethodDeclaration[] methods = typeDecl_.getMethods();
		for(int j=0; j<methods.length; j++)
		{
			String methodName = methods[j].getName().getFullyQualifiedName();
			if(methodMap.containsKey(methodName))
				methodMap.put(methodName, Boolean.TRUE);
		}
		try
		{
			// create set of all keys in the map
			Set<Map.Entry<String, Boolean>> entrySet = methodMap.entrySet();

			// iterate and match strings against the keys 
			for(Map.Entry<String, Boolean> entry : entrySet)
			{
				String 	methodName = entry.getKey();
				Boolean value     = entry.getValue();

				if (value == Boolean.FALSE)
				{
					if(getClassName().equals(methodName))
					{
						createMBCtor(cu);
					}
					else if("read".equals(methodName)){
						createMBReadMethod(cu);
					}
					else if("write".equals(methodName)){
						createMBWriteMethod(cu);
					}
					else if("getRecordName".equals(methodName)){
						createMBGetRecordNameMethod(cu);
					}
					else if("setRecordName".equals(methodName)){
						createMBSetRecordNameMethod(cu);
					}
					else if("getRecordShortDescription".equals(methodName)){
						createMBGetRecordShortDescriptionMethod(cu);
					}
					else if("setRecordShortDescription".equals(methodName)){
						createMBSetRecordShortDescriptionMethod(cu);
					}
					else if("clone".equals(methodName)){
						createMBCloneMethod(cu);
					}
					else if("equals".equals(methodName)){
						createMBEqualsMethod(cu);
					}
					else if("hashCode".equals(methodName)){
						createMBHashCodeMethod(cu);
					}
					else if("getBytes".equals(methodName)){
						createMBGetBytesMethod(cu);
					}
					else if("setBytes".equals(methodName)){
						createMBSetBytesMethod(cu);
					}
					else if("getSize".equals(methodName)){
						createMBGetSizeMethod(cu);
					}
					else if("toString".equals(methodName)){
						createMBToStringMethod(cu);
					}
				}	
			}

		}
        catch (Exception exc)
		{
			String    message = NLS.bind(com.ibm.record.writer.MessageResource.ERR_MODIFYING_JAVA_SOURCE, compilationUnit_.getResource().getLocation().toOSString());
			IStatus     statObj = new Status(IStatus.ERROR, WriterPlugin.getPluginID(), 0, message, exc);
			LogFacility.logErrorMessage(statObj);
			TagProcessingException newExc = new TagProcessingException(message);
			newExc.initCause(exc);

			throw newExc;
		}
	}
	
	/**
	 * Creates the ctor 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBCtor(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n */\n");
		sb.append("public ");
		sb.append(getClassName());
		sb.append("()\n");
		sb.append("{\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);		
	}
	
	/**
	 * Creates the read method 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBReadMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Streamable#read(InputStream)\n */\n");
		sb.append("public void read (java.io.InputStream inputStream) throws java.io.IOException\n");
		sb.append("{\n");
		sb.append("\tbyte[] input = new byte[inputStream.available()];\n");
		sb.append("\tinputStream.read (input);\n");
		sb.append("\tbuffer_ = input;\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the write method 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBWriteMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Streamable#write(OutputStream)\n */\n");
		sb.append("public void write (java.io.OutputStream outputStream) throws java.io.IOException\n");
		sb.append("{\n");
		sb.append("\toutputStream.write (buffer_);\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Create getRecordName method
	 * @param cu   ICompilationUnit
	 */
	protected void createMBGetRecordNameMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Record#getRecordName()\n */\n");
		sb.append("public String getRecordName()\n");
		sb.append("{\n");
		sb.append("\treturn (this.getClass().getName());\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Create setRecordName method
	 * @param cu   ICompilationUnit
	 */
	protected void createMBSetRecordNameMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Record#setRecordName(String)\n */\n");
		sb.append("public void setRecordName (String recordName)\n");
		sb.append("{\n");
		sb.append("\treturn;\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Create getRecordShortDescription method
	 * @param cu   ICompilationUnit
	 */
	protected void createMBGetRecordShortDescriptionMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Record#getRecordShortDescription()\n */\n");
		sb.append("public String getRecordShortDescription()\n");
		sb.append("{\n");
		sb.append("\treturn (this.getClass().getName());\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Create setRecordShortDescription method
	 * @param cu   ICompilationUnit
	 */
	protected void createMBSetRecordShortDescriptionMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Record#setRecordShortDescription(String)\n */\n");
		sb.append("public void setRecordShortDescription (String shortDescription)\n");
		sb.append("{\n");
		sb.append("\treturn;\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the clone method 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBCloneMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Record#clone()\n */\n");
		sb.append("public Object clone() throws CloneNotSupportedException\n");
		sb.append("{\n");
		sb.append("\treturn (super.clone());\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the equals method 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBEqualsMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Record#equals()\n */\n");
		sb.append("public boolean equals (Object object)\n");
		sb.append("{\n");
		sb.append("\treturn (super.equals (object));\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the hashcode method 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBHashCodeMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see javax.resource.cci.Record#hashCode()\n */\n");
		sb.append("public int hashCode()\n");
		sb.append("{\n");
		sb.append("\treturn (super.hashCode());\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the getBytes method 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBGetBytesMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n */\n");
		sb.append("public byte[] getBytes()\n");
		sb.append("{\n");
		sb.append("\treturn (buffer_);\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the setBytes method 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBSetBytesMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n */\n");
		sb.append("public void setBytes (byte[] bytes)\n");
		sb.append("{\n");//$NON-NLS-1$
		sb.append("\tif ((bytes != null) && (bytes.length != 0))\n\t\tbuffer_ = bytes;\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the getSize method 
	 * @param cu   ICompilationUnit
	 */
	protected void createMBGetSizeMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n */\n");
		sb.append("public int getSize()\n");
		sb.append("{\n");
		sb.append(getGetSizeMethodBody());				
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}
	
	/**
	 * Creates the toString method.
	 * @param cu   ICompilationUnit
	 */
	protected void createMBToStringMethod(ICompilationUnit cu) throws JavaModelException
	{
		StringBuilder sb = new StringBuilder();

		sb.append("/**\n * @generated\n * @see java.lang.Object#toString\n */\n");
		sb.append("public String toString()\n");
		sb.append("{\n");
		sb.append("\tStringBuffer sb = new StringBuffer(super.toString());\n");
		sb.append("\tsb.append (\"\\n\");\n");
		sb.append("\tcom.ibm.etools.marshall.util.ConversionUtils.dumpBytes (sb, buffer_);\n");
		sb.append("\treturn (sb.toString());\n");
		sb.append("}\n");

		cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
	}

    /**
     * Returns true if this is an ECIChannel record
     * @return boolean true if this is an ECIChannel record
     */
    public boolean isECIChannel()
    {
        try
        {
            String superclassName = compilationUnit_.getTypes()[0].getSuperclassName();
                if ("com.ibm.connector2.cics.ECIChannelRecord".equals(superclassName) || "ECIChannelRecord".equals(superclassName))
                    return true;
        }
        catch (Exception exc) {}
        
        return false;
    }

    /**
     * Method that returns the parameter to be passed in the call to super(..) ctor
     * in the case of CICS channel classes. For ECI, this will be name of the channel.
     * For EPI, this will be empty string ""
     * @return     SuperCtor parameter
     */
    public String getSuperCTORParameterForCICSChannelClass()
    {
        StringBuilder sb = new StringBuilder();
        
        if(isECIChannel()) {
            sb.append("\""); //$NON-NLS-1$
            sb.append(tdDeSer_.getCICSChannelName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        return sb.toString();
    }
	
    /**
     * Method that returns the CTOR method body for the CICS channel class 
     * @return   CTOR body
     */
    public String createCTORBodyForCICSChannelClass()
    {
        StringBuilder sb = new StringBuilder();
        String 	      indent = "\t"; //$NON-NLS-1$
            
        sb.append(indent);
        sb.append("super("); //$NON-NLS-1$
        if(isECIChannel()) 
            sb.append(getSuperCTORParameterForCICSChannelClass());
        sb.append(");\n"); //$NON-NLS-1$

        Map<String, String[]>           containerClassNameMap    = getCICSContainerClasses();
        Set<Map.Entry<String, String[]>> containerEntrySet = containerClassNameMap.entrySet();
        
        for (Map.Entry<String, String[]> mapEntry : containerEntrySet)
        {
            String      qualifiedClassName = mapEntry.getKey();
            String      className          = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
            String      parameterName      = CodegenUtil.getParameterName(className);
            
            sb.append(indent);
            sb.append(parameterName);
            sb.append(" = new "); //$NON-NLS-1$
            sb.append(qualifiedClassName);
            sb.append("();\n"); //$NON-NLS-1$
        }
        
        return sb.toString();
    }
    
    /**
     * Method that returns the method body for the get CICSChannel method 
     * @param    qualifiedClassName  Fully qualified class name for CICSChannel class
     * @return   Method body
     */
    public String createGetMethodBodyForCICSChannelClass(String qualifiedClassName)
    {
        String[] values = getCICSContainerClasses().get(qualifiedClassName);
        if (values == null)
            return "\treturn (null);\n"; //$NON-NLS-1$

        StringBuilder sb = new StringBuilder();
        String 	      indent             = "\t"; //$NON-NLS-1$
        String        containerName      = values[0];
        String        containerType      = values[1];
        String        className          = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
        String        parameterName      = CodegenUtil.getParameterName(className);
        String        variableName       = parameterName + "Value"; //$NON-NLS-1$
        String        dataType           = "byte[]"; //$NON-NLS-1$
        String        setMethod          = "setBytes"; //$NON-NLS-1$
        boolean       isCharType         = false;
        
        if ("CHAR".equals(containerType)) //$NON-NLS-1$
        {
            isCharType         = true;
            dataType           = "String"; //$NON-NLS-1$
            setMethod          = "setString"; //$NON-NLS-1$
        }
        
        if (!isECIChannel() && isCharType)
        {
            sb.append(indent);
            sb.append("byte[] "); //$NON-NLS-1$
            sb.append(variableName);
            sb.append(" = get (\""); //$NON-NLS-1$
            sb.append(containerName);
            sb.append("\");\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("if ("); //$NON-NLS-1$
            sb.append(variableName);
            sb.append(" == null)\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\treturn (null);\n\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("try {\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\t"); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append("."); //$NON-NLS-1$
            sb.append(setMethod);
            sb.append(" (new String("); //$NON-NLS-1$
            sb.append(variableName);
            sb.append(", \"1208\")"); //$NON-NLS-1$
            sb.append(");\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\t"); //$NON-NLS-1$
            sb.append("return ("); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(");\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("} catch (java.io.UnsupportedEncodingException exc) {"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\treturn (null);\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("}\n"); //$NON-NLS-1$
            
        }
        else
        {
            sb.append(indent);
            sb.append(dataType);
            sb.append(" "); //$NON-NLS-1$
            sb.append(variableName);
            sb.append(" = ("); //$NON-NLS-1$
            sb.append(dataType);
            sb.append(")get (\""); //$NON-NLS-1$
            sb.append(containerName);
            sb.append("\");\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("if ("); //$NON-NLS-1$
            sb.append(variableName);
            sb.append(" == null)\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\treturn (null);\n\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append(parameterName);
            sb.append("."); //$NON-NLS-1$
            sb.append(setMethod);
            sb.append(" ("); //$NON-NLS-1$
            sb.append(variableName);
            sb.append(");\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("return ("); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(");\n"); //$NON-NLS-1$
        }
        
        return sb.toString();
    }
    
    /**
     * Method that returns the method body for the set CICSChannel method 
     * @param    qualifiedClassName  Fully qualified class name for CICSChannel class
     * @return   Method body
     */
    public String createSetMethodBodyForCICSChannelClass(String qualifiedClassName)
    {
        String[] values = getCICSContainerClasses().get(qualifiedClassName);
        if (values == null)
            return ""; //$NON-NLS-1$

        StringBuilder sb = new StringBuilder();
        String	      indent        = "\t"; //$NON-NLS-1$
        String        containerName = values[0];
        String        containerType = values[1];
        String        className     = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
        String        parameterName = CodegenUtil.getParameterName(className);
        String        getMethod     = ".getBytes()"; //$NON-NLS-1$
        boolean       isStringMethod = false;
        
        if ("CHAR".equals(containerType)) //$NON-NLS-1$
        {
            isStringMethod = true;
            getMethod      = ".getString()"; //$NON-NLS-1$
        }
        
        sb.append(indent);
        sb.append("this."); //$NON-NLS-1$
        sb.append(parameterName);
        sb.append(" = "); //$NON-NLS-1$
        sb.append(parameterName);
        sb.append(";\n"); //$NON-NLS-1$
        if (isStringMethod)
        {
            boolean isECIChannel = isECIChannel();
            if (!isECIChannel)
            {
                sb.append(indent);
                sb.append("try {\n"); //$NON-NLS-1$
                sb.append(indent);
            }
            sb.append(indent);
            sb.append("put (\""); //$NON-NLS-1$
            sb.append(containerName);
            sb.append("\", "); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(getMethod);
            if (!isECIChannel)
                sb.append(".getBytes (\"1208\")"); //$NON-NLS-1$
            sb.append(");\n"); //$NON-NLS-1$
            if (!isECIChannel)
            {
                sb.append(indent);
                sb.append("} catch (java.io.UnsupportedEncodingException exc) { }\n"); //$NON-NLS-1$
            }
        }
        else
        {
            sb.append(indent);
            sb.append("int size = "); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(".getSize();\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("if (size == "); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(".getBytes().length)\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\tput (\""); //$NON-NLS-1$
            sb.append(containerName);
            sb.append("\", "); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(getMethod);
            sb.append(");\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("else\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("{\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\tbyte[] bytes = new byte[size];\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\tSystem.arraycopy ("); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(".getBytes(), 0, bytes, 0, size);\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("\tput (\""); //$NON-NLS-1$
            sb.append(containerName);
            sb.append("\", bytes);\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("}\n"); //$NON-NLS-1$
        }
        
        return sb.toString();
    }
    
    /**
     * Method that checks to see if all the needed CICSChannel methods and fields exist
     * @param cu  ICompilationUnit
     * @param cicsVisitor CICSChannelMethodVisitor instance from which we get the list of methods in the record
     */
    protected void checkAllCICSChannelMethodsExist(ICompilationUnit cu, CICSChannelMethodVisitor cicsVisitor) throws JavaModelException
    {
        ArrayList<String> foundMethods = cicsVisitor.getFoundMethods(); 
        
        if(!foundMethods.contains("toString")) //$NON-NLS-1$
            createToStringCICSChannelMethodForClass(cu);
       
        Map<String, String[]>           containerClassNameMap    = tdDeSer_.getCICSContainerClasses();
        
        for (String qualifiedClassName : containerClassNameMap.keySet()) 
        {
            String      className          = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
            String      upperCaseName      = CodegenUtil.getUppercaseName(className);
            String      parameterName      = CodegenUtil.getParameterName(className);
            String      getMethod          = new StringBuilder("get").append(upperCaseName).toString(); //$NON-NLS-1$
            String      setMethod          = new StringBuilder("set").append(upperCaseName).toString(); //$NON-NLS-1$


            if(!foundMethods.contains(getMethod))
                createGetCICSChannelMethodForClass(cu, qualifiedClassName);
           if(!foundMethods.contains(setMethod))
               createSetCICSChannelMethodForClass(cu, qualifiedClassName);

            // Create field for container
            IField field = cu.getTypes()[0].getField(parameterName);
            if(!field.exists())
            {
                StringBuilder sb = new StringBuilder("private "); //$NON-NLS-1$
                sb.append(qualifiedClassName);
                sb.append(" "); //$NON-NLS-1$
                sb.append(parameterName);
                sb.append(" = null;"); //$NON-NLS-1$
                cu.getTypes()[0].createField(sb.toString(), cu.getTypes()[0].getChildren()[0], false, monitor_);
            }  
        }        
    }

    
	
    /**
     * Creates the get CICSChannel method 
     * @param cu                   ICompilationUnit
     * @param qualifiedClassName   Fully qualified class name
     */
    public void createGetCICSChannelMethodForClass(ICompilationUnit cu, String qualifiedClassName) throws JavaModelException
    {
        String            className      = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
        String            upperCaseName  = CodegenUtil.getUppercaseName(className);
        StringBuilder sb             = new StringBuilder();
        
        sb.append("/**\n * @generated\n */\n"); //$NON-NLS-1$
        sb.append("public "); //$NON-NLS-1$
        sb.append(qualifiedClassName);
        sb.append(" get"); //$NON-NLS-1$
        sb.append(upperCaseName);
        sb.append("()\n"); //$NON-NLS-1$
        sb.append("{\n"); //$NON-NLS-1$
        sb.append(createGetMethodBodyForCICSChannelClass(qualifiedClassName));
        sb.append("}\n"); //$NON-NLS-1$

        cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
    }
    
    /**
     * Creates the set CICSChannel method 
     * @param cu                   ICompilationUnit
     * @param qualifiedClassName   Fully qualified class name
     */
    protected void createSetCICSChannelMethodForClass(ICompilationUnit cu, String qualifiedClassName) throws JavaModelException
    {
        StringBuilder sb             = new StringBuilder();
        String            className      = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
        String            parameterName  = CodegenUtil.getParameterName(className);
        String            upperCaseName  = CodegenUtil.getUppercaseName(className);
        
        sb.append("/**\n * @generated\n */\n"); //$NON-NLS-1$
        sb.append("public void set"); //$NON-NLS-1$
        sb.append(upperCaseName);
        sb.append(" ("); //$NON-NLS-1$
        sb.append(qualifiedClassName);
        sb.append(" "); //$NON-NLS-1$
        sb.append(parameterName);
        sb.append(")\n"); //$NON-NLS-1$
        sb.append("{\n"); //$NON-NLS-1$

        sb.append(createSetMethodBodyForCICSChannelClass(qualifiedClassName));
        sb.append("}\n"); //$NON-NLS-1$

        cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
    }

    /**
     * Method that returns the method body for the toString method of CICS channel class 
     * @return Method body
     */
    public String createToStringMethodBodyForCICSChannelClass()
    {
        StringBuilder sb = new StringBuilder();
        String        indent = "\t"; //$NON-NLS-1$

        sb.append(indent);
        sb.append("StringBuilder sb = new StringBuilder (super.toString());\n"); //$NON-NLS-1$

        Map<String, String[]>           containerClassNameMap    = tdDeSer_.getCICSContainerClasses();
        Set<Map.Entry<String, String[]>> containerEntrySet = containerClassNameMap.entrySet();
        
        for (Map.Entry<String, String[]> mapEntry : containerEntrySet)
        {
            String      qualifiedClassName = mapEntry.getKey();
            String      className          = qualifiedClassName.substring(qualifiedClassName.lastIndexOf('.')+1);
            String      upperCaseName      = CodegenUtil.getUppercaseName(className);
            String      parameterName      = CodegenUtil.getParameterName(className);
            String      getMethod          = new StringBuilder("get").append(upperCaseName).toString(); //$NON-NLS-1$
            
            sb.append(indent);
            sb.append(qualifiedClassName);
            sb.append(" "); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(" = "); //$NON-NLS-1$
            sb.append(getMethod);
            sb.append("();\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("if ("); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(" != null)\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("{"); //$NON-NLS-1$
            sb.append(indent);
            sb.append(indent);
            sb.append("sb.append (\"\\n\");\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append(indent);
            sb.append("sb.append ("); //$NON-NLS-1$
            sb.append(parameterName);
            sb.append(".toString());\n"); //$NON-NLS-1$
            sb.append(indent);
            sb.append("}"); //$NON-NLS-1$
        }
        
        sb.append(indent);
        sb.append("return (sb.toString());\n"); //$NON-NLS-1$
        
        return sb.toString();
    }

    /**
     * Creates the toString method.
     * @param cu   ICompilationUnit
     */
    protected void createToStringCICSChannelMethodForClass(ICompilationUnit cu) throws JavaModelException
    {
        StringBuilder sb = new StringBuilder();

        sb.append("/**\n * @generated\n */\n"); //$NON-NLS-1$
        sb.append("public String toString()\n"); //$NON-NLS-1$
        sb.append("{\n"); //$NON-NLS-1$
        sb.append(createToStringMethodBodyForCICSChannelClass());
        sb.append("}\n"); //$NON-NLS-1$

        cu.getTypes()[0].createMethod(sb.toString(), null, true, monitor_);
    }

}

/*
 * Turns type-descriptor model objects into text lines of the form ' * @type-descriptor.<tag>
 * name="value" ...' that end in a newline, one tag per line of a Javadoc-style comment block. Each
 * public convertToDoclets overload handles one kind of descriptor, writes only the attributes the
 * model reports as set, and returns its lines as a String array. The aggregate, simple-instance,
 * string and platform overloads call the others and append those lines after their own: an
 * aggregate yields its own line, then platform info, then its bidi line, then array lines. Several
 * overloads change the model they read: bit-based sizes, offsets and strides become bytes with
 * their bit flags unset, and the platform language is filled or replaced from the constructor
 * argument. Callers therefore see a changed model after serialization, and the only state the
 * class itself holds is that language string.
 */
package com.ibm.record.writer.internal.annotations;

import com.ibm.etools.marshall.codegen.CodeGenUtils;
import com.ibm.etools.typedescriptor.AccessorValue;
import com.ibm.etools.typedescriptor.AddressTD;
import com.ibm.etools.typedescriptor.AggregateInstanceTD;
import com.ibm.etools.typedescriptor.ArrayTD;
import com.ibm.etools.typedescriptor.BaseTDType;
import com.ibm.etools.typedescriptor.Bi_DirectionStringTD;
import com.ibm.etools.typedescriptor.BinaryTD;
import com.ibm.etools.typedescriptor.DateTD;
import com.ibm.etools.typedescriptor.ExternalDecimalSignValue;
import com.ibm.etools.typedescriptor.ExternalDecimalTD;
import com.ibm.etools.typedescriptor.FloatTD;
import com.ibm.etools.typedescriptor.FloatValue;
import com.ibm.etools.typedescriptor.InstanceTDBase;
import com.ibm.etools.typedescriptor.IntegerTD;
import com.ibm.etools.typedescriptor.LengthEncodingValue;
import com.ibm.etools.typedescriptor.NumeralShapes;
import com.ibm.etools.typedescriptor.Orientation;
import com.ibm.etools.typedescriptor.PackedDecimalTD;
import com.ibm.etools.typedescriptor.PlatformCompilerInfo;
import com.ibm.etools.typedescriptor.SignCodingValue;
import com.ibm.etools.typedescriptor.SignFormatValue;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.etools.typedescriptor.StringJustificationKind;
import com.ibm.etools.typedescriptor.StringTD;
import com.ibm.etools.typedescriptor.TextShapes;
import com.ibm.etools.typedescriptor.TypeOfText;
import com.ibm.etools.typedescriptor.UnicodeExternalDecimalTD;
import com.ibm.etools.typedescriptor.UnicodeTransformationFormat;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;

public class TypeDescriptorSerializer {
    public static final String TYPE_DESCRIPTOR_TAG_SET_NAME = "type-descriptor";//$NON-NLS-1$
  
    public static final String START_TYPE_DOCLET_TAG = " * @" + TYPE_DESCRIPTOR_TAG_SET_NAME + "."; //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * Prefix for method-level lines: the same text as the type prefix, but led by a tab instead of
     * a space. The simple-instance overload uses it, as does every base-type overload that it
     * dispatches to.
     */
    public static final String START_METHOD_DOCLET_TAG = "\t * @" + TYPE_DESCRIPTOR_TAG_SET_NAME + "."; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Tag and attribute keys for the platform-compiler-info line. The language key is always
     * written; the other keys are written only when their attribute is set.
     */
    public static final String PLATFORM_COMPILER_INFO_TAG_NAME = "platform-compiler-info";//$NON-NLS-1$
    public static final String PLATFORM_COMPILER_INFO_ATTR_BIG_ENDIAN = "defaultBigEndian";//$NON-NLS-1$
    public static final String PLATFORM_COMPILER_INFO_ATTR_CODEPAGE = "defaultCodepage";//$NON-NLS-1$
    public static final String PLATFORM_COMPILER_INFO_ATTR_EXTERNAL_DECIMAL_SIGN = "defaultExternalDecimalSign";//$NON-NLS-1$
    public static final String PLATFORM_COMPILER_INFO_ATTR_FLOAT_TYPE = "defaultFloatType";//$NON-NLS-1$
    public static final String PLATFORM_COMPILER_INFO_ATTR_LANGUAGE = "language";//$NON-NLS-1$
    public static final String PLATFORM_COMPILER_INFO_ATTR_HOST_CODEPAGE = "defaultHostCodepage";//$NON-NLS-1$
    
    /**
     * The aggregate overload compares its tag argument with AGGREGATE_TD_TAG_NAME. Only that tag
     * adds the platform-info lines and switches its array lines to ARRAY_TD_TYPE_TAG_NAME. Any
     * other tag, such as the method tag, gets neither.
     */
    public static final String AGGREGATE_TD_TAG_NAME = "aggregate-instance-td";//$NON-NLS-1$
    public static final String AGGREGATE_TD_METHOD_TAG_NAME = "aggregate-instance-td-method";//$NON-NLS-1$

    public static final String SIMPLE_INSTANCE_TD_TAG_NAME = "simple-instance-td";//$NON-NLS-1$
    public static final String SIMPLE_INSTANCE_TD_ATTR_FORMAT = "format";//$NON-NLS-1$
    
    /**
     * Keys shared by aggregate and simple-instance lines. contentSize, offset and size are written
     * after any bit-to-byte conversion has already run.
     */
    public static final String INSTANCE_TD_BASE_ATTR_ACCESSOR = "accessor";//$NON-NLS-1$
    public static final String INSTANCE_TD_BASE_ATTR_CONTENT_SIZE = "contentSize";//$NON-NLS-1$
    public static final String INSTANCE_TD_BASE_ATTR_OFFSET = "offset";//$NON-NLS-1$
    public static final String INSTANCE_TD_BASE_ATTR_SIZE = "size";//$NON-NLS-1$

    /**
     * Arrays of an aggregate written with the aggregate-instance-td tag use array-td-type. Every
     * other array line uses array-td.
     */
    public static final String ARRAY_TD_TAG_NAME = "array-td";//$NON-NLS-1$
    public static final String ARRAY_TD_TYPE_TAG_NAME = "array-td-type";//$NON-NLS-1$
    public static final String ARRAY_TD_ATTR_LOWER_BOUND = "lowerBound";//$NON-NLS-1$
    public static final String ARRAY_TD_ATTR_UPPER_BOUND = "upperBound";//$NON-NLS-1$
    public static final String ARRAY_TD_ATTR_STRIDE = "stride";//$NON-NLS-1$
    
    public static final String STRING_TD_TAG_NAME = "string-td";//$NON-NLS-1$
    public static final String STRING_TD_ATTR_CHARACTER_SIZE = "characterSize";//$NON-NLS-1$
    public static final String STRING_TD_ATTR_CODEPAGE = "codepage";//$NON-NLS-1$
    public static final String STRING_TD_ATTR_DBCSONLY = "dBCSOnly";//$NON-NLS-1$
    public static final String STRING_TD_ATTR_LENGTH_ENCODING = "lengthEncoding";//$NON-NLS-1$
    public static final String STRING_TD_ATTR_PADDING_CHARACTER = "paddingCharacter";//$NON-NLS-1$
    public static final String STRING_TD_ATTR_PREFIX_LENGTH = "prefixLength";//$NON-NLS-1$
    public static final String STRING_TD_ATTR_STRING_JUSTIFICATION = "stringJustification";//$NON-NLS-1$
    
    /**
     * The method-level bidi tag follows a string-td line. The type-level bidi tag follows the
     * platform-compiler-info line.
     */
    public static final String BIDI_STRING_TD_METHOD_TAG_NAME = "bi-direction-string-td";//$NON-NLS-1$
    public static final String BIDI_STRING_TD_TYPE_TAG_NAME = "type-bi-direction-string-td";//$NON-NLS-1$
    public static final String BIDI_STRING_TD_ATTR_NUMERAL_SHAPES = "numeralShapes";//$NON-NLS-1$
    public static final String BIDI_STRING_TD_ATTR_ORIENTATION = "orientation";//$NON-NLS-1$
    public static final String BIDI_STRING_TD_ATTR_SYMMETRIC = "symmetric";//$NON-NLS-1$
    public static final String BIDI_STRING_TD_ATTR_TEXT_SHAPE = "textShape";//$NON-NLS-1$
    /**
     * The model's text type is written under the orderingScheme key, so the key name differs from
     * the attribute name read in the bidi overload.
     */
    public static final String BIDI_STRING_TD_ATTR_TEXT_TYPE = "orderingScheme";//$NON-NLS-1$
    
    /**
     * Numeric keys shared by the integer, packed decimal, external decimal and unicode external
     * decimal lines. Float lines use only bigEndian.
     */
    public static final String NUMBER_TD_ATTR_BIG_ENDIAN = "bigEndian";//$NON-NLS-1$
    public static final String NUMBER_TD_ATTR_SIGNED = "signed";//$NON-NLS-1$
    public static final String NUMBER_TD_ATTR_VIRTUAL_DECIMAL_POINT = "virtualDecimalPoint";//$NON-NLS-1$
    
    public static final String EXTERNAL_DECIMAL_TD_TAG_NAME = "external-decimal-td";//$NON-NLS-1$
    public static final String EXTERNAL_DECIMAL_TD_ATTR_EXTERNAL_DECIMAL_SIGN = "externalDecimalSign";//$NON-NLS-1$
    public static final String EXTERNAL_DECIMAL_TD_ATTR_SIGN_FORMAT = "signFormat";//$NON-NLS-1$
    public static final String EXTERNAL_DECIMAL_TD_ATTR_HOST_CODEPAGE = "hostCodepage";//$NON-NLS-1$

    public static final String UNICODE_EXTERNAL_DECIMAL_TD_TAG_NAME = "unicode-external-decimal-td";//$NON-NLS-1$
    public static final String UNICODE_EXTERNAL_DECIMAL_TD_ATTR_ENCODING = "encoding";//$NON-NLS-1$

    public static final String PACKED_DECIMAL_TD_TAG_NAME = "packed-decimal-td";//$NON-NLS-1$

    public static final String INTEGER_TD_TAG_NAME = "integer-td";//$NON-NLS-1$
    public static final String INTEGER_TD_ATTR_SIGN_CODING = "signCoding";//$NON-NLS-1$

    public static final String FLOAT_TD_TAG_NAME = "float-td";//$NON-NLS-1$
    public static final String FLOAT_TD_ATTR_FLOAT_TYPE = "floatType";//$NON-NLS-1$
    	
    /**
     * Binary, address and date lines carry only their tag and no attributes.
     */
    public static final String BINARY_TD_TAG_NAME = "binary-td";//$NON-NLS-1$

    public static final String ADDRESS_TD_TAG_NAME = "address-td";//$NON-NLS-1$

    public static final String DATE_TD_TAG_NAME = "date-td";//$NON-NLS-1$
    
    /**
     * Language written into every platform-compiler-info line. It is set once, by the public
     * constructor, and is never changed afterwards.
     */
    private String languageType_ = null;
    
    /**
     * Keeping the no-argument constructor private means every instance must be built with a
     * language type.
     */
    @SuppressWarnings("unused")
    private TypeDescriptorSerializer() {
    	
    }
    
    public TypeDescriptorSerializer(String languageType) {
    	languageType_ = languageType;
    }
    
    public String[] convertToDoclets(PlatformCompilerInfo platformInfo) {
        ArrayList<String> list = new ArrayList<String>();

        StringBuilder sb = new StringBuilder(START_TYPE_DOCLET_TAG);
        sb.append(PLATFORM_COMPILER_INFO_TAG_NAME);
        
        //default the language to the correct value.        
        if (!platformInfo.isSetLanguage()) {
        	String language = platformInfo.getLanguage();
        	if ((language == null) || language.equals("")) {//$NON-NLS-1$
        		platformInfo.setLanguage(languageType_);
        	}
        } else {
        	platformInfo.setLanguage(languageType_);
        }
        
        // The language is written unconditionally, even when it is null, unlike the attributes
        // that follow it.
        sb.append(" "); //$NON-NLS-1$
        sb.append(PLATFORM_COMPILER_INFO_ATTR_LANGUAGE);
        sb.append("=\""); //$NON-NLS-1$
        sb.append(platformInfo.getLanguage());
        sb.append("\""); //$NON-NLS-1$
                
        if (platformInfo.isSetDefaultBigEndian()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(PLATFORM_COMPILER_INFO_ATTR_BIG_ENDIAN);
            sb.append("=\""); //$NON-NLS-1$
            // Boolean attributes are written with toString, so they appear as "true" or "false";
            // enum-typed attributes further down are written by their getName value.
            sb.append(platformInfo.getDefaultBigEndian().toString());
            sb.append("\""); //$NON-NLS-1$
        }

        if (platformInfo.isSetDefaultCodepage()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(PLATFORM_COMPILER_INFO_ATTR_CODEPAGE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(platformInfo.getDefaultCodepage());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (platformInfo.isSetDefaultExternalDecimalSign()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(PLATFORM_COMPILER_INFO_ATTR_EXTERNAL_DECIMAL_SIGN);
            sb.append("=\""); //$NON-NLS-1$
            ExternalDecimalSignValue extDecValue = platformInfo.getDefaultExternalDecimalSign();
            sb.append(extDecValue.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (platformInfo.isSetDefaultFloatType()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(PLATFORM_COMPILER_INFO_ATTR_FLOAT_TYPE);
            sb.append("=\""); //$NON-NLS-1$
            FloatValue fv = platformInfo.getDefaultFloatType();
            sb.append(fv.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (platformInfo.isSetDefaultHostCodepage()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(PLATFORM_COMPILER_INFO_ATTR_HOST_CODEPAGE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(platformInfo.getDefaultHostCodepage());
            sb.append("\""); //$NON-NLS-1$
        }
        
        // Every line ends with a newline, so the returned strings can be joined into a comment
        // block as they are.
        sb.append("\n");//$NON-NLS-1$
        
        list.add(sb.toString());
        
        // Bidi attributes come after the platform line and use the type prefix with the type-level
        // bidi tag.
        Bi_DirectionStringTD bidiTD = platformInfo.getBidiAttributes();
        
		if (bidiTD != null) {
		    String[] bidiDoclets = convertToDoclets(bidiTD, START_TYPE_DOCLET_TAG, BIDI_STRING_TD_TYPE_TAG_NAME);
		    
		    for (int i = 0; i < bidiDoclets.length; i++) {
		        list.add(bidiDoclets[i]);
		    }
		}
            
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Writes the aggregate line with the caller's prefix and tag, then any platform and array
     * lines. The caller picks the tag, and that tag decides what else is added. A descriptor with
     * no set attributes and no arrays still yields one line that holds only the tag.
     */
    public String[] convertToDoclets(AggregateInstanceTD aggregateTD, String docletStartTag, String aggregateDocletTag) {
        ArrayList<String> list = new ArrayList<String>();

        StringBuilder sb = new StringBuilder(docletStartTag);
        sb.append(aggregateDocletTag);

        // The bit-to-byte conversion runs before any attribute is appended, so the line carries
        // byte values. It also rewrites the aggregate in the model.
        if (aggregateTD.isSetAttributeInBit() && aggregateTD.getAttributeInBit()) {
            fixUpAttributesInBit(aggregateTD);
        }
        
        if (aggregateTD.isSetAccessor()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(INSTANCE_TD_BASE_ATTR_ACCESSOR);
            sb.append("=\""); //$NON-NLS-1$
            AccessorValue av = aggregateTD.getAccessor();
            sb.append(av.getName());
            sb.append("\""); //$NON-NLS-1$
        }

        if (aggregateTD.isSetContentSize()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(INSTANCE_TD_BASE_ATTR_CONTENT_SIZE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(aggregateTD.getContentSize());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (aggregateTD.isSetOffset()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(INSTANCE_TD_BASE_ATTR_OFFSET);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(aggregateTD.getOffset());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (aggregateTD.isSetSize()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(INSTANCE_TD_BASE_ATTR_SIZE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(aggregateTD.getSize());
            sb.append("\""); //$NON-NLS-1$
        }
                
        sb.append("\n");//$NON-NLS-1$
        
        list.add(sb.toString());
        
        // Only the aggregate-instance-td tag pulls in the platform info. Its lines are placed
        // directly after the aggregate line and before any array line.
        if (aggregateDocletTag.equals(AGGREGATE_TD_TAG_NAME)) {
            PlatformCompilerInfo info = aggregateTD.getPlatformInfo();
        
	        if (info != null) {
	            //for the aggregate-instance-td tag, also write out the "platform-compiler-info"
	            // element.
	            String[] infoDoclets = convertToDoclets(info);
	            
	            for (int i = 0; i < infoDoclets.length; i++) {
	                list.add(infoDoclets[i]);
	            }
	        }
        }
        
        // Array lines keep the caller's prefix and follow the order of the descriptor list. An
        // empty list adds nothing.
        EList<ArrayTD> arrayTDList = aggregateTD.getArrayDescr();
        
        for (ArrayTD arrayTD : arrayTDList) {
            String arrayTDTagName = ARRAY_TD_TAG_NAME;
            
            if (aggregateDocletTag.equals(AGGREGATE_TD_TAG_NAME)) {
                arrayTDTagName = ARRAY_TD_TYPE_TAG_NAME;
            }
            
            String[] arrayDoclets = convertToDoclets(arrayTD, docletStartTag, arrayTDTagName);
            
            for (int i = 0; i < arrayDoclets.length; i++) {
                list.add(arrayDoclets[i]);
            }
        }
        
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Converts contentSize, offset and size from bits to bytes in place, but only when the
     * attribute-in-bit flag is set and true. The guard is repeated here, so a call on a descriptor
     * whose flag is clear changes nothing.
     */
    private void fixUpAttributesInBit(InstanceTDBase tdBase) {
        if (tdBase.isSetAttributeInBit() && tdBase.getAttributeInBit()) {
            String contentSizeStr = tdBase.getContentSize();
            String offsetStr = tdBase.getOffset();
            String sizeStr = tdBase.getSize();
            
            // If any one of the three values is a formula, all three values and the bit flag are
            // left untouched, and the caller writes the bit values as they are.
            if (CodeGenUtils.isFormula(contentSizeStr) || CodeGenUtils.isFormula(sizeStr) || CodeGenUtils.isFormula(offsetStr)) {
                //can't handle formulas.
                return;
            }
            
            // Non-formula values must parse as int. Otherwise parseInt throws
            // NumberFormatException before anything in the model has been changed.
            int contentSize = Integer.parseInt(contentSizeStr);
            int offset = Integer.parseInt(offsetStr);
            int size = Integer.parseInt(sizeStr);
            
            // Content size and size are rounded up to whole bytes, while offset is truncated. For
            // example, 13 bits of content become 2 bytes (13/8=1, remainder 5, so 1+1), an offset
            // of 13 bits becomes byte 1, and a size of 20 bits becomes 3 bytes.
            int contentSizeRemainder = contentSize % 8;
            contentSize = contentSize / 8;
            
            if (contentSizeRemainder != 0) {
                contentSize++;
            }
            
            offset = offset / 8;
            
            int sizeRemainder = size % 8;
            size = size / 8;
            
            if (sizeRemainder != 0) {
                size++;
            }
            
            // Values are written back as decimal strings, then the bit flag is set to false and
            // unset. A later call then sees isSetAttributeInBit as false and does not divide by 8
            // a second time.
            tdBase.setContentSize(Integer.toString(contentSize));
            tdBase.setSize(Integer.toString(size));
            tdBase.setOffset(Integer.toString(offset));
            tdBase.setAttributeInBit(Boolean.FALSE);
            tdBase.unsetAttributeInBit();
        }
    }
    
    /**
     * Writes one simple-instance-td line with the method prefix, then one line per array, then the
     * lines of the shared base type. The format key appears only here, between contentSize and
     * offset.
     */
    public String[] convertToDoclets(SimpleInstanceTD simpleTD) {
        ArrayList<String> list = new ArrayList<String>();

        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(SIMPLE_INSTANCE_TD_TAG_NAME);

        // The conversion must come before the size and offset attributes are appended, so the line
        // shows bytes.
        if (simpleTD.isSetAttributeInBit() && simpleTD.getAttributeInBit()) {
            fixUpAttributesInBit(simpleTD);
        }
        
        if (simpleTD.isSetAccessor()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(INSTANCE_TD_BASE_ATTR_ACCESSOR);
            sb.append("=\""); //$NON-NLS-1$
            AccessorValue av = simpleTD.getAccessor();
            sb.append(av.getName());
            sb.append("\""); //$NON-NLS-1$
        }

        if (simpleTD.isSetContentSize()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(INSTANCE_TD_BASE_ATTR_CONTENT_SIZE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(simpleTD.getContentSize());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (simpleTD.isSetFormat()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(SIMPLE_INSTANCE_TD_ATTR_FORMAT);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(simpleTD.getFormat());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (simpleTD.isSetOffset()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(INSTANCE_TD_BASE_ATTR_OFFSET);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(simpleTD.getOffset());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (simpleTD.isSetSize()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(INSTANCE_TD_BASE_ATTR_SIZE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(simpleTD.getSize());
            sb.append("\""); //$NON-NLS-1$
        }
                
        sb.append("\n");//$NON-NLS-1$
        
        list.add(sb.toString());
        
        // Arrays of a simple instance always use the method prefix and the array-td tag, whatever
        // the aggregate context is.
        EList<ArrayTD> arrayTDList = simpleTD.getArrayDescr();
        
        for (ArrayTD arrayTD : arrayTDList) {
            String[] arrayDoclets = convertToDoclets(arrayTD, START_METHOD_DOCLET_TAG, ARRAY_TD_TAG_NAME);
            
            for (int i = 0; i < arrayDoclets.length; i++) {
                list.add(arrayDoclets[i]);
            }
        }
        
        // The shared type's lines come last. The first instanceof branch that matches picks the
        // overload, so if one of these types extends another, the earlier check takes it. A null
        // or unrecognized type adds no lines.
        BaseTDType baseTD = simpleTD.getSharedType();
        
        if (baseTD != null) {
            String[] baseDoclets = null;
            
            if (baseTD instanceof StringTD) {
                StringTD stringTD = (StringTD)baseTD;
                
                baseDoclets = convertToDoclets(stringTD);
            } else if (baseTD instanceof ExternalDecimalTD)  {
                ExternalDecimalTD externalDecimalTD = (ExternalDecimalTD)baseTD;
                
                baseDoclets = convertToDoclets(externalDecimalTD);
            } else if (baseTD instanceof UnicodeExternalDecimalTD) {
                UnicodeExternalDecimalTD externalDecimalTD = (UnicodeExternalDecimalTD)baseTD;
                
                baseDoclets = convertToDoclets(externalDecimalTD);
            } else if (baseTD instanceof PackedDecimalTD) {
                PackedDecimalTD packedDecimalTD = (PackedDecimalTD)baseTD;
                
                baseDoclets = convertToDoclets(packedDecimalTD);
            } else if (baseTD instanceof IntegerTD) {
                IntegerTD integerTD = (IntegerTD)baseTD;
                
                baseDoclets = convertToDoclets(integerTD);
            } else if (baseTD instanceof FloatTD) {
                FloatTD floatTD = (FloatTD)baseTD;
                
                baseDoclets = convertToDoclets(floatTD);
            } else if (baseTD instanceof BinaryTD) {
                BinaryTD binaryTD = (BinaryTD)baseTD;
                
                baseDoclets = convertToDoclets(binaryTD);
            } else if (baseTD instanceof AddressTD) {
                AddressTD addressTD = (AddressTD)baseTD;
                
                baseDoclets = convertToDoclets(addressTD); 
            } else if (baseTD instanceof DateTD) {
                DateTD dateTD = (DateTD)baseTD;
                
                baseDoclets = convertToDoclets(dateTD);
            } else {
                baseDoclets = new String[0];
            }
                
            for (int i = 0; i < baseDoclets.length; i++) {
                list.add(baseDoclets[i]);
            }
        }
        
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Writes one array line with the caller's prefix and tag, with keys in the fixed order
     * lowerBound, stride, upperBound. The bounds are written exactly as stored.
     */
    public String[] convertToDoclets(ArrayTD arrayTD, String docletStartTag, String arrayDocletTag) {
        StringBuilder sb = new StringBuilder(docletStartTag);
        sb.append(arrayDocletTag);
        
        if (arrayTD.isSetLowerBound()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(ARRAY_TD_ATTR_LOWER_BOUND);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(arrayTD.getLowerBound());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (arrayTD.isSetStride()) {
            // A stride given in bits is rounded up to whole bytes, but only when it is not a
            // formula. For example, 12 bits become 2 bytes and 16 bits stay 2. A formula stride is
            // written unchanged and keeps its bit flag.
            if (arrayTD.isSetStrideInBit() && arrayTD.getStrideInBit() && !CodeGenUtils.isFormula(arrayTD.getStride())) {
                int stride = Integer.parseInt(arrayTD.getStride());
                int strideRemainder = stride % 8;
                stride = stride / 8;
                
                if (strideRemainder != 0) {
                    stride++;
                }
                // The new stride goes back into the model, and the flag is cleared and unset, so a
                // repeated call does not divide again.
                arrayTD.setStride(Integer.toString(stride));
                arrayTD.setStrideInBit(Boolean.FALSE);
                arrayTD.unsetStrideInBit();
            }
            
            sb.append(" "); //$NON-NLS-1$
            sb.append(ARRAY_TD_ATTR_STRIDE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(arrayTD.getStride());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (arrayTD.isSetUpperBound()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(ARRAY_TD_ATTR_UPPER_BOUND);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(arrayTD.getUpperBound());
            sb.append("\""); //$NON-NLS-1$
        }
        
        sb.append("\n");//$NON-NLS-1$
        
        // Returned as a one-element array, so callers can merge it the same way they merge
        // multi-line results.
        return new String[]{sb.toString()};
    }
    
    /**
     * Writes the string-td line with the method prefix, followed by a bidi line when the string
     * has bidi attributes. characterSize and prefixLength are int values and are written through
     * Integer.toString.
     */
    public String[] convertToDoclets(StringTD stringTD) {
        ArrayList<String> list = new ArrayList<String>();

        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(STRING_TD_TAG_NAME);
        
        if (stringTD.isSetCharacterSize()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(STRING_TD_ATTR_CHARACTER_SIZE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(Integer.toString(stringTD.getCharacterSize()));
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (stringTD.isSetCodepage()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(STRING_TD_ATTR_CODEPAGE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(stringTD.getCodepage());
            sb.append("\""); //$NON-NLS-1$
        }
        
        // dBCSOnly is a Boolean written with toString. lengthEncoding and stringJustification
        // below are enum values written by name.
        if (stringTD.isSetDBCSOnly()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(STRING_TD_ATTR_DBCSONLY);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(stringTD.getDBCSOnly().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (stringTD.isSetLengthEncoding()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(STRING_TD_ATTR_LENGTH_ENCODING);
            sb.append("=\""); //$NON-NLS-1$
            LengthEncodingValue lev = stringTD.getLengthEncoding();
            sb.append(lev.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (stringTD.isSetPaddingCharacter()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(STRING_TD_ATTR_PADDING_CHARACTER);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(stringTD.getPaddingCharacter());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (stringTD.isSetPrefixLength())
        {   
            sb.append(" "); //$NON-NLS-1$
            sb.append(STRING_TD_ATTR_PREFIX_LENGTH);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(Integer.toString(stringTD.getPrefixLength()));
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (stringTD.isSetStringJustification()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(STRING_TD_ATTR_STRING_JUSTIFICATION);
            sb.append("=\""); //$NON-NLS-1$
            
            StringJustificationKind sjk = stringTD.getStringJustification();
            sb.append(sjk.getName());
            sb.append("\""); //$NON-NLS-1$
        }
                
        sb.append("\n");//$NON-NLS-1$
        
        list.add(sb.toString());
        
        // A string's bidi attributes follow its line and use the method prefix with the
        // bi-direction-string-td tag.
        Bi_DirectionStringTD bidiTD = stringTD.getBidiAttributes();
        
		if (bidiTD != null) {
		    String[] bidiDoclets = convertToDoclets(bidiTD, START_METHOD_DOCLET_TAG, BIDI_STRING_TD_METHOD_TAG_NAME);
		    
		    for (int i = 0; i < bidiDoclets.length; i++) {
		        list.add(bidiDoclets[i]);
		    }
		}
            
        return list.toArray(new String[list.size()]);
    }
    
    /**
     * Writes one bidi line with the caller's prefix and tag, with keys in the fixed order
     * numeralShapes, orientation, symmetric, textShape, orderingScheme. With no attribute set, the
     * line holds only the tag.
     */
    public String[] convertToDoclets(Bi_DirectionStringTD bidiTD, String docletStartTag, String bidiDocletTag) {
        StringBuilder sb = new StringBuilder(docletStartTag);
        sb.append(bidiDocletTag);
        
        if (bidiTD.isSetNumeralShapes()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(BIDI_STRING_TD_ATTR_NUMERAL_SHAPES);
            sb.append("=\""); //$NON-NLS-1$
            NumeralShapes ns = bidiTD.getNumeralShapes();
            sb.append(ns.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (bidiTD.isSetOrientation()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(BIDI_STRING_TD_ATTR_ORIENTATION);
            sb.append("=\""); //$NON-NLS-1$
            Orientation orient = bidiTD.getOrientation();
            sb.append(orient.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (bidiTD.isSetSymmetric())
        {   
            sb.append(" "); //$NON-NLS-1$
            sb.append(BIDI_STRING_TD_ATTR_SYMMETRIC);
            sb.append("=\""); //$NON-NLS-1$
            // symmetric is a Boolean written with toString. The other four bidi values are enums
            // written by name.
            sb.append(bidiTD.getSymmetric().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (bidiTD.isSetTextShape()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(BIDI_STRING_TD_ATTR_TEXT_SHAPE);
            sb.append("=\""); //$NON-NLS-1$
            TextShapes ts = bidiTD.getTextShape();
            sb.append(ts.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (bidiTD.isSetTextType()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(BIDI_STRING_TD_ATTR_TEXT_TYPE);
            sb.append("=\""); //$NON-NLS-1$
            TypeOfText tt = bidiTD.getTextType();
            sb.append(tt.getName());
            sb.append("\""); //$NON-NLS-1$
        }
                
        sb.append("\n");//$NON-NLS-1$
        
        return new String[]{sb.toString()};
    }
    
    /**
     * Writes the external-decimal-td line. It holds the three shared numeric keys, then
     * externalDecimalSign and signFormat by enum name, and then hostCodepage as stored.
     */
    public String[] convertToDoclets(ExternalDecimalTD extDecTD) {
        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(EXTERNAL_DECIMAL_TD_TAG_NAME);
        
        if (extDecTD.isSetBigEndian()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_BIG_ENDIAN);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(extDecTD.getBigEndian().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetSigned()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_SIGNED);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(extDecTD.getSigned().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetVirtualDecimalPoint()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_VIRTUAL_DECIMAL_POINT);
            sb.append("=\""); //$NON-NLS-1$
            // virtualDecimalPoint is an int written through Integer.toString; in this line only
            // the boolean keys use toString on an object.
            sb.append(Integer.toString(extDecTD.getVirtualDecimalPoint()));
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetExternalDecimalSign()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(EXTERNAL_DECIMAL_TD_ATTR_EXTERNAL_DECIMAL_SIGN);
            sb.append("=\""); //$NON-NLS-1$
            ExternalDecimalSignValue edsv = extDecTD.getExternalDecimalSign();
            sb.append(edsv.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetSignFormat()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(EXTERNAL_DECIMAL_TD_ATTR_SIGN_FORMAT);
            sb.append("=\""); //$NON-NLS-1$
            SignFormatValue sfv = extDecTD.getSignFormat();
            sb.append(sfv.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetHostCodepage()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(EXTERNAL_DECIMAL_TD_ATTR_HOST_CODEPAGE);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(extDecTD.getHostCodepage());
            sb.append("\""); //$NON-NLS-1$
        }
        
        sb.append("\n");//$NON-NLS-1$
            
        return new String[]{sb.toString()};
    }
    
    /**
     * Builds the same line as the external decimal overload, but without externalDecimalSign and
     * hostCodepage. Instead it adds the encoding by enum name after signFormat.
     */
    public String[] convertToDoclets(UnicodeExternalDecimalTD extDecTD) {
        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(UNICODE_EXTERNAL_DECIMAL_TD_TAG_NAME);
        
        if (extDecTD.isSetBigEndian()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_BIG_ENDIAN);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(extDecTD.getBigEndian().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetSigned()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_SIGNED);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(extDecTD.getSigned().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetVirtualDecimalPoint()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_VIRTUAL_DECIMAL_POINT);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(Integer.toString(extDecTD.getVirtualDecimalPoint()));
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetSignFormat()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(EXTERNAL_DECIMAL_TD_ATTR_SIGN_FORMAT);
            sb.append("=\""); //$NON-NLS-1$
            SignFormatValue sfv = extDecTD.getSignFormat();
            sb.append(sfv.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (extDecTD.isSetEncoding()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(UNICODE_EXTERNAL_DECIMAL_TD_ATTR_ENCODING);
            sb.append("=\""); //$NON-NLS-1$
            UnicodeTransformationFormat utf = extDecTD.getEncoding();
            sb.append(utf.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        sb.append("\n");//$NON-NLS-1$
            
        return new String[]{sb.toString()};
    }
    
    /**
     * Writes the packed-decimal-td line, limited to the three shared numeric keys: bigEndian,
     * signed and virtualDecimalPoint.
     */
    public String[] convertToDoclets(PackedDecimalTD packedDecTD) {
        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(PACKED_DECIMAL_TD_TAG_NAME);
        
        if (packedDecTD.isSetBigEndian()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_BIG_ENDIAN);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(packedDecTD.getBigEndian().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (packedDecTD.isSetSigned()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_SIGNED);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(packedDecTD.getSigned().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (packedDecTD.isSetVirtualDecimalPoint()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_VIRTUAL_DECIMAL_POINT);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(Integer.toString(packedDecTD.getVirtualDecimalPoint()));
            sb.append("\""); //$NON-NLS-1$
        }
        
        sb.append("\n");//$NON-NLS-1$
            
        return new String[]{sb.toString()};
    }
    
    /**
     * Writes the integer-td line with the three shared numeric keys, followed by signCoding by
     * enum name.
     */
    public String[] convertToDoclets(IntegerTD integerTD) {
        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(INTEGER_TD_TAG_NAME);
        
        if (integerTD.isSetBigEndian()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_BIG_ENDIAN);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(integerTD.getBigEndian().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (integerTD.isSetSigned()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_SIGNED);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(integerTD.getSigned().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (integerTD.isSetVirtualDecimalPoint()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_VIRTUAL_DECIMAL_POINT);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(Integer.toString(integerTD.getVirtualDecimalPoint()));
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (integerTD.isSetSignCoding())
        {   
            sb.append(" "); //$NON-NLS-1$
            sb.append(INTEGER_TD_ATTR_SIGN_CODING);
            sb.append("=\""); //$NON-NLS-1$
            SignCodingValue scv = integerTD.getSignCoding();
            sb.append(scv.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        sb.append("\n");//$NON-NLS-1$
            
        return new String[]{sb.toString()};
    }
    
    /**
     * Writes the float-td line with bigEndian and the floatType enum name. The signed and
     * virtualDecimalPoint keys are not used here.
     */
    public String[] convertToDoclets(FloatTD floatTD) {
        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(FLOAT_TD_TAG_NAME);
        
        if (floatTD.isSetBigEndian()) {
            sb.append(" "); //$NON-NLS-1$
            sb.append(NUMBER_TD_ATTR_BIG_ENDIAN);
            sb.append("=\""); //$NON-NLS-1$
            sb.append(floatTD.getBigEndian().toString());
            sb.append("\""); //$NON-NLS-1$
        }
        
        if (floatTD.isSetFloatType())
        {   
            sb.append(" "); //$NON-NLS-1$
            sb.append(FLOAT_TD_ATTR_FLOAT_TYPE);
            sb.append("=\""); //$NON-NLS-1$
            FloatValue fv = floatTD.getFloatType();
            sb.append(fv.getName());
            sb.append("\""); //$NON-NLS-1$
        }
        
        sb.append("\n");//$NON-NLS-1$
            
        return new String[]{sb.toString()};
    }
    
    /**
     * The descriptor is not read. The line is only the method prefix, the tag and a newline.
     */
    public String[] convertToDoclets(BinaryTD binaryTD) {
        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(BINARY_TD_TAG_NAME);
        
        sb.append("\n");//$NON-NLS-1$
            
        return new String[]{sb.toString()};
    }
    
    /**
     * Like the binary overload, the descriptor is not read, and the line carries only the
     * address-td tag.
     */
    public String[] convertToDoclets(AddressTD addressTD) {
        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(ADDRESS_TD_TAG_NAME);
        
        sb.append("\n");//$NON-NLS-1$
            
        return new String[]{sb.toString()};
    }
    
    /**
     * The descriptor is not read, and the line carries only the date-td tag.
     */
    public String[] convertToDoclets(DateTD dateTD) {
        StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
        sb.append(DATE_TD_TAG_NAME);
        
        sb.append("\n");//$NON-NLS-1$
            
        return new String[]{sb.toString()};
    }
}

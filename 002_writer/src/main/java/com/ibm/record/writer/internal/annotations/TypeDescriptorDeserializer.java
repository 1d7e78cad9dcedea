/*
 * Turns a list of annotation tags into type-descriptor model objects and a set of flags, lookup
 * maps and lists that describe how a record is laid out. The constructor hands the tags to init,
 * which picks a deSerialize method by each tag's name, then links the collected parts together:
 * bidi attributes go onto the platform info, and the platform info and array descriptors go onto
 * the aggregate. The remaining public deSerialize methods build standalone field descriptors in
 * layers: base type, then number, then the integer and decimal variants. The platformInfo_ field
 * is shared state, written when platform info is read and copied into aggregate and simple
 * descriptors, so the order of calls affects what they receive.
 */
package com.ibm.record.writer.internal.annotations;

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
import com.ibm.etools.typedescriptor.NumberTD;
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
import com.ibm.etools.typedescriptor.TypeDescriptorFactory;
import com.ibm.etools.typedescriptor.TypeOfText;
import com.ibm.etools.typedescriptor.UnicodeExternalDecimalTD;
import com.ibm.etools.typedescriptor.UnicodeTransformationFormat;
import com.ibm.zcc.ws.rd.annotations.core.TagData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeDescriptorDeserializer {
	/**
	 * Assigned inside deSerializePlatformInfo itself, not only in init, so any later aggregate or
	 * simple instance descriptor picks up the most recently read platform info.
	 */
	private PlatformCompilerInfo platformInfo_ = null;
	/**
	 * Stays null when no aggregate tag is seen; with several aggregate tags the last one replaces
	 * the earlier ones.
	 */
	private AggregateInstanceTD aggregateTD_ = null;
	/**
	 * Keyed by class name; each entry starts as a two-element array holding FALSE, FALSE when the
	 * multiple-output tag is read.
	 */
	private Map<String, Boolean[]> multiOutputClasses_ = new HashMap<String, Boolean[]>();
	private boolean isMessageBuffer_ = false;
	private boolean isMultiOutput_ = false;
	private boolean isCICSChannel_ = false;
	private String CICSChannelName_ = null;
	private boolean isTrimWhitespace_ = false;
	/**
	 * Maps a class name to a two-element array of {container name, container type}.
	 */
	private Map<String, String[]> CICSContainerClasses_ = new HashMap<String, String[]>();
    /**
     * Kept in tag order; the same class name can appear more than once.
     */
    private List<String> childClasses_ = new ArrayList<String>();
    

	private TypeDescriptorDeserializer() {}
	
	/**
	 * The tags are processed at once, so the getters are ready as soon as construction returns.
	 */
	public TypeDescriptorDeserializer(List<TagData> typeTagDataList) {
		this();	
		init(typeTagDataList);
	}
		
	/**
	 * Tags with unrecognised names are ignored. The flags, maps and lists are fields, so calling
	 * init again adds to them and never clears earlier values, while the bidi descriptor and array
	 * list are local to each call.
	 */
	public void init(List<TagData> typeTagDataList) {
		Bi_DirectionStringTD bidiTD = null;
		ArrayList<ArrayTD> arrayTDList = new ArrayList<ArrayTD>();
		for (TagData typeData : typeTagDataList) {
			String tagName = typeData.getName(); 
			if (tagName.equals("type-descriptor.aggregate-instance-td")) {
				// A later aggregate tag replaces an earlier one, and only the final aggregate
				// receives the platform info and arrays after the loop.
				aggregateTD_ = deSerializeAggregateTD(typeData);
			} else if (tagName.equals("type-descriptor.platform-compiler-info")) {
				platformInfo_ = deSerializePlatformInfo(typeData);
			} else if (tagName.equals("type-descriptor.array-td-type")) {
				// Arrays are collected and attached only after the loop, because the aggregate tag
				// may come after the array tags.
				arrayTDList.add(deSerializeArrayTD(typeData));
			} else if (tagName.equals("type-descriptor.type-bi-direction-string-td")) {
				// Only the last bidi tag in the list is kept.
				bidiTD = deSerializeBidiTD(typeData);
			} else if (tagName.equals("type-descriptor.message-buffer")) {
				//tag representing the message buffer is present
				isMessageBuffer_ = true;
			} else if (tagName.equals("type-descriptor.multiple-output")) {
				//tag representing a multiple output class is present  
				isMultiOutput_ = true;
				// The flag is set even when the tag has no class-name, in which case no map entry
				// is added.
				deSerializeMultiOutput(typeData);
			} else if (tagName.equals("type-descriptor.child-class")) {
				//tag representing an item to be treated as a child class
				deSerializeChildClass(typeData);                                                                     
			} else if (tagName.equals("type-descriptor.CICSChannel")) {
				// The flag is set even without a channel-name, so isCICSChannel can be true while
				// getCICSChannelName returns null.
				isCICSChannel_ = true;
				deSerializeCICSChannel(typeData);
			} else if (tagName.equals("type-descriptor.CICSContainer")) {
				deSerializeCICSContainer(typeData);
			} else if (tagName.equals("type-descriptor.trim-whitespace")) {
				isTrimWhitespace_ = true;
			}
		}
		// Done after the loop so the platform and bidi tags may come in either order; if there is
		// no platform info tag, the bidi descriptor is dropped.
		if (platformInfo_ != null && bidiTD != null) {
			platformInfo_.setBidiAttributes(bidiTD);
		}
		//update the aggregate value with the platform info, if present
		if (aggregateTD_ != null) {
			if (platformInfo_ != null) {
				// Covers an aggregate tag read before the platform info tag, which
				// deSerializeAggregateTD could not link at that time.
				aggregateTD_.setPlatformInfo(platformInfo_);
			}
			if (!arrayTDList.isEmpty()) {
				// The array descriptors are appended in tag order to whatever the aggregate's
				// array list already holds.
				aggregateTD_.getArrayDescr().addAll(arrayTDList);
			}
		}
	}
	
	//accessor methods
	public boolean isMessageBuffer() {
		return isMessageBuffer_;
	}
	
	public boolean isTrimWhitespace() {
		return isTrimWhitespace_;
	}
	
	public boolean isMultiOutput() {
		return isMultiOutput_;
	}
		
	public AggregateInstanceTD getAggregateTD() {
		return aggregateTD_;
	}
	
	public void deSerializeMultiOutput(TagData tagData) {
		String className = tagData.get("class-name");
		if (className != null) {
			// A repeated class name replaces the entry with a fresh FALSE, FALSE array.
			multiOutputClasses_.put(className, new Boolean[]{Boolean.FALSE, Boolean.FALSE});
		}
	}
	public void deSerializeChildClass(TagData tagData) {
        String className = tagData.get("class-name");      
                  
        if (className != null) {
            childClasses_.add(className);
        }		
	}
	
	public Bi_DirectionStringTD deSerializeBidiTD(TagData tagData) {
		// Each enum-valued attribute goes through its type's get lookup; a missing attribute or a
		// string that lookup returns null for leaves that property unset.
		Bi_DirectionStringTD bidiTD = TypeDescriptorFactory.eINSTANCE.createBi_DirectionStringTD();
		
		String numeralShapes = tagData.get("numeralShapes");
		if (numeralShapes != null) {
			NumeralShapes ns = NumeralShapes.get(numeralShapes);
			if (ns != null) {
				bidiTD.setNumeralShapes(ns);
			}
		}
		
		String orientation = tagData.get("orientation");
		if (orientation != null) {
			Orientation orient = Orientation.get(orientation);
			if (orient != null) {
				bidiTD.setOrientation(orient);
			}
		}
		
		// Unlike the other attributes, symmetric is always written, and it defaults to true when
		// the tag lacks it.
		boolean symmetric = tagData.getBool("symmetric", true);
		bidiTD.setSymmetric(new Boolean(symmetric));
		
		String textShape = tagData.get("textShape");
		if (textShape != null) {
			TextShapes ts = TextShapes.get(textShape);
			if (ts != null) {
				bidiTD.setTextShape(ts);
			}
		}
		
		String textType = tagData.get("orderingScheme"); 
		if (textType != null) {
			TypeOfText tt = TypeOfText.get(textType);
			if (tt != null) {
				bidiTD.setTextType(tt);
			}
		}
		return bidiTD;
		
	}
	
	public PlatformCompilerInfo deSerializePlatformInfo(TagData tagData) {
		// Overwrites the shared platformInfo_, so calling this directly also changes what later
		// aggregate and simple instance descriptors receive.
		platformInfo_ = TypeDescriptorFactory.eINSTANCE.createPlatformCompilerInfo();
		
		String language = tagData.get("language");
		if (language != null) {
			platformInfo_.setLanguage(language);
		}
		
		String bigEndianStr = tagData.get("defaultBigEndian");
		//only set the value if present
		if (bigEndianStr != null) {
			// Presence was checked with get first, so an absent attribute leaves the property
			// unset instead of writing getBool's fallback of false.
			boolean bigEndian = tagData.getBool("defaultBigEndian", false);
			platformInfo_.setDefaultBigEndian(new Boolean(bigEndian));
		}
		
		String codePage = tagData.get("defaultCodepage");
		if (codePage != null) {
			platformInfo_.setDefaultCodepage(codePage);
		}
		
		String extDecSign = tagData.get("defaultExternalDecimalSign");
		if (extDecSign != null) {
			ExternalDecimalSignValue extDec = ExternalDecimalSignValue.get(extDecSign);
			if (extDec != null) {
				platformInfo_.setDefaultExternalDecimalSign(extDec);
			}
		}
		
		String floatType = tagData.get("defaultFloatType");
		if (floatType != null) {
			FloatValue fv = FloatValue.get(floatType);
			if (fv != null) {
				platformInfo_.setDefaultFloatType(fv);
			}
		}
		
		String hostCodepage = tagData.get("defaultHostCodepage");
		if (hostCodepage != null) {
			platformInfo_.setDefaultHostCodepage(hostCodepage);
		}
		
		return platformInfo_;
	}
	
	/**
	 * Shared by the aggregate and simple instance methods; accessor is looked up as an enum, while
	 * contentSize, offset and size are copied as strings with no parsing.
	 */
	public void deSerializeInstanceTDBase(TagData tagData, InstanceTDBase tdBase) {
		String accessor = tagData.get("accessor");
		if (accessor != null) {
			AccessorValue av = AccessorValue.get(accessor);
			if (av != null) {
				tdBase.setAccessor(av);
			}
		}
		
		String contentSize = tagData.get("contentSize");
		if (contentSize != null) {
			tdBase.setContentSize(contentSize);
		}
		
		String offset = tagData.get("offset");
		if (offset != null) {
			tdBase.setOffset(offset);
		}
		
		String size = tagData.get("size");
		if (size != null) {
			tdBase.setSize(size);
		}
	}
	
	public AggregateInstanceTD deSerializeAggregateTD(TagData tagData) {
		AggregateInstanceTD aggregateTD = TypeDescriptorFactory.eINSTANCE.createAggregateInstanceTD();
		deSerializeInstanceTDBase(tagData, aggregateTD);
		// When platform info comes later in the tag list this branch is skipped, and init links
		// the two after its loop.
		if (platformInfo_ != null) {
			//if a platform info already exists, update the aggregateTD value
			aggregateTD.setPlatformInfo(platformInfo_);
		}
		return aggregateTD;
	}
	
	public SimpleInstanceTD deSerializeSimpleInstanceTD(TagData tagData) {
		SimpleInstanceTD simpleTD = TypeDescriptorFactory.eINSTANCE.createSimpleInstanceTD();
		deSerializeInstanceTDBase(tagData, simpleTD);
		String format = tagData.get("format");
		if (format != null) {
			simpleTD.setFormat(format);
		}
		// Unlike the aggregate case, this is set even when platformInfo_ is null, and it uses
		// whatever platform info was read last.
		simpleTD.setPlatformInfo(platformInfo_);
		return simpleTD;
	}
	
	public ArrayTD deSerializeArrayTD(TagData tagData) {
		// The bounds and stride stay strings; nothing here checks that they are numbers or that
		// the lower bound does not exceed the upper.
		ArrayTD arrayTD = TypeDescriptorFactory.eINSTANCE.createArrayTD();
		String lowerBound = tagData.get("lowerBound");
		if (lowerBound != null) {
			arrayTD.setLowerBound(lowerBound);
		}
		String stride = tagData.get("stride");
		if (stride != null) {
			arrayTD.setStride(stride);
		}
		String upperBound = tagData.get("upperBound");
		if (upperBound != null) {
			arrayTD.setUpperBound(upperBound);
		}
		return arrayTD;
	}
	
	/**
	 * Shared by the string, address, date, float and number descriptors, so bigEndian is read the
	 * same way for all of them.
	 */
	public void deSerializeBaseTDType(TagData tagData, BaseTDType baseTD) {
		
		// Read with get first so that a missing bigEndian leaves the property unset rather than
		// false.
		String bigEndianStr = tagData.get("bigEndian");
		//only set the value if present
		if (bigEndianStr != null) {
			boolean bigEndian = tagData.getBool("bigEndian", false);
			baseTD.setBigEndian(new Boolean(bigEndian));
		}
	}
	
	public StringTD deSerializeStringTD(TagData tagData) {
		StringTD stringTD = TypeDescriptorFactory.eINSTANCE.createStringTD();
		deSerializeBaseTDType(tagData, stringTD);
		String characterSize = tagData.get("characterSize");
		if (characterSize != null) {
			// Integer.parseInt throws NumberFormatException for a non-numeric value, which aborts
			// building this descriptor.
			stringTD.setCharacterSize(Integer.parseInt(characterSize));
		}
		
		String codepage = tagData.get("codepage");
		if (codepage != null) {
			stringTD.setCodepage(codepage);
		}
		
		String lengthEncoding = tagData.get("lengthEncoding");
		if (lengthEncoding != null) {
			LengthEncodingValue lev = LengthEncodingValue.get(lengthEncoding);
			if (lev != null) {
				stringTD.setLengthEncoding(lev);
			}
		}
		
		String paddingCharacter = tagData.get("paddingCharacter");
		if (paddingCharacter != null) {
			// For example, paddingCharacter="" is stored as " ", while an absent attribute leaves
			// the padding unset.
			if (paddingCharacter.equals("")) {
				//an empty padding character is replaced by a space
				paddingCharacter = " ";
			}
			stringTD.setPaddingCharacter(paddingCharacter);
		}
		
		String prefixLength = tagData.get("prefixLength");
		if (prefixLength != null) {
			// Parsed like characterSize, so a value such as "2" becomes the int 2 and a
			// non-numeric value throws.
			stringTD.setPrefixLength(Integer.parseInt(prefixLength));
		}
		
		String stringJustification = tagData.get("stringJustification");
		if (stringJustification != null) {
			StringJustificationKind sjk = StringJustificationKind.get(stringJustification);
			if (sjk != null) {
				stringTD.setStringJustification(sjk);
			}
		}
		
		//only set value when true
		boolean dbcsOnly = tagData.getBool("dBCSOnly", false);
		// Absent or false both leave the property unset; only true is written.
		if (dbcsOnly) {
			stringTD.setDBCSOnly(new Boolean(dbcsOnly));
		}
		
		return stringTD;
	}
	
	public AddressTD deSerializeAddressTD(TagData tagData) {
		AddressTD addrTD = TypeDescriptorFactory.eINSTANCE.createAddressTD();
		deSerializeBaseTDType(tagData, addrTD);
		
		return addrTD;
	}
	
	public DateTD deSerializeDateTD(TagData tagData) {
		DateTD dateTD = TypeDescriptorFactory.eINSTANCE.createDateTD();
		deSerializeBaseTDType(tagData, dateTD);
		
		return dateTD;
	}
	
	public FloatTD deSerializeFloatTD(TagData tagData) {
		FloatTD floatTD = TypeDescriptorFactory.eINSTANCE.createFloatTD();
		deSerializeBaseTDType(tagData, floatTD);
		String floatType = tagData.get("floatType");
		if (floatType != null) {
			FloatValue fv = FloatValue.get(floatType);
			if (fv != null) {
				floatTD.setFloatType(fv);
			}
		}
		return floatTD;
	}
	
	public BinaryTD deSerializeBinaryTD(TagData tagData) {
		/*only create / return the binary object, no explicit properties defined
		*/ 
		BinaryTD binaryTD = TypeDescriptorFactory.eINSTANCE.createBinaryTD();
		return binaryTD;
	}
	
	/**
	 * Shared base for the integer, packed, external and Unicode external decimal descriptors.
	 */
	public void deSerializeNumberTD(TagData tagData, NumberTD numberTD) {
		deSerializeBaseTDType(tagData, numberTD);
		
		// Always written, defaulting to true, so a numeric descriptor without a signed attribute
		// counts as signed.
		boolean signed = tagData.getBool("signed", true);
		numberTD.setSigned(new Boolean(signed));
		
		String virtualDecimalPoint = tagData.get("virtualDecimalPoint");
		if (virtualDecimalPoint != null) {
			// The number of implied decimal places is parsed to an int; for example "2" gives 2,
			// and non-numeric text throws NumberFormatException.
			numberTD.setVirtualDecimalPoint(Integer.parseInt(virtualDecimalPoint));
		}
		
	}
	
	public IntegerTD deSerializeIntegerTD(TagData tagData) {
		IntegerTD integerTD = TypeDescriptorFactory.eINSTANCE.createIntegerTD();
		deSerializeNumberTD(tagData, integerTD);
		
		// Sign coding is read only for integers; the decimal variants take sign details from their
		// own attributes instead.
		String signCoding = tagData.get("signCoding");
		if (signCoding != null) {
			SignCodingValue scv = SignCodingValue.get(signCoding);
			if (scv != null) {
				integerTD.setSignCoding(scv);
			}
		}
		
		return integerTD;
	}
	
	public PackedDecimalTD deSerializePackedDecimalTD(TagData tagData) {
		PackedDecimalTD packedTD = TypeDescriptorFactory.eINSTANCE.createPackedDecimalTD();
		deSerializeNumberTD(tagData, packedTD);
		return packedTD;
	}
	
	public ExternalDecimalTD deSerializeExternalDecimalTD(TagData tagData) {
		ExternalDecimalTD extDecTD = TypeDescriptorFactory.eINSTANCE.createExternalDecimalTD();
		deSerializeNumberTD(tagData, extDecTD);
		// The sign attributes are looked up separately; either may be missing or unrecognised
		// without affecting the other.
		String externalDecimalSign = tagData.get("externalDecimalSign");
		if (externalDecimalSign != null) {
			ExternalDecimalSignValue edsv = ExternalDecimalSignValue.get(externalDecimalSign);
			if (edsv != null) {
				extDecTD.setExternalDecimalSign(edsv);
			}
		}
		
		String signFormat = tagData.get("signFormat");
		if (signFormat != null) {
			SignFormatValue sfv = SignFormatValue.get(signFormat);
			if (sfv != null) {
				extDecTD.setSignFormat(sfv);
			}
		}
		// Stored as a plain string, with no lookup against any enum.
		String hostCodepage = tagData.get("hostCodepage");
		if (hostCodepage != null) {
			extDecTD.setHostCodepage(hostCodepage);
		}
		
		return extDecTD;
	}
	
	public UnicodeExternalDecimalTD deSerializeUnicodeExternalDecimalTD(TagData tagData) {
		UnicodeExternalDecimalTD extDecTD = TypeDescriptorFactory.eINSTANCE.createUnicodeExternalDecimalTD();
		deSerializeNumberTD(tagData, extDecTD);
		
		// Same signFormat handling as the external decimal descriptor, but no externalDecimalSign
		// or hostCodepage is read here.
		String signFormat = tagData.get("signFormat");
		if (signFormat != null) {
			SignFormatValue sfv = SignFormatValue.get(signFormat);
			if (sfv != null) {
				extDecTD.setSignFormat(sfv);
			}
		}
		
		// The encoding string goes through UnicodeTransformationFormat.get; an unknown value
		// leaves the encoding unset.
		String encoding = tagData.get("encoding");
		if (encoding != null) {
			UnicodeTransformationFormat utf = UnicodeTransformationFormat.get(encoding);
			if (utf != null) {
				extDecTD.setEncoding(utf);
			}
		}
		
		return extDecTD;
	}
	
	public Map<String, Boolean[]> getMultiOutputClasses() {
		// Returns the field itself rather than a copy, so a caller's changes to the Boolean arrays
		// are seen by every later caller.
		return multiOutputClasses_;
	}
    
    public List<String> getChildClasses() {                                                   
        return childClasses_;
    } 
	
	public void deSerializeCICSChannel(TagData tagData) {
		String channelName = tagData.get("channel-name");
		if (channelName != null) {
			// A channel tag without channel-name keeps any name read before.
			CICSChannelName_ = channelName;
		}
	}
	
	public boolean isCICSChannel() {
		return isCICSChannel_;
	}
	
	public String getCICSChannelName() {
		return CICSChannelName_;
	}

	public Map<String, String[]> getCICSContainerClasses() {
		// Returns the field itself, keyed by class name, holding {container name, container type}.
		return CICSContainerClasses_;
	}
	
	public void deSerializeCICSContainer(TagData tagData) {
		String className = tagData.get("class-name");
		String containerName = tagData.get("container-name");
		String containerType = tagData.get("container-type");
		// All three attributes are required; if any is missing the tag is silently skipped, and a
		// repeated class name replaces the earlier entry.
		if (className != null && containerName != null && containerType != null) {
			CICSContainerClasses_.put(className, new String[]{ containerName, containerType });
		}
	}

}

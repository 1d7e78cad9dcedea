package com.ibm.record.writer.internal.annotations;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.lang.common.writer.Level88;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/** 
 * org.eclipse.jdt.core.dom.Type Bean Annotations Doclet: SERIALIZER
 * 
 * Converts from XSD metadata or other aspects of an EStructuralFeature to Type Doclets.
 * 
 */
public class BeanAnnotationSerializer {  
  
  public static final String BEAN_ANNOTATIONS_TAG_SET_NAME = "type-descriptor";
        
  public static final String START_TYPE_DOCLET_TAG = 
    " * @" + BEAN_ANNOTATIONS_TAG_SET_NAME + ".";
  
  public static final String START_METHOD_DOCLET_TAG = 
    "\t * @" + BEAN_ANNOTATIONS_TAG_SET_NAME + ".";
  
  // Depending on (ODO) Doclet info
  public static final String DEPENDING_ON_TAG_NAME = "depending-on";
  
  public static final String DEPENDING_ON_ATTR_DEPENDENT_FIELD = "dependentField";
  
  // Depending on control Doclet info
  public final static String DEPENDING_ON_CONTROL_TAG_NAME = "depending-on-control";
  
  public final static String DEPENDING_ON_CONTROL_ATTR_FIELD_NAME = "fieldName";
  
  /**
   * This spelling is the key written into source and read back by BeanAnnotationMethodTagData;
   * changing it stops doclets already in source from matching.
   */
  public final static String DEPENDING_ON_CONTROL_ATTR_MAX_OCCURANCES = "maxOccurances";
  
  public final static String DEPENDING_ON_CONTROL_ATTR_VAL_FORMULA = "valFormula";

  // Initial Value Doclet info
  public static final String INITIAL_VALUE_TAG_NAME = "initial-value";
  
  public static final String INITIAL_VALUE_ATTR_KIND = "kind";
  
  public static final String INITIAL_VALUE_ATTR_VALUE = "value";
  
  // Level 88 doclet info
  public static final String LEVEL88_TAG_NAME = "level88";
  
  public static final String LEVEL88_ATTR_NAME = "name";
  
  public static final String LEVEL88_ATTR_VALUE = "value";	

  // Message Buffer Doclet info
  public static final String MESSAGE_BUFFER_TAG_NAME = "message-buffer";
  
  // Multiple Output (MPO) Doclet info
  public static final String MULTIPLE_OUTPUT_TAG_NAME = "multiple-output";
  
  public static final String MULTIPLE_OUTPUT_ATTR_CLASS_NAME = "class-name";
  
  // Recognition Desc Doclet info
  public static final String RECOGNITION_DESC_TAG_NAME = "recognition-desc";
  
  public static final String RECOGNITION_DESC_ATTR_PATTERN = "pattern";  
  
  // Restriction doclet info
  final public static String RESTRICTION_TAG_NAME = "restriction";
  
  final public static String RESTRICTION_ATTR_LOWER_BOUND = "lowerBound";
  
  final public static String RESTRICTION_ATTR_UPPER_BOUND = "upperBound";
  
  final public static String RESTRICTION_ATTR_MAX_LENGTH = "maxLength";

  // Child class doclet info
  final public static String CHILD_CLASS_TAG_NAME = "child-class";
  
  final public static String CHILD_CLASS_ATTR_CLASS_NAME = "class-name";

  
  // CICS channel 
  public static final String CICS_CHANNEL_TAG_NAME = "CICSChannel";
  
  public static final String CICS_CHANNEL_ATTR_NAME = "channel-name";
  
  // CICS Container
  public static final String CICS_CONTAINER_TAG_NAME = "CICSContainer";
  
  public static final String CICS_CONTAINER_ATTR_CONTAINER_NAME = "container-name";
  
  public static final String CICS_CONTAINER_ATTR_CONTAINER_TYPE = "container-type";
  
  /**
   * Values for the container-type attribute.
   */
  public static final String CICS_CONTAINER_ATTR_CONTAINER_TYPE_VALUE_BIT = "BIT";
  
  public static final String CICS_CONTAINER_ATTR_CONTAINER_TYPE_VALUE_CHAR = "CHAR";
  
  // Trim whitespace tag; it has no attributes.
  public static final String TRIM_WHITESPACE_TAG_NAME = "trim-whitespace";

  // Level 88 names collected per structural feature.
  private Map<EStructuralFeature, List<String>> level88Map_ = null;

  // Maximum values of the unsigned XSD number types, keyed by type name.
  private Map<String, String> unsignedSchemaTypesMap_ = null;
    
  /**
   * Passed to CodegenUtil.parseXMLFragment when reading appinfo.
   */
  private IEnvironment environment_;
  /**
   * Constructor: Don't call
   * Use other constructor.
   */
  private BeanAnnotationSerializer() {
    // The maps are created here, so the public constructor must call this() first.
    level88Map_ = new HashMap<EStructuralFeature, List<String>>();
    
    unsignedSchemaTypesMap_ = new HashMap<String, String>();
    
    // Keys must match the base type's name exactly, since lookup is by getName(). Values are
    // 2^64-1, 2^32-1, 2^16-1 and 2^8-1.
    unsignedSchemaTypesMap_.put("UnsignedLong", "18446744073709551615");
    unsignedSchemaTypesMap_.put("UnsignedInt", "4294967295");
    unsignedSchemaTypesMap_.put("UnsignedShort", "65535");
    unsignedSchemaTypesMap_.put("UnsignedByte", "255");

  }
  
  /**
   * Constructor
   * 
   * @param environment environment used when parsing XML fragments
   */
  public BeanAnnotationSerializer(IEnvironment environment) { 
    this();
    environment_ = environment;
  }
  
  /**
   * Returns array of doclet Strings that have been converted from XSD info.
   * @param sf structural feature
   * @return doclet strings
   */
  public String[] convertToDoclets(EStructuralFeature sf) 
  throws BaseException 
  {
    ArrayList<String> list = new ArrayList<String>();
    
    // Schema facets yield at most one restriction doclet, which comes before any appinfo doclets.
    EAnnotation extMetaData = sf.getEAnnotation("http:///org/eclipse/emf/ecore/util/ExtendedMetaData");
    if (extMetaData != null) {
      String[] xsdDoclets = convertSchemaMetaDataToDoclets(sf);
      
      for (int i = 0; i < xsdDoclets.length; i++) {
        list.add(xsdDoclets[i]);   
      }
    }   
    
    EAnnotation xsdAnnotations = sf.getEAnnotation("http://www.wsadie.com/appinfo");
    if (xsdAnnotations != null) {
      String[] xsdDoclets = convertSchemaAnnotationsToDoclets(sf);
      for (int i = 0; i < xsdDoclets.length; i++) {
        list.add(xsdDoclets[i]);
      }
    }
    
    return list.toArray(new String[list.size()]);
  }
  
  /**
   * Turns extended meta data to doclets.
   * @param sf structural feature
   * @return restriction doclet, or an empty array
   */  
  private String[] convertSchemaMetaDataToDoclets(EStructuralFeature sf) {  
    
    EClassifier cf = sf.getEType();
    // Only data types carry facets; features typed by a class yield no doclet.
    if (!(cf instanceof EDataType) )
      return new String[0];
      
    EDataType dataType = (EDataType)cf;
    
    // check if maxlength and length facets are available. 
    // if both are available, maxlength facet takes precedence.    
    int lengthFacet = ExtendedMetaData.INSTANCE
    	.getLengthFacet(dataType);    
    
    int maxLengthFacet = ExtendedMetaData.INSTANCE
    	.getMaxLengthFacet(dataType);
    
    int effectiveLengthFacet = -1;
    
    // -1 means the facet is absent, so length is used only when maxLength is absent.
    if (maxLengthFacet != -1) {
      effectiveLengthFacet = maxLengthFacet;
    }
    else
      effectiveLengthFacet = lengthFacet;

    EDataType baseType = ExtendedMetaData.INSTANCE.getBaseType(dataType);  
    
    // check if maxInclusives/minInclusives are available.
    String minInclusiveFacet = ExtendedMetaData.INSTANCE
    	.getMinInclusiveFacet(dataType);
    
    String maxInclusiveFacet = ExtendedMetaData.INSTANCE
    	.getMaxInclusiveFacet(dataType);
    
    // turn unsigned xsd number types into lower/upper bounds.
    if (baseType != null) {
      // Unsigned base types get lowerBound "0" and their maximum unless an inclusive facet is set.
      // A base type named UnsignedShort with no facets gives 0 and 65535. The maxima are strings
      // because 18446744073709551615 exceeds a long.
      String maxValue = unsignedSchemaTypesMap_.get(baseType.getName());
      if (maxValue != null) {
        minInclusiveFacet = (minInclusiveFacet != null) ? minInclusiveFacet : "0" ;
        maxInclusiveFacet = 
          (maxInclusiveFacet != null) ? maxInclusiveFacet : maxValue; 
      }
    }
    
    // get the digit restrictions, if present: 
    // totalDigits gives the bounds, shifted by fractionDigits if present.
    int totalDigitsFacet = ExtendedMetaData.INSTANCE
    	.getTotalDigitsFacet(dataType);
    
    int fractionDigitsFacet = ExtendedMetaData.INSTANCE
    	.getFractionDigitsFacet(dataType);
    
    // totalDigits becomes a run of nines, shifted by fractionDigits: totalDigits=5 and
    // fractionDigits=2 give 99999, then 999.99, so the bounds are -999.99 and 999.99. This runs
    // after the unsigned defaults, so for an unsigned base type those bounds win. Explicit min/max
    // facets always win.
    if (totalDigitsFacet != -1) {
      StringBuilder sb = new StringBuilder();
      for (int i=0; i < totalDigitsFacet; i++) {
        sb.append("9");
      }
      
      BigDecimal bd = new BigDecimal(sb.toString());
      
      if (fractionDigitsFacet != -1) {
        bd = bd.movePointLeft(fractionDigitsFacet);
      }
      
      minInclusiveFacet = (minInclusiveFacet != null) ? minInclusiveFacet :
        new StringBuilder().append("-").append(bd.toString()).toString();
      maxInclusiveFacet = (maxInclusiveFacet != null) ? maxInclusiveFacet : bd.toString();
    }
            
    // nothing cooking ...
    if (effectiveLengthFacet == -1 && minInclusiveFacet == null && maxInclusiveFacet == null)
      return new String[0];
    
    // use lower and upper if min/max is available ...
    StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);    
    sb.append(RESTRICTION_TAG_NAME);
    
    if (effectiveLengthFacet != -1) {
      sb.append(" ");
      sb.append(RESTRICTION_ATTR_MAX_LENGTH);
      sb.append("=\"");
      sb.append(Integer.toString(effectiveLengthFacet));
      sb.append("\"");
    }
    
    if (minInclusiveFacet != null) {
      sb.append(" ");
      sb.append(RESTRICTION_ATTR_LOWER_BOUND);
      sb.append("=\"");
      sb.append(minInclusiveFacet);
      sb.append("\"");
    }
    
    if (maxInclusiveFacet != null) {
      sb.append(" ");
      sb.append(RESTRICTION_ATTR_UPPER_BOUND);
      sb.append("=\"");
      sb.append(maxInclusiveFacet);
      sb.append("\"");
    }
    
    sb.append("\n");
    
    return new String[] { sb.toString() };
  }
  
  /**
   * Turns an XSD appInfo element into an array of doclet strings
   * @param sf structural feature
   * @return doclet strings
   */
  private String[] convertSchemaAnnotationsToDoclets(EStructuralFeature sf)
  throws BaseException
  {       
    EAnnotation xsdAnnotations = sf.getEAnnotation("http://www.wsadie.com/appinfo");
    
    if (xsdAnnotations == null)
      return new String[0];
    
    // The "appinfo" detail holds XML fragment text; a missing detail or a null parse result gives
    // no doclets.
    String appInfoString = xsdAnnotations.getDetails().get("appinfo");
    
    if (appInfoString == null) 
      return new String[0];
    
    ArrayList<String> list = new ArrayList<String>();
    
    NodeList nodes = CodegenUtil.parseXMLFragment(appInfoString,environment_);
    
    if (nodes == null) 
      return new String[0];
    
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      
      // ignore text nodes
      if (node instanceof Text) {
        continue;
      }

      else if (node instanceof Element) {
        Element element = (Element)node;
        String tagName = element.getTagName();
        
        if ("initialValue".equals(tagName)) {
          // A handler that finds no usable data returns an empty string, and that string is still
          // added to the result.
          list.add(handleInitialValueElement(element));
        }
        
        else if ("messageBuffer".equals(tagName)) {
          list.add(handleMessageBufferElement(element));        
        }
        
        else if ("multipleOutput".equals(tagName)) {
          list.add(handleMultipleOutputElement(element));
        }
        
        else if ("dependingOn".equals(tagName)) {    
          list.add(handleODOElement(element));
        }
        
        else if ("recognitionDesc".equals(tagName)) {
          list.add(handleRecognitionDescElement(element));
        }
        
        else if ("level88".equals(tagName)) {
          // Besides building the doclet, this records the level 88 name for getLevel88sForFeature.
          list.add(handleLevel88Element(element, sf));
        }
      }
    }
    
    return list.toArray(new String[list.size()]);
  }
  
  // Return level88 name and value.
  private String handleLevel88Element(Element element, EStructuralFeature sf) {
    Level88 level88 = CodegenUtil.getLevel88Text(element);
    
    // Double quotes become &quot; so the value cannot close the doclet attribute early.
    String level88Text = level88.level88Value.replaceAll("\"", "&quot;");
    String name = level88.level88Name;
    
    // An empty value gives no doclet, and the name is then not recorded.
    if (level88Text == null || level88Text.equals(""))
      return "";
    
    StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
    sb.append(LEVEL88_TAG_NAME);
    sb.append(" ");
    sb.append(LEVEL88_ATTR_NAME);
    sb.append("=\"");
    sb.append(name);
    sb.append("\"");
    sb.append(" ");
    sb.append(LEVEL88_ATTR_VALUE);
    sb.append("=\"");
    sb.append(level88Text);
    sb.append("\"");
    sb.append("\n");
    
    List<String> level88List = level88Map_.get(sf);   
    
    if (level88List == null) {        
      level88List = new ArrayList<String>();      
      level88Map_.put(sf, level88List);
    }
    
    // Names accumulate per feature in element order; converting the same feature again appends
    // them again.
    level88List.add(name);
    
    return sb.toString();
  }
  
  // Parse and return recognition-desc data.
  private String handleRecognitionDescElement(Element element) {
    String pattern = element.getAttribute(RECOGNITION_DESC_ATTR_PATTERN);
    
    if (pattern == null || pattern.equals(""))
      return "";
    
    // Escaped only after the empty check; quotes become &quot; as for level 88 values.
    pattern = pattern.replaceAll("\"", "&quot;");

    StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
    sb.append(RECOGNITION_DESC_TAG_NAME);
    sb.append(" ");
    sb.append(RECOGNITION_DESC_ATTR_PATTERN);
    sb.append("=\"");
    sb.append(pattern);
    sb.append("\"");
    sb.append("\n");
    
    return sb.toString();
  }
  
  // Parse and return depending on data.
  private String handleODOElement(Element element) {
    // The element's text, not an attribute, names the dependent field.
    String dependentField = CodegenUtil.getElementText(element);
    
    if (dependentField == null || dependentField.equals(""))
      return "";

    StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
    sb.append(DEPENDING_ON_TAG_NAME);
    sb.append(" ");
    sb.append(DEPENDING_ON_ATTR_DEPENDENT_FIELD);
    sb.append("=\"");
    sb.append(dependentField);
    sb.append("\"");
    sb.append("\n");
    
    return sb.toString();
  }
  
  // Parse and return mpo info.
  private String handleMultipleOutputElement(Element element) {
    // The element's content and attributes are not read; only the bare tag is written.
    StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
    sb.append(MULTIPLE_OUTPUT_TAG_NAME);
    sb.append("\n");

    return sb.toString();
  }
  
  // Parse and return message buffer info.
  private String handleMessageBufferElement(Element element) {
    StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
    sb.append(MESSAGE_BUFFER_TAG_NAME);
    sb.append("\n");

    return sb.toString();
  }
  
  //  Parse and return initial value info.
  private String handleInitialValueElement(Element element) {
    // DOM getAttribute returns "" for an absent attribute, so the empty checks cover missing ones.
    // Without a kind no doclet is written; value is optional.
    String kind = element.getAttribute("kind");
    String value = element.getAttribute("value");

    if (kind == null || kind.equals(""))
      return "";

    StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
    sb.append(INITIAL_VALUE_TAG_NAME);
    sb.append(" ");
    sb.append(INITIAL_VALUE_ATTR_KIND);    
    sb.append("=\"");
    sb.append(kind);
    sb.append("\"");

    if (value != null && !value.equals("")) {
      sb.append(" ");
      sb.append(INITIAL_VALUE_ATTR_VALUE);
      sb.append("=\"");
      // Double quotes become &quot; as for level 88 values.
      sb.append(value.replaceAll("\"", "&quot;"));
      sb.append("\"");        
    }

    sb.append("\n");
    
    return sb.toString();
  }
  
  /**
   * Converts dependent map data to doclet form
   * @param ODODependentMap control field names mapped to "maxOccurs:valFormula"
   * @return doclet strings
   */
  public String[] convertODODependentMapToDoclets(Map<String, String> ODODependentMap) {
    List<String> aList = new ArrayList<String>();
    
    // Doclets follow the map's iteration order.
    for (Iterator<Map.Entry<String, String>> iter = ODODependentMap.entrySet().iterator(); iter.hasNext();) {
      String ctrlField = null;
      String maxOccurs = null;
      String valFormula = null;
      
      Map.Entry<String, String> entry = iter.next();
      
      ctrlField = entry.getKey();
      String value = entry.getValue();
      
      // Splits at the first colon, so the formula may itself contain colons: "10:A:B" gives
      // maxOccurances="10" and valFormula="A:B". Entries with no colon produce no doclet.
      int index = value.indexOf(':');
      
      if (index == -1) {
        continue;
      }
      
      maxOccurs = value.substring(0, index);
      valFormula = value.substring(index + 1);

      StringBuilder sb = new StringBuilder(START_METHOD_DOCLET_TAG);
      sb.append(DEPENDING_ON_CONTROL_TAG_NAME);
      sb.append(" ");
      sb.append(DEPENDING_ON_CONTROL_ATTR_FIELD_NAME);
      sb.append("=\"");
      sb.append(ctrlField);
      sb.append("\"");
      
      sb.append(" ");
      sb.append(DEPENDING_ON_CONTROL_ATTR_MAX_OCCURANCES);
      sb.append("=\"");
      sb.append(maxOccurs);
      sb.append("\"");
      
      sb.append(" ");
      sb.append(DEPENDING_ON_CONTROL_ATTR_VAL_FORMULA);
      sb.append("=\"");
      sb.append(valFormula);
      sb.append("\"");
      
      sb.append("\n");

      aList.add(sb.toString());
    }
    
    return aList.toArray(
        new String[aList.size()]);    
  }
  
  /**
   * Gets the list of Level 88 names (as Strings) recorded for the
   * structural feature.
   * 
   * @param sf structural feature
   * @return list of level88name (Strings), or null.
   */
  public List<String> getLevel88sForFeature(EStructuralFeature sf) {
    // Returns the stored list itself, or null when no level 88 names were recorded for sf.
    return level88Map_.get(sf);
  }
}

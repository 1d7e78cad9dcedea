package com.ibm.record.writer.internal.annotations;

import com.ibm.zcc.ws.rd.annotations.core.MethodTagData;
import com.ibm.zcc.ws.rd.annotations.core.TagData;

import java.util.Map;

import org.eclipse.jdt.core.dom.MethodDeclaration;

/*
 * org.eclipse.jdt.core.dom.Type Bean Annotations Doclet: 
 * 
 * Contains an implementation of the MethodTagData class for use with handling
 * Bean Annotation doclet args.
 * 
 */
public class BeanAnnotationMethodTagData extends MethodTagData {

  // remembers whether isValid() has been called at least once.
  private boolean beenValidatedOnce_ = false;

  /**
   * Constructor
   * @param name doclet name
   * @param data associated data
   * @param ftDec associated MethodDeclaration
   */
  public BeanAnnotationMethodTagData(String name, Map data, MethodDeclaration ftDec) {
    super(name, data, ftDec);
  }

  /**
   * Constructor
   * @param raw TagData
   */
  public BeanAnnotationMethodTagData(TagData raw) {
    super(raw);
  }
  
  /**
   * Has validation been performed at least once?
   * @return true if isValid() was called at least once.
   */
  public boolean beenValidatedOnce() { return beenValidatedOnce_; }
  
  /**
   * Lets subclasses mark the tag as validated without running isValid().
   */
  protected void setValidated() {
    beenValidatedOnce_ = true;
  }
  
  /**
   * This method determines if an instance of this class is valid. 
   * Useful when the doclet has been parsed, and is about to be inserted
   * into the model and written into source.
   * @return true if valid, false if not.
   */
  @Override
  public boolean isValid() {
    boolean isValid = true;
    // Set before any check runs, so the flag means validation was attempted, not that it passed.
    beenValidatedOnce_ = true; 
    
    String tagName = getName();

    // Names carry the tag set prefix, e.g. "type-descriptor.restriction". Any other tag name is
    // reported valid without checks.
    if (tagName.equals(BeanAnnotationSerializer.BEAN_ANNOTATIONS_TAG_SET_NAME + "."
    	+ BeanAnnotationSerializer.DEPENDING_ON_CONTROL_TAG_NAME))  {
      isValid = validateDependingOnControl();     
    } else if (tagName.equals(BeanAnnotationSerializer.BEAN_ANNOTATIONS_TAG_SET_NAME + "."
        + BeanAnnotationSerializer.INITIAL_VALUE_TAG_NAME)) {
      isValid = validateInitialValue();
    } else if (tagName.equals(BeanAnnotationSerializer.BEAN_ANNOTATIONS_TAG_SET_NAME + "."
        + BeanAnnotationSerializer.RESTRICTION_TAG_NAME)) {
      isValid = validateRestriction();
    }
        
    return isValid;
  }
    
  private boolean validateDependingOnControl() {
    boolean isValid = true;
    
    // An absent maxOccurances is accepted; only a present value must be a positive integer.
    String maxOccurances = get(
    	BeanAnnotationSerializer.DEPENDING_ON_CONTROL_ATTR_MAX_OCCURANCES);
    
    if (maxOccurances != null) {
      isValid = isValid && ValidationUtils.validatePositiveInteger(maxOccurances,
          BeanAnnotationSerializer.DEPENDING_ON_CONTROL_ATTR_MAX_OCCURANCES, this);
    }    
    
    return isValid;
  }
  
  private boolean validateInitialValue() {
    boolean isValid = true;
    
    String kind = get(
    	BeanAnnotationSerializer.INITIAL_VALUE_ATTR_KIND);
    
    if (kind != null) {
      // A present kind must be one of the choices from ValidationUtils.getKindChoice(); an absent
      // kind is accepted.
      isValid = isValid && validEnum(kind, 
          BeanAnnotationSerializer.INITIAL_VALUE_ATTR_KIND, 
          ValidationUtils.getKindChoice() );
    }    
    
    return isValid;
  }
  
  private boolean validateRestriction() {
    boolean isValid = true;
    boolean isLowerBoundValid = false;
    boolean isUpperBoundValid = false;    
    FieldInf fieldInfo = getFieldInfo();
    String returnType = fieldInfo.fieldType;
    
    String lowerBound = get(BeanAnnotationSerializer.RESTRICTION_ATTR_LOWER_BOUND);
    if ( lowerBound != null ) {
      // Both bounds are validated whatever the other's result, so each invalid bound is reported
      // even when the other already failed.
      isLowerBoundValid = ValidationUtils.validateNumberForType(lowerBound, 
          returnType, 
          BeanAnnotationSerializer.RESTRICTION_ATTR_LOWER_BOUND, this);
      isValid = isValid && isLowerBoundValid;
    }    
    
    String upperBound = get(BeanAnnotationSerializer.RESTRICTION_ATTR_UPPER_BOUND);    
    if ( upperBound != null ) {
      isUpperBoundValid = ValidationUtils.validateNumberForType(upperBound, 
          returnType,
          BeanAnnotationSerializer.RESTRICTION_ATTR_UPPER_BOUND, this);
      isValid = isValid && isUpperBoundValid;
    }
        
    // if the numbers are individually valid then do cross check lower<upper.
    if (isLowerBoundValid && isUpperBoundValid) {
      isValid = isValid && ValidationUtils.validateLowerLessThanUpperNumberForType(lowerBound, upperBound,
          returnType, 
          BeanAnnotationSerializer.RESTRICTION_ATTR_LOWER_BOUND, 
          BeanAnnotationSerializer.RESTRICTION_ATTR_UPPER_BOUND, this);
    }
    
    String maxLength = get(BeanAnnotationSerializer.RESTRICTION_ATTR_MAX_LENGTH);
    
    if (maxLength != null) {
      // Because of the short-circuit, maxLength is checked, and its error reported, only when the
      // bounds passed.
      isValid = isValid && ValidationUtils.validatePositiveInteger(maxLength, 
    	  BeanAnnotationSerializer.RESTRICTION_ATTR_MAX_LENGTH, this);
    }
        
    return isValid;
  }
}

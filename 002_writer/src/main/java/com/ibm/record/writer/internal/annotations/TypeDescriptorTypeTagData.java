package com.ibm.record.writer.internal.annotations;

import com.ibm.etools.typedescriptor.AccessorValue;
import com.ibm.etools.typedescriptor.ExternalDecimalSignValue;
import com.ibm.etools.typedescriptor.FloatValue;
import com.ibm.etools.typedescriptor.NumeralShapes;
import com.ibm.etools.typedescriptor.Orientation;
import com.ibm.etools.typedescriptor.TextShapes;
import com.ibm.etools.typedescriptor.TypeOfText;
import com.ibm.zcc.ws.rd.annotations.core.TagData;
import com.ibm.zcc.ws.rd.annotations.core.TypeTagData;

import java.util.Map;

import org.eclipse.jdt.core.dom.TypeDeclaration;

/**
 * This class is derived from TypeTagData to overwrite the behavior of 
 * isValid().  This is done so that we can implement annotations 
 * checking that is specific to the type-descriptor.
 */
public class TypeDescriptorTypeTagData extends TypeTagData {

    /**
     * Starts false after either constructor, including the copy constructor. Only isValid() and
     * setValidated() change it, and nothing in this class resets it.
     */
    private boolean beenValidatedOnce_ = false;

    /**
     * Constructor
     * 
     * @param name 
     *     Name will used to identify and extract the correct TypeTagData from 
     *     a TypeTagDataReader.
     * @param map 
     *     The attributes and values for a type annotation.
     * @param td 
     *     The A S T node from which the type annotation was found.
     */
    public TypeDescriptorTypeTagData(String name, Map map, TypeDeclaration td) {
        super(name, map, td);
    }

    /**
     * Constructor
     * 
     * @param td 
     *     The TagData to be copied.
     */
    public TypeDescriptorTypeTagData(TagData td) {
        super(td);
    }
    
    /**
     * Has been validated at least once
     */
    public boolean beenValidatedOnce() {
        return beenValidatedOnce_;
    }

    /**
     * Set to validated
     */
    protected void setValidated() {
        beenValidatedOnce_ = true;
    }
    
    /*
     * Check that the contents of the annotation are valid returning true if 
     * the content is valid false if there is a problem.
     * 
     * Overwrite the base TagData isvalid() so that we can do type-descriptor 
     * specific checking of the annotation.
     * 
     * @see com.ibm.zcc.ws.rd.annotations.core.TypeTagData#isValid()
     * isValid in TagData
     */
    @Override
    public boolean isValid() {
        
        boolean isValid = true;
        // Set before any check runs, so it is true even when validation fails or the name is not
        // recognized.
        beenValidatedOnce_ = true;
        
        // Names are matched exactly. Any other name is reported valid without checks. The
        // type-level names ("aggregate-instance-td", "array-td-type",
        // "type-bi-direction-string-td") differ from the ones TypeDescriptorMethodTagData accepts.
        String tagName = this.getName();
        
        // Determine name of The Annotation
        if(tagName.equals("type-descriptor.aggregate-instance-td")) {
            isValid = validateAggregateTD();
        } else if(tagName.equals("type-descriptor.platform-compiler-info")) {
            isValid = validatePlatformInfo();
        } else if(tagName.equals("type-descriptor.array-td-type")) {
            isValid = ValidationUtils.validateArrayTD(this);
        } else if(tagName.equals("type-descriptor.type-bi-direction-string-td")) {
            isValid = validateBidiTD();
        }
        return(isValid);
    } // end isValid() in TypeDescriptorTypeTagData ---------------------------

    /**
     * Verify the contents of the platform info type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validatePlatformInfo() {
        
        // Each present default attribute is checked; absent ones are accepted.
        boolean isValid = true;
        
        // Check the value of the language attribute --------------------------
        String language = this.get("language");
        if(language != null) {
            // Language has no enum type to look up, so the result of validEnum decides validity.
            if(!this.validEnum(language, 
                               "language", 
                               ValidationUtils.getLanguageChoice())) {
                isValid = false;
            } // end if could not find language enum--------------------------
        } // end if language needs checking --------------------------------

        // Check the value of the default Big Endian  --------------------------
        String bigEndian = this.get("defaultBigEndian");
        if(bigEndian != null) {
            if(!this.validEnum(bigEndian, 
                               "defaultBigEndian", 
                               ValidationUtils.getTrueFalseChoice())) {
                isValid = false;
            } // end if not true or false ------------------------------------
        } // end if default big endian needs checking ----------------------

        // Check the value of the default codepage  --------------------------
        String codePage = this.get("defaultCodepage");
        if(codePage != null) {
            // The codepage is checked, and its error reported, even when an earlier check has
            // failed. The same applies to defaultHostCodepage below.
            isValid = ValidationUtils.validateCodepage(
                            codePage, this, "defaultCodepage")
                    && isValid;
        } // end if codepage needs checking --------------------------------    
        
        // Check the value of the default External Decimal Sign --------------
        String extDecSign = this.get("defaultExternalDecimalSign");
        if(extDecSign != null) {
            ExternalDecimalSignValue extDec = ExternalDecimalSignValue.get(extDecSign);
            // The lookup has already failed; validEnum is called with the allowed choices and its
            // result is not used.
            if(extDec == null) {
                this.validEnum(extDecSign, 
                               "defaultExternalDecimalSign", 
                               ValidationUtils.getExtDecSignChoice());
                isValid = false;
            } // end if default external decimal sign enum not known -----------
        } // end if check for default external decimal sign --------------------
        
        // Check the value of the default floatType ---------------------------
        String floatType = this.get("defaultFloatType");
        if(floatType != null) {
            FloatValue fv = FloatValue.get(floatType);
            if(fv == null) {
                this.validEnum(floatType, 
                               "defaultFloatType", 
                               ValidationUtils.getFloatValueChoice());
                isValid = false;
            } // end if default float type enum not known ----------------------
        } // end if check for default float type -------------------------------
        
        
        // Check the value of the default host codepage  ---------------------
        String hostCodePage = this.get("defaultHostCodepage");
        if(hostCodePage != null) {
            isValid = ValidationUtils.validateCodepage(
                            hostCodePage, this, "defaultHostCodepage")
                    && isValid;
        } // end if host codepage needs checking ---------------------------    
        
        return(isValid);
        
    } // end validatePlatformInfo() in TypeDescriptorTypeTagData ---------------    

    /**
     * Verify the contents of the aggregate type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validateAggregateTD() {
        
        // This is the same accessor check as the method-level validateAggregateTD(); keep the two
        // in step.
        boolean isValid = true;
        
        // Check if the value is a legal enum for the attribute
        String accessor = this.get("accessor");
        if(accessor != null) {
            AccessorValue av = AccessorValue.get(accessor); 
            if(av == null) {
                this.validEnum(accessor, 
                               "accessor", 
                               ValidationUtils.getAccessorValueChoice());
                isValid = false;
            } // end if av is null ---------------------------------------------
        } // end if check needed for accessor ---------------------------------
        
        return(isValid);
        
    } // end validateAggregateTD() in TypeDescroptorTypeTagData ---------------

    /**
     * Verify the contents of the bidi type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validateBidiTD() {
            
        // These are the same checks as TypeDescriptorMethodTagData.validateBidiTD(), including the
        // attribute spellings "textShape" and "orderingScheme"; keep the two in step.
        boolean isValid = true;
            
        // Check if the value is a legal enum for the attribute
        String numeralShapes = this.get("numeralShapes");
        if(numeralShapes != null) {
            NumeralShapes ns = NumeralShapes.get(numeralShapes); 
            if(ns == null) {
                this.validEnum(numeralShapes,
                               "numeralShapes",
                               ValidationUtils.getNumeralShapesChoice());
                isValid = false;
            } // end if not numeral shapes -----------------------------------
        } // end if numeral shapes needs checking ------------------------------
        
        // Check if the value is a legal enum for the attribute
        String orientation = this.get("orientation");
        if(orientation != null) {
            Orientation orient = Orientation.get(orientation);
            if(orient == null) {
                this.validEnum(orientation,
                               "orientation",
                               ValidationUtils.getOrientationChoice());
                isValid = false;
            } // end if not orientation ----------------------------------------
        } // end if orientation needs checking ---------------------------------

        // Check if the value is a legal enum for the attribute
        String symmetric = this.get("symmetric");
        if(symmetric != null) {
            if(!this.validEnum(symmetric, 
                               "symmetric", 
                               ValidationUtils.getTrueFalseChoice())) {
                isValid = false;
            } // end if the enum is not true or false --------------------
        } // end if symmetric needs checking ------------------------------------

        // Check if the value is a legal enum for the attribute
        String textShapes = this.get("textShape");
        if(textShapes != null) {
            TextShapes ts = TextShapes.get(textShapes);
            if(ts == null) {
                this.validEnum(textShapes,
                               "textShape",
                               ValidationUtils.getTextShapesChoice());
                isValid = false;
            } // end if text shapes are not valid enums ---------------------
        } // end if text shapes need checking ------------------------------------

        // Check if the value is a legal enum for the attribute
        String typeOfText = this.get("orderingScheme");
        if(typeOfText != null) {
            TypeOfText tt = TypeOfText.get(typeOfText);
            if(tt == null) {
                this.validEnum(typeOfText, 
                               "orderingScheme",
                               ValidationUtils.getTypeOfTextChoice());
                isValid = false;
            } // end if not orderign scheme -------------------------------------
        } // end if ordering scheme needs checking -----------------------------

        return(isValid);
            
    } // end validateBidiTD() in TypeDescriptorTypeTagData ---------------------

    
} // end Class TypeDescriptorTypeTagData ---------------------------------------

package com.ibm.record.writer.internal.annotations;

import com.ibm.etools.typedescriptor.AccessorValue;
import com.ibm.etools.typedescriptor.ExternalDecimalSignValue;
import com.ibm.etools.typedescriptor.FloatValue;
import com.ibm.etools.typedescriptor.LengthEncodingValue;
import com.ibm.etools.typedescriptor.NumeralShapes;
import com.ibm.etools.typedescriptor.Orientation;
import com.ibm.etools.typedescriptor.SignCodingValue;
import com.ibm.etools.typedescriptor.SignFormatValue;
import com.ibm.etools.typedescriptor.StringJustificationKind;
import com.ibm.etools.typedescriptor.TextShapes;
import com.ibm.etools.typedescriptor.TypeOfText;
import com.ibm.etools.typedescriptor.UnicodeTransformationFormat;
import com.ibm.record.writer.MessageResource;
import com.ibm.zcc.ws.rd.annotations.core.MethodTagData;
import com.ibm.zcc.ws.rd.annotations.core.TagData;

import java.util.Map;

import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.osgi.util.NLS;

/**
 * This class is derived from MethodTagData to overwrite the behavior of 
 * isValid().  This is done so that we can implement annotations 
 * checking that is specific to the type-descriptor.
 */
public class TypeDescriptorMethodTagData extends MethodTagData {

    /**
     * Starts false after either constructor, including the copy constructor, so a copy reports not
     * validated even if the TagData it came from was. Only isValid() and setValidated() change it,
     * and nothing in this class sets it back to false.
     */
    private boolean beenValidatedOnce_ = false;

    /**
     * Constructor
     * 
     * @param name 
     *     Name will used to identify and extract the correct MethodTagData from 
     *     a MethodTagDataReader.
     * @param map 
     *     The attributes and values for a method annotation.
     * @param md 
     *     The A S T node from which the method annotation was found.
     */
    public TypeDescriptorMethodTagData(String name, Map map, MethodDeclaration md) {
        super(name, map, md);
    }

    /**
     * Constructor
     * 
     * @param td 
     *     The TagData to be copied.
     */
    public TypeDescriptorMethodTagData(TagData td) {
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
     * @see com.ibm.zcc.ws.rd.annotations.core.MethodTagData#isValid()
     *     isValid in TagData
     */
    @Override
    public boolean isValid() {
        
        boolean isValid = true;
        // The flag is set before any check runs, so it becomes true even when validation fails or
        // the tag name is not recognized.
        beenValidatedOnce_ = true;
        
        // Names are matched exactly and case-sensitively. A name that matches no branch is
        // reported valid without any check. The aggregate name here carries a "-method" suffix
        // that TypeDescriptorTypeTagData does not use.
        String tagName = this.getName();
        
        // Determine name of The ANnotation
        if(tagName.equals("type-descriptor.aggregate-instance-td-method")) {
            isValid = validateAggregateTD();
        } else if(tagName.equals("type-descriptor.simple-instance-td")) {
            isValid = validateSimpleInstanceTD();
        } else if(tagName.equals("type-descriptor.array-td")) {
            // Array checks are shared with TypeDescriptorTypeTagData through ValidationUtils,
            // which is given this object to read attributes from and report against.
            isValid = ValidationUtils.validateArrayTD(this);
        } else if(tagName.equals("type-descriptor.string-td")) {
            isValid = validateStringTD();
        } else if(tagName.equals("type-descriptor.bi-direction-string-td")) {
            isValid = validateBidiTD();
        } else if(tagName.equals("type-descriptor.external-decimal-td")) {
            isValid = validateExternalDecimalTD();
        } else if(tagName.equals("type-descriptor.unicode-external-decimal-td")) {
            isValid = validateUnicodeExternalDecimalTD();
        } else if(tagName.equals("type-descriptor.packed-decimal-td")) {
            isValid = validatePackedDecimalTD();
        } else if(tagName.equals("type-descriptor.integer-td")) {
            isValid = validateIntegerTD();
        } else if(tagName.equals("type-descriptor.float-td")) {
            isValid = validateFloatTD();
        } else if(tagName.equals("type-descriptor.binary-td")) {
            isValid = validateBinaryTD();
        } else if(tagName.equals("type-descriptor.address-td")) {
            isValid = validateAddressTD();
        } else if(tagName.equals("type-descriptor.date-td")) {
            isValid = validateDateTD();
        } 
        return(isValid);
    } // end isValid() in TypeDescriptorMethodTagData -------------------------

    /**
     * Verify the contents of the aggregate type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validateAggregateTD() {
        
        // Every validator below follows the same rule: an absent attribute (get returns null) is
        // accepted, and only values that are present are checked.
        boolean isValid = true;
        
        // Check if the value is a legal enum for the attribute
        String accessor = this.get("accessor");
        if(accessor != null) {
            AccessorValue av = AccessorValue.get(accessor); 
            // A null lookup means the string is not a literal of the enum. validEnum is still
            // called with the allowed choices, but its result is ignored because the failure is
            // already known.
            if(av == null) {
                this.validEnum(accessor, 
                               "accessor", 
                               ValidationUtils.getAccessorValueChoice());
                isValid = false;
            } // end if av not lega enum -------------------------------------
        } // end if check to be done for accessor ------------------------------
        
        return(isValid);
        
    } // end validateAggregateTD() in TypeDescroptorMethodTagData -------------

    /**
     * Verify the contents of the simple instance type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validateSimpleInstanceTD() {
        
        boolean isValid = true;
        
        // Check that the accessor is a value enum ---------------------------
        String accessor = this.get("accessor");
        if(accessor != null) {
            AccessorValue av = AccessorValue.get(accessor);
            if(av == null) {
                this.validEnum(accessor, 
                               "accessor", 
                               ValidationUtils.getAccessorValueChoice());
                isValid = false;
            } // ave if accessor is a not value enum  ----------------------------
        } // end if need for verify accessor ---------------------------------
        
        // Verify size is a positive number ----------------------------------
        String size = this.get("size");
        if(size != null) {
            // Because of &&, the size check runs only while isValid is still true. After the
            // accessor check fails, size is not checked and nothing is reported about it.
            isValid = isValid 
                      && ValidationUtils.validatePositiveInteger(
                                             size, "size", this);
        } // end if need to check for size ----------------------------------

        return(isValid);
        
    } // end validateSimpleInstanceTD() in TypeDescriptorMethodTagData --------

    
    /**
     * Verify the contents of the string type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validateStringTD() {
        
        // Checks run in this order: characterSize, codepage, dBCSOnly, lengthEncoding,
        // prefixLength, stringJustification. The positive-integer and codepage checks are joined
        // with && and are skipped once an earlier check has failed, while the enum checks always
        // run.
        boolean isValid = true;
        
        // Check that character size is a positive numeric value
        String characterSize = this.get("characterSize");
        if(characterSize != null) {
            isValid = isValid
                      && ValidationUtils.validatePositiveInteger(
                                             characterSize, 
                                             "characterSize",
                                             this);
        } // end if character size needs checking ----------------------------

        // Check that the codepage is in right format -------------------------
        String codePage = this.get("codepage");
        if(codePage != null) {
            isValid = isValid && 
                     ValidationUtils.validateCodepage(
                            codePage, this, "codepage");
        } // end if need for codepage verification --------------------------
        
        // Make sure attribute is one of toor false value -------------------
        String dbcsOnly = this.get("dBCSOnly");
        if(dbcsOnly != null) {
            // True/false attributes have no enum type to look up, so the result of validEnum
            // decides validity by itself.
            if(!this.validEnum(dbcsOnly, 
                               "dBCSOnly", 
                               ValidationUtils.getTrueFalseChoice())) {
                isValid = false;
            } // end if the enum is not true or false --------------------
        } // end if dbcsonly needs checking -----------------------------------
        
        // Make sure length encoding is accurate -----------------------------
        String lengthEncoding = this.get("lengthEncoding");
        if(lengthEncoding != null) {
            LengthEncodingValue lev = LengthEncodingValue.get(lengthEncoding);
            if(lev == null) {
                this.validEnum(lengthEncoding,
                               "lengthEncoding", 
                               ValidationUtils.getLengthEncodingValueChoice());
                isValid = false;
            } // end if not lengthEncoding that we know about --------------
        } // end if length encodeing needs checking --------------------------
        
        // Check that prefix length is a positive integer --------------------
        String prefixLength = this.get("prefixLength");
        if(prefixLength != null) {
            isValid = isValid && 
                      ValidationUtils.validatePositiveInteger(
                             prefixLength, "prefixLength", this);
        } // end if prefix length needs checking --------------------------
        
        // Check that justification makes sense -------------------------------
        String justification = this.get("stringJustification");
        if(justification != null) {
            StringJustificationKind sjk = StringJustificationKind.get(justification);
            if(sjk == null) {
                this.validEnum(justification,
                               "stringJustification",
                               ValidationUtils.getStringJustificationKindChoice()); 
                isValid = false;
            }
        } // end if justification needs checking -------------------------------

        return(isValid);
        
    } // end validateStringTD() in TypeDescriptorMethodTagData ----------------

    /**
     * Verify the contents of the bidi type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validateBidiTD() {
            
        // These are the same checks as TypeDescriptorTypeTagData.validateBidiTD(); keep the two in
        // step so the same attributes give the same result at method and type level.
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
        // The attribute is spelled "textShape" in the annotation but is looked up in TextShapes.
        // The string here must match the annotation attribute, not the enum name.
        if(textShapes != null) {
            TextShapes ts = TextShapes.get(textShapes);
            if(ts == null) {
                this.validEnum(textShapes,
                               "textShape",
                               ValidationUtils.getTextShapesChoice());
                isValid = false;
            } // end if text shapes are not valid enums ----------------------
        } // end if text shape needs checking -----------------------------------

        // Check if the value is a legal enum for the attribute
        String typeOfText = this.get("orderingScheme");
        // The attribute "orderingScheme" maps to the TypeOfText enum.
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
            
    } // end validateBidiTD() in TypeDescriptorMethodTagData -------------------

    /**
     * Verify the contents of the number type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     * 
     */
    private boolean validateNumberTD() {
        
            // Shared by the external decimal, Unicode external decimal, packed decimal and integer
            // validators. validateFloatTD() does not call it.
            boolean isValid = true;
            
            // Must be either true or false
            String bigEndian = this.get("bigEndian");
            if(bigEndian != null) {
                if(!this.validEnum(bigEndian, 
                                   "bigEndian", 
                                   ValidationUtils.getTrueFalseChoice())) {
                    isValid = false;
                } // end if the enum is not true or false --------------------
            } // end if big endian needs checking -----------------------------
           
            String signed = this.get("signed");
            if(signed != null) {
                if(!this.validEnum(signed, 
                                   "signed",
                                   ValidationUtils.getTrueFalseChoice())) {
                    isValid = false;
                } // end if true or false not given ------------------------
            } // end if signed needs checking ---------------------------------

            // Check that virtual decimal point is an integer
            String virtualDecimalPoint = this.get("virtualDecimalPoint");
            if(virtualDecimalPoint != null) {
                try {
                    // Only parseability is checked, so zero and negative values pass. For example
                    // "-2" is accepted, while "1.5" or a value beyond the int range fails with
                    // NumberFormatException.
                    Integer.parseInt(virtualDecimalPoint);
                } catch (NumberFormatException e) {
                    // The attribute name is bound into the message, not the rejected value.
                    this.addErr(NLS.bind(
                                  MessageResource.ERR_TAG_ATTR_INVALID_NUMERICAL_VALUE,
                                  "virtualDecimalPoint"));
                    isValid = false;
                } // end if virutal decimal point not right parse warning
            } // end if virutal decimal point needs checking -----------------

            return(isValid);
            
    } // end validateNumberTD() in TypeDescriotrMethodTagData ------------------

    /**
     * Verify the contents of the external decimal type-descriptor annotation.
     * 
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validateExternalDecimalTD() {
        
        // Validate the number part of annotation -----------------------------
        boolean isValid = validateNumberTD();
        
        // Check that the external decimal sign enum is legal -----------------
        String externalDecimalSign = this.get("externalDecimalSign");
        // The number checks have already run. A failure there still lets these enum checks run and
        // report, but it causes the hostCodepage check below to be skipped.
        if(externalDecimalSign != null) {
            ExternalDecimalSignValue edsv = ExternalDecimalSignValue.get(externalDecimalSign);
            if(edsv == null) {
                this.validEnum(externalDecimalSign,
                               "externalDecimalSign", 
                               ValidationUtils.getExternalDecimalSignValueChoice());
                isValid = false;
            } // end if externaldecimal sign not legal enum ----------------------
        } // end if check for externalDecimalSign -------------------------------
        
        // Check if the value is a legal enum for the attribute
        String signFormat = this.get("signFormat");
        if(signFormat != null) {
            SignFormatValue sfv = SignFormatValue.get(signFormat);
            if(sfv == null) {
                this.validEnum(signFormat, 
                               "signFormat", 
                               ValidationUtils.getSignFormatValueChoice());
                isValid = false;
            } // end if sign format not a legal enum -----------------------------
        } // end if sign format needs checking --------------------------------
        
        // Check if the codepage is correctly formated ---------------------
        String hostCodepage = this.get("hostCodepage");
        if(hostCodepage != null) {
            isValid = isValid &&
                      ValidationUtils.validateCodepage(
                             hostCodepage, this, "hostCodepage");
        } // end if host codepage needs checking -----------------------------
        
        return(isValid);
        
    } // end validateExternalDecimalTD() in TypeDescriptorMethodTagData ------

    /**
     * Verify the contents of the unicode external decimal type-descriptor annotation.
     * 
     * return true if validation passes with no errors false otherwise.
     */
    private boolean validateUnicodeExternalDecimalTD() {
    
        
        // Validate the number part of annotation -----------------------------
        boolean isValid = validateNumberTD();
        
        // Check that the sign format enum is legal ---------------------------
        String signFormat = this.get("signFormat");
        // Sign format is looked up in SignFormatValue, as in validateExternalDecimalTD(). Unlike
        // that method, this one checks encoding instead of externalDecimalSign and hostCodepage.
        if(signFormat != null) {
            SignFormatValue sfv = SignFormatValue.get(signFormat);
            if(sfv == null) {
                this.validEnum(signFormat, 
                               "signFormat", 
                               ValidationUtils.getUnicodeSignFormatValueChoice());
                isValid = false;
            } // end if sign format not legal enum -------------------------------
        } // end if check for signFormat ----------------------------------------
        
        // check that the encoding is a legal enum ----------------------------
        String encoding = this.get("encoding");
        if(encoding != null) {
            UnicodeTransformationFormat utf = UnicodeTransformationFormat.get(encoding);
            if(utf == null) {
                this.validEnum(encoding,
                        "encoding", 
                        ValidationUtils.getUnicodeTransformationFormatChoice());
                isValid = false;
            } // end if encoding is not a legal enum -----------------------------
        } // end if check encoding enum ---------------------------------------

        return(isValid);
        
    } // end validateUnicodeExternalDecimalTD() in TypeDescriptorMethodTagData 

    /**
     * Verify the contents of the packed decimal type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     * 
     */
    private boolean validatePackedDecimalTD() {
        
        // Validate the number part of annotation -----------------------------
        boolean isValid = validateNumberTD();
     
        // Packed decimal adds no attributes of its own and is valid exactly when
        // validateNumberTD() passes.
        return(isValid);
        
    } // end validatePackedDecimalTD() in TypeDescriptorMethodTagData ---------

    /**
     * Verify the contents of the integer type-descriptor annotation.
     * 
     * return true if validation passes with no errors false otherwise.
     * 
     */
    private boolean validateIntegerTD() {
        
        // Validate the number part of annotation -----------------------------
        boolean isValid = validateNumberTD();
        
        // Check that the sign coding is a legal enum value -------------------
        String signCoding = this.get("signCoding");
        // Integer adds only signCoding on top of the number checks.
        if(signCoding != null) {
            SignCodingValue scv = SignCodingValue.get(signCoding);
            if(scv == null) {
                this.validEnum(signCoding, 
                        "signCoding", 
                        ValidationUtils.getSignCodingValueChoice());
                isValid = false;
            } // end if scv is not a legal enum ------------------------------
        } // end if scv needs checking -------------------------------------
        
        return(isValid);
        
    } // end validateIntegerTD() in TypeDescriptorMethodTagData ---------------

    /**
     * Verify the contents of the float type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     *  
     */
    private boolean validateFloatTD() {
        
        // Float does not call validateNumberTD(), so signed and virtualDecimalPoint are not
        // checked here; only bigEndian and floatType are.
        boolean isValid = true;
        
        // Must be either true or false
        String bigEndian = this.get("bigEndian");
        if(bigEndian != null) {
            if(!this.validEnum(bigEndian, 
                               "bigEndian", 
                               ValidationUtils.getTrueFalseChoice())) {
                isValid = false;
            } // end if the enum is not true or false --------------------
        } // end if big endian needs checking -----------------------------

        String floatType = this.get("floatType");
        if(floatType != null) {
            FloatValue fv = FloatValue.get(floatType);
            if(fv == null) {
                this.validEnum(floatType, 
                        "floatType",
                        ValidationUtils.getFloatValueChoice());
                isValid = false;
            } // end if float type not a legal enum -----------------------
        } // end if float type needs checking ------------------------------
        
        return(isValid);
        
    } // end vaidateFloatTD() in TypeDescriptorMethodTagData -------------------

    
    /**
     * Verify the contents of the binary type-descriptor annotation.
     * 
     * return true if validation passes with no errors false otherwise.
     * 
     */
    private boolean validateBinaryTD() {
        
        // Any binary attributes are accepted; this always returns true.
        boolean isValid = true;
        return(isValid);
    }
    
    /**
     * Verify the contents of the address type-descriptor annotation.
     * 
     * return true if validation passes with no errors false otherwise.
     * 
     */
    
    private boolean validateAddressTD() {
        
        // Any address attributes are accepted; this always returns true.
        boolean isValid = true;
        return(isValid);
    }
    
    /**
     * Verify the contents of the date type-descriptor annotation.
     * return true if validation passes with no errors false otherwise.
     * 
     */
    private boolean validateDateTD() {
        
        // Any date attributes are accepted; this always returns true.
        boolean isValid = true;
        return(isValid);
    }

} // end Class TypeDescriptorMethodTagData --------------------------------------

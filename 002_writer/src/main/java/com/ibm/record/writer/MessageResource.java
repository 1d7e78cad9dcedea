/*
 * Holds the plugin's display strings, error messages and progress texts as public static fields.
 * NLS fills each field at class initialization from the bundle named by BUNDLE_NAME, matching each
 * field name to a key of the same name. Any field added here therefore needs a matching key in
 * that bundle. Callers read the fields directly, and no code in this class assigns them.
 */
package com.ibm.record.writer;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS lets initializeMessages assign the public static String fields below by
 * reflection, so these fields must stay public, static and non-final.
 */
public final class MessageResource extends NLS {
  /**
   * Base name of the properties bundle; NLS looks up locale-specific variants from this name, so
   * renaming it means moving the bundle files to match.
   */
  private static final String BUNDLE_NAME = "com.ibm.record.writer.MessageResourceBundle"; //$NON-NLS-1$

  // General dialog strings
  public static String DISP_MSG_PROJECT_NAME;
  public static String DISP_MSG_PACKAGE_NAME;
  public static String DISP_MSG_CLASS_NAME;
  public static String DISP_MSG_DATA_BINDING_NAME;
  public static String DISP_MSG_DEFAULT;
  
  // Cobol Data Binding Options
  public static String DISP_MSG_SHORTEN_NAMES;
  public static String DISP_MSG_PRESERVE_CASE;
  public static String DISP_MSG_COBOL_DATA_BINDING_GROUP_NAME;
  public static String DISP_MSG_COBOL_DATA_BINDING_GROUP_DISPLAY_NAME;
  public static String DISP_MSG_COBOL_DATA_BINDING_GROUP_DESC;
  /**
   * The NAME, DISPLAY_NAME and DESC fields of one option group are separate keys, so each one
   * needs its own entry in the bundle.
   */
  public static String DISP_MSG_GENERATION_STYLE_PROP_NAME;
  public static String DISP_MSG_GENERATION_STYLE_PROP_DISPLAY_NAME;
  public static String DISP_MSG_GENERATION_STYLE_PROP_DESC;

  // C Data Binding Options
  public static String DISP_MSG_C_DATA_BINDING_GROUP_NAME;
  public static String DISP_MSG_C_DATA_BINDING_GROUP_DISPLAY_NAME;
  public static String DISP_MSG_C_DATA_BINDING_GROUP_DESC;

  // MPO Data Binding Group Display Name
  public static String DISP_MSG_MPO_DATA_BINDING_CHILD_GROUP_DISPLAY_NAME;
  public static String DISP_MSG_MPO_DATA_BINDING_CHILD_GROUP_DESC;

  // Cobol MPO Data Binding Options
  public static String DISP_MSG_COBOL_MPO_DATA_BINDING_GROUP_NAME;
  public static String DISP_MSG_COBOL_MPO_DATA_BINDING_GROUP_DISPLAY_NAME;
  public static String DISP_MSG_COBOL_MPO_DATA_BINDING_GROUP_DESC;
  public static String DISP_MSG_COBOL_MPO_DATA_BINDING_CHILD_GROUP_NAME;
  
  // C MPO Data Binding Options
  public static String DISP_MSG_C_MPO_DATA_BINDING_GROUP_NAME;
  public static String DISP_MSG_C_MPO_DATA_BINDING_GROUP_DISPLAY_NAME;
  public static String DISP_MSG_C_MPO_DATA_BINDING_GROUP_DESC;
  public static String DISP_MSG_C_MPO_DATA_BINDING_CHILD_GROUP_NAME;

  // CICS Channel
  public static String DISP_MSG_CICS_CHANNEL_DISPLAY_NAME;

  // CICS Container
  public static String DISP_MSG_CONTAINER_TYPE_PROPERTY_DISPLAY_NAME;
  public static String DISP_MSG_CONTAINER_TYPE_PROPERTY_DESC;
  public static String DISP_MSG_CICS_CONTAINER_DISPLAY_NAME;

  // CICS Container Name
  public static String DISP_MSG_CONTAINER_NAME_PROPERTY_DISPLAY_NAME;
  public static String DISP_MSG_CONTAINER_NAME_PROPERTY_DESC;

  // CICS Channel Name
  public static String DISP_MSG_CHANNEL_NAME_PROPERTY_DISPLAY_NAME;
  public static String DISP_MSG_CHANNEL_NAME_PROPERTY_DESC;
  
  // Language invariant error messages.
  public static String ERR_RETRIEVING_JAVA_SOURCE;
  /**
   * The field names of these error texts must match bundle keys exactly, because NLS binds by name
   * when the class loads.
   */
  public static String ERR_CLASS_NOT_FOUND;
  public static String ERR_TAG_ATTR_INVALID_NUMERICAL_VALUE;
  public static String ERR_TAG_ATTR_POSITIVE_INT;
  public static String ERR_TAG_ATTR_INVALID_CODEPAGE;
  public static String ERR_TAG_ATTR_INVALID_VALUE_FOR_DATA_TYPE;
  public static String ERR_TAG_ATTR_LOWER_GREATER_THAN_UPPER;
  public static String ERR_MODIFYING_JAVA_SOURCE;
  public static String ERR_CREATING_SCHEMA;
  public static String ERR_SCHEMA_TYPE_DEF_NOT_FOUND;
  public static String ERR_EMF_ROOT_ELEM_NOT_ECLASS; 
  public static String ERR_PROJECT_DOES_NOT_EXIST;
  public static String ERR_IMPORT_RESULT_TYPE_INCORRECT;
  public static String ERR_CLASS_NAME_ALREADY_SPECIFIED;

  // Progress monitor messages
  public static String DISP_PROG_MSG_PROCESS_META_DATA;
  public static String DISP_PROG_MSG_GENERATING_CLASS;
  
  static {
    
    // Load message values from bundle file
    NLS.initializeMessages(BUNDLE_NAME, MessageResource.class);
  }

  /**
   * Constructor should not be called since the class has only static variables.
   *
   */
  private MessageResource() {
  }

}

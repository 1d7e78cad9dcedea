package com.ibm.record.writer.internal.j2c.jet;

import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.propertygroup.IPropertyGroup;
import com.ibm.record.writer.j2c.properties.ContainerNameProperty;
import com.ibm.record.writer.j2c.properties.ContainerTypeProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.core.ICompilationUnit;

public class CICSChannelJ2CRecordSkeletonGenerationAdapter 
{
  // Java Compilation Unit - i.e. our source file
  protected ICompilationUnit compilationUnit_ = null;
  protected String channelName_ = null;
  protected String superClassName_ = null;
  
  // Map of container classNames to their property groups
  protected Map<String, IPropertyGroup> classNameMap_ = null;
  
	public CICSChannelJ2CRecordSkeletonGenerationAdapter(
	    ICompilationUnit compilationUnit, 
	    String channelName, 
	    Map<String, IPropertyGroup> classNameMap,
	    String superClassName)
	{
	  compilationUnit_ = compilationUnit;
	  channelName_ = channelName;		
	  // The map is kept by reference, so later changes by the caller show up in generated output.
	  classNameMap_ = classNameMap; 
	  superClassName_ = superClassName;
	}
	
	public String getChannelName()
	{
	  return channelName_;
	}
	
	public String getSuperClassName()
	{
	  return superClassName_;
	}
	
	/**
	 * Determine if the given superclass is an ECIChannelRecord. We distinguish between
	 * an ECIChannelRecord and generic ChannelRecord because the generated constructor
	 * calls the super class constructor with a channel name as its argument.
	 * @return the result of this operation
	 */
	public boolean isECI()
	{
	  // Only this exact name counts; a subclass or any other superclass gives false, and the
	  // generated constructor then passes no channel name to super.
	  return "com.ibm.connector2.cics.ECIChannelRecord".equals(superClassName_);
	}
	
	/**
	 * Get the mapping containing, the fully-qualified names of the containers as the key, 
	 * and the property group definition of the class as the value.
	 *
	 * @return the Map containing the information describe above
	 */
	public Map<String, IPropertyGroup> getClassNameMap()
	{
	  return classNameMap_;	
	}
	
	// ##################################################################
	//                   Utility routines
	// ##################################################################
	
	public String getPackageName()
	{
	  return CodegenUtil.getPackageName(compilationUnit_);
	}
	
	public String getClassName()
	{
	  return CodegenUtil.getClassName(compilationUnit_);
	}
	
	public String[] getTypeLevelDoclets()
	{
	  List<String> docletList = new ArrayList<String>();
	  
	  // Doclets follow the map's iteration order, and the emitter walks keySet() again for fields,
	  // constructor and accessors, so the map must not change between those calls.
	  for(Iterator<Map.Entry<String, IPropertyGroup> > iterator = classNameMap_.entrySet().iterator();
	        iterator.hasNext(); )
	  {
	    Map.Entry<String, IPropertyGroup> entry = iterator.next();
	    String className = entry.getKey();
	    IPropertyGroup containerPG = entry.getValue();
	    // Both casts assume the group holds these property types under these keys; a missing key
	    // or another type ends the loop with an exception.
	    ContainerNameProperty cnProp = (ContainerNameProperty) containerPG.getProperty("CONTAINER_NAME");
      ContainerTypeProperty ctProp = (ContainerTypeProperty) containerPG.getProperty("CONTAINER_TYPE");
      String containerName = cnProp.getValueAsString();
      String containerType = ctProp.getValueAsString();
      StringBuilder sb = new StringBuilder();
      sb.append(" * @type-descriptor.").append("CICSContainer").append(" ");
      			
      sb.append("class-name").append("=\"").
      append(className).append("\" ");
      
      sb.append("container-name").append("=\"").
      append(containerName).append("\" ");
      
      sb.append("container-type").append("=\"").
      append(containerType).append("\"\n");
      String doclet = sb.toString();
      docletList.add(doclet);
	  }
	  
	  String[] doclets = new String[docletList.size()];
	  doclets = docletList.toArray(doclets);
	  return doclets;
	}
	
	/**
	 * Get the name of the parameter that is associated with the class 
	 * 
	 * @param qualifiedName the qualified class name
	 * @return the parameter name
	 */
	public String getParameterName(String qualifiedName)
	{
	  // Drops the package first, e.g. "com.x.OrderData" becomes "OrderData" before CodegenUtil
	  // derives the parameter name.
	  int index = qualifiedName.lastIndexOf('.');
	  if( index != -1 ) qualifiedName = qualifiedName.substring(index + 1);
	  return CodegenUtil.getParameterName(qualifiedName);
	}
  
	/**
	 * 
	 * @param qualifiedName the full name of the class including the package name
	 * @return the unqualified name of the class 
	 */
  public String getUnqualifiedClassName(String qualifiedName)
  {
    // A name without a dot comes back unchanged; a trailing dot gives an empty string.
    int index = qualifiedName.lastIndexOf('.');
    if( index != -1 ) qualifiedName = qualifiedName.substring(index + 1);
    return qualifiedName;	 
  }
}

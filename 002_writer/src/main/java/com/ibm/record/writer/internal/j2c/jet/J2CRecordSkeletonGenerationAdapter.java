/*
 * Supplies a code template with the values it needs to write a J2C record Java skeleton. It takes
 * the package and class name from a JDT compilation unit and builds javadoc tag lines ("doclets")
 * for the type and for each EMF structural feature. It also maps EMF feature types to Java type
 * names, default getter values and level-88 types. The constructor stores its inputs, fills the
 * shared default-value table on first use, and then scans every feature to decide whether
 * java.math must be imported. Multi-dimensional array features are resolved to a base feature by
 * repeatedly taking the first feature of nested EClasses.
 */
package com.ibm.record.writer.internal.j2c.jet;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.etools.typedescriptor.AggregateInstanceTD;
import com.ibm.etools.typedescriptor.InstanceTDBase;
import com.ibm.etools.typedescriptor.SimpleInstanceTD;
import com.ibm.record.writer.internal.annotations.BeanAnnotationSerializer;
import com.ibm.record.writer.internal.annotations.TypeDescriptorSerializer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IPackageFragment;

public class J2CRecordSkeletonGenerationAdapter 
{
	

	private EClass rootClass_ = null;
	
	private StringBuilder initialValueBuffer_ = new StringBuilder();
	private StringBuilder matchMethodBuffer_ = new StringBuilder();
	private String initializeRecordSize_ = "0";
	/**
	 * Passed unchanged to the bean annotation serializer to produce the initialize-method doclets.
	 */
	private Map<String,String> ODODependentMap_ = null;
	
	/**
	 * Static, so every instance shares it; it maps a primitive type name to the literal its
	 * generated getter returns, for example "int" to "0".
	 */
	private static Map<String,String> builtInJavaTypeToDefaultValueMap_ = null;
	private BeanAnnotationSerializer baSer_ = null;
	private TypeDescriptorSerializer tdSer_ = null;
	/**
	 * Keyed by EMF element; lookups use the class reference or root class for type doclets and the
	 * structural feature itself for feature doclets and array dimensions.
	 */
	private Map<ENamedElement,InstanceTDBase> EMFNamedElementToTDMap_ = null;
	private EReference classReference_ = null;
	private ICompilationUnit compilationUnit_ = null;
	private List<String> childClasses_ = null;
	private boolean importJavaMath_ = false;
    private String containerName_ = null;
    private String containerType_ = null;
	
	public J2CRecordSkeletonGenerationAdapter(ICompilationUnit compilationUnit,
			EClass rootClass,
			EReference classReference,
			Map<ENamedElement, InstanceTDBase> EMFNamedElementToTDMap,
			Map<String, String> ODODependentMap,
			List<String> childClasses,
			String languageType,
	        String containerName,
	        String containerType,
			IEnvironment environment) 
	{
		this.compilationUnit_ = compilationUnit;
		this.rootClass_ = rootClass;
		this.classReference_ = classReference;
		this.baSer_ = new BeanAnnotationSerializer(environment);
		this.tdSer_ = new TypeDescriptorSerializer(languageType);
		EMFNamedElementToTDMap_ = EMFNamedElementToTDMap;
		ODODependentMap_ = ODODependentMap;
		childClasses_ = childClasses;
		this.containerName_ = containerName;
        this.containerType_ = containerType;
		
		// Built only on the first construction and reused afterwards; the static pair array is
		// already set because static initializers run before any constructor.
		if (builtInJavaTypeToDefaultValueMap_ == null)
		{
			HashMap<String,String> defaultValueMap = new HashMap<String,String>();
		
			// The source array alternates name and value, so i steps by 2, e.g. index 0 "boolean"
			// pairs with index 1 "false".
			for(int i=0; i<defaultBuiltInJavaTypeToDefaultValueMap.length; i+=2)
			{
				defaultValueMap.put(defaultBuiltInJavaTypeToDefaultValueMap[i],defaultBuiltInJavaTypeToDefaultValueMap[i+1]);
			}
		
			builtInJavaTypeToDefaultValueMap_ = defaultValueMap;
		}

        // Runs last because getDataTypeForFeature reads the type-descriptor map, which must
        // already be assigned.
        iterateOverFeaturesForImports(rootClass);
	}
	
	public void iterateOverFeaturesForImports(EClass rootClass)
	{
        Iterator<EStructuralFeature> sfIterator = rootClass.getEAllStructuralFeatures().iterator();
        String dataType;
        EStructuralFeature sf;
        
        // Covers inherited features as well and stops as soon as one java.math type is found,
        // since the flag can only turn on.
        while (sfIterator.hasNext() && importJavaMath_ == false)
        {
            sf = sfIterator.next();
            
            if (sf instanceof EAttribute || sf instanceof EReference)
            { 
                dataType = getDataTypeForFeature(sf);
    
                // getDataTypeForFeature has already stripped the "java.math." prefix, so the short
                // names BigDecimal and BigInteger are what usually match here.
                if (dataType.startsWith("java.math.") || "BigDecimal".equals(dataType) || "BigInteger".equals(dataType))
                   importJavaMath_ = true;
            }
        }
	}

	public String getPackageName()
	{
		// Stays empty when the unit's parent is not a package fragment.
		String packageName = "";
		IJavaElement parent = compilationUnit_.getParent();
		
		if (parent instanceof IPackageFragment)
		{
			IPackageFragment packageFragment = (IPackageFragment)parent;
			packageName = packageFragment.getElementName();
		}
		return packageName;
	}
		
	public String getClassName()
	{
		String className = compilationUnit_.getElementName();
		// Uses the last occurrence of ".java", e.g. "Customer.java" becomes "Customer"; a name
		// without it is returned unchanged.
		int index = className.lastIndexOf(".java");
	
		if (index != -1)
		{
			className = className.substring(0,index);
		}
	
		return className;
	}
	
	public String[] getTypeLevelDoclets()
	{
		Object namedElem = null;
		
		if (classReference_ == null)
		{
			namedElem = rootClass_;
		}
		else
		{
			namedElem = classReference_;
		}
		
		String[] tdDoclets = new String[0];
		// Any descriptor found here is cast to AggregateInstanceTD, so another subtype would throw
		// ClassCastException.
		InstanceTDBase tdObject = EMFNamedElementToTDMap_.get(namedElem); 
		
		if (tdObject != null)
		{
			tdDoclets = tdSer_.convertToDoclets((AggregateInstanceTD)tdObject, 
					" * @type-descriptor.", "aggregate-instance-td");
		}
	
		//child-class
		String[] childClassDoclets = new String[childClasses_.size()];
		String doclet = null;
		String className = null;
		StringBuilder sb = null;
		
		for (int i=0; i<childClassDoclets.length; i++)
		{
			className = childClasses_.get(i);
			
			sb = new StringBuilder();
			sb.append(" * @type-descriptor.");
			sb.append("child-class");
			sb.append(" ");
			sb.append("class-name");
			sb.append("=");
			sb.append("\"");
			sb.append(className);
			sb.append("\"");
			sb.append("\n");
			doclet = sb.toString();
			childClassDoclets[i] = doclet;
		}

        // CICSContainer
        String containerDoclet = null;

        if ( containerName_ != null )
        {
            sb = new StringBuilder();
            sb.append(" * @type-descriptor.");
            sb.append("CICSContainer");
            sb.append(" ");
            sb.append("class-name");
            sb.append("=");
            sb.append("\"");
            sb.append(getPackageName());
            sb.append(".");
            sb.append(getClassName());
            sb.append("\"");
            sb.append(" ");
            sb.append("container-name");
            sb.append("=");
            sb.append("\"");
            sb.append(containerName_);
            sb.append("\"");
            sb.append(" ");
            sb.append("container-type");
            sb.append("=");
            sb.append("\"");
            sb.append(containerType_);
            sb.append("\"");
            sb.append("\n");
            containerDoclet = sb.toString();
        }

		// The result is ordered as type-descriptor doclets, then one child-class doclet per entry,
		// then the container doclet; e.g. 2 + 1 + container gives 4 slots.
		int docletSize = (tdDoclets.length + childClassDoclets.length);
		
		if(containerDoclet != null)
		{
		    docletSize++;
		}
		
		String[] doclets = new String[docletSize];		
		System.arraycopy(tdDoclets, 0, doclets, 0, tdDoclets.length);

		if (childClassDoclets.length != 0)
		{
			System.arraycopy(childClassDoclets, 0, doclets, tdDoclets.length, childClassDoclets.length);
		}
		
		if(containerDoclet != null)
		{
            // The extra slot reserved above is the last one, so the container doclet always ends
            // the array.
            doclets[doclets.length-1] = containerDoclet;
		}
		
		return doclets;
	}
	
	public String getGetSizeMethodBody()
	{
		// Always yields the text "return (0);" followed by a newline.
		return "return (" + "0" + ");"+ "\n";
	}

	
	public String getInitialRecordSize()
	{
		return initializeRecordSize_;
	}
	

	public String getInitialValueBody()
	{
		return initialValueBuffer_.toString();
	}
	
	public String getMatchMethodBody()
	{
		return matchMethodBuffer_.toString();
	}
	
	public EClass getRootClass() 
	{
		return rootClass_;
	}

	public void setRootClass(EClass rootClass) 
	{
		rootClass_ = rootClass;
	}
	
	
	public boolean isArray(EStructuralFeature sf) 
	{
		// Needs a descriptor in the map for sf; true when its array description has at least one
		// entry.
		InstanceTDBase tdObject = EMFNamedElementToTDMap_.get(sf); 
		return !(tdObject.getArrayDescr().isEmpty());
	}

	public int getArrayDimensions(EStructuralFeature sf) 
	{
		int dimensions = 0;

		InstanceTDBase tdObject = EMFNamedElementToTDMap_.get(sf); 
		
		// A feature with no descriptor or an empty array description counts as zero dimensions.
		if (tdObject != null && !tdObject.getArrayDescr().isEmpty())
		{
			dimensions = tdObject.getArrayDescr().size();
		}
		
		return dimensions;
	}
	
	public String[] getDocletsForFeature(EStructuralFeature sf) throws BaseException
	{
		int arrayDim = getArrayDimensions(sf);
		EStructuralFeature schemaSF = sf;
		
		// For two or more dimensions the bean annotations come from the innermost base feature,
		// while the type descriptor below is still looked up for sf itself.
		if (arrayDim > 1)
		{
			schemaSF = getBaseStructureFeatureForArraySF(sf, arrayDim);
		}

		String[] baDoclets = baSer_.convertToDoclets(schemaSF);
		InstanceTDBase tdObject = EMFNamedElementToTDMap_.get(sf); 
		String[] tdDoclets = new String[0];
		
		if (tdObject != null)
		{
			// Simple descriptors use the simple form; any other descriptor is written as an
			// aggregate with a tab-indented prefix and the method tag.
			if (tdObject instanceof SimpleInstanceTD)
			{
				tdDoclets = tdSer_.convertToDoclets((SimpleInstanceTD)tdObject);
			}
			else
			{
				tdDoclets = tdSer_.convertToDoclets((AggregateInstanceTD)tdObject, "\t * @type-descriptor.", 
						"aggregate-instance-td-method");
			}
		}
		
		// Bean annotation doclets come first, followed by the type-descriptor doclets.
		String[] doclets = new String[baDoclets.length + tdDoclets.length];
		

		System.arraycopy(baDoclets, 0, doclets, 0, baDoclets.length);
		System.arraycopy(tdDoclets, 0, doclets, baDoclets.length, tdDoclets.length);
		
		return doclets;
	}

	public String getGetterBodyForDataType(String dataType)
	{
	    String body = null;
	    int index = dataType.lastIndexOf('.');
	    
        if(index != -1)
        {
            // Drops any package qualifier, so "java.lang.Integer" becomes "Integer", which is not
            // in the table and yields "null", while "double" yields "0.0D".
            dataType = dataType.substring(index+1);
        }
        
	    body = builtInJavaTypeToDefaultValueMap_.get(dataType);
	    
	    if(body == null)
	    {
	        body = "null";
	    }
	    
	    return body;
	}
	
	
	public String getDataTypeForFeature(EStructuralFeature sf) 
	{
		String dataType = "";
		EClassifier cf;
		EDataType dt;
		EClass cls;
		
		int arrayDim = getArrayDimensions(sf);
		
		// Arrays of two or more dimensions take the type of their base feature; that recursive
		// call rechecks the base feature's own dimensions.
		if (arrayDim > 1)
		{
			return getDataTypeForArrayFeature(sf, arrayDim);
		}
		
		
		cf = sf.getEType();
		
		if (cf instanceof EDataType)
		{
			dt = (EDataType)cf;
			dataType = dt.getInstanceClassName(); 
		} 
		else if (cf instanceof EClass)
		{
			cls = (EClass)cf;
			// EClass types give their simple name; a type that is neither kind leaves the result
			// empty.
			dataType = cls.getName();
		}
		
        // Only java.lang and java.math are shortened, e.g. "java.math.BigDecimal" becomes
        // "BigDecimal"; other qualified names stay intact.
        if(dataType.startsWith("java.lang.") || dataType.startsWith("java.math."))
        {
           dataType = dataType.substring(dataType.lastIndexOf('.')+1);
        }
        
        return dataType;
		
	}
	
	public String getDataTypeForArrayFeature(EStructuralFeature sf, int arrayDim)
	{
		EStructuralFeature baseFeature = getBaseStructureFeatureForArraySF(sf, arrayDim);
		return getDataTypeForFeature(baseFeature);	
	}
	
	/**
	 * Each dimension beyond the first unwraps one level by taking the EClass's first own feature.
	 * With arrayDim 3, the feature typed A gives A's first feature f1, typed B, which gives B's
	 * first feature f2, and f2 is returned. Recursion stops early if a type is not an EClass, and
	 * get(0) throws on a class with no features.
	 */
	public static EStructuralFeature getBaseStructureFeatureForArraySF(EStructuralFeature sf, int arrayDim)
	{
		EClassifier cf;
		EClass cls;
		EStructuralFeature firstField;
		
		if (arrayDim < 2)
		{
			return sf;
		}
		
		cf = sf.getEType();
		
		if (!(cf instanceof EClass))
		{
			return sf;
		}
		
		cls = (EClass)cf;
		firstField = cls.getEStructuralFeatures().get(0);
		
		return getBaseStructureFeatureForArraySF(firstField, arrayDim-1);
	}
	
	/**
	 * Pairs of primitive name and default literal; the four integral types all default to "0".
	 */
	private static String[] defaultBuiltInJavaTypeToDefaultValueMap = {"boolean","false",
																		 "float","0.0F",
																		 "double","0.0D",
																		 "long","0",
																		 "int","0",
																		 "short","0",
																		 "byte","0"};
	
	public String[] getInitializeMethodDoclets()
	{		
		return baSer_.convertODODependentMapToDoclets(ODODependentMap_);
	}
	
	public List<String> getLevel88sForFeature(EStructuralFeature sf)
	{
		return baSer_.getLevel88sForFeature(sf);
	}

	public String getLevel88DataType(String dataType)
	{
	    // Both branches keep only the simple name, for example "java.lang.Long" becomes "Long".
	    if(dataType.startsWith("java.lang."))
	    {
	           dataType = dataType.substring(dataType.lastIndexOf('.')+1);
	    }
	    else if(dataType.startsWith("java.math."))
        {
           dataType = dataType.substring(dataType.lastIndexOf('.')+1);
        }
	    
	    String value = builtInJavaTypeToDefaultValueMap_.get(dataType);
	    
	    // Types in the primitive table and String, BigDecimal and BigInteger are kept; everything
	    // else, such as "Long", falls back to "String".
	    if(value == null && !"String".equals(dataType) && !"BigDecimal".equals(dataType) && !"BigInteger".equals(dataType))
	    {
	        dataType = "String";
	    }
	    
	    return dataType;
	}
	
	public boolean importJavaMath()
	{
	    return importJavaMath_;
	}
	
    /**
     * Returns Java source text rather than a value: an expression for the runtime class name when
     * no container is set, otherwise the container name as a quoted string literal.
     */
    public String getRecordName()
    {
        if(containerName_ == null)
        {
            return "this.getClass().getName()";
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            sb.append("\"");
            sb.append(containerName_);
            sb.append("\"");
            return sb.toString();
        }
    }
}

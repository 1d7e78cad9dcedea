package com.ibm.record.writer.j2c;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.typesimport.api.ITypesImportCommand;
import com.ibm.etools.cobol.COBOLElement;
import com.ibm.etools.ctc.cobol2xsd.typesimport.CobolTypes2XSDCommand;
import com.ibm.etools.typedescriptor.ArrayTD;
import com.ibm.etools.typedescriptor.InstanceTDBase;
import com.ibm.lang.common.writer.CodegenUtil;
import com.ibm.lang.common.writer.NamingUtils;

import java.beans.Introspector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jdt.core.IJavaProject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Class to generate the binding classes - COBOL flavor
 *
 */
public class CreateCOBOLJ2CRecordSkeleton extends CreateLanguageJ2CRecordSkeleton {

    private COBOLElement cobolTypes_ = null;

    /**
     * Defaults to 0 when the two-argument constructor is used.
     */
    private int vajGenerationStyle_ = 0; 
    

    /**
     * Constructor.
     * 
     * @param project the Java project in which we're working
     * @param environment the adapter environment
     * @throws BaseException 
     */
    public CreateCOBOLJ2CRecordSkeleton(IJavaProject project, IEnvironment environment) throws BaseException {
	super(project, environment);
    }

    /**
     * Constructor.
     * 
     * @param project the Java project in which we're working
     * @param packageName the package for the new class
     * @param className the className for the new class
     * @param cobolTypes the Cobol Types from which the XSD is initially generated for THIS class
     * @param vajGenerationStyle		the style in which the code is generated
     * @param containerName the name of the interface of the ICopybookContainer subclass
     * @param containerType the type of the container
     * @param environment the adapter environment
     * @throws BaseException
     */
    public CreateCOBOLJ2CRecordSkeleton(IJavaProject project,
	    			       String packageName,
	    			       String className,
	    			       COBOLElement cobolTypes,
	    			       int vajGenerationStyle,
	    			       String containerName,
	    			       String containerType,
	    			       IEnvironment environment) throws BaseException {
	super(project, packageName, className, containerName, containerType, environment);

	cobolTypes_ = cobolTypes;
	
	vajGenerationStyle_ = vajGenerationStyle;
    }
   
    private CobolTypes2XSDCommand importCommand_ = null;
	
    /**
     * Returns the command object to do the import. 
     * 
     * @return the required CobolTypes2XSDCommand object
     */
    @Override
	protected ITypesImportCommand getImportCommand() {
    	importCommand_ = new CobolTypes2XSDCommand();
		return importCommand_;
	}

    /**
     * Returns the list of object to be imported. 
     * 
     * @return the list containing the COBOL type object.
     */
    @Override
	protected List<Object> getTypeList() {
    	ArrayList<Object> v = new ArrayList<Object>();
   		if (cobolTypes_ != null) {
   			v.add(cobolTypes_);
   		}
		return v;
	}

    /**
     * Returns the COBOL generation style.
     * 
     * @return the VAJ generation style
     */
    @Override
	protected int getVAJGenerationStyle() {
	// Passes the constructor value through unchanged.
	return vajGenerationStyle_;
}    

    /**
     * Returns the language type as needed by the emitter.
     * @return the string "COBOL"
     */
    @Override
	protected String getLanguageType() {
	return "COBOL";
    }

    // Generate the map of each "dependingOn" field to "minOccurs:upperBound".
    // If several arrays depend on the same field, the smallest
    // max occurrence is kept.
    //
    @Override
	protected Map<String, String> preProcessODO(EClass topClass, List<EReference> refs, Map<ENamedElement,InstanceTDBase> EMFNamedElementToTDMap) throws BaseException {
	
	// Keys are decapitalized Java names of the dependingOn fields; values are "<smallest feature
	// upper bound>:<array upper bound of the last array seen>".
	Map<String, String> ODODependentMap = new HashMap<String, String>();

	// Construct the list of classes to examine for the ODO.
	// The top class plus all classes referred to by a reference.
	List<EClass> theClasses = new ArrayList<EClass>();
	// The top class is examined first, followed by each class-typed reference target in list
	// order.
	theClasses.add(topClass);

	for (EReference aRef : refs) {
	    // References whose type is not an EClass are skipped.
	    if (aRef.getEType() instanceof EClass) {
		theClasses.add((EClass)aRef.getEType());
	    }
	}

	// For each class, check the appinfo annotations of its array features.
	for (EClass aClass: theClasses) {

	    // Includes inherited features, so a feature declared in a supertype is examined for each
	    // class that has it.
	    EList<EStructuralFeature> eFeatures = aClass.getEAllStructuralFeatures();

	    for (EStructuralFeature sf : eFeatures) {
		
    		InstanceTDBase baseTDObject = EMFNamedElementToTDMap.get(sf);
    		
    		if (baseTDObject == null) {
    		    // something is wrong
    		    continue;
    		}

		// Only features that are multi-valued or carry an array descriptor can hold an ODO.
		if (!sf.isMany() && baseTDObject.getArrayDescr().isEmpty()) {
		    continue;
		}

		// Appinfo is stored as an annotation detail under this source URI; features without it
		// contribute nothing.
		EAnnotation xsdAnnotations = sf.getEAnnotation("http://www.wsadie.com/appinfo"); //$NON-NLS-1$
		if (xsdAnnotations == null) continue;

		String appInfoString = xsdAnnotations.getDetails().get("appinfo"); //$NON-NLS-1$
		if (appInfoString == null) continue;

		// Unparsable appinfo yields null and the feature is skipped.
		NodeList nodes = CodegenUtil.parseXMLFragment(appInfoString, this.environment_);
		if (nodes == null) {
		    continue;
		}

		for (int i = 0; i < nodes.getLength(); i++) {
		    Node node = nodes.item(i);
		    // Text nodes, such as whitespace between elements, are ignored.
		    if (node instanceof Text) {
		    	continue;
		    }
		    if (node instanceof Element) {
		        Element element = (Element) node;
		        String tagName = element.getTagName();

		        // Only dependingOn elements are used; any other appinfo tag is ignored.
		        if ("dependingOn".equals(tagName)) {
		    	
		    	    String dependentField = CodegenUtil.getElementText(element);
		    	    // An empty field name would produce an unusable key, so it is skipped.
		    	    if (dependentField == null || dependentField.equals("")) {
		    		continue;
		    	    }
		    	    // Converting and decapitalizing makes the key match the generated Java
		    	    // property name. For example, "Count" becomes "count", while "URL" stays "URL"
		    	    // because its first two letters are both uppercase.
		    	    String renamedDependentField = NamingUtils.getJavaNameFromXMLName(dependentField);
		    	    renamedDependentField = Introspector.decapitalize(renamedDependentField);

		    	    // Determine the max low bound for this variable. But
		    	    // it can't be more than the upperbound value set in the XSD
		    	    int maxOccurs = sf.getUpperBound();
		    	    // This is the same lookup as at the top of the loop, so the result is already
		    	    // known to be non-null here.
		    	    InstanceTDBase tdBase = EMFNamedElementToTDMap.get(sf);
		    	    if (tdBase != null) {
		    		EList<ArrayTD> arrayList = tdBase.getArrayDescr();
		    		// Only the first array dimension's upper bound is recorded.
		    		ArrayTD arrayTD = arrayList.get(0);
		    		String upperBound = arrayTD.getUpperBound(); 
		    		String value = ODODependentMap.get(renamedDependentField);
		    		// Every value this method stores contains ':', so the prefix always parses as
		    		// an int. For example, "10:10" followed by a feature with upper bound 5 and
		    		// array bound "5" gives "5:5".
		    		if (value != null) {
		    			int index = value.indexOf(':');
		    			if (index != -1) {
		    				String currMaxStr = value.substring(0,index);
		    				// higher precedence on taking the smallest
		    				maxOccurs = Math.min(maxOccurs, Integer.parseInt(currMaxStr));
		    				// set the new maxOccurs as a string
		    				value = Integer.toString(maxOccurs) + ":" + upperBound;
		    			} else {
		    				value = Integer.toString(maxOccurs) + ":" + upperBound;
		    			}
		    		} else {
		    			value = Integer.toString(maxOccurs) + ":" + upperBound;
		    		}
		    		// Replaces any earlier entry for the field, keeping the running minimum
		    		// computed above.
		    		ODODependentMap.put(renamedDependentField, value);
		    	    }
		        }
		    }
		}
	    }
	}
	// The map is empty when no feature declares a dependingOn field.
	return ODODependentMap;
    }
}

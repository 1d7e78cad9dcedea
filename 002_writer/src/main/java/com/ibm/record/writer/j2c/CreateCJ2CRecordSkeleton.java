package com.ibm.record.writer.j2c;

import com.ibm.adapter.framework.BaseException;
import com.ibm.adapter.framework.IEnvironment;
import com.ibm.adapter.typesimport.api.ITypesImportCommand;
import com.ibm.etools.ctc.c2xsd.typesimport.CTypes2XSDCommand;
import com.ibm.etools.tdlang.TDLangModelElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.IJavaProject;

/**
 * Class to generate the binding classes - C flavor
 *
 */
public class CreateCJ2CRecordSkeleton extends CreateLanguageJ2CRecordSkeleton {

    /**
     * Remains null when the two-argument constructor is used, in which case getTypeList returns an
     * empty list.
     */
    private TDLangModelElement cTypes_ = null;

    /**
     * Constructor.
     * 
     * @param project the Java project in which we're working
     * @param environment the adapter environment
     * @throws BaseException 
     */
    public CreateCJ2CRecordSkeleton(IJavaProject project, IEnvironment environment) throws BaseException {
	super(project, environment);
    }

    /**
     * Constructor.
     * 
     * @param project the Java project in which we're working
     * @param packageName the package for the new class
     * @param className the className for the new class
     * @param cTypes the C Types from which the XSD is initially generated for THIS class
     * @param containerName the name of the interface of the ICopybookContainer subclass
     * @param containerType the type of the container
     * @param environment the adapter environment
     * @throws BaseException
     */
    public CreateCJ2CRecordSkeleton(IJavaProject project,
	    			       String packageName,
	    			       String className,
	    			       TDLangModelElement cTypes,
	    			       String containerName,
	    			       String containerType,
	    			       IEnvironment environment) throws BaseException {
	super(project, packageName, className, containerName, containerType, environment);

	cTypes_ = cTypes;
    }
   
    /**
     * Holds the command from the most recent getImportCommand call only.
     */
    private CTypes2XSDCommand importCommand_ = null;
	
    /**
     * Returns the command object to do the import.
     * 
     * @return the required CTypes2XSDCommand object
     */
    @Override
	protected ITypesImportCommand getImportCommand() {
    	// A fresh command is built on every call, so no import state carries over between calls.
    	importCommand_ = new CTypes2XSDCommand();
		return importCommand_;
	}

    /**
     * Returns the list of objects to be imported.
     * 
     * @return the list containing the C type object.
     */
    @Override
	protected List<Object> getTypeList() {
    	// Always a new mutable list, holding at most the single C type element.
    	ArrayList<Object> v = new ArrayList<Object>();
   		if (cTypes_ != null) {
   			v.add(cTypes_);
   		}
		return v;
	}

    /**
	 * Returns the language type as needed by the emitter.
	 * @return the string "C"
	 */
	@Override
	protected String getLanguageType() {
		// The emitter selects its C-specific output from this exact string.
		return "C";
	}

}

package com.ibm.record.writer.internal.j2c.jet;

import com.ibm.lang.common.writer.CodegenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.ICompilationUnit;

/**
 *
 * <pre>
 *       This is the adapter class for generating the J2C Skeleton MPO java files.
 * 
 * 
 * </pre>
 */
public class MPOJ2CRecordSkeletonGenerationAdapter
{
    /**
     * Kept by reference. Changes made later by the caller show up in the doclets.
     */
    private List<String> classNameList_ = null;
    private ICompilationUnit compilationUnit_ = null;
    
    public MPOJ2CRecordSkeletonGenerationAdapter( ICompilationUnit compilationUnit, List<String> classNameList)
    {
        classNameList_ = classNameList;
        compilationUnit_ = compilationUnit;
    }
    
    public List<String> getClassNameList()
    {
        return classNameList_;
    }
    
    public String getPackageName()
    {
        return CodegenUtil.getPackageName(compilationUnit_);
    }
        
    public String getClassName()
    {
        return CodegenUtil.getClassName(compilationUnit_);
    }
    
     /**
     * This method returns the multiple-output doclets as an array, one per class name. These doclets are used by the
     * TypeDescriptor annotation.
     *
     * @return An array of strings containing TypeDescriptor annotations for each of the java classes.
     */
    public String[] getTypeLevelDoclets()
    {
        List<String> docletList = new ArrayList<String>();
        String doclet = null;
        String className = null;
        StringBuilder sb = null;
        
        // One line per class name, in list order, for example ` * @type-descriptor.multiple-output
        // class-name="A"` plus a newline. An empty list gives an empty array.
        for ( Iterator<String> classNameIter = classNameList_.iterator(); classNameIter.hasNext(); )
        {
            className = classNameIter.next();
            sb = new StringBuilder();
            sb.append(" * @type-descriptor.");
            sb.append("multiple-output");
            sb.append(" ");
            sb.append("class-name");
            sb.append("=");
            sb.append("\"");
            sb.append(className);
            sb.append("\"");
            sb.append("\n");
            doclet = sb.toString();
            docletList.add(doclet);
        }    

        String[] doclets = new String[docletList.size()];
        // The array is sized to the list, so toArray fills it rather than allocating another.
        doclets = docletList.toArray(doclets);
        return doclets;
   	} 
}

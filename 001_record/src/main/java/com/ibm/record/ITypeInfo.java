package com.ibm.record;

import java.beans.BeanInfo;
import java.beans.PropertyEditor;

/**
 * The bean information of a field type: besides the BeanInfo of its bean class, the type sets it
 * belongs to and the editors of a field's constant and initial values of this type.
 */
public interface ITypeInfo extends BeanInfo
{
	/**
	 * @return the type sets from which a tool may choose the types related to this one
	 */
	public ITypeSetInfo[] getTypeSet();

	/**
	 * @return true when a tool may offer only the types of getTypeSet()
	 */
	public boolean isTypeSetConstrained();

	/**
	 * @return the editor of a constant value of the type, or null
	 */
	public PropertyEditor getConstantValueEditor(IAnyType type);

	/**
	 * @return the editor of an initial value of the type, or null
	 */
	public PropertyEditor getInitialValueEditor(IAnyType type);
}

// Stand-in for the language writer library's SerialVersionUIDAdder (IDE host library, not available here).
package com.ibm.lang.common.writer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.Flags;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;

public class SerialVersionUIDAdder
{
	/**
	 * Adds a serialVersionUID field, computed from the type's declarations, to the primary type of each unit
	 * that has none; saves the units when asked to. Units that cannot be read are left as they are.
	 */
	public static void addSerialVersionToClasses(List<ICompilationUnit> units, boolean save, IProgressMonitor monitor)
	{
		for (ICompilationUnit cu : units)
		{
			try
			{
				IType type = cu.getType(CodegenUtil.getClassName(cu));
				if (!type.exists() || type.getField("serialVersionUID").exists()) //$NON-NLS-1$
					continue;
				String field = "private static final long serialVersionUID = " + computeSerialVersionUID(type) + "L;"; //$NON-NLS-1$ //$NON-NLS-2$
				type.createField(field, type.getChildren().length > 0 ? type.getChildren()[0] : null, false, monitor);
				if (save && cu.hasUnsavedChanges())
					cu.save(monitor, true);
			}
			catch (Exception exc)
			{
				LogFacility.logErrorMessage(new Status(IStatus.ERROR, "com.ibm.lang.common.writer", exc.getLocalizedMessage(), exc)); //$NON-NLS-1$
			}
		}
	}

	/**
	 * The first eight bytes of the SHA digest of the type's name, modifiers and super-interfaces and of its
	 * non-private fields and methods, each sorted by name and signature.
	 */
	private static long computeSerialVersionUID(IType type) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(type.getFullyQualifiedName());
		out.writeInt(type.getFlags());
		String[] interfaces = type.getSuperInterfaceNames();
		Arrays.sort(interfaces);
		for (String name : interfaces)
			out.writeUTF(name);
		List<String> members = new ArrayList<String>();
		for (IField field : type.getFields())
			if (!Flags.isPrivate(field.getFlags()) || !Flags.isStatic(field.getFlags()) && !Flags.isTransient(field.getFlags()))
				members.add(field.getElementName() + " " + field.getFlags() + " " + field.getTypeSignature()); //$NON-NLS-1$ //$NON-NLS-2$
		for (IMethod method : type.getMethods())
			if (!Flags.isPrivate(method.getFlags()))
				members.add(method.getElementName() + "(" + method.getFlags() + " " + method.getSignature()); //$NON-NLS-1$ //$NON-NLS-2$
		members.sort(null);
		for (String member : members)
			out.writeUTF(member);
		byte[] hash = MessageDigest.getInstance("SHA").digest(bytes.toByteArray()); //$NON-NLS-1$
		long uid = 0;
		for (int i = Math.min(hash.length, 8) - 1; i >= 0; i--)
			uid = (uid << 8) | (hash[i] & 0xFF);
		return uid;
	}
}

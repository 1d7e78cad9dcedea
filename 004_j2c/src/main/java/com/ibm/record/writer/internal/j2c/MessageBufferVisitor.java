package com.ibm.record.writer.internal.j2c;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.ArrayType;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.Name;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.QualifiedType;
import org.eclipse.jdt.core.dom.SimpleName;
import org.eclipse.jdt.core.dom.SimpleType;
import org.eclipse.jdt.core.dom.Type;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;

/**
 * Ensures a visited type implements the Record, Streamable and RecordBytes interfaces and declares
 * a private byte[] buffer_ field, editing the AST in place.
 */
public class MessageBufferVisitor extends ASTVisitor {

	J2CRecordImplementationGenerationAdapter adapter_ = null;
	
	public MessageBufferVisitor(J2CRecordImplementationGenerationAdapter adapter) {
		adapter_ = adapter;
	}

	public MessageBufferVisitor(boolean visitDocTags, J2CRecordImplementationGenerationAdapter adapter) {
		super(visitDocTags);
		adapter_ = adapter;
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jdt.core.dom.ASTVisitor#visit(org.eclipse.jdt.core.dom.TypeDeclaration)
	 */
	public boolean visit(TypeDeclaration typeDecl) {
		String recIf = "jakarta.resource.cci.Record";
		String streamIf = "jakarta.resource.cci.Streamable";
		String bytesIf = "com.ibm.etools.marshall.RecordBytes";
		
		boolean recIfFound = false;
		boolean streamIfFound = false;
		boolean bytesIfFound = false;
		List interfaces = typeDecl.superInterfaceTypes();
		for (Iterator iter = interfaces.iterator(); iter.hasNext();) {
			Type intface = (Type) iter.next();
			String qualifiedName = null;
			if (intface.isSimpleType()) {
				qualifiedName = ((SimpleType) intface).getName().getFullyQualifiedName();
			} else if (intface.isQualifiedType()) {
				qualifiedName = ((QualifiedType) intface).getName().getFullyQualifiedName();
			}
			if (recIf.equals(qualifiedName)) {
				recIfFound = true;
			} else if (streamIf.equals(qualifiedName)) {
				streamIfFound = true;
			} else if (bytesIf.equals(qualifiedName)) {
				bytesIfFound = true;
			}
		}
		// Only missing interfaces are appended, so visiting a type that already names all three
		// fully qualified leaves the list unchanged.
		if(!recIfFound) {
			Name recName = deriveASTName(typeDecl.getAST(), recIf);
			interfaces.add(typeDecl.getAST().newSimpleType(recName));
		}
		if(!streamIfFound) {
			Name streamName = deriveASTName(typeDecl.getAST(), streamIf);
			interfaces.add(typeDecl.getAST().newSimpleType(streamName));
		}
		if(!bytesIfFound) {
			Name bytesName = deriveASTName(typeDecl.getAST(), bytesIf);
			interfaces.add(typeDecl.getAST().newSimpleType(bytesName));
		}
		// now verify that the buffer_ variable exists, create it if it doesn't
		boolean fieldFound = false;
		String fieldName = "buffer_"; 
		FieldDeclaration [] fields = typeDecl.getFields();
		for (int i = 0; i < fields.length; i++) {
			Type aType =  fields[i].getType();
			// Unwraps byte[] to byte so the match covers array fields; the extra-dimension check
			// below rejects forms like byte buffer_[].
			if(aType.isArrayType()) {
				aType = ((ArrayType)aType).getElementType();
			}
			if(aType.isPrimitiveType()) {
				if(((PrimitiveType)aType).getPrimitiveTypeCode() == PrimitiveType.BYTE) {
					List fragList = fields[i].fragments();
					for (Iterator fragIter = fragList.iterator(); fragIter.hasNext();) {
						VariableDeclarationFragment vdf = (VariableDeclarationFragment) fragIter.next();
						SimpleName sn = vdf.getName();
						if(fieldName.equals(sn.getFullyQualifiedName())) {
							if(vdf.getExtraDimensions() == 0) {
								fieldFound = true;
							}
						}
					}
				 }
			}
		}
		if(!fieldFound) {
			List bodyDecls = typeDecl.bodyDeclarations();
			VariableDeclarationFragment vdf = typeDecl.getAST().newVariableDeclarationFragment();
			vdf.setExtraDimensions(0);
			vdf.setInitializer(typeDecl.getAST().newNullLiteral());
			// The cast holds only because "buffer_" has no dot, so deriveASTName returns a
			// SimpleName.
			vdf.setName((SimpleName) deriveASTName(typeDecl.getAST(), fieldName));
			// create the variable
			FieldDeclaration fd = typeDecl.getAST().newFieldDeclaration(vdf);

			fd.modifiers().add(typeDecl.getAST().newModifier(Modifier.ModifierKeyword.PRIVATE_KEYWORD));
			Type componentType = typeDecl.getAST().newPrimitiveType(PrimitiveType.BYTE);
			ArrayType at = typeDecl.getAST().newArrayType(componentType);
			fd.setType(at);
			
			bodyDecls.add(fd);
		}
		// Returning false skips child nodes, so member types are not processed.
		return false;
	}

	/**
	 * Builds a dotted name recursively, e.g. "a.b.C" becomes QualifiedName(QualifiedName(a, b),
	 * C); a value without a dot gives a SimpleName. An empty segment makes newSimpleName throw
	 * IllegalArgumentException.
	 */
	public static final Name deriveASTName(AST ast, String value) {

		// Find prefix an name
		int index = value.lastIndexOf(".");
		Name name = null;
		Object result;
		if(index >= 0) {
			// the name is qualified
			result = 
				ast.newQualifiedName(deriveASTName(ast, value.substring(0, index)), 
				               ast.newSimpleName(value.substring(index + 1, value.length()))); 

		} else {
			result = ast.newSimpleName(value);		
		}

		
		return (Name) result;
	}
	
}

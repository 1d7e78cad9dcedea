/*
 * Makes a parsed record class implement three record interfaces and own a byte field named
 * buffer_. For each type declaration it scans the implements list by written name and appends each
 * of the three that is missing as a fully qualified type. It then scans byte and byte-array fields
 * for buffer_ and adds private byte[] buffer_ = null when none is found. deriveASTName turns a
 * dotted string into the matching simple or qualified Name node on a given AST, for both the
 * interfaces and the field name.
 */
package com.ibm.record.writer.internal.j2c;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.ArrayType;
import org.eclipse.jdt.core.dom.BodyDeclaration;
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

public class MessageBufferVisitor
extends ASTVisitor
{
    J2CRecordImplementationGenerationAdapter adapter_ = null;

    public MessageBufferVisitor(final J2CRecordImplementationGenerationAdapter adapter)
    {
        this.adapter_ = adapter;
    }

    public MessageBufferVisitor(final boolean visitDocTags, final J2CRecordImplementationGenerationAdapter adapter)
    {
        super(visitDocTags);

        this.adapter_ = adapter;
    }

    public boolean visit(final TypeDeclaration typeDecl)
    {
        final String recIf = "javax.resource.cci.Record";
        final String streamIf = "javax.resource.cci.Streamable";
        final String bytesIf = "com.ibm.etools.marshall.RecordBytes";
        boolean recIfFound = false;
        boolean streamIfFound = false;
        boolean bytesIfFound = false;

        final List< Type> interfaces = typeDecl.superInterfaceTypes();
        final Iterator< Type> iter = interfaces.iterator();

        // Matching compares the name text as written, so an interface written as Record through an
        // import does not equal javax.resource.cci.Record, and the qualified form is appended as
        // well.
        while (iter.hasNext()) {
            final Type intface = iter.next();
            String qualifiedName = null;

            // Parameterized and other type kinds leave qualifiedName null, which equals none of
            // the three names.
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

        // Each missing interface is appended to the end of the live implements list, so the type
        // declaration itself is changed.
        if (!recIfFound) {
            final Name recName = MessageBufferVisitor.deriveASTName(typeDecl.getAST(), recIf);
            interfaces.add(typeDecl.getAST().newSimpleType(recName));
        }

        if (!streamIfFound) {
            final Name streamName = MessageBufferVisitor.deriveASTName(typeDecl.getAST(), streamIf);
            interfaces.add(typeDecl.getAST().newSimpleType(streamName));
        }

        if (!bytesIfFound) {
            final Name bytesName = MessageBufferVisitor.deriveASTName(typeDecl.getAST(), bytesIf);
            interfaces.add(typeDecl.getAST().newSimpleType(bytesName));
        }

        boolean fieldFound = false;
        final String fieldName = "buffer_";
        final FieldDeclaration[] fields = typeDecl.getFields();

        for (int i = 0; i < fields.length; i++) {
            Type aType = fields[i].getType();
            // Unwrapping the array type means both byte[] and plain byte fields reach the fragment
            // check.
            if (aType.isArrayType()) {
                aType = ((ArrayType) aType).getElementType();
            }
            if (aType.isPrimitiveType() && ((PrimitiveType) aType).getPrimitiveTypeCode() == PrimitiveType.BYTE) {
                final List< VariableDeclarationFragment> fragList = fields[i].fragments();
                final Iterator< VariableDeclarationFragment> iter1 = fragList.iterator();

                while (iter1.hasNext()) {
                    final VariableDeclarationFragment vdf = iter1.next();
                    final SimpleName sn = vdf.getName();

                    // A fragment counts only when it is named buffer_ and has no brackets after
                    // the name, so byte[] buffer_ matches while byte[] buffer_[] does not.
                    if (fieldName.equals(sn.getFullyQualifiedName()) &&
                            vdf.getExtraDimensions() == 0) {
                        fieldFound = true;
                    }
                }
            }
        }

        // The new field is built as a fragment with a null initializer, wrapped in a field
        // declaration, marked private and given type byte[], then appended as the last body
        // declaration.
        if (!fieldFound) {
            final List< BodyDeclaration> bodyDecls = typeDecl.bodyDeclarations();
            final VariableDeclarationFragment vdf = typeDecl.getAST().newVariableDeclarationFragment();
            vdf.setExtraDimensions(0);
            vdf.setInitializer(typeDecl.getAST().newNullLiteral());
            vdf.setName((SimpleName) MessageBufferVisitor.deriveASTName(typeDecl.getAST(), fieldName));
            final FieldDeclaration fd = typeDecl.getAST().newFieldDeclaration(vdf);
            @SuppressWarnings( "unchecked") final List< Modifier> modifiers = fd.modifiers();
            modifiers.add(typeDecl.getAST().newModifier(Modifier.ModifierKeyword.PRIVATE_KEYWORD));
            final Type componentType = typeDecl.getAST().newPrimitiveType(PrimitiveType.BYTE);
            final ArrayType at = typeDecl.getAST().newArrayType(componentType);
            fd.setType(at);
            bodyDecls.add(fd);
        }

        // Returning false skips member and nested types, so only the visited declaration is
        // changed.
        return false;
    }

    /**
     * Splits at the last dot and recurses on the prefix, e.g. javax.resource.cci.Record becomes
     * QualifiedName(QualifiedName(QualifiedName(javax, resource), cci), Record); a string with no
     * dot gives a SimpleName, which is why the cast for buffer_ holds.
     */
    public static final Name deriveASTName(final AST ast, final String value)
    {
        final int index = value.lastIndexOf('.');
        Name name = null;

        if (index >= 0) {
            name = ast.newQualifiedName(
                    MessageBufferVisitor.deriveASTName(ast, value.substring(0, index)),
                    ast.newSimpleName(value.substring(index + 1)));
        } else {
            name = ast.newSimpleName(value);
        }

        return name;
    }
}

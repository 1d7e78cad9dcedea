/*
 * Rewrites getter and setter bodies in a parsed class when the property type is a key in the
 * adapter's multi-output class map. For each non-constructor method it builds a qualified type
 * key, sets a getter or setter flag in that map's Boolean array, asks the adapter for replacement
 * source, parses it as statements and installs the resulting block as the method body.
 */
package com.ibm.record.writer.internal.j2c;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.Type;

public class MPOMethodVisitor extends ASTVisitor
{
    /**
     * Supplies type names, the package name, the multi-output class map and the replacement
     * source; every visit reads it.
     */
    J2CRecordImplementationGenerationAdapter adapter_ = null;

    /**
    * Constructor.
    */
    public MPOMethodVisitor(final J2CRecordImplementationGenerationAdapter adapter)
    {
        this.adapter_ = adapter;
    }

    /**
    * Constructor.
    */
    public MPOMethodVisitor(final boolean visitDocTags, final J2CRecordImplementationGenerationAdapter adapter)
    {
        super(visitDocTags);

        this.adapter_ = adapter;
    }

    /**
    * Visit the method declaration node.
    */
    public boolean visit(final MethodDeclaration methodDecl)
    {
        // Constructors are never rewritten; returning false here and below also stops descent into
        // the method's children.
        if (methodDecl.isConstructor()) {
            return false;
        }

        final String methodName = methodDecl.getName().getFullyQualifiedName();
        String key = null;
        Type type = null;

        // Getters take the return type and setters the first parameter type; other methods, and
        // set methods with no parameter, are left unchanged.
        if (methodName.startsWith("get")) {
            type = methodDecl.getReturnType2();
        } else if (methodName.startsWith("set") && !methodDecl.parameters().isEmpty()) {
            @SuppressWarnings( "unchecked") final List< SingleVariableDeclaration> parameters = methodDecl.parameters();
            final SingleVariableDeclaration svd = parameters.get(0);
            type = svd.getType();
        }
        if (type == null) {
            return false;
        }
        key = this.adapter_.getTypeName(type);
        // Names with no dot are placed in the generated package, e.g. type Foo with package com.x
        // gives key com.x.Foo.
        if (key.indexOf('.') == -1) {
            key = new StringBuilder(this.adapter_.getPackageName()).append('.').append(key).toString();
        }

        if (key == null || !this.adapter_.getMultiOutputClasses().containsKey(key)) {
            return false;
        }

        String body = null;
        final Boolean[] values = this.adapter_.getMultiOutputClasses().get(key);

        // Index 0 flags that a getter for this class was seen and index 1 a setter; the flag is
        // set in the shared array even when no body is produced afterwards.
        if (methodName.startsWith("get")) {
            values[0] = Boolean.TRUE;
            body = this.adapter_.createGetMethodBodyForMPOClass(key);
        } else {
            values[1] = Boolean.TRUE;
            body = this.adapter_.createSetMethodBodyForMPOClass(key);
        }
        if (body == null) {
            return false;
        }
        final char[] source = body.toCharArray();

        final ASTParser parser = ASTParser.newParser(AST.JLS3);
        parser.setKind(ASTParser.K_STATEMENTS);
        parser.setSource(source);
        ASTNode result = parser.createAST(new NullProgressMonitor());
        if (result.getNodeType() != ASTNode.BLOCK) {
            return false;
        }
        // The parsed block belongs to the parser's own AST, so it is copied into the method's AST
        // first, because setBody rejects nodes from another AST.
        result = ASTNode.copySubtree(methodDecl.getAST(), result);
        methodDecl.setBody((Block) result);

        return false;
    }
}

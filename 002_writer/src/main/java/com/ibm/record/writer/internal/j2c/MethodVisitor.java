/*
 * Replaces method and initializer bodies with source text supplied by the adapter. Each visit asks
 * the adapter for text, leaves the node unchanged when the text is null, parses the text as
 * statements, copies the block into the node's AST and sets it as the body.
 */
package com.ibm.record.writer.internal.j2c;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.Initializer;
import org.eclipse.jdt.core.dom.MethodDeclaration;

public class MethodVisitor extends ASTVisitor
{
    J2CRecordImplementationGenerationAdapter adapter_ = null;

    public MethodVisitor(final J2CRecordImplementationGenerationAdapter adapter)
    {
        this.adapter_ = adapter;
    }

    public MethodVisitor(final boolean visitDocTags, final J2CRecordImplementationGenerationAdapter adapter)
    {
        super(visitDocTags);

        this.adapter_ = adapter;
    }

    /**
    * Visit the method declaration node.
    */
    public boolean visit(final MethodDeclaration methodDecl)
    {
        // Called for constructors as well as ordinary methods; any method the adapter returns text
        // for has its whole body replaced.
        final String body = this.adapter_.getMethodBody(methodDecl);
        if (body == null) {
            return false;
        }
        final char[] source = body.toCharArray();
        final ASTParser parser = ASTParser.newParser(AST.JLS3);
        parser.setKind(ASTParser.K_STATEMENTS);
        parser.setSource(source);
        ASTNode result = parser.createAST(new NullProgressMonitor());
        // A statements parse returns a Block; any other node leaves the original body in place.
        if (result.getNodeType() != ASTNode.BLOCK) {
            return false;
        }

        result = ASTNode.copySubtree(methodDecl.getAST(), result);
        methodDecl.setBody((Block) result);

        return false;
    }

    /**
    * Visit the static initializer node.
    */
    public boolean visit(final Initializer initializer)
    {
        // The same adapter text is used for every initializer visited, whether or not it is
        // declared static.
        final String body = this.adapter_.getStaticInitializerBody();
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

        result = ASTNode.copySubtree(initializer.getAST(), result);
        initializer.setBody((Block) result);

        // Returning false keeps the visitor out of the new block and any local or anonymous types
        // inside it.
        return false;
    }
}

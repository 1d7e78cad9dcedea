package com.ibm.record.writer.internal.j2c;

import java.util.ArrayList;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jdt.core.dom.SuperConstructorInvocation;
import org.eclipse.jdt.core.dom.Type;

public class CICSChannelMethodVisitor extends ASTVisitor
{
  //refer to the code generation adapter, to then grab the strings from
  protected J2CRecordImplementationGenerationAdapter adapter_ = null;
  //names of the methods whose bodies have been replaced
  protected ArrayList<String> foundMethods_ = new ArrayList<String>();

  public CICSChannelMethodVisitor( J2CRecordImplementationGenerationAdapter adapter )
  {
    adapter_ = adapter;
  }
  
  public CICSChannelMethodVisitor(boolean visitDocTags, J2CRecordImplementationGenerationAdapter adapter)
  {
    super(visitDocTags);
    adapter_ = adapter;
  }
  
  public boolean visit( MethodDeclaration node )
  {
    String body = null;
    String methodName = node.getName().getFullyQualifiedName();
    if ( node.isConstructor() )
    {
      body = adapter_.createCTORBodyForCICSChannelClass();
      foundMethods_.add(methodName);
    } // end if
    else if ( "toString".equals( methodName ) )
    {
      //make sure the correct return statement it inserted. 
      body = adapter_.createToStringMethodBodyForCICSChannelClass();
      foundMethods_.add(methodName);
    } // end else if
    else
    {
      //Get or set method
      String key = null;
      Type type = null;
      if ( methodName.startsWith("get") )
        type = node.getReturnType2();
      else if ( methodName.startsWith("set") )
      {
        // A set method is taken to have at least one parameter, and the first one's type is used.
        SingleVariableDeclaration svd = (SingleVariableDeclaration)node.parameters().get(0);
        type = svd.getType();
      }
      
      if ( type == null )
        return false;
      
      key = adapter_.getTypeName(type);
      
      if ( key.indexOf('.') == -1 )
      {
        // Unqualified names get the adapter's package prefix, e.g. "Foo" becomes "pkg.Foo", so
        // they match the qualified keys of the container map.
        key = new StringBuilder(adapter_.getPackageName()).append(".").append(key).toString();
      }
      
      if ( key == null || !adapter_.getCICSContainerClasses().containsKey(key) )
          return false;
      
      foundMethods_.add(methodName);
      if ( methodName.startsWith("get") )
        body = adapter_.createGetMethodBodyForCICSChannelClass(key);
      else
        body = adapter_.createSetMethodBodyForCICSChannelClass(key);
    }
    
    if ( null == body )
    {
      return false;
    } // end if

    char[] source = body.toCharArray();

    ASTParser parser = ASTParser.newParser( AST.LEVEL_3 );
    parser.setKind( ASTParser.K_STATEMENTS );
    parser.setSource( source );

    ASTNode result = parser.createAST( new NullProgressMonitor() );

    // If the generated text does not parse into a block, the original body is kept.
    if ( result.getNodeType() != ASTNode.BLOCK )
    {
      return false;
    } // end if
    if ( node.isConstructor() )
    {
      AST ast = result.getAST();
      // A super call must be the first statement of a constructor, so it is added at index 0
      // before the copy and moves along with the block.
      SuperConstructorInvocation sci = ast.newSuperConstructorInvocation();
      String parameterForCICSChannelClass = adapter_.getSuperCTORParameterForCICSChannelClass();
      if ( !parameterForCICSChannelClass.isEmpty() )
      {
        StringLiteral literal = ast.newStringLiteral();
        // setEscapedValue takes the literal as it appears in source, so the parameter must already
        // carry its quotes.
        literal.setEscapedValue( parameterForCICSChannelClass );
        sci.arguments().add( literal );
      }

      ( (Block) result ).statements().add( 0, sci );
    }

    // The parsed block belongs to the parser's own AST, and setBody only accepts nodes from the
    // method's AST, so the block is copied over first.
    result = ASTNode.copySubtree( node.getAST(), result );
    
    node.setBody((Block)result);
    // Children are not visited, so the replaced body is never walked.
    return false; // do not continue 
  }

  public ArrayList<String> getFoundMethods()
  {
    return foundMethods_;
  }
}

package com.ibm.record.writer.internal.annotations;

import com.ibm.icu.util.StringTokenizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.Javadoc;
import org.eclipse.jdt.core.dom.TagElement;
import org.eclipse.jdt.core.dom.TextElement;
import org.eclipse.jdt.core.dom.TypeDeclaration;

/**
 * Finds the first Javadoc tag with a given name on a type and compares it with a model tag. When
 * they differ, the type's tag is replaced with a copy of the model.
 */
public class TypeJavaDocVisitor extends ASTVisitor {

    private String javadocTagName_ = null;
    private TagElement javadoc_ = null;
    private boolean javaDocTagsMatch_ = true;
    private Javadoc typeJavaDoc_ = null;

    public TypeJavaDocVisitor(String javadocTagName) {
        // Passing true makes ASTVisitor visit Javadoc nodes as well.
        super(true);
        javadocTagName_ = javadocTagName;
    }

    public TypeJavaDocVisitor(TagElement javadoc) {
        super(true);
        // When the model is given here, the first matching tag is compared against it rather than
        // saved as the model.
        javadoc_ = javadoc;

        // Initialize to the javadoc Tag for the platform...
        javadocTagName_ = "@type-descriptor.platform-compiler-info";
    }

    public boolean visit(TypeDeclaration typeDecl) {

        // getJavadoc() returns null when the type has none: then it has no tag to find or replace.
        this.typeJavaDoc_ = typeDecl.getJavadoc();
        if (typeJavaDoc_ == null) {
            return false;
        }

        List tags = typeJavaDoc_.tags();
        Iterator iter = tags.iterator();
        while (iter.hasNext()) {
            TagElement te = (TagElement) iter.next();
            String tagName = te.getTagName();
            // getTagName() includes the leading "@", so javadocTagName_ must include it too.
            if (tagName.equals(javadocTagName_)) {
                if (javadoc_ == null) {
                    // First time save it to use as a model to compare other
                    javadoc_ = te;
                } else {
                    // already saved a Javadoc for the tag type make sure it matches
                    if (!this.javaDocsMatch(te, javadoc_)) {
                        // Replace the tag with a copy of the saved one.

                        Iterator iterator = javadoc_.fragments().iterator();
                        // Strips one leading space from each text fragment of the saved model in
                        // place. The model itself changes, so every later mismatch removes one
                        // more leading space.
                        while (iterator.hasNext()) {
                            Object element = iterator.next();

                            if (element instanceof TextElement) {
                                TextElement aTe = (TextElement) element;
                                String text = aTe.getText();

                                if (text.startsWith(" ")) {
                                    text = text.substring(1);
                                }
                                aTe.setText(text);
                            }

                        } // end for each fragment of the saved javadoc
                        // A node from another AST cannot be inserted directly; copySubtree makes a
                        // copy owned by this type's AST. The copy carries the stripped text.
                        ASTNode result = ASTNode.copySubtree(typeDecl.getAST(), javadoc_);

                        int index = tags.indexOf(te);
                        // Setting the entry in the live tags list edits the AST. From then on
                        // javaDocTagsMatch_ stays false for this visitor.
                        tags.set(index, result);
                        javaDocTagsMatch_ = false;

                    } // end if already another javadoc for platform and not same
                } // end else old java doc

                // Only the first matching tag is handled
                return false;
            } // end if tagName matches
        } // end for each te in the typedeclaration...        

        // Returning false keeps the visitor out of member types, so only the visited type's own
        // Javadoc is examined.
        return false;
    } // end visit() in TypeJavaDocVisitor ------------------------------------

    /**
     * Compares two doclets to be equal.
     * 
     * They match if they have the same tag name and their text holds the
     * same words, in any order.
     */
    private boolean javaDocsMatch(TagElement jd1, TagElement jd2) {
        if (jd1 == jd2) {
            return true;
        }

        // Only one of the two is null.
        if (jd1 == null ^ jd2 == null) {
            return false;
        }

        // Easy comparison if the tag names don't match up.
        String jd1TagName = jd1.getTagName();
        String jd2TagName = jd2.getTagName();
        if (!jd1TagName.equals(jd2TagName)) {
            return false;
        }

        // For the purposes of our comparisons, Tags are equal if the strings in the contents are equal.
        List jd1Frags = jd1.fragments();
        List jd2Frags = jd2.fragments();

        // Collect the String elements of jd1
        StringBuilder jd1Buf = new StringBuilder();
        // Every fragment must be a TextElement; a nested tag or name fragment makes this cast
        // fail.
        Iterator iter = jd1Frags.iterator();
        while (iter.hasNext()) {
            TextElement element = (TextElement) iter.next();
            String text = element.getText();
            text = text.trim();
            jd1Buf.append(" ");
            jd1Buf.append(text);

        } // end for each fragment element of jd1
        // For example, fragments " a=1" and "b=2 " become "a=1 b=2".
        String jd1String = jd1Buf.toString().trim();

        // Collect the String elements of jd2
        StringBuilder jd2Buf = new StringBuilder();
        Iterator iter1 = jd2Frags.iterator();
        while (iter1.hasNext()) {
            TextElement element = (TextElement) iter1.next();
            String text = element.getText();
            text = text.trim();
            jd2Buf.append(" ");
            jd2Buf.append(text);

        } // end for each fragment element of jd2
        String jd2String = jd2Buf.toString().trim();

        // Split both texts into words so their order does not matter.
        StringTokenizer st1 = new StringTokenizer(jd1String);
        StringTokenizer st2 = new StringTokenizer(jd2String);

        List<String> tokenList1 = new ArrayList<String>();
        List<String> tokenList2 = new ArrayList<String>();
        while (st1.hasMoreTokens()) {
            tokenList1.add(st1.nextToken());
        }
        while (st2.hasMoreTokens()) {
            tokenList2.add(st2.nextToken());
        }

        // Different word counts can never match, so the sort is skipped.
        if (tokenList1.size() != tokenList2.size()) {
            return false;
        }

        // Sort each list independently, by the same case-sensitive order the comparison below uses
        Collections.sort(tokenList1);
        Collections.sort(tokenList2);

        // Compare the Strings in the lists
        for (int i = 0; i < tokenList1.size(); i++) {
            String t1 = tokenList1.get(i);
            String t2 = tokenList2.get(i);
            if (!t1.equals(t2)) {
                return false;
            }
        }

        return true;
    } // end javadocsMatch() in TypeJavaDocVisitor

    public TagElement getDoclet() {
        // Returns the constructor's tag or the first match saved by visit(); null if neither
        // exists.
        return javadoc_;
    }

    public boolean getJavaDocTagsMatch() {
        // Stays true until visit() replaces a mismatching tag.
        return javaDocTagsMatch_;
    }

    public Javadoc getTypeJavaDoc() {
        return typeJavaDoc_;
    }

}

package com.ibm.record.writer.j2c;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public class UIUtils {
	
	/**
	 * Closes the editor open on the unit, if there is one. If the editor
	 * cannot be closed and deleteIfCannotClose is set, the unit is deleted.
	 * @param unit
	 * @param deleteIfCannotClose
	 * @return false if an open editor could not be closed, true otherwise
	 */
	public static boolean closeOpenEditorForCU(final ICompilationUnit unit, final boolean deleteIfCannotClose) {
		// A one-element array lets the runnable set the result. syncExec blocks until the runnable
		// has run, so the value returned is final.
		final boolean[] success = new boolean[1];
		success[0] = true;
		try {
			// Without a workbench or display nothing is closed and true is returned. Any
			// exception, including one from syncExec, is ignored and the current result is
			// returned.
			if (PlatformUI.getWorkbench() != null && PlatformUI.getWorkbench().getDisplay() != null) {
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						IEditorPart ePart = isOpenInEditor(unit);
						if (ePart != null) {
							IWorkbenchPage page = getWorkbenchPage();
							if (page != null) {
								success[0] = page.closeEditor(ePart, false);
								if(!success[0] && deleteIfCannotClose){
									try {
										unit.delete(true, new NullProgressMonitor());
									} catch (JavaModelException e1) {
										// ignore.
									}
								}
							}
						}
	
							
					}
				});
			}			
		} catch (Exception e) {
			//ignore...
		}	
		return success[0];
	}

	/**
	 * This method checks if the compilation unit is already opened in the editor.
	 * If so, it returns the editor part other wise null.
	 * @param unit The compilation unit.
	 * @return The open editor or null.
	 */
	public static  IEditorPart isOpenInEditor(ICompilationUnit unit) {
		// Editors are looked up by the file of the primary unit, so a working copy handle still
		// finds them.
		unit = unit.getPrimary();
		IResource resource = unit.getResource();
		
		if (resource instanceof IFile) {
			FileEditorInput input = new FileEditorInput((IFile)resource);
			IWorkbenchPage page = getWorkbenchPage();
			if (page != null) {
				return page.findEditor(input);
			}
		}
		return null;
	}
	
	
	/**
	 * This method returns the active page of the active workbench window.
	 * @return The workbench page if any.
	 */
	public static IWorkbenchPage getWorkbenchPage() {
		IWorkbenchPage page = null;
		// Null is returned when there is no active window or page, and callers then skip the
		// lookup or close.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null ) {
			page = window.getActivePage();
		}
		return page;
	}
}

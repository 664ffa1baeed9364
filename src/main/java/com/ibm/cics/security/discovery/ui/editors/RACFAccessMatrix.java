/*
 * A model built in one of two ways: by reading a named file, or by parsing lines that were already
 * read. Each constructor runs the superclass constructor first, then fills the model using
 * AbstractModel's read or parse method.
 */
package com.ibm.cics.security.discovery.ui.editors;

import com.ibm.cics.security.discovery.model.impl.AbstractModel;
import com.ibm.cics.security.discovery.model.impl.exceptions.ESMParseException;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class RACFAccessMatrix extends AbstractModel {

	static final String COPYRIGHT = "Copyright IBM Corp. 2022, 2025.";

	// Reads the model from the named file
	public RACFAccessMatrix(String fileName, IProgressMonitor monitor) throws IOException {
		super();
		readRACF(fileName, monitor);
	}

	// Parses the model from the given input lines
	public RACFAccessMatrix(String fileName, List<String> inputRACFList, IProgressMonitor monitor) throws ESMParseException {
		super();
		// Only this constructor records the file name itself, before it parses the given lines.
		this.esmFileName = fileName;
		parseEsmYamlFile(inputRACFList, monitor);
	}
	private static final long serialVersionUID = 1L;
}

package com.ibm.cics.security.discovery.ui.editors.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rule of the application filter name dialogs (new, rename, duplicate): a name already in use
 * is rejected, any other is accepted.
 */
class ExistingNameInputValidatorTest
{
	@Test
	void rejectsOnlyAnExactNameInUse()
	{
		List<String> names = new ArrayList<>(Arrays.asList("PAYROLL", "AUDIT"));
		ExistingNameInputValidator validator = new ExistingNameInputValidator(names);

		assertEquals(MessageFormat.format(Messages.ErrorNameExists, "AUDIT"), validator.isValid("AUDIT"));
		assertNull(validator.isValid("REPORTS"));
		// The comparison is case-sensitive, as in the other name validators
		assertNull(validator.isValid("audit"));

		// The list is kept by reference, so a name added later counts as in use
		names.add("REPORTS");
		assertEquals(MessageFormat.format(Messages.ErrorNameExists, "REPORTS"), validator.isValid("REPORTS"));

		// No list means no name is in use
		assertNull(new ExistingNameInputValidator(null).isValid("AUDIT"));
	}
}

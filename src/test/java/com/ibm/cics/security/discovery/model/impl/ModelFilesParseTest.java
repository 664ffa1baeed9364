package com.ibm.cics.security.discovery.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.cics.security.discovery.model.impl.exceptions.ESMParseException;
import com.ibm.cics.security.discovery.model.impl.exceptions.ESMParseException.ErrorType;
import com.ibm.cics.security.discovery.model.impl.exceptions.SDDDataException;
import com.ibm.cics.security.discovery.model.impl.exceptions.SDDParseException;
import com.ibm.cics.security.discovery.ui.editors.RACFAccessMatrix;

/**
 * The error paths of the ESM parser, through the editor's RACFAccessMatrix, and the mismatch and
 * warning branches of the SDD load.
 */
class ModelFilesParseTest
{
	private static final String VALID = String.join("\n",
			"version: 1",
			"secprfx: NO",
			"classes:",
			"  - class: XTRAN",
			"    profiles:",
			"      - profile: P1",
			"        members: [A1, B1]",
			"        access:",
			"          - U1: READ");

	@TempDir
	Path tempDir;

	private static ErrorType parse(String text)
	{
		List<String> lines = text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split("\n"));
		return assertThrows(ESMParseException.class, () -> new RACFAccessMatrix("test.esm", lines, null)).getErrorType();
	}

	@Test
	void eachBrokenRuleOfTheEsmFormatNamesItsMessage()
	{
		Map<String, ErrorType> cases = new LinkedHashMap<>();
		cases.put("", ErrorType.PRE_PROCESS);
		cases.put(VALID.replace("version: 1\n", ""), ErrorType.INCORRECT_ESM_FORMAT);
		cases.put(VALID.replace("version: 1", "version: one"), ErrorType.INVALID_VERSION);
		cases.put(VALID.replace("version: 1", "version: 2"), ErrorType.INCORRECT_ESM_VERSION);
		cases.put(VALID.replace("secprfx: NO\n", ""), ErrorType.NO_SEC_PREFIX_IN_ESM);
		cases.put(VALID.replace("XTRAN", "T-CICS"), ErrorType.BAD_CLASS_TYPE);
		cases.put(VALID.replace("XTRAN", "FACILITY"), ErrorType.INCORRECT_ESM_CLASS_TYPE);
		cases.put(VALID.replace("U1: READ", "U1:"), ErrorType.NO_ACCESS_IN_LINE);
		cases.put(VALID.replace("U1: READ", "U1: WRITE"), ErrorType.BAD_ACCESS_TYPE);
		cases.put(VALID.replace("U1: READ", ": READ"), ErrorType.MISSING_USER_ID);
		cases.put(VALID.replace("U1: READ", "USER-001: READ"), ErrorType.BAD_USER_ID);
		cases.put(VALID + "\nnot a key", ErrorType.INVALID_TOKEN);
		cases.put(VALID.replace("P1", "P\u00011"), ErrorType.HAS_NON_PRINTABLE_CHAR);
		cases.put(VALID.replace("members:", "colour:"), ErrorType.BAD_KEY);
		cases.put(VALID.replace("profile: P1", "profile:"), ErrorType.BAD_DATA);
		cases.put(VALID.substring(0, VALID.indexOf("        access:")), ErrorType.NO_ACCESS_IN_PROFILE);
		cases.put(VALID.substring(0, VALID.indexOf("          - U1")), ErrorType.PROFILE_NO_ACCESS);
		cases.put(VALID + "\n  - class: XPCT", ErrorType.NO_PROFILE_IN_CLASS);
		cases.put("version: 1\nsecprfx: NO\nclasses:", ErrorType.NO_ACCESS_IN_ESM);
		cases.put(VALID.replace("P1", "P*"), ErrorType.GENERIC_PROFILE_WITH_MEMBERS);
		cases.put(VALID.replace("P1", "P*").replace("A1", "A*"), ErrorType.GENERIC_WITH_MEMBERS);
		cases.put(VALID.replace("classes:", "users:\n  - name: Ann\nclasses:"), ErrorType.MISSING_USER_ID);
		for (Map.Entry<String, ErrorType> entry : cases.entrySet())
		{
			assertEquals(entry.getValue(), parse(entry.getKey()), entry.getKey());
		}
		assertEquals("InvalidEsmFileLoad_NoAccessInLine", ErrorType.NO_ACCESS_IN_LINE.getMessageKey());
	}

	@Test
	void importFromAFileFailsWithTheParseErrorAsAnIOException() throws Exception
	{
		Path file = tempDir.resolve("bad.esm");
		Files.write(file, List.of("version: 1", "secprfx: NO", "classes:", "  - class: XTRAN", "    profiles:"));
		ESMParseException e = assertThrows(ESMParseException.class, () -> new RACFAccessMatrix(file.toString(), null));
		assertEquals(ErrorType.NO_PROFILE_IN_CLASS, e.getErrorType());
	}

	private AbstractModel modelWithSdd(String... records) throws Exception
	{
		AbstractModel model = AbstractModelFilesTest.importSample();
		Path file = tempDir.resolve("test.sdd");
		Files.write(file, Arrays.asList(records));
		model.loadSDD(file.toString(), null);
		return model;
	}

	@Test
	void sddThatDoesNotMatchTheModelIsRefusedWithTheMessageParameters() throws Exception
	{
		SDDDataException prefix = assertThrows(SDDDataException.class, () -> modelWithSdd("CLERK01,PAY1,XTRAN,PAY1,READ,CICSA"));
		assertEquals(SDDDataException.ErrorType.SECPRFX_NOT_MATCH, prefix.getErrorType());
		assertEquals(List.of("CICSA", "NO"), List.of(prefix.getParm(0), prefix.getParm(1)));

		SDDDataException resourceClass = assertThrows(SDDDataException.class, () -> modelWithSdd("CLERK01,PAY1,XFCT,PAY1,READ,NO"));
		assertEquals(SDDDataException.ErrorType.RESOURCE_CLASS_NAME_NOT_MATCH, resourceClass.getErrorType());
		assertEquals(List.of("PAY1", "XFCT", "XTRAN"),
				List.of(resourceClass.getParm(0), resourceClass.getParm(1), resourceClass.getParm(2)));

		assertThrows(SDDParseException.class, () -> modelWithSdd("CLERK01,PAY1,XTRAN,PAY1,READ"));
		assertThrows(SDDParseException.class, () -> modelWithSdd("CLERK01,PAY1,XTRAN,PAY1,WRITE,NO"));
	}

	@Test
	void missingClassNamesAreWarnedAboutAndFilledIn() throws Exception
	{
		AbstractModel model = modelWithSdd("CLERK01,PAY1,,PAY2,READ,NO", "CLERK01,PAY1,XFCT,PAYFILE,UPDATE,NO");

		List<ModelDataWarning> warnings = model.getSDDMatrix().getWarnings();
		assertEquals(ModelDataWarning.WarningType.SDD_MISSING_RESOURCE_CLASS_NAME, warnings.get(0).getWarningType());
		assertEquals(List.of("PAY2", "XTRAN"), List.of(warnings.get(0).getParm(0), warnings.get(0).getParm(1)));
		assertEquals(ModelDataWarning.WarningType.ESM_MISSING_RESOURCE_CLASS_NAME, warnings.get(1).getWarningType());
		assertEquals(List.of("PAYFILE", "XFCT"), List.of(warnings.get(1).getParm(0), warnings.get(1).getParm(1)));
		assertEquals(List.of("XFCT", "XTRAN"), new ArrayList<>(model.getUsedClassTypes()));
	}
}

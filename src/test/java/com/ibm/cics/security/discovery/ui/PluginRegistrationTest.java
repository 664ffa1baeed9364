package com.ibm.cics.security.discovery.ui;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * What the workbench starts through plugin.xml: every class it names is in the build, the editor
 * takes the ESM and saved-model files, and the cheat sheet view (job 17) finds its content.
 */
class PluginRegistrationTest
{
	private static Document parse(String file) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file));
	}

	@Test
	void everyRegistrationNamesABuiltClassAndTheCheatSheetHasItsContent() throws Exception
	{
		Document plugin = parse("plugin.xml"); //$NON-NLS-1$
		NodeList elements = plugin.getElementsByTagName("*"); //$NON-NLS-1$
		List<String> classes = new ArrayList<>();
		for (int i = 0; i < elements.getLength(); i++)
		{
			Element element = (Element) elements.item(i);
			for (String attribute : List.of("class", "contributorClass")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				if (element.hasAttribute(attribute))
				{
					classes.add(element.getAttribute(attribute));
				}
			}
		}
		assertTrue(classes.size() >= 10, classes.toString());
		for (String name : classes)
		{
			assertDoesNotThrow(() -> Class.forName(name, false, getClass().getClassLoader()), name);
		}

		Element editor = (Element) plugin.getElementsByTagName("editor").item(0); //$NON-NLS-1$
		assertEquals("esm,sdm", editor.getAttribute("extensions")); //$NON-NLS-1$ //$NON-NLS-2$

		// the id that view/cheatsheet/SecurityDiscoveryCheatSheet opens
		Element cheatSheet = (Element) plugin.getElementsByTagName("cheatsheet").item(0); //$NON-NLS-1$
		assertEquals("com.ibm.cics.security.discovery.ui.cheatsheets.DiscoverySheet", cheatSheet.getAttribute("id")); //$NON-NLS-1$ //$NON-NLS-2$
		Document content = parse(cheatSheet.getAttribute("contentFile")); //$NON-NLS-1$
		assertTrue(content.getElementsByTagName("item").getLength() >= 4); //$NON-NLS-1$
	}
}

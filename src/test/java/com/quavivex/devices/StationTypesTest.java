/*
 * Checks by reflection that every class in three packages loads as a framework type and works in a
 * running station. The class lists come from scanning the compiled folder of an anchor class, so
 * the expected counts 21, 5 and 49 must change whenever classes are added to or removed from those
 * packages. Devices and points are added to the shared test station's BACnet network and removed
 * again one at a time.
 */
package com.quavivex.devices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bcs.ui.BViewPlugin;
import com.quavivex.example.TestStation;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.junit.jupiter.api.Test;

/** Job 16: device types, control point types and wizard views load as station types. */
class StationTypesTest
{
	/** The classes of the package of the given one, by listing its folder. */
	private static List<Class<?>> classes(Class<?> anchor) throws Exception
	{
		List<Class<?>> list = new ArrayList<>();
		String pkg = anchor.getPackageName();
		// The folder is found from the anchor's code source, so the scan needs classes compiled
		// into a directory rather than a jar; nested classes, whose names contain $, are skipped,
		// and the name is cut before the six characters of .class.
		File dir = new File(new File(anchor.getProtectionDomain().getCodeSource().getLocation().toURI()), pkg.replace('.', '/'));
		for (String name : dir.list())
			if (name.endsWith(".class") && !name.contains("$"))
				list.add(Class.forName(pkg + "." + name.substring(0, name.length() - 6)));
		return list;
	}

	private static String call(Object o, String method) throws Exception
	{
		// getDeclaredMethod finds only methods declared on the concrete class itself, not
		// inherited ones, and setAccessible lets protected or private ones be called.
		Method m = o.getClass().getDeclaredMethod(method);
		m.setAccessible(true);
		return (String) m.invoke(o);
	}

	private static boolean isKey(String text)
	{
		// Text shaped like word.word, such as device.title, counts as an untranslated lexicon key;
		// null counts too, so a missing label fails the assertions.
		return text == null || text.matches("[A-Za-z0-9]+\\.[A-Za-z0-9]+");
	}

	@Test
	void everyTypeLoadsAndWorks() throws Exception
	{
		// The return value is not used; the call is made before any type is loaded.
		TestStation.port();
		List<Class<?>> devices = classes(BEcpPtua.class);
		assertEquals(21, devices.size());
		for (Class<?> c : devices)
		{
			Type type = Sys.loadType(c);
			// Each type spec is the module dcDevices plus the class name without its leading B, so
			// BEcpPtua gives dcDevices:EcpPtua.
			assertEquals("dcDevices:" + c.getSimpleName().substring(1), type.getTypeSpec());
			BComponent device = (BComponent) type.getInstance();
			// Each device is added under its type name so that isRunning is checked in a started
			// parent, then removed so the next class meets the same network.
			BBacnetNetwork.bacnet().add(type.getTypeName(), device);
			assertEquals("local:|module://dcDevices/", call(device, "getLnmlBaseName"));
			assertEquals("!modules/dcDevices.jar", call(device, "getBogModuleName"));
			assertFalse(call(device, "getLnmlDeviceName").isEmpty());
			assertTrue(device.isRunning());
			BBacnetNetwork.bacnet().remove(device);
		}
		List<Class<?>> controls = classes(com.quavivex.controls.BInternalPointBoolean.class);
		assertEquals(5, controls.size());
		for (Class<?> c : controls)
		{
			BComponent point = (BComponent) Sys.loadType(c).getInstance();
			BBacnetNetwork.bacnet().add("point", point);
			assertEquals(c, Sys.getType("dcDevices:" + c.getSimpleName().substring(1)).getTypeClass());
			BBacnetNetwork.bacnet().remove(point);
		}
		List<Class<?>> wizards = classes(com.quavivex.ui.BEcStatRtWizard.class);
		assertEquals(49, wizards.size());
		for (Class<?> c : wizards)
		{
			BViewPlugin wizard = (BViewPlugin) Sys.loadType(c).getInstance();
			// Each failure message names the class and the offending text.
			assertFalse(isKey(wizard.title), c + " title " + wizard.title);
			assertTrue(wizard.logoPath.startsWith("module://dcMain/"));
			assertTrue(wizard.device.groups.length > 0, c.toString());
			for (BViewPlugin.LmoGroup group : wizard.device.groups)
				for (BViewPlugin.Lmo lmo : group.lmos)
				{
					assertFalse(isKey(lmo.label), c + " lmo " + lmo.label);
					for (BViewPlugin.PlugIn plugIn : lmo.plugIns)
						assertFalse(isKey(plugIn.label) || plugIn.view.isEmpty(), c + " plug-in " + plugIn.label);
				}
		}
	}
}

/*
 * Tests the licence library. It checks the host-id format, then signs a licence XML with a fresh
 * RSA key using an enveloped XML signature. LicenseManager must accept that licence and refuse an
 * altered, unsigned or foreign one. It also covers import from a zip, saving the licence file, and
 * a refresh through NiagaraLicenseServerAccess reading from the same shared folder. Finally it
 * runs a station-side BNiagaraLicenseManager subclass that has no key, waiting on its asynchronous
 * passes.
 */
package com.quavivex.license.niagara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavivex.example.TestStation;
import com.quavivex.license.Feature;
import com.quavivex.license.LicenseManager;
import com.tridium.platform.BSystemPlatformService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** Job 13: the licence library, its file check and the station's licence manager. */
class LicenseTest
{
	/**
	 * The licence and the manager both use this one host id, built from prefix QVX and the
	 * platform id "Linux-1234".
	 */
	private static final String HOST = LicenseManager.getHostId(LicenseManager.QUAVIVEX_CONTROLS_NAMESPACE, "QVX", "Linux-1234");

	/** The licence manager of a module that uses the library, as the tests have one. */
	public static class BTestLicenseManager extends BNiagaraLicenseManager
	{
		public String getQuavivexHostIdPrefix() { return "QVX"; }
		protected String getLicensableSoftwareName() { return "Test"; }
		protected String getLicenseFileFolder() { return "/licenses"; }
		protected String getLicenseFileName() { return "test.lic"; }
		protected String getLicenseLoggerId() { return "test.license"; }
		protected boolean enableBrandIdLicensing() { return false; }
		protected boolean enablePeriodicRefreshFromServer() { return false; }
		protected void updateLicensingPropertiesImpl(AbstractLicenseEvaluatorResult result) { }
		/**
		 * Throws if ever called.
		 */
		protected AbstractLicenseEvaluatorResult evaluate(boolean licenseValid) { throw new IllegalStateException("not reached without a key"); }
		public void updateLicenseData(String data) { }
	}

	/**
	 * Builds a licence with one feature whose attributes cover integer, long, double, boolean and
	 * expiration values, signs the whole document and returns its text; changing any attribute
	 * afterwards makes the digest no longer match.
	 */
	private static String signed(KeyPair keys, String hostId) throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// XML signature processing on a DOM needs a namespace-aware parse.
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(("<License hostId=\"" + hostId
				+ "\"><Feature name=\"rest\" expiration=\"none\" count=\"12\" big=\"12345678901\" ratio=\"0.5\" enabled=\"true\"><LicenseData>data</LicenseData></Feature></License>").getBytes()));
		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		// The empty URI references the whole document, and the enveloped transform leaves the
		// Signature element itself out of the digest.
		Reference ref = fac.newReference("", fac.newDigestMethod(DigestMethod.SHA256, null),
				Collections.singletonList(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null);
		SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
				fac.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(ref));
		// The Signature element is added as a child of the License root element.
		fac.newXMLSignature(si, null).sign(new DOMSignContext(keys.getPrivate(), doc.getDocumentElement()));
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}

	private static LicenseManager manager(KeyPair keys) throws Exception
	{
		TestStation.port();
		File folder = new File(Sys.getNiagaraSharedUserHome(), "lictest");
		// The server access reads test.lic through file:~shared/lictest, the same folder the
		// manager saves into, so a "server" fetch returns the saved file.
		NiagaraLicenseServerAccess access = new NiagaraLicenseServerAccess(HOST, BOrd.make("file:~shared/lictest"), "test.lic", null);
		// The folder path ends with "/" and the file name is given separately; the public half of
		// the key pair verifies signatures, and the license-data callback does nothing.
		return new LicenseManager(folder.getPath() + "/", "test.lic", HOST, access, keys.getPublic(), data -> { }, null);
	}

	@Test
	void hostIdIsPrefixAndVersion5Uuid()
	{
		// The host id is "QVX-" followed by an uppercase version-5 UUID, so substring(4) skips the
		// four-character prefix.
		assertTrue(HOST.startsWith("QVX-"));
		UUID uuid = UUID.fromString(HOST.substring(4));
		assertEquals(5, uuid.version());
		assertEquals(HOST.substring(4), uuid.toString().toUpperCase());
		assertEquals("2ED6657D-E927-568B-95E1-2665A8AEA6A2", com.quavivex.util.uuid.UUID5.fromBytes(
				UUID.fromString("6ba7b810-9dad-11d1-80b4-00c04fd430c8"), "www.example.com".getBytes()).toString().toUpperCase());
	}

	@Test
	void signedLicenceAcceptedChangedOrForeignRefused() throws Exception
	{
		// A new 2048-bit pair is made on each run, so only licences signed in this test verify.
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		KeyPair keys = gen.generateKeyPair();
		LicenseManager manager = manager(keys);
		String licence = signed(keys, HOST);
		manager.refreshLicense(licence);
		assertTrue(manager.isLicenseValid());
		Feature rest = manager.getFeature("rest");
		assertEquals(12, rest.getInteger("count", 0));
		assertEquals(12345678901L, rest.getLong("big", 0));
		assertEquals(0.5, rest.getDouble("ratio", 0));
		assertEquals(0.5f, rest.getFloat("ratio", 0));
		assertTrue(rest.getBoolean("enabled", false));
		// expiration "none" reads back as 1 January 2100; month 0 in GregorianCalendar is January.
		assertEquals(new GregorianCalendar(2100, 0, 1).getTime(), rest.getDate("expiration", null));
		assertEquals("data", rest.getLicenseData());

		// Changing count after signing breaks the digest; an unsigned licence and one signed for
		// another host id are refused as well.
		manager.refreshLicense(licence.replace("count=\"12\"", "count=\"99\""));
		assertFalse(manager.isLicenseValid());
		manager.refreshLicense("<License hostId=\"" + HOST + "\"><Feature name=\"rest\"/></License>");
		assertFalse(manager.isLicenseValid());
		manager.refreshLicense(signed(keys, "QVX-OTHER"));
		assertFalse(manager.isLicenseValid());

		// The same licence packed as license.xml in a zip is accepted and saved unchanged as
		// test.lic, and no file named after the host id is left behind.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip))
		{
			out.putNextEntry(new ZipEntry("license.xml"));
			out.write(licence.getBytes(StandardCharsets.UTF_8));
		}
		manager.refreshLicense(zip.toByteArray());
		assertTrue(manager.isLicenseValid());
		assertEquals(licence, Files.readString(new File(Sys.getNiagaraSharedUserHome(), "lictest/test.lic").toPath()));
		assertFalse(new File(Sys.getNiagaraSharedUserHome(), "lictest/" + HOST).exists());

		manager.refreshLicense(true);
		assertTrue(manager.isLicenseValid());
		((NiagaraLicenseServerAccess) manager.getServerAccess()).getAndSaveLicenseFromServer();
		assertEquals(licence, Files.readString(new File(Sys.getNiagaraSharedUserHome(), "lictest/test.lic").toPath()));
	}

	@Test
	void stationManagerWithoutKeyStaysInvalid() throws Exception
	{
		TestStation.port();
		BTestLicenseManager licence = new BTestLicenseManager();
		((BComponent) Sys.getStation().get("Services")).add("TestLicense", licence);
		awaitPass(licence, BAbsTime.DEFAULT);
		String platform = ((BSystemPlatformService) Sys.getService(BSystemPlatformService.TYPE)).getHostId();
		assertEquals(platform, licence.getNiagaraHostId());
		// Without a key the Niagara host id comes from the platform service while the licence host
		// id stays empty and unverified.
		assertEquals("", licence.getHostId());
		assertFalse(licence.isLastLicensedVerified());
		assertTrue(licence.getLastServerUpdateTime().getMillis() > 0);
		BAbsTime first = licence.getLastCountUpdateTime();
		// "PK" is only two bytes, too short for a zip archive; another pass must still complete
		// after the import, and processing must end false.
		licence.invoke(BNiagaraLicenseManager.importLicense, BBlob.make("PK".getBytes()), null);
		awaitPass(licence, first);
		assertFalse(licence.getProcessing());
	}

	/**
	 * Polls every 50 ms for up to 10 s until no pass is running and the last count update is later
	 * than after, then asserts that it advanced; for example, with after = first, it waits for a
	 * newer stamp.
	 */
	private static void awaitPass(BTestLicenseManager licence, BAbsTime after) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while ((licence.getProcessing() || licence.getLastCountUpdateTime().getMillis() <= after.getMillis()) && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(licence.getLastCountUpdateTime().getMillis() > after.getMillis());
	}
}

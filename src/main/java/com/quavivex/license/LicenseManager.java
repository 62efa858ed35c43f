package com.quavivex.license;

import com.quavivex.util.uuid.UUID5;
import com.quavivex.util.xmlresources.ResourceTag;
import com.quavivex.util.xmlresources.XmlResourceTree;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.util.Base64;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.input.XmlStreamReader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LicenseManager
{	
	// Target folder where the license file will be kept. The file name is appended directly, so it must end with a separator
	private String licenseFileFolder;

	// Filename (without path) of the license file
	private String licenseFilename;
	
	// HostId of the node
	private String hostId;
		
	// Interface holding the methods to access the license server.
	private LicenseServerAccess serverAccess;
	
	// Public key, used to verify the file signature
	private PublicKey publicKey;
	
	private boolean isLicenseValid;
	
	private ILicenseDataProcessor licenseDataProcessor;
	
	private Logger logger;
	
	private DocumentBuilder documentBuilder;
	
	public interface ILicenseDataProcessor
	{
		public void updateLicenseData(String data) throws Exception;
	}

	public LicenseManager(String licenseFileFolder, String licenseFileName, String hostId, LicenseServerAccess serverAccess, PublicKey publicKey, ILicenseDataProcessor licenseDataProcessor, Logger logger)
	{
		this.licenseFileFolder = licenseFileFolder;
		this.licenseFilename = licenseFileName;
		this.hostId = hostId;
		this.serverAccess = serverAccess;
		this.publicKey = publicKey;
		this.licenseDataProcessor = licenseDataProcessor;
		this.logger = logger;
		File licenseFolder = new File(licenseFileFolder);
		try
		{
			if (! licenseFolder.exists())
			{
				licenseFolder.mkdirs();
				licenseFolder.setReadable(true, false);
				licenseFolder.setWritable(true, false);
			}
		}
		catch (Exception e)
		{
			printError("Unable to create " + licenseFileFolder + "  " + e.getMessage());
		}
	}
	
	public LicenseServerAccess getServerAccess()
	{
		return this.serverAccess;
	}
	
	public String getHostId()
	{
		return hostId;
	}
	
	public boolean isLicenseValid()
	{
		return isLicenseValid;
	}
	
	public Feature getFeature(String name)
	{
		return listOfFeatures.get(name);
	}
	
	public static final UUID QUAVIVEX_CONTROLS_NAMESPACE = UUID.fromString("274be2bd-47e1-5995-889b-4f0316eed60a");

	public static String getHostId(UUID hostIdNameSpace, String hostIdPrefix, String hostIdName)
	{
		// Build byte array
	    final byte[] name = hostIdName.getBytes();
	    final byte[] mac = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00};
	    final byte[] both = new byte[name.length + mac.length];
	    System.arraycopy(name, 0, both, 0, name.length);
	    System.arraycopy(mac, 0, both, name.length, mac.length);
	    final UUID hostUUID = UUID5.fromBytes(hostIdNameSpace, both);
	    final String hID = hostIdPrefix + "-" + hostUUID.toString().toUpperCase();
	    return hID;
	}

	/**
	 * Calling this function will simply update file and license values, it does not trigger any license valdiation failed subscriptions.
	 * A check license keys should be done by the caller
	 * 
	 * @param license
	 * @throws Exception
	 */
	public void refreshLicense(String license) throws Exception
	{
		printMessage("Saving license file from text");
		// Replace the license file content
		getServerAccess().saveNiagaraLicense(license);
		// Update file and license status values
		updateLicenseStatus();
		// Trigger the in memory updates
		updateLicenseLocal();
		printMessage("License internal values refreshed from file");
	}

	/**
	 * Calling this function will simply update file and license values, it does not trigger any license valdiation failed subscriptions.
	 * A check license keys should be done by the caller
	 * 
	 * @param zippedLicenseByteArray
	 * @throws Exception
	 */
	public void refreshLicense(byte[] zippedLicenseByteArray) throws Exception
	{
		printMessage("Saving license file for zip");
		// Replace the license file content
		getServerAccess().saveNiagaraLicense(zippedLicenseByteArray);
		// Update file and license status values
		updateLicenseStatus();
		// Trigger the in memory updates
		updateLicenseLocal();
		printMessage("License internal values refreshed from file");
	}

	/**
	 * Calling this function will simply update file and license values, it does not trigger any license valdiation failed subscriptions.
	 * A check license keys should be done by the caller
	 * 
	 * @param fromServer
	 * @throws Exception
	 */
	public void refreshLicense(boolean fromServer) throws Exception
	{
		if (fromServer && getServerAccess().isServerReachable())
		{
			try
			{
				getServerAccess().getAndSaveLicenseFromServer();
				printMessage("License file refreshed from server");
			}
			catch (Exception e)
			{
				printError("License file not refreshed from server because because of exception while getting and saving license file: " + e.getMessage());
			}
		}
		updateLicenseStatus();
		updateLicenseLocal();
		printMessage("License internal values refreshed from file");
	}
	
	public void updateLicenseLocal() throws Exception
	{
		// Save DDC license data
		if (isLicenseValid)
		{
			for (Map.Entry<String, Feature> entry : listOfFeatures.entrySet())
			{
				Feature feature = entry.getValue();
				if ((feature.getLicenseData() != null) && (feature.getLicenseData().length() > 0))
				{
					licenseDataProcessor.updateLicenseData(feature.getLicenseData());
				}
			}
		}
	}

	
	/**
	 * 
	 * Function that parse the content of the license file.
	 * Must NOT throw exception, must mark the license invalid if validation is not possible
	 * 
	 */
	
	public void updateLicenseStatus()
	{
		try
		{
			isLicenseValid = false;
			listOfFeatures.clear();
							
			Document doc = getXmlDocument(licenseFileFolder + licenseFilename);
			
			if (doc == null)
			{
				printMessage("License file not found, no update done : " + licenseFileFolder + licenseFilename);
				return;
			}
	
			printMessage("Updating license status from file : " + licenseFileFolder + licenseFilename);
	
			// Verify license signature and hostId
			validateLicenseSignature();

			// Get node "License"
			NodeList nodeList = doc.getElementsByTagName("License");
			if (nodeList.getLength() != 1)
			{
				throw new LicenseException("Too many license elements found");
			}
			// Get all "Feature" nodes.
			nodeList = doc.getElementsByTagName("Feature");
			
			if (nodeList != null && nodeList.getLength() != 0)
			{
				for (int i = 0; i < nodeList.getLength(); i++)
				{
					Node node = nodeList.item(i);
					Node name = node.getAttributes().getNamedItem("name");
					
					if (name != null)
					{
						Feature feature = new Feature();
						
						// Get all the attributes of the feature node
						NamedNodeMap attributes = node.getAttributes();
						for (int y = 0; y < attributes.getLength(); y++)
						{
							Node attribute = attributes.item(y);
							feature.addComponent(attribute.getNodeName(), attribute.getTextContent());
						}
						
						// Get the LicenseData Node
						NodeList childNodeList = node.getChildNodes();
						
						for (int x = 0; x < childNodeList.getLength(); x++)
						{
							Node childNode = childNodeList.item(x);
							if (childNode.getNodeName().equals("LicenseData"))
							{
								feature.setLicenseData(childNode.getTextContent());
							}
						}
						
						listOfFeatures.put(name.getTextContent(), feature);
					}
				}
			}
			
			isLicenseValid = true;
		}
		catch (Exception e)
		{
			printError(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (isLicenseValid)
			{
				printMessage("License is valid");
			}
			else
			{
				printMessage("License is invalid");
			}
		}
	}

	public void printMessage(String msg)
	{
		if (logger == null)
		{
			System.out.println(msg);
		}
		else
		{
			logger.fine(msg);
		}
	}

	public void printError(String msg)
	{
		if (logger == null)
		{
			System.out.println(msg);
		}
		else
		{
			logger.severe(msg);
		}
	}

	public boolean isLoggableFine()
	{
		if (logger == null)
		{
			return false;
		}
		else
		{
			return logger.isLoggable(Level.FINE);
		}
	}

	/**
	 * Verify the signature of the license to guarantee document integrity.
	 * Uses the configured PublicKey to verify the signature of the signed XML document, then checks the hostId.
	 */
	private void validateLicenseSignature() throws LicenseException 
	{
		Document doc = getXmlDocument(licenseFileFolder + licenseFilename);

		NodeList nodeList = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		if (nodeList.getLength() == 0) 
		{
			throw new LicenseException("No XML Digital Signature Found, document is discarded");
		}
		
		try
		{
			// Check signature
			DOMValidateContext valContext = new DOMValidateContext(publicKey, nodeList.item(0));
			XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
			XMLSignature signature = fac.unmarshalXMLSignature(valContext);
			boolean coreValidity = signature.validate(valContext);

			if (!coreValidity) 
			{
				throw new LicenseException("Invalid license signature");
			}
		}
		catch (MarshalException e)
		{
			throw new LicenseException(e.getMessage(), e);
		} 
		catch (XMLSignatureException e)
		{
			throw new LicenseException(e.getMessage(), e);
		}
		
		// At this point, file signature is correct. Check if the HostId ois matching the license file
		
		nodeList = doc.getElementsByTagName("License");
		Element e = (Element) nodeList.item(0);
		if (!e.getAttribute("hostId").equals(getHostId()))
		{
			throw new LicenseException("Invalid host ID : " + e.getAttribute("hostId") + " != "  + getHostId());
		}
	}

	/**
	 * Extract and decode the RSA Public Key Modulus and Exponent from the XML Document passed.
	 * From the extracted values, construct a RSA Public Key.
	 */
	public static PublicKey getStoredPublicKeyFromXmlRes(InputStream inputStream) throws Exception 
	{				
		XmlStreamReader xsr = new XmlStreamReader(inputStream);

		ResourceTag xmlResources = XmlResourceTree.getTree(xsr);

		ResourceTag tag = ResourceTag.getFirstChildTag(xmlResources, "Modulus");
		String modulus = ResourceTag.getElementString(tag);

		tag = ResourceTag.getFirstChildTag(xmlResources, "Exponent");
		String exponent = ResourceTag.getElementString(tag);

		byte[] modulusByte = Base64.decode(modulus);
		byte[] exponentByte = Base64.decode(exponent);

		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(1, modulusByte), new BigInteger(1, exponentByte));
		KeyFactory fact = KeyFactory.getInstance("RSA");

		return fact.generatePublic(keySpec);
	}
	
	private Document getXmlDocument(String xmlFilePath) 
	{
		Document doc = null;
		if (documentBuilder == null)
		{
			try
			{
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				documentBuilderFactory.setNamespaceAware(true);
				// Reject DOCTYPE declarations to prevent external entity resolution
				documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				documentBuilderFactory.setExpandEntityReferences(false);
				documentBuilder = documentBuilderFactory.newDocumentBuilder();
			}
			catch (Exception e)
			{
				printError("Internal error : Unable to make docBuilder");
				e.printStackTrace();
				return null;
			}
		}
		try
		{
			String xmlString = "";
			BufferedReader bufferedReader = new BufferedReader(new FileReader(xmlFilePath));
		    String thisLine;
		    while ((thisLine = bufferedReader.readLine()) != null) 
		    {
		    	xmlString += thisLine.trim();
		    }
		    bufferedReader.close();
			doc = documentBuilder.parse(new ByteArrayInputStream(xmlString.getBytes()));
		}
		catch (SAXException | IOException e) 
		{
		}

		return doc;
	}

	private final HashMap<String, Feature> listOfFeatures = new HashMap<String, Feature>();
	private final List<LicenseUpdateNotification> licenseUpdateNotificationList = new ArrayList<LicenseUpdateNotification>();
	private final FileFilter fileFilter = new FileFilter()
	{
		@Override
		public boolean accept(File file)
		{
			return file.getParentFile().equals(new File(licenseFileFolder));
		}
	};
}

/*
 * Describes a certificate through subclasses, which report whether a custom certificate is in use
 * and present, report its common name, and accept a new common name, password and custom flag. The
 * nested SystemMapper puts these three read values into the container's default property map as a
 * "certificate" name-value table. getMap builds the same table so other resources can embed it, as
 * AbstractHttps does.
 */
package com.quavivex.rest.framework.ressource.system;

import com.quavivex.rest.framework.representation.GenericMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.ProtocolVersion;
import com.quavivex.rest.framework.ressource.Value;

public abstract class AbstractCertificate extends AbstractRessource implements CertificateDocumentController.IExternalCertificationImportControllerHolder {

	/**
	 * Tags the resource with its entity type and protocol version 1.0 when it is constructed.
	 */
	public AbstractCertificate() {
		super();
		addAttribute(EntityType.HTTPS_CERTIFICATION);
		addAttribute(ProtocolVersion.V_1_0);
	}

	public abstract Value isCustom();
	
	public abstract Value isCustomPresent();
	
	public abstract void useCustom(Boolean checked);
	
	public abstract Value getCommonName();
	
	
	public abstract void setCommonName(String commonName);
	public abstract void setPwd(String password);
	
	
	
	public class SystemMapper extends AbstractMapper {
		private AbstractCertificate abstractCertificate;
		
		public SystemMapper(MapContainer mapContainer, AbstractCertificate abstractCertificate) {
			super(mapContainer);
			this.abstractCertificate=abstractCertificate;
		}
		
		/**
		 * Sets the raw text from the resource's toString. It then adds the table that getMap
		 * builds from the certificate this mapper was constructed with, not from the ressource
		 * argument.
		 */
		@Override
		public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
			final int depth = qc.getInt("depth", 0);
			
			final AbstractCertificate certifications = (AbstractCertificate)ressource;
			
			this.getMapContainer().setRawText(certifications.toString());
			
			ValueMap propertyMap = this.getMapContainer().getDefaultPropertyMap();
			
			propertyMap.add("certificate", AbstractCertificate.getMap(abstractCertificate));
			return ProcessResult.OK;	
		}
	}

	/**
	 * Builds a mapper bound to this certificate and runs executeMapping with the request path and
	 * query.
	 */
	@Override
	public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
		return new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
	}

	/**
	 * Returns a new controller for this certificate on each call.
	 */
	public CertificateController getCertifController() {
		return new CertificateController(this, false);
	}
	

	/**
	 * Adds three entries in a fixed order: isCustom, then isCustomPresent, then commonName. It
	 * always returns OK.
	 */
	private static ProcessResult addCertifications(
			AbstractCertificate certif,
			ValueMap propertyMap) {
			
		propertyMap.add("isCustom", certif.isCustom());	
	
		propertyMap.add("isCustomPresent", certif.isCustomPresent());
		
		propertyMap.add("commonName", certif.getCommonName());
			
		return ProcessResult.OK;
	}


	/**
	 * Creates a new table on each call, so two results never share entries.
	 */
	public static GenericMap getMap(AbstractCertificate ressourceCertificates) {
		ValueMap englobe = new ValueMap("certificate", ModelParameters.NAME_VALUE_TITLE, "certificate", ValueMap.TABLE_NAME_VALUE_PAIRS);
		addCertifications(ressourceCertificates, englobe);
		
		return englobe;
	}
}

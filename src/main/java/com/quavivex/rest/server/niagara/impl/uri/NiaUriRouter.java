/*
 * Binds the REST framework's abstract resource types to their Niagara classes by filling the
 * router's concrete resource map in the constructor. It also overrides child mapping so a resolved
 * resource can be swapped before it is returned. A properties holder with a current property name
 * becomes a PropertiesController over that holder. An indirect BACnet device with a current file
 * path becomes a FilePathRessource for that path. Any other resource passes through unchanged.
 */
package com.quavivex.rest.server.niagara.impl.uri;

import com.quavivex.rest.framework.ressource.AbstractInfo;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.PropertiesController;
import com.quavivex.rest.framework.ressource.PropertiesController.PropertiesControllerHolder;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractDeviceProxy;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractIndirectBacnetDevice;
import com.quavivex.rest.framework.ressource.file.FilePathRessource;
import com.quavivex.rest.framework.ressource.file.FilePathRessource.CreateArgument;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDatabaseProtocol;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDatabaseProtocols;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDevices;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolder;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolders;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetwork;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworkTree;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworkTrees;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworks;
import com.quavivex.rest.framework.uri.AbstractUriRouter;
import com.quavivex.rest.server.niagara.impl.NiagaraInfo;
import com.quavivex.rest.server.niagara.impl.device.NiaDeviceProxy;
import com.quavivex.rest.server.niagara.impl.device.NiaIndirectBacnetDevice;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaDatabaseProtocol;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaDatabaseProtocols;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaDevices;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaFolder;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaFolders;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaNetwork;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaNetworkTree;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaNetworkTrees;
import com.quavivex.rest.server.niagara.impl.networkTree.NiaNetworks;

public class NiaUriRouter extends AbstractUriRouter {
	/**
	 * Each of the twelve put calls pairs one abstract type with its Niagara subclass, and no key
	 * repeats. Adding a Niagara resource means adding one more pair here.
	 */
	public NiaUriRouter() {
		this.getConcreteRessourceMap().put(AbstractInfo.class, NiagaraInfo.class);

		// Networks
		this.getConcreteRessourceMap().put(AbstractNetworks.class, NiaNetworks.class);
		this.getConcreteRessourceMap().put(AbstractNetwork.class, NiaNetwork.class);

		// Devices
		this.getConcreteRessourceMap().put(AbstractDevices.class, NiaDevices.class);
		this.getConcreteRessourceMap().put(AbstractDeviceProxy.class, NiaDeviceProxy.class);

		// The folder, BACnet device, tree and protocol entries sit outside the labelled groups but
		// go into the same map.
		this.getConcreteRessourceMap().put(AbstractFolder.class, NiaFolder.class);
		this.getConcreteRessourceMap().put(AbstractFolders.class, NiaFolders.class);
		this.getConcreteRessourceMap().put(AbstractIndirectBacnetDevice.class, NiaIndirectBacnetDevice.class);

		this.getConcreteRessourceMap().put(AbstractNetworkTrees.class, NiaNetworkTrees.class);
		this.getConcreteRessourceMap().put(AbstractNetworkTree.class, NiaNetworkTree.class);

		this.getConcreteRessourceMap().put(AbstractDatabaseProtocols.class, NiaDatabaseProtocols.class);
		this.getConcreteRessourceMap().put(AbstractDatabaseProtocol.class, NiaDatabaseProtocol.class);
	}

	// Redirects to a property or file resource when the holder has one selected
	@Override
	protected AbstractRessource mapChildRessource(AbstractRessource ressource) {
		// This check runs before the file check. A resource that is both a holder with a property
		// name and a device with a file path therefore yields the PropertiesController.
		if (ressource instanceof PropertiesControllerHolder) {
			String propertyName = ((PropertiesControllerHolder) ressource).getCurrentPropertyName();

			// A null name means no property is selected, so control falls through to the file
			// check.
			if (propertyName != null)
				return new PropertiesController((PropertiesControllerHolder) ressource);
		}

		if (ressource instanceof NiaIndirectBacnetDevice) {
			String filePath = ((NiaIndirectBacnetDevice) ressource).getCurrentFilePath();

			// Only the path string is passed on, so the new resource is built from the
			// CreateArgument and keeps no reference to the device.
			if (filePath != null)
				return new FilePathRessource(new CreateArgument(filePath));
		}

		// With neither selection set, for example a NiaNetwork, the caller gets the same instance
		// back.
		return ressource;
	}
}

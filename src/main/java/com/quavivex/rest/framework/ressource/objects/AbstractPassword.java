/*
 * Base for credential holders. It keeps one password string and returns it wrapped in a Value, and
 * each subclass supplies its scheme name through getName. Nested enums list the encryption types,
 * EAP methods and phase-two methods, and each enum looks up a constant from text ignoring case.
 */
package com.quavivex.rest.framework.ressource.objects;

import com.quavivex.rest.framework.ressource.Value;

public abstract class AbstractPassword {
	
	private String password;
	
	public AbstractPassword(){
		super();
	}
	
	public AbstractPassword(String password){
		this.password=password;
	}
	
	/**
	 * A new Value is built around the current string on each call, so a later setPassword does not
	 * change a Value that was already returned.
	 */
	public Value getPassword() {
		return new Value(password);
	}
	
	public void setPassword(String password){
		this.password=password;
	}
	
	public abstract Value getName();
	
	public enum EncryptionType {
		OPEN("OPEN"),
		AUTHSAE("AUTHSAE"),
		WPA("WPA"),
		WPA2("WPA2"),
		WPA2E("WPA2E");

		private String value;

		private EncryptionType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Compares the text with each constant's value ignoring case, so "wpa2e" gives WPA2E. A
		 * null or unknown string matches nothing and throws IllegalArgumentException.
		 */
		public static EncryptionType getEnum(String value) {
			for (EncryptionType v : EncryptionType.values()) {
				if (v.getValue().equalsIgnoreCase(value)) {
					return v;
				}
			}
			throw new IllegalArgumentException();
		}
	};
	
	public enum EAP {
		
		PEAP("PEAP"),
		TLS("TLS"),
		TTLS("TTLS"),
		PWD("PWD");

		private String value;

		private EAP(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Uses the same case-insensitive lookup, so "peap" gives PEAP. Any text that matches no
		 * constant throws IllegalArgumentException.
		 */
		public static EAP getEnum(String value) {
			for (EAP v : EAP.values()) {
				if (v.getValue().equalsIgnoreCase(value)) {
					return v;
				}
			}
			throw new IllegalArgumentException();
		}
	};
	
	public enum Phase2 {
		
		NONE("NONE"),
		PAP("PAP"),
		MSCHAP("MSCHAP"),
		MSCHAPV2("MSCHAPV2"),
		GTC("GTC");

		private String value;

		private Phase2(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * The whole string must match, so "mschapv2" gives MSCHAPV2 and not MSCHAP.
		 */
		public static Phase2 getEnum(String value) {
			for (Phase2 v : Phase2.values()) {
				if (v.getValue().equalsIgnoreCase(value)) {
					return v;
				}
			}
			throw new IllegalArgumentException();
		}
	};
}

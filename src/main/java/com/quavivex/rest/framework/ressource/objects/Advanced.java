/*
 * Pairs a channel with a wireless mode. ChannelNumber turns a channel id into a frequency label
 * when it is built, and WifiMode is parsed from text ignoring case.
 */
package com.quavivex.rest.framework.ressource.objects;

import com.quavivex.rest.framework.ressource.Value;

public class Advanced {
	
	private ChannelNumber channelNumber;
	private WifiMode wifiMode;
	
	public Advanced(ChannelNumber channelNumber,WifiMode wifiMode){
		this.channelNumber=channelNumber;
		this.wifiMode=wifiMode;
	}
	
	public Advanced(){
		super();
	}
	
	
	public ChannelNumber getChannelNumber() {

		return channelNumber;
	}

	public void setChannelNumber(ChannelNumber channelNumber) {
		this.channelNumber = channelNumber;
	}
	
	public WifiMode getWifiMode() {
		return wifiMode;
	}

	public void setWifiMode(WifiMode wifiMode) {
		this.wifiMode = wifiMode;
	}
	
	public enum WifiMode {
		
		G("G"),
		N("N");

		private String value;

		private WifiMode(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * The lookup ignores case, so "n" gives N. Null or any other text throws
		 * IllegalArgumentException.
		 */
		public static WifiMode getEnum(String value) {
			for (WifiMode v : WifiMode.values()) {
				if (v.getValue().equalsIgnoreCase(value)) {
					return v;
				}
			}
			throw new IllegalArgumentException();
		}
	};
	
	/**
	 * Holds a channel id and a text label. Only the int constructor fills the label. The no-arg
	 * constructor leaves id at 0 and value at null for the setters to fill.
	 */
	public static class ChannelNumber{
		private int id;
		private String value;
		
		public ChannelNumber(int id){
			this.id=id;
			setValue();
		}
		
		// Maps the 2.4 GHz channel id to its centre frequency
		public void setValue(){
			// Ids 1 to 11 step up by 5 MHz from 2.412GHz, so id 6 gives 2.437GHz. Any other id
			// matches no case and leaves value as it was, which is null for a fresh object.
			switch(id){
			case 1:
				this.value="2.412GHz";
				break;
			case 2:
				this.value="2.417GHz";
				break;
			case 3:
				this.value="2.422GHz";
				break;
			case 4:
				this.value="2.427GHz";
				break;
			case 5:
				this.value="2.432GHz";
				break;
			case 6:
				this.value="2.437GHz";
				break;
			case 7:
				this.value="2.442GHz";
				break;
			case 8:
				this.value="2.447GHz";
				break;
			case 9:
				this.value="2.452GHz";
				break;
			case 10:
				this.value="2.457GHz";
				break;
			case 11:
				this.value="2.462GHz";
				break;
			}
		}
		
		public ChannelNumber(){
			
		}
		
		public Value getId() {
			return new Value(id);
		}
		
		/**
		 * Changes only the id. The label is recomputed only if setValue() is called afterwards.
		 */
		public void setId(int id) {
			this.id=id;
		}
		
		public Value getValue() {
			return new Value(value);
		}
		
		/**
		 * Overwrites the label directly and does not check it against the id.
		 */
		public void setValue(String value) {
			this.value=value;
		}
	
	}
}

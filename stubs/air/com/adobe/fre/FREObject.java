// Stand-in of AIR's FREObject (the AIR runtime is not rebuilt): a value passed between ActionScript
// and Java; reading it as another type than it holds throws.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public boolean getAsBool() {
		return (Boolean) value;
	}

	public String getAsString() {
		return (String) value;
	}
}

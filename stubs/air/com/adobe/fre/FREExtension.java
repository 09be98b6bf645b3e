// Stand-in of AIR's FREExtension (the AIR runtime is not rebuilt): the runtime creates the
// extension, calls initialize, then createContext for each context it needs, and dispose last.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}

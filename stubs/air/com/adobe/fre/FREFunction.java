// Stand-in of AIR's FREFunction (the AIR runtime is not rebuilt): the runtime calls a function of
// a context by its key, with the context and the ActionScript arguments.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}

/*
 * Offers one function, "open", backed by DocLauncherOpenFunction; dispose does nothing, and each
 * getFunctions call builds a fresh map.
 */
package caltaVik.ane.android.docLauncher;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class DocLauncherExtensionContext extends FREContext 
{
	public void dispose()
	{
	}

	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("open", new DocLauncherOpenFunction());
		return functionMap;
	}
}

/*
 * Native extension entry point that returns a fresh DocLauncherExtensionContext for any context
 * type; initialize and dispose are empty.
 */
package caltaVik.ane.android.docLauncher;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class DocLauncherExtension implements FREExtension 
{	
	public void dispose()
	{		
	}
	
	public void initialize()
	{			
	}	

	public FREContext createContext(String contextType)
	{
		return new DocLauncherExtensionContext();
	}	
	
}

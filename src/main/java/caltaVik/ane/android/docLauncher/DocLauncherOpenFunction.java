/*
 * Opens a local file in another app. If the path in args[0] exists, it starts an ACTION_VIEW
 * intent typed by the file extension and returns true. A missing file or no handling app shows a
 * toast from the caller's text (args[1]/args[3]) and flag (args[2]/args[4]) and returns false.
 */
package caltaVik.ane.android.docLauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;

public class DocLauncherOpenFunction implements FREFunction 
{
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject returnValue = null;
		
		try
		{		
			String fileUrl = (args[0].getAsString());

			File docFile = new File(fileUrl);
			
			if(docFile.exists())
			{
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri fileUri = Uri.fromFile(docFile);

				MimeTypeMap mime = MimeTypeMap.getSingleton();
				String extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
				// An unknown or absent extension yields a null MIME type, so the intent then
				// carries only the file URI.
				String mimeType = mime.getMimeTypeFromExtension(extension);

				intent.setDataAndType(fileUri, mimeType);
	 
				Activity appActivity = context.getActivity();
				
				try
				{
					appActivity.startActivity(intent);
					returnValue = FREObject.newObject(true);
				}
				catch (ActivityNotFoundException e)
				{
					String noActivityErrorMessage = args[3].getAsString();
					Boolean showNoActivityErrorInfo = args[4].getAsBool();
					
					String message = "Error:";
					
					if (noActivityErrorMessage.length() != 0)
					{
						message = noActivityErrorMessage;
					}
					
					if (showNoActivityErrorInfo)
					{
						message += " " + e.getMessage();
					}					
					
					Toast.makeText(context.getActivity(), message, Toast.LENGTH_LONG).show();						
					returnValue = FREObject.newObject(false);
				}
			}
			else
			{
				String message = "No file found:";
				
				String fileNotFoundMessage = args[1].getAsString();	
				Boolean showFileNotFoundUrl = args[2].getAsBool();
				
				// An empty custom message keeps the default; for a missing "/a.pdf" with the flag
				// set, the toast reads "No file found: /a.pdf".
				if (fileNotFoundMessage.length() != 0)
				{
					message = fileNotFoundMessage;
				}
				
				if (showFileNotFoundUrl)
				{
					message += " " + fileUrl;
				}
				
				Toast.makeText(context.getActivity(), message, Toast.LENGTH_LONG).show();	
				returnValue = FREObject.newObject(false);
			}
		}
        catch (Exception ee)
        {
			// Also reached when a fallback branch reads a missing argument; returnValue then stays
			// null.
			Toast.makeText(context.getActivity(), "Error: " + ee.getMessage(), Toast.LENGTH_LONG).show();								        	
        }
		
		return returnValue;
	}
}

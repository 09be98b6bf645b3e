package com.dalvera.mobile.android.extensions.videomanager.funtions;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.nio.ByteBuffer;

public class GetThumbnail implements FREFunction {

	//Function called from AS3 
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			
			String filePath = null;
			FREBitmapData bitmapData = null;

			try {
				//get Filepath from AS3 
				filePath = args[0].getAsString();
				
				//try to create thumbnail
				//Getting the thumbnail from the absolute path of the video 
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
				
				//create AS3 bitmapdata to return
				// The bitmap data takes the thumbnail's width and height and is not transparent.
				bitmapData = FREBitmapData.newBitmapData(bitmap.getWidth(), bitmap.getHeight(), false, new Byte[] {0xf, 0xf, 0x0, 0x0});  
				
				// acquire must come before getBits; the release in the second try ends the lock.
				bitmapData.acquire();
				ByteBuffer bb = bitmapData.getBits();
				bb.position(0);
				bitmap.copyPixelsToBuffer(bb);
				bitmapData.invalidateRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Release runs even after a failure above; with bitmapData null it throws, is caught,
			// and null goes back to ActionScript.
			// Release runs after both success and failure to pair with acquire; if creation failed,
			// this call throws and is caught here.
			try {
				bitmapData.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return bitmapData;
		}
}

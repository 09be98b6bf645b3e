package com.dalvera.mobile.android.extensions.videomanager.funtions;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class GetThumbnail implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREBitmapData fREBitmapData = null;
		try 
		{
			//Getting the thumbnail from the absolute path of the video 
			Bitmap b = ThumbnailUtils.createVideoThumbnail(args[0].getAsString(), MediaStore.Images.Thumbnails.MINI_KIND);
			
			// The bitmap data takes the thumbnail's width and height and is not transparent.
			fREBitmapData = FREBitmapData.newBitmapData(b.getWidth(), b.getHeight(), false, new Byte[]{15, 15, 0, 0});
			fREBitmapData.acquire();
			ByteBuffer bb = fREBitmapData.getBits();
			bb.position(0);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			bb.put(ByteBuffer.wrap(byteArray));
			fREBitmapData.invalidateRect(0, 0, b.getWidth(), b.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Release runs after both success and failure to pair with acquire; if creation failed,
		// this call throws and is caught here.
		try {fREBitmapData.release();} catch (Exception e) {e.printStackTrace();}
		return fREBitmapData;
	}

}

// Stand-in of AIR's FREBitmapData (the AIR runtime is not rebuilt): width x height pixels of 4
// bytes each, filled with one colour at creation; the bits are reachable between acquire and
// release.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREBitmapData extends FREObject {
	private final int width;
	private final int height;
	private final ByteBuffer bits;
	private boolean acquired;

	private FREBitmapData(int width, int height, ByteBuffer bits) {
		super(null);
		this.width = width;
		this.height = height;
		this.bits = bits;
	}

	public static FREBitmapData newBitmapData(int width, int height, boolean transparent, Byte[] fillColor) {
		ByteBuffer bits = ByteBuffer.allocate(width * height * 4);
		while (bits.hasRemaining()) {
			for (Byte b : fillColor) {
				bits.put(b);
			}
		}
		bits.position(0);
		return new FREBitmapData(width, height, bits);
	}

	public void acquire() {
		acquired = true;
	}

	public ByteBuffer getBits() {
		if (!acquired) {
			throw new IllegalStateException("getBits before acquire");
		}
		return bits;
	}

	public void invalidateRect(int x, int y, int width, int height) {
	}

	public void release() {
		acquired = false;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
